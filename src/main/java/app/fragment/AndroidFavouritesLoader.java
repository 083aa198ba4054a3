package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import c.c.b.m.a_2;
import c.c.b.m.b_2;
import c.c.b.m.t;

import app.model.FeedItem;

/**
 * First of two chained reads. It collects the user's favourites for one category, then starts
 * AndroidWallpaperLoader so items can be marked against that list.
 */
public class AndroidFavouritesLoader implements t {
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
                fragment.favourites.add(item);
            }
        }
        // Started even when there are no favourites, so the items still load. It must run after
        // the loop, or no item would match.
        final AndroidWallpaperLoader wallpaperLoader = new AndroidWallpaperLoader(fragment,category);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.imagesRef.a(wallpaperLoader);
    }

    public AndroidFavouritesLoader(AndroidFragment fragment,String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
