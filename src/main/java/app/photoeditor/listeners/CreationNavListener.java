/*
 * Opens My_Creation_Activity from the share screen and then finishes ShareActivity, so Back from
 * the creations screen does not return to the share screen.
 */
package app.photoeditor.listeners;

import android.content.Intent;
import android.view.View;

import com.lorsatro.police.uniform.photoeditor.Act.My_Creation_Activity;
import com.lorsatro.police.uniform.photoeditor.Act.ShareActivity;

/**
 * Handles creation navigation button
 */
public class CreationNavListener implements View.OnClickListener {
    public final ShareActivity activity;

    public CreationNavListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, My_Creation_Activity.class));
        activity.finish();
    }
}
