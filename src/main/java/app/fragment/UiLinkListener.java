package app.fragment;

import android.view.View;

import c.c.b.m.a_2;
import c.c.b.m.t;

import app.model.VideoLink;

/**
 * Fills the fragment's video grid from one read of its path. Each child becomes a VideoLink
 * carrying the path given at construction.
 */
public class UiLinkListener implements t {
    public final UiFragment fragment;
    public final String path;

    public UiLinkListener(UiFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    /**
     * @param dataSnapshot
     * snapshot of the data at the reference
     */
    @Override
    public void b(a_2 dataSnapshot) {
        // Hidden first so it goes away whether or not any rows come back.
        fragment.progressBar.setVisibility(View.GONE);
        if (dataSnapshot.b()) {
            for (a_2 postSnapshot : dataSnapshot.c()) {
                String id = postSnapshot.d();

                String youtube = c.c.b.m.x.z0.p.a_2.b
                        (postSnapshot.a("youtube").a.c_4.getValue(), String.class);

                String url = c.c.b.m.x.z0.p.a_2.b
                        (postSnapshot.a("url").a.c_4.getValue(), String.class);

                VideoLink link = new VideoLink(id, youtube, url, path);
                fragment.videoItems.add(link);
            }
            // Notified once after the whole loop, and only when rows were added.
            fragment.videoAdapter.a_5.b();
        }
    }

    @Override
    public void a(c.c.b.m.b_2 databaseError) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
