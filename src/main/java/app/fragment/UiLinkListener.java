/*
 * Fills UiFragment's videoItems with one VideoLink per child of the UI link node and refreshes the
 * first grid. This query runs alongside the favourites and source code chain that UiFragment
 * starts, and it shares that chain's progress bar.
 */
package app.fragment;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

import app.model.VideoLink;
import com.google.firebase.database.DatabaseError;

public class UiLinkListener implements ValueEventListener {
    public final UiFragment fragment;
    public final String path;

    public UiLinkListener(UiFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    /**
     * @param dataSnapshot
     * snapshot of the data at the reference
     */
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The shared bar is hidden on every result, whichever query finishes first.
        fragment.progressBar.setVisibility(View.GONE);
        if (dataSnapshot.exists()) {
            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                String id = postSnapshot.getKey();

                String youtube = postSnapshot.child("youtube").getValue(String.class);

                String url = postSnapshot.child("url").getValue(String.class);

                VideoLink link = new VideoLink(id, youtube, url, path);
                fragment.videoItems.add(link);
            }
            // There is one refresh after all children are added, and none when the node is
            // missing.
            fragment.videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
