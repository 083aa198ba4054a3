/*
 * Shows the signed-in user's favourite feed items for one category in a vertical list. The
 * category comes from the "homefav" intent extra and sets both the toolbar title and the database
 * node users/<uid>/favourites/<category>, which is read once. Each child becomes a FeedItem marked
 * as favourite and is appended to homeFavList, the list the adapter was created with, after which
 * notifyDataSetChanged redraws the list. The progress bar covers the time between the request and
 * either callback.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoAdapter;
import app.model.FeedItem;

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

public class HomeFav extends AppCompatActivity {
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    /**
     * Owned by this activity and shared with the adapter; it grows only inside onDataChange.
     */
    public List<FeedItem>homeFavList;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    /**
     * Read from the "homefav" extra; it must be present, since both the title check and the
     * database path use it.
     */
    public String category;

    // firebase
    public DatabaseReference favouritesRef;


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
        setSupportActionBar(toolbar);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar));
        }

        /*
        toolbar preference
         */
        if (getSupportActionBar() != null) {
            // Only "android" gives the Home title; every other category, including unexpected
            // ones, shows Interview.
            if(category.equals("android")){
                getSupportActionBar().setTitle("Home");
            }else  getSupportActionBar().setTitle("Interview");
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
        homeFavList=new ArrayList<>();
        recyclerView=findViewById(R.id.recycler_viewfav_homeinterviewboth);
        progressBar=findViewById(R.id.progressbarfavhomeinterviewboth);
        adapter = new VideoAdapter(this, homeFavList);
        // Declares that adapter changes don't alter the RecyclerView's own size, so it can skip
        // re-measuring itself when items are added.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);

//firebase authentication and firebase user initialization
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

//database firebase reference
        favouritesRef=FirebaseDatabase.getInstance().getReference("users").child(user.getUid()).child("favourites").child(category);



        // Made visible before the request; both onDataChange and onCancelled hide it again.
        progressBar.setVisibility(View.VISIBLE);

        // A single-value listener reads the node once; later edits to the favourites aren't
        // reflected until the activity is created again.
        favouritesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Hidden before parsing, so a node with no children ends with an empty list and no
                // spinner.
                progressBar.setVisibility(View.GONE);

                DataSnapshot postsnapshot;
                // Each child's key is the item id. Its "title", "desc", "url" and "youtube"
                // values are read as strings and passed after the key in that order.
                Iterator<DataSnapshot> iterator=dataSnapshot.getChildren().iterator();
                while(iterator.hasNext()) {
                    postsnapshot=iterator.next();

                    String id=postsnapshot.getKey();
                    String title=postsnapshot.child("title").getValue(String.class);
                    String desc=postsnapshot.child("desc").getValue(String.class);
                    String url=postsnapshot.child("url").getValue(String.class);
                    String youtube=postsnapshot.child("youtube").getValue(String.class);
                    // The category goes in as the last argument, so each item records which
                    // favourites node it came from.
                    FeedItem homeFav = new FeedItem(id,title,desc,url,youtube,category);

                    // Everything under this node is already a favourite, so the flag is set on
                    // each item.
                    homeFav.isFavourite = true;
                    // adding to favourite list
                    homeFavList.add(homeFav);

                }
                // refreshing recycler view
                adapter.notifyDataSetChanged();




            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a cancelled read nothing is added to the list and no message is shown; only
                // the bar is hidden.
                progressBar.setVisibility(View.GONE);
            }
        });


    }
}
