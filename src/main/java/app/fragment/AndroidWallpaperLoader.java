package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import c.c.b.m.a_2;
import c.c.b.m.b_2;
import c.c.b.m.t;

import app.model.FeedItem;

/**
 * Appends each child of the category to fragment.items, flagged when its key appears in
 * fragment.favourites. Signed out, favourites stays empty and nothing is flagged.
 */
public class AndroidWallpaperLoader implements t {
    public final String category;
    public final AndroidFragment fragment;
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
                String videoUrl = c.c.b.m.x.z0.p.a_2.b(child.a("youtube").a.c_4.getValue(), String.class);
                FeedItem item = new FeedItem(id, title, desc, url,videoUrl, category);
                // Matches on the child key only; both lists come from the same category.
                boolean found = false;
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
            // One notification after the whole batch. An absent node adds nothing and skips it.
            fragment.adapter.a_5.b();

        }
    }

    public AndroidWallpaperLoader(AndroidFragment fragment,String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
