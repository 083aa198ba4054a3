/*
 * Receives the Bitmap for a UiSourceAdapter share tap and hides progressbaruiinsta. It writes the
 * image as a PNG into the app's external pictures directory, wraps it in a FileProvider URI and
 * opens a share chooser with a fixed promotional text. The adapter's context is used throughout
 * and must be an Activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.transition.Transition;

import com.ellarex.vivugitdev.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import com.bumptech.glide.request.target.CustomTarget;

public class UiSourceShareTarget extends CustomTarget<Bitmap> {
    /**
     * Kept only to reach its context for views, files and the chooser.
     */
    public final UiSourceAdapter adapter;

    public UiSourceShareTarget( UiSourceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Hides progressbaruiinsta, the bar that the share tap showed.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        ((Activity) this.adapter.context).findViewById(R.id.progressbaruiinsta).setVisibility(View.GONE);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        ((Activity) adapter.context).findViewById(R.id.progressbaruiinsta).setVisibility(View.GONE);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_TEXT,
                "\nLearn Android App Development \nDownload The App Now..\nhttps://play.google.com/store/apps/details?id=com.example.learnapp\n\n");
        Uri shareable_uri = null;
        try {
            String dir_name = Environment.DIRECTORY_PICTURES;
            File externaldir = adapter.context.getExternalFilesDir(dir_name);
            // learnapp plus the current time in milliseconds plus .png gives each share a new file
            // name.
            File file_picture = new File(externaldir, "learnapp" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file_picture);
            // Quality 90 has no effect, because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            // The stream is closed so the whole image is on disk before it is shared.
            out.close();

            // Gives other apps read access by content URI. The authority must match the app's
            // declared provider.
            shareable_uri = FileProvider.getUriForFile(adapter.context, "com.example.learnapp.provider", file_picture);
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } catch (IOException exception2) {
            exception2.printStackTrace();
        }
        // On a write error the exception is only printed and the stream extra is null.
        share.putExtra(Intent.EXTRA_STREAM, shareable_uri);
        // The chooser lets the user pick the receiving app each time.
        adapter.context.startActivity(Intent.createChooser(share, "Share With Your Friends"));
    }
}
