/*
 * Checks connectivity on launch. With an active, connected network it starts GoogleSignInActivity
 * and finishes; without one it shows a dialog whose only button is handled by
 * FinishOnClickListener.
 */
package com.ellarex.vivugitdev;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.FinishOnClickListener;

/**
 * The launcher: opens the sign-in screen when the device has a network, otherwise tells the user
 * and closes.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected.
        if (networkInfo != null && networkInfo.isConnected()) {
            startActivity(new Intent(this, GoogleSignInActivity.class));
            // Finishing takes this screen off the back stack, so Back from sign-in does not return
            // here.
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("No Internet Connection")
                    .setMessage("Please connect to the internet and try again.")
                    .setCancelable(false)
                    .setPositiveButton("Close", new FinishOnClickListener(this))
                    .show();
        }
    }
}
