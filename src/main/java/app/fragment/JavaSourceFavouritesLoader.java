/*
 * Fills JavaFragment.favouriteSources with one FavouriteVideoLink per saved javagit entry;
 * JavaSourceLoader later compares only their ids.
 */
package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.FavouriteVideoLink;

/**
 * Reads the user's favourites for the category, then chains JavaSourceLoader. On a database error
 * the sources still load, none of them marked.
 */
public class JavaSourceFavouritesLoader implements ValueEventListener {
    public final String category;
    public final JavaFragment fragment;
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Here the bar is hidden and the chained request does not show it again, unlike the
        // success path, where it is shown before chaining.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.sourceRef.addListenerForSingleValueEvent(new JavaSourceLoader(fragment,category));
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // The bar is hidden, then shown again before the chained request, so it stays up while the
        // sources load.
        fragment.progressBar.setVisibility(View.GONE);
        // With no saved entries the node is absent, so the loop is skipped and the sources still
        // load.
        if (dataSnapshot.exists()){
            Iterable<DataSnapshot> children = dataSnapshot.getChildren();
            for (DataSnapshot child:children){
                String id = child.getKey();
                String url = child.child("url").getValue(String.class);
                String videoId = child.child("youtube").getValue(String.class);
                // Same argument order as in JavaSourceLoader: key, "youtube" value, "url" value,
                // category.
                FavouriteVideoLink videoLink = new FavouriteVideoLink(id, videoId, url, category);
                this.fragment.favouriteSources.add(videoLink);
            }
        }
        final JavaSourceLoader sourceLoader = new JavaSourceLoader(fragment,category);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.sourceRef.addListenerForSingleValueEvent(sourceLoader);

    }

    public JavaSourceFavouritesLoader(JavaFragment fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
