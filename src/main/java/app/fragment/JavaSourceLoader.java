package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import c.c.b.m.a_2;
import c.c.b.m.b_2;
import c.c.b.m.t;

import app.model.FavouriteVideoLink;

/**
 * Fills sourceItems for one category, flagging entries whose key appears in favouriteSources. A
 * database error only hides the shared progress bar.
 */
public class JavaSourceLoader implements t {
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
                FavouriteVideoLink videoLink = new FavouriteVideoLink(id, videoId, url, category);
                boolean found = false;
                // Matches on the child key only; both lists come from the same category.
                for(FavouriteVideoLink i:fragment.favouriteSources){
                    if (i.id.equals(videoLink.id)){
                        found = true;
                        break;
                    }
                }
                if (found){
                    videoLink.isFavourite=true;
                }
                fragment.sourceItems.add(videoLink);
            }
            // A single notification after all entries are added. No notification when the node is
            // absent.
            fragment.sourceAdapter.a_5.b();
        }
    }

    public JavaSourceLoader(JavaFragment fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }
}
