/*
 * Exercises GoogleSignInActivity across four paths: the underlined privacy-policy link, the Google
 * sign-in request and its result, the error paths, and the shortcut for a user who is already
 * signed in. pressSignIn clicks the Google button and returns the for-result start. The tests
 * answer that start with receiveResult carrying an account extra. A successful path ends with
 * HomeActivity started, the activity finishing and a current FirebaseAuth user. Failures only show
 * a toast and start nothing.
 */
package com.ellarex.vivugitdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

    /**
     * Call this once per sign-in attempt. It drains the plain start first, so later nextStarted
     * checks see only what the result handling starts.
     */
    private ShadowActivity.IntentForResult pressSignIn(GoogleSignInActivity activity) {
        activity.findViewById(R.id.googlebtn).performClick();
        nextStarted(activity); // the same start is queued as a plain one too
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void privacyPolicyIsUnderlinedAndOpensThePage() {
        try (ActivityController<GoogleSignInActivity> c = Robolectric.buildActivity(GoogleSignInActivity.class).setup()) {
            TextView policy = c.get().findViewById(R.id.privacypolicy);
            Spanned text = (Spanned) policy.getText();
            // Exactly one UnderlineSpan must cover the policy text.
            assertEquals(1, text.getSpans(0, text.length(), UnderlineSpan.class).length);
            policy.performClick();
            Intent opened = nextStarted(c.get());
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://docs.example/privacy-policy.html", opened.getDataString());
        }
    }

    @Test
    public void googleSignInResultSignsInToFirebaseAndOpensHome() {
        try (ActivityController<GoogleSignInActivity> c = Robolectric.buildActivity(GoogleSignInActivity.class).setup()) {
            GoogleSignInActivity activity = c.get();
            ShadowActivity.IntentForResult started = pressSignIn(activity);
            // The result must come back under request code 212, and it is delivered below against
            // this same started intent.
            assertEquals(212, started.requestCode);
            // The started intent must be the client's own sign-in intent, compared by component.
            assertEquals(activity.signInClient.getSignInIntent().getComponent(), started.intent.getComponent());
            GoogleSignInOptions options = activity.signInClient.getApiOptions();
            // The server client id must come from the clin_web_id string resource, and the email
            // scope must be requested.
            assertEquals(activity.getString(R.string.clin_web_id), options.getServerClientId());
            assertTrue(options.getScopes().contains(new Scope(Scopes.EMAIL)));

            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                    new Intent().putExtra("googleSignInAccount", account("me@mail.example", "id-token-1")));
            idle();
            assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
            assertTrue(activity.isFinishing());
            assertNotNull(FirebaseAuth.getInstance().getCurrentUser().getUid());
        }
    }

    @Test
    public void failedSignInShowsTheApiExceptionAndRefusedCredentialShowsLoginFailure() {
        try (ActivityController<GoogleSignInActivity> c = Robolectric.buildActivity(GoogleSignInActivity.class).setup()) {
            GoogleSignInActivity activity = c.get();
            ShadowActivity.IntentForResult started = pressSignIn(activity);
            // RESULT_CANCELED with an empty intent makes the Google sign-in task fail.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
            idle();
            // The expected toast text is taken from GoogleSignIn itself for an empty intent rather
            // than hard-coded.
            String expected = GoogleSignIn.getSignedInAccountFromIntent(new Intent()).getException().getMessage();
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
            // A failed sign-in starts nothing and stays on this screen.
            assertNull(nextStarted(activity));

            // an account without an id token gives a credential that Firebase refuses
            started = pressSignIn(activity);
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                    new Intent().putExtra("googleSignInAccount", account("me@mail.example", null)));
            idle();
            assertEquals("Login Failure", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(activity));
            // The refused credential leaves FirebaseAuth with no current user, so no uid was
            // created.
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
        }
    }

    @Test
    public void startWithASignedInUserOpensHome() {
        // A current Firebase user exists before creation, so setup() alone starts HomeActivity
        // without any button press.
        signIn();
        try (ActivityController<GoogleSignInActivity> c = Robolectric.buildActivity(GoogleSignInActivity.class).setup()) {
            assertEquals(HomeActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
            // finished, so Back from home leaves the app instead of coming back here
            assertTrue(c.get().isFinishing());
        }
    }
}
