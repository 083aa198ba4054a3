/*
 * Reads a signed-in user's saved UI source code entries into UiFragment's favouriteItems, then
 * starts the source code query. UiFragment attaches it once to the user's favourites node under
 * the same path as gitReference. Both callbacks chain a UiGitListener, so marking in that listener
 * always sees a finished favourites list.
 */
package app.fragment;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

import app.model.FavouriteVideoLink;
import com.google.firebase.database.DatabaseError;

public class UiFavouriteListener implements ValueEventListener {
    public final UiFragment fragment;
    public final String path;

    public UiFavouriteListener(UiFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        fragment.progressBar.setVisibility(View.GONE);
        // With no favourites node the list stays empty, and the source code query still follows.
        if (dataSnapshot.exists()) {
            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                String id = postSnapshot.getKey();

                String url = postSnapshot.child("url").getValue(String.class);

                String youtube = postSnapshot.child("youtube").getValue(String.class);

                // Only the key matters for matching in UiGitListener; url and youtube are null
                // when those children are absent.
                FavouriteVideoLink favouriteItem = new FavouriteVideoLink(id, youtube, url, path);
                fragment.favouriteItems.add(favouriteItem);

            }
        }
        // load the source code items once the favourites are known
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.gitReference.addListenerForSingleValueEvent(new UiGitListener(fragment, path));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Without favourites the source code items still load, none of them marked.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.gitReference.addListenerForSingleValueEvent(new UiGitListener(fragment, path));
    }
}
