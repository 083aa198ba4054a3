/*
 * Reads the signed-in user's saved interview items into the fragment's favourites list. It then
 * starts InterviewWallpaperLoader on imagesRef, which marks matching items. The read must complete
 * first, because marking only sees favourites as they stand when the item load runs.
 */
package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.InterviewItem;

public class InterviewFavouritesLoader implements ValueEventListener {
    public final String category;
    public final InterviewFragment fragment;
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Without favourites the items still load, none of them marked.
        fragment.imagesRef.addListenerForSingleValueEvent(new InterviewWallpaperLoader(fragment,category));
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // The bar is hidden and then shown again before the chained request, so it stays up
        // through the item load.
        fragment.progressBar.setVisibility(View.GONE);
        // With no saved items the node is absent, so the loop is skipped and the item load still
        // runs.
        if (dataSnapshot.exists()){
            Iterable<DataSnapshot> children = dataSnapshot.getChildren();
            for (DataSnapshot child:children){
                // Only this key is later compared against item ids; title, desc and url are
                // carried along.
                String id = child.getKey();
                String title = child.child("title").getValue(String.class);
                String desc = child.child("desc").getValue(String.class);
                String url = child.child("url").getValue(String.class);
                InterviewItem item = new InterviewItem(id, title, desc, url, category);
                // Items are appended; the list starts empty in onViewCreated.
                fragment.favourites.add(item);
            }
        }
        final InterviewWallpaperLoader wallpaperLoader = new InterviewWallpaperLoader(fragment,category);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.imagesRef.addListenerForSingleValueEvent(wallpaperLoader);
    }

    public InterviewFavouritesLoader(InterviewFragment fragment,String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
