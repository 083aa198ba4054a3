/*
 * Reads the signed-in user's saved android items into the fragment's favourites list. It then
 * starts AndroidWallpaperLoader on imagesRef, so the full list is built with those items marked.
 * The read has to finish before the item load starts, because marking only checks favourites as
 * they stand at that point.
 */
package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.FeedItem;

public class AndroidFavouritesLoader implements ValueEventListener {
    public final String category;
    public final AndroidFragment fragment;
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Without favourites the items still load, none of them marked.
        fragment.imagesRef.addListenerForSingleValueEvent(new AndroidWallpaperLoader(fragment,category));
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // The bar is hidden and shown again around the chained request, so it stays visible until
        // the item load ends.
        fragment.progressBar.setVisibility(View.GONE);
        // An absent node, as when nothing is saved yet, skips the loop and still chains the item
        // load.
        if (dataSnapshot.exists()){
            Iterable<DataSnapshot> children = dataSnapshot.getChildren();
            for (DataSnapshot child:children){
                // The key is the id that AndroidWallpaperLoader compares; the other fields are
                // read, but only the id is used for matching.
                String id = child.getKey();
                String title = child.child("title").getValue(String.class);
                String desc = child.child("desc").getValue(String.class);
                String url = child.child("url").getValue(String.class);
                String videoUrl = child.child("youtube").getValue(String.class);
                FeedItem item = new FeedItem(id, title, desc, url,videoUrl, category);
                // Items are appended; favourites starts empty in onViewCreated.
                fragment.favourites.add(item);
            }
        }
        final AndroidWallpaperLoader wallpaperLoader = new AndroidWallpaperLoader(fragment,category);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.imagesRef.addListenerForSingleValueEvent(wallpaperLoader);
    }

    public AndroidFavouritesLoader(AndroidFragment fragment,String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
