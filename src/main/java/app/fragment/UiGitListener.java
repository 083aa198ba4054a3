/*
 * Turns each child of the UI source code node into a FavouriteVideoLink, marks those whose key
 * appears in favouriteItems, and refreshes the staggered grid. UiFragment calls it directly when
 * nobody is signed in, leaving favouriteItems empty. Otherwise UiFavouriteListener calls it after
 * filling that list.
 */
package app.fragment;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

import app.model.FavouriteVideoLink;
import com.google.firebase.database.DatabaseError;

public class UiGitListener implements ValueEventListener {
    public final UiFragment fragment;
    public final String path;

    public UiGitListener(UiFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        fragment.progressBar.setVisibility(View.GONE);
        if (dataSnapshot.exists()) {
            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                String id = postSnapshot.getKey();

                String url = postSnapshot.child("url").getValue(String.class);

                String youtube = postSnapshot.child("youtube").getValue(String.class);

                FavouriteVideoLink item = new FavouriteVideoLink(id, youtube, url, path);
                boolean isFavourite = false;
                // Each item scans the whole favourites list by id: with favourites x and z and
                // items x, y and z, x and z are marked.
                for (FavouriteVideoLink favourite : fragment.favouriteItems) {
                    if (favourite.id.equals(item.id)) {
                        isFavourite = true;
                        break;
                    }
                }
                if (isFavourite) item.isFavourite = true;
                fragment.sourceCodeItems.add(item);
            }
            // This is skipped when the node does not exist, leaving the grid empty.
            fragment.sourceCodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
