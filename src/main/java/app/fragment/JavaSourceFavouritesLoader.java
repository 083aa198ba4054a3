package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import c.c.b.m.a_2;
import c.c.b.m.b_2;
import c.c.b.m.t;

import app.model.FavouriteVideoLink;

/**
 * Reads the user's favourites for the category, then chains JavaSourceLoader. On a database error
 * the bar is hidden and no source load follows.
 */
public class JavaSourceFavouritesLoader implements t {
    public final String category;
    public final JavaFragment fragment;
    @Override
    public void a(@NonNull b_2 databaseError) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b(@NonNull a_2 dataSnapshot) {
        fragment.progressBar.setVisibility(View.GONE);
        if (dataSnapshot.b()){
            Iterable<a_2> children = dataSnapshot.c();
            for (a_2 child:children){
                String id = child.d();
                String url = c.c.b.m.x.z0.p.a_2.b(child.a("url").a.c_4.getValue(), String.class);
                String videoId = c.c.b.m.x.z0.p.a_2.b(child.a("youtube").a.c_4.getValue(), String.class);
                FavouriteVideoLink videoLink = new FavouriteVideoLink(id, url, videoId, category);
                this.fragment.favouriteSources.add(videoLink);
            }
        }
        // Started even with no favourites. It must follow the loop so JavaSourceLoader matches
        // against the complete list.
        final JavaSourceLoader sourceLoader = new JavaSourceLoader(fragment,category);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.sourceRef.a(sourceLoader);

    }

    public JavaSourceFavouritesLoader(JavaFragment fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
