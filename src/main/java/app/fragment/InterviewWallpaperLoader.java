package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import c.c.b.m.a_2;
import c.c.b.m.b_2;
import c.c.b.m.t;

import app.model.InterviewItem;

/**
 * Appends each interview child to fragment.items, flagged when its key matches a loaded favourite.
 * Signed out, favourites is empty and nothing is flagged.
 */
public class InterviewWallpaperLoader implements t {
    public final String category;
    public final InterviewFragment fragment;
    @Override
    public void a(@NonNull b_2 databaseError) {

    }

    @Override
    public void b(@NonNull a_2 dataSnapshot) {
        fragment.progressBar.setVisibility(View.GONE);
        if (dataSnapshot.b()){
            Iterable<a_2> children = dataSnapshot.c();
            for (a_2 child:children){
                String id = child.d();
                String title = c.c.b.m.x.z0.p.a_2.b(child.a("title").a.c_4.getValue(), String.class);
                String desc = c.c.b.m.x.z0.p.a_2.b(child.a("desc").a.c_4.getValue(), String.class);
                String url = c.c.b.m.x.z0.p.a_2.b(child.a("url").a.c_4.getValue(), String.class);
                InterviewItem item = new InterviewItem(id, title, desc, url, category);
                boolean found = false;
                for(InterviewItem i : fragment.favourites){
                    // Key comparison only; both lists share one category.
                    if ( i.id.equals(item.id)){
                        found = true;
                        break;
                    }
                }
                if (found)
                    item.isFavourite =true;
                fragment.items.add(item);
            }
            // One notification after the batch. An absent node leaves the list and adapter
            // untouched.
            fragment.adapter.a_5.b();

        }
    }

    public InterviewWallpaperLoader(InterviewFragment fragment,String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
