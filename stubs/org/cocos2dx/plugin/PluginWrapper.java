// Stand-in for the cocos2d-x plugin framework's wrapper, with no plugins loaded.
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;

public class PluginWrapper {
    public static void init(Activity activity) {
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
    }

    // True when every loaded plugin lets the result go on; with none loaded, it always does.
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return true;
    }
}
