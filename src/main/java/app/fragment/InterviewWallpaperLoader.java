/*
 * Builds an InterviewItem from each child of images/interview and sets isFavourite when its key is
 * among the fragment's favourites. Each item is appended to the shared list, and the adapter is
 * refreshed once after the loop. Marking is correct only if favourites was filled before this
 * runs, as it is when InterviewFavouritesLoader chains it.
 */
package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.InterviewItem;

public class InterviewWallpaperLoader implements ValueEventListener {
    public final String category;
    public final InterviewFragment fragment;
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // On error the list keeps whatever it held, empty on first load.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        fragment.progressBar.setVisibility(View.GONE);
        if (dataSnapshot.exists()){
            Iterable<DataSnapshot> children = dataSnapshot.getChildren();
            for (DataSnapshot child:children){
                String id = child.getKey();
                String title = child.child("title").getValue(String.class);
                String desc = child.child("desc").getValue(String.class);
                String url = child.child("url").getValue(String.class);
                InterviewItem item = new InterviewItem(id, title, desc, url, category);
                boolean found = false;
                // This is a linear scan per item. For example, saved ids p and r against items p,
                // q, r flag p and r.
                for(InterviewItem i : fragment.favourites){
                    if ( i.id.equals(item.id)){
                        found = true;
                        break;
                    }
                }
                if (found)
                    item.isFavourite =true;
                fragment.items.add(item);
            }
            // Skipped when the node is absent, leaving the list empty with the bar hidden.
            fragment.adapter.notifyDataSetChanged();

        }
    }

    public InterviewWallpaperLoader(InterviewFragment fragment,String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
