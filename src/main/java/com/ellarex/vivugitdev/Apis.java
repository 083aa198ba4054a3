/*
 * Shows a vertical list of video items read once from the videos child under images in Firebase
 * Realtime Database, with a toolbar and a floating button that opens Uploadvideo. onCreate works
 * in order: the last Google sign-in decides whether the button is visible, the toolbar is set up,
 * and an adapter is attached to an empty list before the read starts. The read's result goes to a
 * VideoListCallback built with this activity.
 */
package com.ellarex.vivugitdev;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;

import app.ui.listeners.VideoListCallback;
import app.adapter.VideoAdapter2;
import app.model.VideoItem;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import com.google.firebase.database.FirebaseDatabase;
import androidx.core.content.ContextCompat;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class Apis extends AppCompatActivity {
    public Toolbar toolbar;

    /**
     * Set from the last signed-in Google account and read only to decide the button's visibility.
     */
    public String userEmail;

    public FloatingActionButton floatingActionButton;

    public ProgressBar progressBar;

    public List<VideoItem> videos;

    public VideoAdapter2 adapter;

    public DatabaseReference videosRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api);

        floatingActionButton = findViewById(R.id.floating_action_button);

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // When no account is found userEmail stays null; because equals below is called on the
        // literal, the button is then hidden instead of throwing.
        if (account != null) {
            userEmail = account.getEmail();
        }

        // Only the uploader account may add videos
        if("uploader@mail.example".equals(userEmail)){
            floatingActionButton.setVisibility(View.VISIBLE);
        } else {
            floatingActionButton.setVisibility(View.GONE);
        }

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Apis.this,Uploadvideo.class);
                startActivity(intent);

            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbarapi);
        setSupportActionBar(toolbar);
        // setStatusBarColor exists only from Lollipop (API 21), hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            final Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbar));
        }
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("API");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Runs after setDisplayHomeAsUpEnabled, which gives the toolbar its up icon; if
        // getNavigationIcon still returns null, the exception is caught and logged so the screen
        // keeps loading.
        try {
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorNavActive), PorterDuff.Mode.SRC_ATOP);
        }catch (Exception e){
            e.printStackTrace();
        }

        progressBar = findViewById(R.id.progressbarvideo);

        // Empty until the database read completes; the adapter is constructed with this same list
        // object.
        videos = new ArrayList<>();

        RecyclerView recyclerView = findViewById(R.id.recycler_viewvideo);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        adapter=new VideoAdapter2(Apis.this,videos);
        recyclerView.setAdapter(adapter);

        videosRef =
                FirebaseDatabase.getInstance().getReference("images")
                        .child("videos");


        // Shown before the read starts; the single-value listener fires once with the current data
        // and is not kept for later changes.
        progressBar.setVisibility(View.VISIBLE);

        videosRef.addListenerForSingleValueEvent(new VideoListCallback (this, "videos"));

    }

}
