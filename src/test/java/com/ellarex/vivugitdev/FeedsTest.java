/*
 * Tests the feed screens that HomeActivity hosts, against seeded database data. The android list
 * must show titles, plain text from HTML descriptions and images only where a url exists. Its
 * checkboxes must mirror the signed-in user's favourites and write or delete one on a click, and
 * clicks must be refused while signed out. Shares must send image and text, or text alone, with
 * the progress bar shown until the chooser starts. The interview list must do the same and still
 * load its items when its favourites read is refused.
 */
package com.ellarex.vivugitdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.InterviewAdapter;
import app.adapter.WallpaperAdapter;
import app.fragment.InterviewFavouritesLoader;
import app.fragment.InterviewFragment;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FeedsTest extends AppTestBase {

    /**
     * The footer that interview shares must append after the title; the android feed's footer is
     * read from the adapter's shareFooter field instead.
     */
    private static final String DEV_FOOTER = "\nLearn Android App Development \nDownload The App Now..\n"
            + "https://play.google.com/store/apps/details?id=com.example.devapp\n\n";

    private void seedAndroid() throws Exception {
        // a1 carries HTML in its description and an image url; a2 has no url, so its row hides the
        // image and shares text only.
        seed("images/android/a1", "title", "First", "desc", "<b>Bold</b> one", "url", pngUrl("a1"), "youtube", "https://yt.example/a1");
        seed("images/android/a2", "title", "Second", "desc", "two", "youtube", "https://yt.example/a2");
    }

    private ActivityController<HomeActivity> home() {
        // HomeActivity shows the android feed on a fresh start, so this list is ready once idle
        // has delivered the reads.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return controller;
    }

    @Test
    public void androidRowsShowFavouritesAndCheckingWritesOrRemovesThem() throws Exception {
        String uid = signIn();
        seedAndroid();
        // Only a1 is a favourite, so row 0 starts checked and row 1 unchecked.
        seed("users/" + uid + "/favourites/android/a1", "title", "First");
        try (ActivityController<HomeActivity> c = home()) {
            RecyclerView list = c.get().findViewById(R.id.recycler_viewwall);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("First", this.<TextView>inRow(list, 0, R.id.textview_cat_namewall).getText().toString());
            // The description is rendered from HTML, so the tags disappear and only their text
            // remains.
            assertEquals("Bold one", this.<TextView>inRow(list, 0, R.id.textview_cat_descwall).getText().toString());
            assertEquals(View.GONE, inRow(list, 1, R.id.image_viewwall).getVisibility());
            assertTrue(this.<CheckBox>inRow(list, 0, R.id.checkbox_favrite).isChecked());
            CheckBox second = inRow(list, 1, R.id.checkbox_favrite);
            assertFalse(second.isChecked());

            second.performClick();
            DataSnapshot saved = read("users/" + uid + "/favourites/android/a2");
            assertEquals("Second", saved.child("title").getValue(String.class));
            assertEquals("two", saved.child("desc").getValue(String.class));
            assertEquals("https://yt.example/a2", saved.child("youtube").getValue(String.class));
            // id, category and isFavourite must stay out of the stored node; only the displayed
            // fields are written.
            assertFalse(saved.child("id").exists() || saved.child("category").exists() || saved.child("isFavourite").exists());

            this.<CheckBox>inRow(list, 0, R.id.checkbox_favrite).performClick();
            assertFalse(read("users/" + uid + "/favourites/android/a1").exists());
            // Now a2 at row 1 is the checked item and a1 at row 0 the unchecked one.
            assertRebindsKeepChoices(list, ((WallpaperAdapter) list.getAdapter()).items, R.id.checkbox_favrite, "users/" + uid + "/favourites/android/", 1, "a2", 0, "a1");
        }
    }

    @Test
    public void signedOutRowsLoadUnflaggedAndCheckingAsksForLogin() throws Exception {
        seedAndroid();
        // A favourite under another uid must not mark the row for a signed-out user.
        seed("users/someone/favourites/android/a1", "title", "First");
        try (ActivityController<HomeActivity> c = home()) {
            RecyclerView list = c.get().findViewById(R.id.recycler_viewwall);
            assertEquals(2, list.getAdapter().getItemCount());
            CheckBox first = inRow(list, 0, R.id.checkbox_favrite);
            assertFalse(first.isChecked());
            first.performClick();
            assertFalse(first.isChecked());
            assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
            // The users tree still holds only the seeded someone node, so the refused click wrote
            // nothing.
            assertEquals(1, count(read("users")));
        }
    }

    @Test
    public void androidShareSendsTheImageWithTitleAndFooterOrTextAlone() throws Exception {
        signIn();
        seedAndroid();
        try (ActivityController<HomeActivity> c = home()) {
            HomeActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.recycler_viewwall);
            WallpaperAdapter adapter = (WallpaperAdapter) list.getAdapter();
            inRow(list, 0, R.id.btn_share).performClick();
            // The bar is visible while the image loads for the share, and must be hidden by the
            // time the chooser starts.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbarwall).getVisibility());
            // The android feed's image share goes through the learnapp provider and file prefix.
            assertSharesImage(activity, "First" + adapter.shareFooter, "com.example.learnapp.provider", "learnapp");
            assertEquals(View.GONE, activity.findViewById(R.id.progressbarwall).getVisibility());

            inRow(list, 1, R.id.btn_share).performClick();
            assertSharesText(activity, "Second" + adapter.shareFooter);
        }
    }

    @Test
    public void interviewRowsFavouriteAndShareWithOrWithoutAnImage() throws Exception {
        String uid = signIn();
        seed("images/interview/i1", "title", "Question", "desc", "answer", "url", pngUrl("i1"));
        seed("images/interview/i2", "title", "Plain", "desc", "text only");
        // i2 is seeded as a favourite, so its row starts checked while i1's does not.
        seed("users/" + uid + "/favourites/interview/i2", "title", "Plain");
        // Left open: on destroy Glide clears ShareInterviewTarget, whose onLoadCleared looks up the
        // progress bar of a fragment that is already gone.
        HomeActivity activity = home().get();
        activity.findViewById(R.id.btninterview).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_viewinterview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Question", this.<TextView>inRow(list, 0, R.id.textview_cat_namewallinterview).getText().toString());
        assertEquals(View.GONE, inRow(list, 1, R.id.image_viewwallinterview).getVisibility());
        assertTrue(this.<CheckBox>inRow(list, 1, R.id.checkbox_favriteinterview).isChecked());

        // Checking i1 writes its fields, read back here through the desc child; unchecking i2
        // removes its node.
        this.<CheckBox>inRow(list, 0, R.id.checkbox_favriteinterview).performClick();
        assertEquals("answer", read("users/" + uid + "/favourites/interview/i1/desc").getValue(String.class));
        this.<CheckBox>inRow(list, 1, R.id.checkbox_favriteinterview).performClick();
        assertFalse(read("users/" + uid + "/favourites/interview/i2").exists());

        inRow(list, 0, R.id.btn_shareinterview).performClick();
        // Interview shares use the devapp provider and footer, unlike the android feed.
        assertSharesImage(activity, "Question" + DEV_FOOTER, "com.example.devapp.provider", "devapp");

        inRow(list, 1, R.id.btn_shareinterview).performClick();
        assertSharesText(activity, "Plain" + DEV_FOOTER);
        // At this point i1 at row 0 is checked and i2 at row 1 unchecked.
        assertRebindsKeepChoices(list, ((InterviewAdapter) list.getAdapter()).items, R.id.checkbox_favriteinterview, "users/" + uid + "/favourites/interview/", 0, "i1", 1, "i2");
    }

    @Test
    public void interviewItemsStillLoadWhenTheFavouritesReadFails() throws Exception {
        signIn();
        try (ActivityController<HomeActivity> c = home()) {
            c.get().findViewById(R.id.btninterview).performClick();
            idle();
            InterviewFragment fragment = (InterviewFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The in-memory database never refuses a read: the screen opened empty, and now its
            // favourites read is refused while the bar shows and an item is there to load.
            seed("images/interview/i1", "title", "Question", "desc", "answer");
            // The bar is forced visible so the test can see the failure path hide it.
            fragment.progressBar.setVisibility(View.VISIBLE);
            // onCancelled is called directly with a refused-read error; the item seeded just
            // before must still reach the adapter.
            new InterviewFavouritesLoader(fragment, "interview").onCancelled(databaseError("Permission denied"));
            idle();
            assertEquals(1, fragment.adapter.getItemCount());
            assertEquals(View.GONE, fragment.progressBar.getVisibility());
        }
    }
}
