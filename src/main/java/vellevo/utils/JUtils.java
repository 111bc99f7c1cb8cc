/*
 * Static helpers for an activity: a network connectivity check, a yes/no dialog and a short toast.
 * The dialog and the toast are posted to the UI thread, so callers on any thread can use them.
 */
package vellevo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import vellevo.zeroitout.R;

public class JUtils {
	/**
	 * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one that
	 * is connected. It returns false when none is connected or every lookup returns null.
	 */
	public static boolean isConnectedInternet(Activity context)
	{
		boolean connected =false;
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null && networkInfo.isConnected()) {
			connected = true;
		}
		else {
			networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkInfo != null && networkInfo.isConnected()) {
				connected = true;
			}
			else {
				networkInfo = connManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					connected = true;
				}
			}
		}
		return connected;
	}

    public static void showDialogYesAndNo(final Activity activity, final String pTitle, final String pMessage, final String pYes,
                                          final String pNo, final Runnable ok) {
        // Builds the dialog inside runOnUiThread, since dialogs must be created on the UI thread.
        activity.runOnUiThread(new Runnable(){

            @Override
            public void run() {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // The positive button runs ok before dismissing; the negative
                                // button only dismisses.
                                if ( ok != null )
                                    ok.run();
                                dialog.cancel();

                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.cancel();
                                break;
                        }
                    }
                };
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Not cancelable, so back presses and outside taps leave it open; only the two buttons
            // close it.
            builder.setTitle(pTitle).setMessage(pMessage).setPositiveButton(pYes, dialogClickListener)
                    .setNegativeButton(pNo, dialogClickListener).setCancelable(false).setIcon(R.drawable.icon).show();
            }
        });

    }


    public static void showToastMessage(final Activity activity, final String ms){
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Shown for Toast.LENGTH_SHORT from the UI thread, so it is safe to call from
                // background work.
                Toast.makeText(activity,ms,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
