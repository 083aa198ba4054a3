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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.FavSourceCodeAdapter;
import app.model.FavouriteVideoLink;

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
 * Shows the signed-in user's favourite videos for one category, read from the "keycode" extra, in
 * a two-column grid.
 */
public class GridFav extends h {
    public RecyclerView recyclerView;
    public FavSourceCodeAdapter adapter;
    public List<FavouriteVideoLink>favouriteList;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public String category;

    // firebase
    public e favouritesRef;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_fav);


        /**
         * getting cateory name using intent
         */
        category=getIntent().getExtras().getString("keycode");



        /**
         * status bar and toolbar
         */
        toolbar=findViewById(R.id.toolbarfavthree);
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
            // category comes from the "keycode" extra, and a missing extra makes equals throw.
            // "javagit" maps to "Java", "kotlingit" to "Kotlin" and any other value to "Ui".
            if(category.equals("javagit")){
                r().p("Java");
            }else if(category.equals("kotlingit")) {
                r().p("Kotlin");
            } else  r().p("Ui");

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
        favouriteList=new ArrayList<>();
        recyclerView=findViewById(R.id.recycler_viewfav_three);
        progressBar=findViewById(R.id.progressbarfavthree);
        adapter = new FavSourceCodeAdapter(this, favouriteList);
        // Two columns that scroll vertically; items of different heights are staggered.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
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
               // Each child's key is the video name. Its "url" and "youtube" values are read as
               // strings.
               a_2$a$a iterator=new a_2$a$a((a_2$a)dataSnapshot.c());
               while(iterator.hasNext()) {
                   postsnapshot=(a_2)iterator.next();

                   String videoname=postsnapshot.d();
                   String video=c.c.b.m.x.z0.p.a_2.b(postsnapshot.a("url").a.c_4.getValue(),String.class);
                   String youtube=c.c.b.m.x.z0.p.a_2.b(postsnapshot.a("youtube").a.c_4.getValue(),String.class);
                   FavouriteVideoLink favoriteVideo = new FavouriteVideoLink(videoname,youtube,video,category);

                   // Every item comes from the favourites node, so each is marked favourite.
                   favoriteVideo.isFavourite = true;
                   // adding to favourite list
                   favouriteList.add(favoriteVideo);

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
