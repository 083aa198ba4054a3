/*
 * Turns each child of images/android into a FeedItem and flags it as a favourite when its key
 * appears in the fragment's favourites. Each item is appended to the shared list, and the adapter
 * is refreshed once at the end. Marking depends on favourites already being loaded, which holds
 * when this loader is chained from AndroidFavouritesLoader.
 */
package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.FeedItem;

public class AndroidWallpaperLoader implements ValueEventListener {
    public final String category;
    public final AndroidFragment fragment;
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // On error the list stays as it was, which is empty on a first load.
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
                String videoUrl = child.child("youtube").getValue(String.class);
                FeedItem item = new FeedItem(id, title, desc, url,videoUrl, category);
                boolean found = false;
                // This is a linear scan per item. For example, favourites with ids a and c against
                // items a, b, c mark a and c and leave b unmarked.
                for(FeedItem i : fragment.favourites){
                    if ( i.id.equals(item.id)){
                        found = true;
                        break;
                    }
                }
                if (found)
                    item.isFavourite =true;
                fragment.items.add(item);
            }
            // Runs only when the node exists; an empty node leaves the list blank with the
            // progress bar hidden.
            fragment.adapter.notifyDataSetChanged();

        }
    }

    public AndroidWallpaperLoader(AndroidFragment fragment,String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
