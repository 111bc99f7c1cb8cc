// Stand-in for the cocos2d-x Facebook plugin: the game shares nothing here, so each call does nothing.
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookWrapper {
    public static void onCreate(Activity activity) {
    }

    public static void onAcitivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onSaveInstanceState(Bundle outState) {
    }
}
