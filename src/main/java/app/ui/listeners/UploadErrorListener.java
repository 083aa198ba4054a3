/*
 * Shows the message of a failed upload task as a short toast on the Uploadvideo screen; the
 * empty-string prefix makes a null message appear as null.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.ellarex.vivugitdev.Uploadvideo;

public class UploadErrorListener implements OnFailureListener {
    public final Uploadvideo uploadActivity;

    public UploadErrorListener(Uploadvideo uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(uploadActivity, ("" + e.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
