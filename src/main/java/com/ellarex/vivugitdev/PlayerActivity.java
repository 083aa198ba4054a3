/*
 * Sets up a VideoView with standard playback controls, loads the address passed in the intent and
 * starts playing it.
 */
package com.ellarex.vivugitdev;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video whose address comes in the "videos" extra.
 */
public class PlayerActivity extends AppCompatActivity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The intent must carry the "videos" string extra; Uri.parse throws NullPointerException
        // when it is missing.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videos")));
        videoView.start();
    }
}
