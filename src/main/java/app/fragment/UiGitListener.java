package app.fragment;

import android.view.View;

import c.c.b.m.a_2;
import c.c.b.m.t;

import app.model.FavouriteVideoLink;

/**
 * Fills the source code grid and flags each item whose id matches an entry in the fragment's
 * favourite list. That list must be complete before this listener runs.
 */
public class UiGitListener implements t {
    public final UiFragment fragment;
    public final String path;

    public UiGitListener(UiFragment fragment, String path) {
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

                FavouriteVideoLink item = new FavouriteVideoLink(id, youtube, url, path);
                boolean isFavourite = false;
                // Matches on id alone and scans the whole list for each item, so 20 items and 5
                // favourites cost up to 100 comparisons.
                for (FavouriteVideoLink favourite : fragment.favouriteItems) {
                    if (favourite.id.equals(item.id)) {
                        isFavourite = true;
                        break;
                    }
                }
                // Only ever sets the flag. An item with no match keeps whatever value the
                // FavouriteVideoLink constructor gave it.
                if (isFavourite) item.isFavourite = true;
                fragment.sourceCodeItems.add(item);
            }
            fragment.sourceCodeAdapter.a_5.b();
        }
    }

    @Override
    public void a(c.c.b.m.b_2 databaseError) {
        // On error the list and adapter are left unchanged.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
