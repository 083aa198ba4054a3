/*
 * Shows a favourites menu of five buttons and opens the matching favourites screen for each. The
 * activity registers itself as the click listener for every button, and onClick picks the target
 * by view id. Android and interview go to HomeFav with a "homefav" extra, while Java, Kotlin and
 * UI go to GridFav with a "keycode" extra naming the category.
 */
package com.ellarex.vivugitdev;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.ellarex.vivugitdev.favourites.GridFav;
import com.ellarex.vivugitdev.favourites.HomeFav;
import androidx.core.content.ContextCompat;

public class FavActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;

    /**
     * Each button's id is matched in onClick, so a new button needs both a listener registration
     * and a case there.
     */
    public MaterialButton homeButton;
    public MaterialButton javaButton;
    public MaterialButton kotlinButton;
    public MaterialButton uiButton;
    public MaterialButton interviewButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);


        toolbar = findViewById(R.id.toolbarfav);
        setSupportActionBar(toolbar);

        homeButton = findViewById(R.id.btnhomefavview);
        javaButton = findViewById(R.id.btnjavafavview);
        kotlinButton = findViewById(R.id.btnkotlinfavview);
        uiButton = findViewById(R.id.btnuifavview);
        interviewButton = findViewById(R.id.btninterviewfavview);

        // setStatusBarColor is only available from Lollipop (API 21).
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            final Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbar));
        }
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Favourites");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Must follow setDisplayHomeAsUpEnabled, which creates the up icon being tinted; a null
        // icon would throw, and the exception is caught and logged instead of stopping onCreate.
        try {
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorNavActive), PorterDuff.Mode.SRC_ATOP);
        }catch (Exception e){
            e.printStackTrace();
        }

        // All five buttons share this activity's onClick.
        homeButton.setOnClickListener(this);
        javaButton.setOnClickListener(this);
        kotlinButton.setOnClickListener(this);
        uiButton.setOnClickListener(this);
        interviewButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {


        Intent intent;

        // A click from any view whose id has no case falls through without starting anything.
        switch (v.getId()){

            case R.id.btnhomefavview:
                //android
                intent = new Intent(this, HomeFav.class);
                intent.putExtra("homefav","android");
                startActivity(intent);
                break;
            case R.id.btnjavafavview:
                //java
                intent = new Intent(this,GridFav.class);
                // The three GridFav cases differ only in the "keycode" value passed, here
                // "javagit".
                intent.putExtra("keycode","javagit");
                startActivity(intent);
                break;
            case R.id.btnkotlinfavview:
                //kotlin
                intent = new Intent(this,GridFav.class);
                intent.putExtra("keycode","kotlingit");
                startActivity(intent);
                break;
            case R.id.btnuifavview:
                //ui
                intent = new Intent(this,GridFav.class);
                intent.putExtra("keycode","uigit");
                startActivity(intent);
                break;
            case R.id.btninterviewfavview:
                //interview
                intent = new Intent(this,HomeFav.class);
                intent.putExtra("homefav","interview");
                startActivity(intent);
                break;

        }

    }

}
