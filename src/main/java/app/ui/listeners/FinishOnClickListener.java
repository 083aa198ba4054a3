/*
 * Dialog button listener that finishes the given MainActivity; the clicked button in which is
 * ignored, so any button that uses it closes the screen.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.ellarex.vivugitdev.MainActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FinishOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
