/*
 * Receives the Bitmap for a WallpaperAdapter share. It hides progressbarwall and builds the share
 * text from the feed item's title and the adapter's shareFooter, storing that text in
 * adapter.shareText. It then writes the image as a PNG to the app's external pictures directory
 * and opens a share chooser with the text and a FileProvider URI. The adapter's context must be an
 * Activity.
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

import app.model.FeedItem;

import com.ellarex.vivugitdev.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import com.bumptech.glide.request.target.CustomTarget;

public class WallShareTarget extends CustomTarget<Bitmap> {
    public final WallpaperAdapter adapter;
    /**
     * The feed item whose title starts the share text.
     */
    public final FeedItem item;

    public WallShareTarget(WallpaperAdapter wallpaperAdapter, FeedItem feedItem) {
        adapter = wallpaperAdapter;
        item = feedItem;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        ((Activity) adapter.context).findViewById(R.id.progressbarwall).setVisibility(View.GONE);

        // The title comes first and the footer follows; a title "Blue" gives "Blue" plus the
        // footer. The result is kept on the adapter.
        adapter.shareText = item.title + adapter.shareFooter;

       Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_TEXT, adapter.shareText);
        Uri shareable_uri = null;

        try {
            // learnapp plus the millisecond time plus .png gives each share a fresh file.
            File file_picture = new File(adapter.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "learnapp"+System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file_picture);
            // PNG is lossless, so the quality value 90 does not change the output.
            resource.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority must match the provider declared for the app, or no URI is produced.
            shareable_uri = FileProvider.getUriForFile(adapter.context,
                    "com.example.learnapp.provider", file_picture);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // After a write error the exception is only printed and this extra is null.
        share.putExtra(Intent.EXTRA_STREAM, shareable_uri);
        adapter.context.startActivity(Intent.createChooser(share, "Share With Your Friends"));
    }
}
