/*
 * Signs the user in to Firebase with a Google account and then moves on to HomeActivity. onStart
 * skips the screen when Firebase already has a current user. Otherwise the sign-in button launches
 * the Google sign-in intent with request code 212, and onActivityResult extracts the account from
 * its result. firebaseAuthWithGoogle then exchanges the account's ID token for a Firebase
 * credential. Both the skip path and a successful sign-in finish this activity after starting
 * HomeActivity, and a privacy policy link opens in a viewer app.
 */
package com.ellarex.vivugitdev;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import androidx.core.content.ContextCompat;

public class GoogleSignInActivity extends AppCompatActivity {

    /**
     * Built in onCreate from options that ask for an ID token and email; firebaseAuthWithGoogle
     * needs that ID token.
     */
    public GoogleSignInClient signInClient;

    public TextView privacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_in);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            final Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbar));
        }

        // Request an ID token for the web client id and the user's email
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.clin_web_id))
                .requestEmail()
                .build();

        this.privacyPolicy = findViewById(R.id.privacypolicy);

        SpannableString content = new SpannableString("Privacy Policy");
        // Indices 0 to 14 cover the whole 14-character text, so a different label needs a matching
        // end index.
        content.setSpan(new UnderlineSpan(), 0, 14, 0);
        this.privacyPolicy.setText(content);

        // Build a GoogleSignInClient with the options specified by gso.
        signInClient = GoogleSignIn.getClient(this, gso);

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("https://docs.example/privacy-policy.html");

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);

                startActivity(intent);
            }
        });


        findViewById(R.id.googlebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = signInClient.getSignInIntent();
                // The same code 212 is checked in onActivityResult to recognise this result.
                startActivityForResult(intent,212);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // With a signed-in user this screen opens HomeActivity and finishes, so Back from home
        // leaves the app instead of returning here.
        if(mAuth.getCurrentUser()!=null){
            startActivity(new Intent(GoogleSignInActivity.this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code are ignored here.
        if(requestCode==212){
            Task<GoogleSignInAccount> googleSignInAccountTask
                    = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when Google sign-in did not succeed, for example
                // when the user cancels, and the message is shown in a toast; ""+ turns a null
                // message into the text null.
                firebaseAuthWithGoogle(googleSignInAccountTask.getResult(ApiException.class));
            } catch (ApiException e) {
                e.printStackTrace();
                Toast.makeText(GoogleSignInActivity.this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Only the ID token is passed; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        Task<AuthResult> signInTask = mAuth.signInWithCredential(credential);
        OnCompleteListener<AuthResult> listener = new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                // On failure the user stays on this screen and can tap the sign-in button again.
                if (task.isSuccessful()) {

                    // This activity is finished, so it leaves the back stack.
                    Intent intent = new Intent(GoogleSignInActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    Toast.makeText(GoogleSignInActivity.this, "Login Failure", Toast.LENGTH_SHORT).show();
                }

            }
        };
        // Register the listener; it is removed again when this activity stops
        signInTask.addOnCompleteListener(this, listener);
    }

}
