/*
 * Closes FirstActivity's noInternetDialog on click, but only once AdConfig.isNetworkAvailable
 * reports a connection for the stored context.
 */
package app.photoeditor.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.ads.AdConfig;
import com.lorsatro.police.uniform.photoeditor.Act.FirstActivity;

/**
 * Dismisses the no internet dialog once a connection is available
 */
public class DialogDismissListener implements View.OnClickListener {
    public final FirstActivity activity;
    public final Activity context;

    public DialogDismissListener(FirstActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // While the device is still offline the dialog stays open and a toast asks for a
        // connection, so the user can connect and click again.
        if (!AdConfig.isNetworkAvailable(context)) {
            Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.noInternetDialog.dismiss();
    }
}
