package app.fragment;

import android.view.View;

import c.c.b.m.a_2;
import c.c.b.m.t;

import app.model.FavouriteVideoLink;

/**
 * First step for signed-in users. It collects their favourites for the path, then starts the
 * source code read, so the git listener sees the full list.
 */
public class KotlinFavouriteListener implements t {
    public final KotlinFragment fragment;
    public final String path;

    public KotlinFavouriteListener(KotlinFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        fragment.progressBar.setVisibility(View.GONE);
        if (dataSnapshot.b()) {
            for (a_2 postSnapshot : dataSnapshot.c()) {
                String id = postSnapshot.d();

                String url = c.c.b.m.x.z0.p.a_2.b
                        (postSnapshot.a("url").a.c_4.getValue(), String.class);

                String youtube = c.c.b.m.x.z0.p.a_2.b
                        (postSnapshot.a("youtube").a.c_4.getValue(), String.class);

                FavouriteVideoLink favouriteItem = new FavouriteVideoLink(id, url, youtube, path);
                fragment.favouriteItems.add(favouriteItem);

            }
        }
        // load the source code items once the favourites are known
        fragment.progressBar.setVisibility(View.VISIBLE);
        // Runs even when nothing came back, so a user with no favourites still gets the source
        // code items.
        fragment.gitReference.a(new KotlinGitListener(fragment, path));
    }

    @Override
    public void a(c.c.b.m.b_2 databaseError) {
        // Only the success path starts the source code read, so after an error the source code
        // grid stays empty.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
