package com.ellarex.vivugitdev.favourites;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoAdapter;
import app.model.FeedItem;

import b.b.k.h;

import c.c.b.k.x.z;
import c.c.b.m.a_2;
import c.c.b.m.a_2$a;
import c.c.b.m.a_2$a$a;
import c.c.b.m.b_2;
import c.c.b.m.e;
import c.c.b.m.t;

import com.google.firebase.auth.FirebaseAuth;
import com.ellarex.vivugitdev.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the signed-in user's favourites for the category in the "homefav" extra as a vertical
 * list.
 */
public class HomeFav extends h {
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public List<FeedItem>homeFavList;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public String category;

    // firebase
    public e favouritesRef;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fav);


        /**
         * getting cateory name using intent
         */
        category=getIntent().getExtras().getString("homefav");



        /**
         * status bar and toolbar
         */
        toolbar=findViewById(R.id.toolbarfavhomeinterviewboth);
        v(toolbar);


        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(b.g.f.a_2.b(this, R.color.statusbar));
        }

        /*
        toolbar preference
         */
        if (r() != null) {
            // category comes from the "homefav" extra, and a missing extra makes equals throw.
            // "android" maps to "Home" and every other value to "Interview".
            if(category.equals("android")){
                r().p("Home");
            }else  r().p("Interview");
            r().m(true);
            r().n(true);
        }
        // The navigation icon may be absent; the catch keeps onCreate running.
        try {
            Drawable drawable_arrowback=toolbar.getNavigationIcon();
            drawable_arrowback.setColorFilter(getResources().getColor(R.color.colorNavActive),PorterDuff.Mode.SRC_ATOP);
        }catch (Exception e) {
            e.printStackTrace();
        }

//RecyclerView initialization
        homeFavList=new ArrayList<>();
        recyclerView=findViewById(R.id.recycler_viewfav_homeinterviewboth);
        progressBar=findViewById(R.id.progressbarfavhomeinterviewboth);
        adapter = new VideoAdapter(this, homeFavList);
        // The RecyclerView's own size does not depend on how many items the adapter holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);

//firebase authentication and firebase user initialization
        z firebaseAuth = (z) FirebaseAuth.getInstance().f_3;

//database firebase reference
        favouritesRef=c.c.b.m.h.a().b("users").b(firebaseAuth.d.c_4).b("favourites").b(category);



        // Shown while the favourites load and hidden when the first snapshot arrives.
        progressBar.setVisibility(View.VISIBLE);

        // Reads users/<uid>/favourites/<category>.
        favouritesRef.a(new t() {
            @Override
            public void b(@NonNull a_2 dataSnapshot) {

                progressBar.setVisibility(View.GONE);

                a_2 postsnapshot;
                // Each child's key is the video title. Its "title", "desc", "url" and "youtube"
                // values are read as strings and passed after the key in that order.
                a_2$a$a iterator=new a_2$a$a((a_2$a)dataSnapshot.c());
                while(iterator.hasNext()) {
                    postsnapshot=(a_2)iterator.next();

                    String titlevideo=postsnapshot.d();
                    String video=c.c.b.m.x.z0.p.a_2.b(postsnapshot.a("title").a.c_4.getValue(),String.class);
                    String desc=c.c.b.m.x.z0.p.a_2.b(postsnapshot.a("desc").a.c_4.getValue(),String.class);
                    String url=c.c.b.m.x.z0.p.a_2.b(postsnapshot.a("url").a.c_4.getValue(),String.class);
                    String youtube=c.c.b.m.x.z0.p.a_2.b(postsnapshot.a("youtube").a.c_4.getValue(),String.class);
                    FeedItem homeFav = new FeedItem(titlevideo,video,desc,url,youtube,category);

                    // Every item comes from the favourites node, so each is marked favourite.
                    homeFav.isFavourite = true;
                    // adding to favourite list
                    homeFavList.add(homeFav);

                }
                // refreshing recycler view
                adapter.a_5.b();




            }

            @Override
            public void a(@NonNull b_2 databaseError) {

            }
        });


    }
}
