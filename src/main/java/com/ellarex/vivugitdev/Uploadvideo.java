/*
 * Lets the user pick a video, preview it, upload it to Firebase Storage, and choose a date through
 * a dialog. onCreate wires the views: the choose button opens a system content picker with request
 * code 1, onActivityResult stores the returned Uri in selectedVideoUri and loads it into the
 * VideoView, and the upload button reads that field. An upload names the file after the current
 * time in milliseconds plus the extension for the content's MIME type, and separate listener
 * objects receive its success and failure. The activity itself is the click listener for the date
 * field, and it opens the date dialog from onClick.
 */
package com.ellarex.vivugitdev;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.ui.listeners.UploadErrorListener;
import app.ui.listeners.UploadSuccessListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;
import java.util.Date;
import com.google.firebase.database.FirebaseDatabase;
import androidx.core.content.ContextCompat;

public class Uploadvideo extends AppCompatActivity implements View.OnClickListener{

    public MaterialButton chooseButton,uploadButton;

    public EditText dateEditText,titleEditText;
    public VideoView videoView;
    public Toolbar toolbar;
    public MediaController mediaController;
    /**
     * Set only in onActivityResult; while it is null, the upload button shows a toast instead of
     * uploading.
     */
    public Uri selectedVideoUri;
    public DatabaseReference databaseRef;
    public ProgressBar progressBar;
    /**
     * Today's date, read again on each click of the date field and used as the dialog's starting
     * selection; the month is zero-based, as Calendar returns it.
     */
    public int pickerYear, pickerMonth, pickerDay;


    //storage reference
    public StorageReference storageRef;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadvideo);

        toolbar=findViewById(R.id.toolbarvideoupload);
        setSupportActionBar(toolbar);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar));
        }

        /*
        toolbar preference
         */
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Upload Video");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        // getNavigationIcon can return null when no icon is set; the resulting exception is caught
        // and printed, and the arrow keeps its default tint.
        try {
            Drawable drawable_arrowback=toolbar.getNavigationIcon();
            drawable_arrowback.setColorFilter(getResources().getColor(R.color.colorNavActive),PorterDuff.Mode.SRC_ATOP);
        }catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * findviewbyid
         */

        chooseButton=findViewById(R.id.choose_btn);
        uploadButton=findViewById(R.id.upload_btn);
        dateEditText=findViewById(R.id.videname);
        videoView=findViewById(R.id.videoviewimage);
        progressBar=findViewById(R.id.probar);
        titleEditText=findViewById(R.id.videnametitle);

        /*media controller */
        mediaController=new MediaController(this);


        // Routes date-field clicks to this activity's onClick, which compares the clicked view
        // against dateEditText.
        dateEditText.setOnClickListener(this);

        //initializing storage
        // Every upload adds its file name as a child of this "videos/" reference.
        storageRef=FirebaseStorage.getInstance().getReference().child("videos/");

        //initializing database reference
        databaseRef= FirebaseDatabase.getInstance().getReference("images").child("videos");



        //VIDEPREVIEWPLAYER
        videoView.setMediaController(mediaController);
        // Anchoring places the playback controls over the video view.
        mediaController.setAnchorView(videoView);

        videoView.start();

        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideoPicker(Uploadvideo.this);
            }
        });



        /**
         * on upload button click
         */
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressBar.setVisibility(View.VISIBLE);
                if(selectedVideoUri!=null){
                    // The name joins the current epoch milliseconds and the MIME extension, e.g.
                    // 1234567 ms and video/mp4 give 1234567.mp4 under the videos reference.
                    final StorageReference fileRef
                            =storageRef.child(new Date().getTime()+"." + MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver()
                            .getType(selectedVideoUri)));

                    // The upload runs asynchronously: the handler returns at once, and its outcome
                    // reaches only the two listeners registered below.
                    UploadTask uploadTask = fileRef.putFile(selectedVideoUri);


                    // Both listeners receive this activity; the success listener also gets
                    // fileRef, the reference the file is written to.
                    UploadSuccessListener listener=new UploadSuccessListener(Uploadvideo.this, fileRef);
                    uploadTask.addOnSuccessListener(listener);

                    UploadErrorListener errorListener=new UploadErrorListener(Uploadvideo.this);
                    uploadTask.addOnFailureListener(errorListener);

                }
                else {
                    // With no video chosen, nothing is uploaded: the bar is hidden again and a toast
                    // is shown.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Uploadvideo.this, "No such file selected", Toast.LENGTH_SHORT).show(); }

            }
        });


    }

    /**
     * open video picker
     * request code 1
     */
    public static void openVideoPicker(Uploadvideo activity) {
        Intent intent=new Intent();
        intent.setType("video/*"); //specify video data only
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==1) {
            if(requestCode==RESULT_OK){
                if(data!=null){

                    Uri videoUri=data.getData();

                }
            }
        }
        // nothing was returned, e.g. the picker was cancelled
        if (data == null) {
            return;
        }
        // Any non-null result becomes the selected video, and the preview reloads from that Uri.
        selectedVideoUri=data.getData();
        videoView.setVideoURI(selectedVideoUri);

    }

    @Override
    public void onBackPressed() {
        /*
        finish the upload video activity on back button pressed
         */
        ExitHelper.onExit();
        finish();
    }

    /*
     on  datepickker
     */
    @Override
    public void onClick(@NonNull View v) {
        if(v==dateEditText) {
            // date picker dialog
           final Calendar calendar=Calendar.getInstance();
            // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects for its
            // initial month.
            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth= calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        // set day, month and year values in the edit text
                        dateEditText.setText(dayOfMonth + "/"
                                + (monthOfYear + 1) + "/" + year);



                    }, pickerYear, pickerMonth, pickerDay);

            // The minimum is one second before now, so days before today are disabled and today
            // stays selectable.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            datePickerDialog.show();

        }
    }


}
