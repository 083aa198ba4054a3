package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import c.c.b.m.a_2;
import c.c.b.m.b_2;
import c.c.b.m.t;

import app.model.InterviewItem;

/**
 * Reads the user's interview favourites, then chains InterviewWallpaperLoader to mark items
 * against them.
 */
public class InterviewFavouritesLoader implements t {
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
                // No video field is read here, unlike the FeedItem loaders.
                InterviewItem item = new InterviewItem(id, title, desc, url, category);
                fragment.favourites.add(item);
            }
        }
        // Runs even with no favourites so the list still loads. It must follow the loop so
        // matching sees the full list.
        final InterviewWallpaperLoader wallpaperLoader = new InterviewWallpaperLoader(fragment,category);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.imagesRef.a(wallpaperLoader);
    }

    public InterviewFavouritesLoader(InterviewFragment fragment,String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
