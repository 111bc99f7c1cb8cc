/*
 * Runs the JUtils helpers against a launched AppActivity and checks their results in Robolectric's
 * connectivity, dialog and toast shadows. The dialog test clicks the latest dialog's buttons, then
 * runs the main looper so that any work the click posts is done before the assertion.
 */
package vellevo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import vellevo.fastcolorbox.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class JUtilsTest {
    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void internetIsConnectedOnlyWithANetwork() {
        assertTrue(JUtils.isConnectedInternet(activity));
        // Both the network list and the active network are cleared, so Robolectric has no
        // connected network left to report.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.clearAllNetworks();
        network.setActiveNetworkInfo(null);
        assertFalse(JUtils.isConnectedInternet(activity));
    }

    @Test
    public void yesRunsTheActionAndNoRunsNothing() {
        final List<String> ran = new ArrayList<String>();
        Runnable ok = new Runnable() {
            @Override
            public void run() {
                ran.add("ok");
            }
        };
        JUtils.showDialogYesAndNo(activity, "Quit", "Quit the game?", "Yes", "No", ok);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the click posted, so an empty list shows that the
        // No button ran nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.isEmpty());

        JUtils.showDialogYesAndNo(activity, "Quit", "Quit the game?", "Yes", "No", ok);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same Runnable is used again; a size of 1 shows that the Yes click ran it once and
        // the earlier No click added nothing.
        assertEquals(1, ran.size());
    }

    @Test
    public void toastMessage() {
        JUtils.showToastMessage(activity, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
