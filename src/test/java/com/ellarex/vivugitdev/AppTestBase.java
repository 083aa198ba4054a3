/*
 * Supplies the static helpers and the per-test teardown that the app's Robolectric tests inherit.
 * Helpers build Google accounts and plant them in sign-in storage, sign in, seed and read database
 * nodes, and run or poll the main looper. Others write small PNG files for image loading and pull
 * started intents to check shares. Tests seed before opening screens and read after clicks, with
 * idle delivering the queued callbacks. resetState then clears the shared singletons so every test
 * starts empty.
 */
package com.ellarex.vivugitdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the app's tests share: sign-in, Google accounts, the database, the main looper, and clean-up after each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public abstract class AppTestBase {

    /** A GoogleSignInAccount built through its SafeParcelable wire format; a null idToken leaves it out. */
    static GoogleSignInAccount account(String email, String idToken) {
        // The parcel is filled field by field, rewound and read back by the account's CREATOR; the
        // finally block recycles it even if reading throws.
        Parcel p = Parcel.obtain();
        try {
            int header = SafeParcelWriter.beginObjectHeader(p);
            SafeParcelWriter.writeInt(p, 1, 3);
            SafeParcelWriter.writeString(p, 2, "id-" + email, false);
            SafeParcelWriter.writeString(p, 3, idToken, false);
            SafeParcelWriter.writeString(p, 4, email, false);
            // Current time in seconds plus 3600, one hour ahead: at 5,000,000 ms it writes 8,600.
            SafeParcelWriter.writeLong(p, 8, System.currentTimeMillis() / 1000 + 3600);
            SafeParcelWriter.writeString(p, 9, "obf-" + email, false);
            SafeParcelWriter.writeTypedList(p, 10, Arrays.asList(new Scope("email"), new Scope("openid")), false);
            SafeParcelWriter.finishObjectHeader(p, header);
            // Writing leaves the position at the end, so without rewinding createFromParcel would
            // start reading past the data.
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
        // Clears every static field whose type is the class itself, the held instance, so the next
        // lookup builds a new one from Storage.
        for (Field f : cache.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == cache) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    /** Signs in through the FirebaseAuth stand-in and returns the user's uid. */
    static String signIn() {
        // The returned task is not awaited and getCurrentUser is read right after, so this needs
        // sign-in to have completed when the call returns; otherwise getUid is called on null.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token-1", null));
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Writes a child with the given fields (name, value, name, value, ...) through the app's own Firebase calls. */
    static void seed(String path, String... fields) {
        Map<String, Object> value = new HashMap<>();
        // Pairs are read two at a time: seed(p, "title", "T", "desc", "D") writes {title=T,
        // desc=D}; an odd count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            value.put(fields[i], fields[i + 1]);
        }
        // setValue replaces the whole node at path, so seeding the same path twice keeps only the
        // second set of fields.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /** One read of the node at path, as the app reads it. */
    static DataSnapshot read(String path) {
        AtomicReference<DataSnapshot> result = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result.set(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling runs the main looper so a callback posted there arrives before the result is
        // taken; if none arrives, or onCancelled runs instead, the method returns null.
        idle();
        return result.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that Glide finishes on its own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, so a condition that never holds fails after
        // roughly five seconds; the check after the loop lets the assert see the final state.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A small PNG written to the app's files, as a file:// url that Glide loads. */
    static String pngUrl(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        // A 6 by 4 image with one pixel set; ImageIO.write returns false when it finds no PNG
        // writer, which the assert turns into a failure.
        BufferedImage image = new BufferedImage(6, 4, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 1, 0xFF2080C0);
        assertTrue(ImageIO.write(image, "png", file));
        return "file://" + file.getAbsolutePath();
    }

    static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started activities in order and give null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The ACTION_SEND intent inside the next chooser that the activity starts, once it is started. */
    static Intent nextShare(Activity activity) throws InterruptedException {
        // peek leaves the intent in place so the poll can repeat; nextStarted then removes it, so
        // the next share check sees the following intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** Asserts that the next share carries the text and a PNG that the authority serves, named with the prefix. */
    static void assertSharesImage(Activity activity, String text, String authority, String prefix) throws InterruptedException {
        Intent send = nextShare(activity);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path must begin with the provider's pictures segment followed by the file-name
        // prefix, which the share code puts before a timestamp.
        assertTrue(stream.toString().startsWith("content://" + authority + "/pictures/" + prefix));
    }

    /** Asserts that the next share is the text alone. */
    static void assertSharesText(Activity activity, String text) throws InterruptedException {
        Intent send = nextShare(activity);
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static int count(DataSnapshot snapshot) {
        int n = 0;
        // Counts only direct children of the snapshot: a users node holding one uid counts 1,
        // however many favourites sit below it.
        for (DataSnapshot ignored : snapshot.getChildren()) {
            n++;
        }
        return n;
    }

    /** The view with the given id in the adapter's row at position, after the list is laid out. */
    static <T extends View> T inRow(RecyclerView list, int position, int id) {
        // Measuring at exactly 1080 by 20000 px makes the list tall enough for every row in these
        // tests to get a holder; a row left unlaid would have no holder and the lookup would throw
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * After the user checked one row and unchecked the other: laying the rows out again, then with
     * the two items swapped (each holder now binds the other row's item, as a reused holder does
     * when the list scrolls), shows every item as the user left it and writes no favourite back or
     * away.
     */
    static void assertRebindsKeepChoices(RecyclerView list, List<?> items, int boxId, String favourites,
            int checkedRow, String checkedId, int uncheckedRow, String uncheckedId) {
        // The first pass keeps positions. With checkedRow 0 and uncheckedRow 1, the swap then
        // moves the checked item to position 1, so the boxes must follow the items, not the
        // holders.
        list.getAdapter().notifyDataSetChanged();
        assertTrue(((CheckBox) inRow(list, checkedRow, boxId)).isChecked());
        assertFalse(((CheckBox) inRow(list, uncheckedRow, boxId)).isChecked());
        Collections.swap(items, checkedRow, uncheckedRow);
        list.getAdapter().notifyDataSetChanged();
        assertFalse(((CheckBox) inRow(list, checkedRow, boxId)).isChecked());
        assertTrue(((CheckBox) inRow(list, uncheckedRow, boxId)).isChecked());
        // favourites must end with a slash, as the ids are appended directly; these reads come
        // last so any write or removal set off by the rebinding would already show.
        assertTrue(read(favourites + checkedId).exists());
        assertFalse(read(favourites + uncheckedId).exists());
    }

    /** A DatabaseError as the client reports a refused read. */
    static DatabaseError databaseError(String message) throws Exception {
        Constructor<DatabaseError> constructor = DatabaseError.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(message);
    }

    @After
    public void resetState() throws Exception {
        // Idling first lets callbacks still queued from the test run before Glide, auth and the
        // database are reset under them.
        idle();
        Glide.tearDown();
        FirebaseAuth.getInstance().signOut();
        // Only the images and users trees are removed, so tests must seed under those two roots or
        // their data carries into the next test.
        FirebaseDatabase.getInstance().getReference("images").removeValue();
        FirebaseDatabase.getInstance().getReference("users").removeValue();
        setLastSignedIn(null);
        // FileProvider keeps each authority's roots for the process, and every test has other folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
