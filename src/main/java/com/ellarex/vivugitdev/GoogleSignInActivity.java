package com.ellarex.vivugitdev;

import android.accounts.Account;
import android.content.Context;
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

import b.b.k.h;

import c.c.a.b.a.a.d.c.g;
import c.c.a.b.c.l.q;
import c.c.a.b.i.d_2;
import c.c.a.b.i.f0;
import c.c.a.b.i.j;
import c.c.a.b.i.t;
import c.c.b.k.p;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class GoogleSignInActivity extends h {

    public c.c.a.b.a.a.d.a_2 signInClient;

    public TextView privacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_in);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            final Window window = getWindow();
            window.setStatusBarColor(b.g.f.a_2.b(this,R.color.statusbar));
        }

        // Copy the default sign-in options and request an ID token for the web client id
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.r;
        new HashSet<>();
        new HashMap<>();
        q.l(defaultOptions);
        ArrayList defaultScopes = defaultOptions.d;
        HashSet scopes = new HashSet<>(defaultScopes);
        boolean inheritedFlag = defaultOptions.g;
        boolean inheritedExtraFlag = defaultOptions.h;
        String existingServerClientId = defaultOptions.i;
        Account account = defaultOptions.e;
        String inheritedString = defaultOptions.j;
        Map<Integer, c.c.a.b.a.a.d.c.a_2> optionMap = GoogleSignInOptions.i(defaultOptions.k);
        String inheritedExtraString = defaultOptions.l;
        String webClientId = getString(R.string.clin_web_id);
        q.i(webClientId);
        // The condition holds only when the defaults carry no server client id or the same one as
        // webClientId.
        q.g(existingServerClientId == null || existingServerClientId.equals(webClientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.n);
        // When both q_2 and p are present, p is dropped, so the list never holds both.
        if (scopes.contains(GoogleSignInOptions.q_2) && scopes.contains(GoogleSignInOptions.p)) {
            scopes.remove(GoogleSignInOptions.p);
        }
        // n was just added, and removing p leaves q_2 in place, so scopes is never empty here and
        // o is always added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.o);
        }
        ArrayList scopeList = new ArrayList<>(scopes);
        GoogleSignInOptions gso = new GoogleSignInOptions(3, scopeList, account, true, inheritedFlag, inheritedExtraFlag, webClientId, inheritedString, optionMap, inheritedExtraString);

        this.privacyPolicy = findViewById(R.id.privacypolicy);

        SpannableString content = new SpannableString("Privacy Policy");
        // The span ends at 14, the length of "Privacy Policy"; changing the text needs this bound
        // changed too, since an end past the length throws IndexOutOfBoundsException.
        content.setSpan(new UnderlineSpan(), 0, 14, 0);
        this.privacyPolicy.setText(content);

        // Build a GoogleSignInClient with the options specified by gso.
        q.l(gso);
        signInClient = new c.c.a.b.a.a.d.a_2(this, gso);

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
                c.c.a.b.a.a.d.a_2 client = signInClient;
                Context context = client.a;
                Intent intent;
                // Pick the sign-in intent that matches the available implementation
                switch (c.c.a.b.a.a.d.h.a[client.d() - 1]) {
                    case 1: {
                        GoogleSignInOptions options = (GoogleSignInOptions) client.c_4;
                        g.a.a("getFallbackSignInIntent()");
                        intent = g.b(context, options);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        intent = g.b(context, (GoogleSignInOptions) client.c_4);
                        break;
                    default: {
                        GoogleSignInOptions options = (GoogleSignInOptions) client.c_4;
                        g.a.a("getNoImplementationSignInIntent()");
                        intent = g.b(context, options);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }
                // 212 must match the request code checked in onActivityResult.
                startActivityForResult(intent,212);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // onStart runs on every return to this screen, so it opens HomeActivity again each time
        // f_3 is set; this activity is not finished.
        if(mAuth.f_3!=null){
            startActivity(new Intent(GoogleSignInActivity.this, HomeActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==212){
            GoogleSignInAccount acct;
            c.c.a.b.a.a.d.b_2 result = g.a(data);
            // acct is assigned only when result.c.f() is true; a false result and a null account
            // both take the else branch.
            if (result.c.f() && (acct = result.d) != null){
                c.c.a.b.i.h<GoogleSignInAccount> googleSignInAccountTask
                        = q.E(acct);

                try {
                    firebaseAuthWithGoogle(googleSignInAccountTask.l(c.c.a.b.c.k.b_2.class));
                } catch (c.c.a.b.c.k.b_2 e) {
                    e.printStackTrace();
                    // Prefixing "" turns a null message into the text "null" instead of passing
                    // null.
                    Toast.makeText(GoogleSignInActivity.this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            } else {

                c.c.a.b.i.h<GoogleSignInAccount> googleSignInAccountTask
                        = q.D(a.a.a.a.a_2.K(result.c));
                try {
                    firebaseAuthWithGoogle(googleSignInAccountTask.l(c.c.a.b.c.k.b_2.class));
                } catch (c.c.a.b.c.k.b_2 e) {
                    e.printStackTrace();
                    Toast.makeText(GoogleSignInActivity.this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        p credential = new p(acct.e, null);
        c.c.a.b.i.h<Object> signInTask = mAuth.c(credential);
        d_2 listener = new d_2<Object>() {
            @Override
            public void a(c.c.a.b.i.h<Object> task) {
                if (task.o()) {

                    // This activity stays on the back stack.
                    Intent intent = new Intent(GoogleSignInActivity.this, HomeActivity.class);
                    startActivity(intent);
                } else {

                    Toast.makeText(GoogleSignInActivity.this, "Login Failure", Toast.LENGTH_SHORT).show();
                }

            }
        };
        // Register the listener and remove it again when this activity stops
        f0 taskImpl = (f0) signInTask;
        t listenerEntry = new t<>(j.a, listener);
        taskImpl.b.b(listenerEntry);
        c.c.a.b.c.k.l.h lifecycleFragment = LifecycleCallback.c(new c.c.a.b.c.k.l.g(this));
        // Looked up under the tag "TaskOnStopCallback"; a new one is made only when e returns null
        // for that tag.
        f0.a_2 stopCallback = lifecycleFragment.e("TaskOnStopCallback", f0.a_2.class);
        if (stopCallback == null) {
            stopCallback = new f0.a_2(lifecycleFragment);
        }
        synchronized (stopCallback.d) {
            // Entries are held weakly, so this list does not keep listenerEntry alive; the lock
            // guards the shared list.
            stopCallback.d.add(new WeakReference(listenerEntry));
        }
        taskImpl.u();
    }

}
