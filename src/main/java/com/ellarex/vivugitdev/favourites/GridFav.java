/*
 * Shows the signed-in user's favourite links for one category in a two-column staggered grid. The
 * category comes from the "keycode" intent extra and sets both the toolbar title and the database
 * node users/<uid>/favourites/<category>, which is read once. Each child there becomes a
 * FavouriteVideoLink marked as favourite and is appended to favouriteList, the same list the
 * adapter was built with, so notifyDataSetChanged is enough to display it. The progress bar stays
 * visible from the request until the read succeeds or is cancelled.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.auth.FirebaseAuth;
import com.ellarex.vivugitdev.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.google.firebase.database.FirebaseDatabase;
import androidx.core.content.ContextCompat;

public class GridFav extends AppCompatActivity {
    public RecyclerView recyclerView;
    public FavSourceCodeAdapter adapter;
    /**
     * Owned by this activity and shared with the adapter; it is filled only in onDataChange.
     */
    public List<FavouriteVideoLink>favouriteList;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    /**
     * Taken from the "keycode" extra; it must be present, because it is used both for the title
     * and as the last segment of the favourites path.
     */
    public String category;

    // firebase
    public DatabaseReference favouritesRef;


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
        setSupportActionBar(toolbar);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar));
        }


        /*
        toolbar preference
         */
        if (getSupportActionBar() != null) {
            // "javagit" gives the Java title and "kotlingit" gives Kotlin; any other category
            // falls through to Ui.
            if(category.equals("javagit")){
                getSupportActionBar().setTitle("Java");
            }else if(category.equals("kotlingit")) {
                getSupportActionBar().setTitle("Kotlin");
            } else  getSupportActionBar().setTitle("Ui");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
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
        // Two vertical columns; the staggered layout lets cells of different heights pack without
        // aligned rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

//firebase authentication and firebase user initialization
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

//database firebase reference
        favouritesRef=FirebaseDatabase.getInstance().getReference("users").child(user.getUid()).child("favourites").child(category);



        // Shown before the read starts; each of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);

        // The listener fires once with the current contents, so later changes to the favourites
        // don't update this screen, and appending without clearing the list adds no duplicates.
        favouritesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

// Hidden first, so an empty node simply leaves an empty grid with no spinner.
progressBar.setVisibility(View.GONE);

               DataSnapshot postsnapshot;
               // Each child's key is the item id. Its "url" and "youtube" values are read as
               // strings.
               Iterator<DataSnapshot> iterator=dataSnapshot.getChildren().iterator();
               while(iterator.hasNext()) {
                   postsnapshot=iterator.next();

                   String id=postsnapshot.getKey();
                   String url=postsnapshot.child("url").getValue(String.class);
                   String youtube=postsnapshot.child("youtube").getValue(String.class);
                   // Arguments go in the order id, youtube, url, category, which is not the order
                   // in which the values were read.
                   FavouriteVideoLink favoriteVideo = new FavouriteVideoLink(id,youtube,url,category);

                   // Every entry under this node is a favourite, so each item is flagged as one.
                   favoriteVideo.isFavourite = true;
                   // adding to favourite list
                   favouriteList.add(favoriteVideo);

               }
                // refreshing recycler view
                adapter.notifyDataSetChanged();




            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On cancellation the list stays empty and the only visible change is the hidden
                // bar.
                progressBar.setVisibility(View.GONE);
            }
        });


    }
}
