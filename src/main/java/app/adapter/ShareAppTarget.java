/*
 * Receives the bitmap Glide loads when a favourite row is shared, saves it as a PNG in the app's
 * external pictures directory and opens a share chooser with that file and a fixed text.
 * Everything runs in onResourceReady through the adapter's context, which must be an Activity
 * holding progressbarfavthree; that bar, shown by the adapter's onClick, is hidden first.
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

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ellarex.vivugitdev.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareAppTarget extends CustomTarget<Bitmap> {
    public final FavSourceCodeAdapter adapter;

    public ShareAppTarget(FavSourceCodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        ((Activity) adapter.context).findViewById(R.id.progressbarfavthree).setVisibility(View.GONE);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets apps that take images as well as text appear, since the intent
        // carries both.
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLearn Android App Development \nDownload The App Now..\nhttps://play.google.com/store/apps/details?id=com.example.devapp\n\n");

        Uri bmpUri = null;

        try {
            // Appending the current milliseconds makes each share a new file rather than
            // overwriting the previous one.
            File file = new File(adapter.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "devapp" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            // FileProvider turns the file into a content Uri that receiving apps can read; the
            // authority string has to match a provider the app declares.
            bmpUri = FileProvider.getUriForFile(adapter.context, "com.example.devapp.provider", file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If saving threw, bmpUri is still null here.
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share With Your Friends"));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
