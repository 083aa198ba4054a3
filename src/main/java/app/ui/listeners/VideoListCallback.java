/*
 * Turns a Realtime Database snapshot of one category into VideoItem entries on the Apis screen.
 * Each data change hides the screen's progress bar and appends one item per child. Each item takes
 * the child's key as id, its title, desc and url children as fields, and the fixed category; the
 * adapter is then redrawn. A cancellation shows the error in a toast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.model.VideoItem;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ellarex.vivugitdev.Apis;

public class VideoListCallback implements ValueEventListener {

    public final Apis apis;
    public final String category;

    public VideoListCallback(Apis apis, String category) {
        this.apis = apis;
        this.category = category;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        apis.progressBar.setVisibility(View.GONE);

        // A missing node leaves the list and the adapter as they are; the bar is hidden
        // regardless.
        if (dataSnapshot.exists()) {
            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                final String id = snapshot.getKey();
                final String title = snapshot.child("title").getValue(String.class);
                final String desc = snapshot.child("desc").getValue(String.class);
                // Absent children come back as null and are stored as null.
                final String url = snapshot.child("url").getValue(String.class);

                final VideoItem videoItem = new VideoItem(id, title, desc, url, category);

                // Nothing is cleared first, so every call appends all children to what the list
                // already holds.
                apis.videos.add(videoItem);
            }

            apis.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

        Toast.makeText(apis, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
