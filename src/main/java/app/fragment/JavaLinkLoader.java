package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import c.c.b.m.a_2;
import c.c.b.m.b_2;
import c.c.b.m.t;

import app.model.VideoLink;

/**
 * Fills linkItems with no favourites check. Errors only hide the progress bar shared with the
 * source load.
 */
public class JavaLinkLoader implements t {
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
                String videoId = c.c.b.m.x.z0.p.a_2.b(child.a("youtube").a.c_4.getValue(), String.class);
                String videoUrl = c.c.b.m.x.z0.p.a_2.b(child.a("url").a.c_4.getValue(), String.class);
                VideoLink item = new VideoLink(id,videoId ,videoUrl,category);
                fragment.linkItems.add(item);
            }
            // One notification after the batch. An absent node adds nothing and skips the
            // notification.
            fragment.linkAdapter.a_5.b();
        }
    }

    public JavaLinkLoader(JavaFragment fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
