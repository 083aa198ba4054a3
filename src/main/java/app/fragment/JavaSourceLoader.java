/*
 * Builds the source grid. Each child of images/javagit becomes a FavouriteVideoLink, flagged when
 * its key matches an id in favouriteSources, and appended to sourceItems. sourceAdapter is
 * refreshed once after all links are added. Marking reflects favouriteSources as it stands when
 * the response arrives, which is empty for signed-out users.
 */
package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.FavouriteVideoLink;

public class JavaSourceLoader implements ValueEventListener {
    public final String category;
    public final JavaFragment fragment;
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // On error the grid stays empty.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            fragment.progressBar.setVisibility(View.GONE);
            if (dataSnapshot.exists()){
            Iterable<DataSnapshot> children = dataSnapshot.getChildren();
            for (DataSnapshot child:children){
                String id = child.getKey();
                String url = child.child("url").getValue(String.class);
                String videoId = child.child("youtube").getValue(String.class);
                FavouriteVideoLink videoLink = new FavouriteVideoLink(id, videoId, url, category);
                boolean found = false;
                // This is a linear scan per link. For example, saved ids x and z against sources
                // x, y, z flag x and z.
                for(FavouriteVideoLink i:fragment.favouriteSources){
                    if (i.id.equals(videoLink.id)){
                        found = true;
                        break;
                    }
                }
                if (found){
                    videoLink.isFavourite=true;
                }
                fragment.sourceItems.add(videoLink);
            }
            // Runs only when the node exists; otherwise the grid stays blank with the bar hidden.
            fragment.sourceAdapter.notifyDataSetChanged();
        }
    }

    public JavaSourceLoader(JavaFragment fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
