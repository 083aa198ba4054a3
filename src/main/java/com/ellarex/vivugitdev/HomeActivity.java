/*
 * Hosts the main screen. It sets up the toolbar and status bar, wires seven buttons to one click
 * handler and shows a section fragment in fragment_container. Five buttons swap that fragment
 * through showFragment, and two start other activities. The first fragment is added only on a
 * fresh start, so the fragment manager can restore the current one after recreation.
 */
package com.ellarex.vivugitdev;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.fragment.AndroidFragment;
import app.fragment.InterviewFragment;
import app.fragment.JavaFragment;
import app.fragment.KotlinFragment;
import app.fragment.UiFragment;

/**
 * The screen after sign-in: the section buttons swap the fragment in the container, Favourites
 * and API open their own screens.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = findViewById(R.id.toolbarhome);
        setSupportActionBar(toolbar);

        // setStatusBarColor exists only from Lollipop on, so older devices keep the theme's status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar));
        }

        // Each id here must exist in activity_home, or findViewById returns null and
        // setOnClickListener throws; an id added here but not to the switch gets clicks that do
        // nothing.
        int[] buttons = {R.id.btnhome, R.id.btnjava, R.id.btnkotlin, R.id.btnui, R.id.btninterview, R.id.btnfav, R.id.btnapi};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }

        // After a rotation savedInstanceState is non-null and the manager has already restored the
        // last fragment, so adding one again would reset the section.
        if (savedInstanceState == null) {
            showFragment(new AndroidFragment());
        }
    }

    public void showFragment(Fragment fragment) {
        // replace removes whatever is in the container, and nothing goes on the back stack, so
        // Back leaves the activity instead of returning to the previous section.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnhome:
                showFragment(new AndroidFragment());
                break;
            case R.id.btnjava:
                showFragment(new JavaFragment());
                break;
            case R.id.btnkotlin:
                showFragment(new KotlinFragment());
                break;
            case R.id.btnui:
                showFragment(new UiFragment());
                break;
            case R.id.btninterview:
                showFragment(new InterviewFragment());
                break;
            case R.id.btnfav:
                startActivity(new Intent(this, FavActivity.class));
                break;
            case R.id.btnapi:
                startActivity(new Intent(this, Apis.class));
                break;
        }
    }
}
