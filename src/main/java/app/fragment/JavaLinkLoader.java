/*
 * Reads each child of images/javalink into a VideoLink built from its key, its "youtube" value,
 * its "url" value and the category. Each link is appended to linkItems, and linkAdapter is
 * refreshed once after the loop. No favourites are checked here.
 */
package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.VideoLink;

public class JavaLinkLoader implements ValueEventListener {
    public final String category;
    public final JavaFragment fragment;
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // On error the horizontal list stays empty.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        fragment.progressBar.setVisibility(View.GONE);
        if (dataSnapshot.exists()){
            Iterable<DataSnapshot> children = dataSnapshot.getChildren();
            for (DataSnapshot child:children){
                String id = child.getKey();
                String videoId = child.child("youtube").getValue(String.class);
                String videoUrl = child.child("url").getValue(String.class);
                // Argument order: the "youtube" value goes second and the "url" value third.
                VideoLink item = new VideoLink(id,videoId ,videoUrl,category);
                fragment.linkItems.add(item);
            }
            // Skipped when the node is absent, so the list stays empty.
            fragment.linkAdapter.notifyDataSetChanged();
        }
    }

    public JavaLinkLoader(JavaFragment fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
