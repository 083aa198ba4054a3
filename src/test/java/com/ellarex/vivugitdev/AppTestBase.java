package com.ellarex.vivugitdev;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app's tests share: sign-in, Google accounts, the main looper, and clean-up after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** A GoogleSignInAccount built through its SafeParcelable wire format; a null idToken leaves it out. */
    static GoogleSignInAccount account(String email, String idToken) {
        Parcel p = Parcel.obtain();
        try {
            int header = SafeParcelWriter.beginObjectHeader(p);
            SafeParcelWriter.writeInt(p, 1, 3);
            SafeParcelWriter.writeString(p, 2, "id-" + email, false);
            SafeParcelWriter.writeString(p, 3, idToken, false);
            SafeParcelWriter.writeString(p, 4, email, false);
            SafeParcelWriter.writeLong(p, 8, System.currentTimeMillis() / 1000 + 3600);
            SafeParcelWriter.writeString(p, 9, "obf-" + email, false);
            SafeParcelWriter.writeTypedList(p, 10, Arrays.asList(new Scope("email"), new Scope("openid")), false);
            SafeParcelWriter.finishObjectHeader(p, header);
            p.setDataPosition(0);
            return GoogleSignInAccount.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** Makes GoogleSignIn.getLastSignedInAccount return the account; null clears it. */
    static void setLastSignedIn(GoogleSignInAccount account) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Storage storage = Storage.getInstance(context);
        if (account == null) {
            storage.clear();
        } else {
            storage.saveDefaultGoogleSignInAccount(account, new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("x").requestEmail().build());
        }
        // getLastSignedInAccount answers from a process-wide cache (zbn in play-services-auth 20.7.0): drop it.
        Class<?> cache = Class.forName("com.google.android.gms.auth.api.signin.internal.zbn");
        for (Field f : cache.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == cache) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    /** Signs in through the FirebaseAuth stand-in and returns the user's uid. */
    static String signIn() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token-1", null));
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that Glide finishes on its own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A small PNG written to the app's files, as a file:// url that Glide loads. */
    static String pngUrl(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        BufferedImage image = new BufferedImage(6, 4, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 1, 0xFF2080C0);
        assertTrue(ImageIO.write(image, "png", file));
        return "file://" + file.getAbsolutePath();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void resetState() throws Exception {
        idle();
        Glide.tearDown();
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference("images").removeValue();
        FirebaseDatabase.getInstance().getReference("users").removeValue();
        setLastSignedIn(null);
    }
}
