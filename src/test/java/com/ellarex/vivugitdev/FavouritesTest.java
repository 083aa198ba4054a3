/*
 * Tests the favourites screens against seeded data. FavActivity's buttons must open HomeFav or
 * GridFav with the right category extra, and Up must lead to the parent screen. HomeFav and
 * GridFav must list the favourites seeded under the signed-in user, all checked. They must share
 * with or without an image and open a row's video. Unchecking must delete a favourite while each
 * row keeps its state across rebinding.
 */
package com.ellarex.vivugitdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.FavSourceCodeAdapter;
import app.adapter.VideoAdapter;

import com.ellarex.vivugitdev.favourites.GridFav;
import com.ellarex.vivugitdev.favourites.HomeFav;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavouritesTest extends AppTestBase {

    /**
     * The share text these screens must produce, appended to the row title when there is one; it
     * names a different app id from the text in JavaSourceShareTarget.
     */
    private static final String DEV_TEXT = "\nLearn Android App Development \nDownload The App Now..\n"
            + "https://play.google.com/store/apps/details?id=com.example.devapp\n\n";

    private static <T extends AppCompatActivity> ActivityController<T> open(Class<T> type, String key, String category) {
        // setup runs the activity through create, start and resume; the extra key and category
        // pick which favourites node the screen reads, and idle delivers that read.
        ActivityController<T> controller = Robolectric.buildActivity(type,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type).putExtra(key, category)).setup();
        idle();
        return controller;
    }

    /** Up is handled and leads to the parent; the framework's navigateUpTo, which then runs, Robolectric does not record. */
    private static void assertUpGoesTo(AppCompatActivity activity, Class<?> parent) {
        // clickMenuItem returns true only when the activity handles the home item; the parent is
        // then checked through the intent the support library builds.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(parent.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void favActivityButtonsOpenEachCategoryAndUpReturnsHome() {
        try (ActivityController<FavActivity> c = Robolectric.buildActivity(FavActivity.class).setup()) {
            FavActivity activity = c.get();
            // Each row holds the button id, the activity it must start, the extra key and the
            // expected category value.
            Object[][] buttons = {
                {R.id.btnhomefavview, HomeFav.class, "homefav", "android"},
                {R.id.btninterviewfavview, HomeFav.class, "homefav", "interview"},
                {R.id.btnjavafavview, GridFav.class, "keycode", "javagit"},
                {R.id.btnkotlinfavview, GridFav.class, "keycode", "kotlingit"},
                {R.id.btnuifavview, GridFav.class, "keycode", "uigit"},
            };
            for (Object[] b : buttons) {
                activity.findViewById((Integer) b[0]).performClick();
                // Each click's intent is taken off the queue, so the next iteration sees only its
                // own button's intent.
                Intent opened = nextStarted(activity);
                assertEquals(((Class<?>) b[1]).getName(), opened.getComponent().getClassName());
                assertEquals(b[3], opened.getStringExtra((String) b[2]));
            }
            assertUpGoesTo(activity, HomeActivity.class);
        }
    }

    @Test
    public void homeFavListsCheckedFavouritesThatShareAndUnfavourite() throws Exception {
        String uid = signIn();
        String path = "users/" + uid + "/favourites/interview/";
        // f1 has an image url and f2 none, so the two rows cover the image share and the text-only
        // share.
        seed(path + "f1", "title", "With image", "desc", "d1", "url", pngUrl("f1"), "youtube", "y1");
        seed(path + "f2", "title", "Text only", "desc", "d2", "youtube", "y2");
        try (ActivityController<HomeFav> c = open(HomeFav.class, "homefav", "interview")) {
            HomeFav activity = c.get();
            assertEquals("Interview", activity.getSupportActionBar().getTitle().toString());
            RecyclerView list = activity.findViewById(R.id.recycler_viewfav_homeinterviewboth);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("With image", this.<TextView>inRow(list, 0, R.id.textview_cat_title_bothhomeinter).getText().toString());
            assertEquals("d2", this.<TextView>inRow(list, 1, R.id.textview_cat_descwall_bothhomeinter).getText().toString());
            // Every listed row is a favourite, so both boxes start checked.
            assertTrue(this.<CheckBox>inRow(list, 0, R.id.checkbox_favrite_bothhomeinter).isChecked());
            assertTrue(this.<CheckBox>inRow(list, 1, R.id.checkbox_favrite_bothhomeinter).isChecked());

            inRow(list, 0, R.id.btn_share_bothhomeinter).performClick();
            assertSharesImage(activity, "With image" + DEV_TEXT, "com.example.devapp.provider", "devapp");
            inRow(list, 1, R.id.btn_share_bothhomeinter).performClick();
            assertSharesText(activity, "Text only" + DEV_TEXT);

            // Only the clicked row's node may go; f1 must survive the removal of its sibling.
            this.<CheckBox>inRow(list, 1, R.id.checkbox_favrite_bothhomeinter).performClick();
            assertFalse(read(path + "f2").exists());
            assertTrue(read(path + "f1").exists());
            // f1 is still checked at row 0 and f2 now unchecked at row 1, matching the argument
            // order checkedRow, checkedId, uncheckedRow, uncheckedId.
            assertRebindsKeepChoices(list, ((VideoAdapter) list.getAdapter()).videos, R.id.checkbox_favrite_bothhomeinter, path, 0, "f1", 1, "f2");
            assertUpGoesTo(activity, FavActivity.class);
        }
        // A second screen with the android category checks only that its title maps to Home.
        signIn();
        try (ActivityController<HomeFav> c = open(HomeFav.class, "homefav", "android")) {
            assertEquals("Home", c.get().getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void gridFavListsCheckedFavouritesThatOpenShareAndUnfavourite() throws Exception {
        String uid = signIn();
        String path = "users/" + uid + "/favourites/kotlingit/";
        seed(path + "k1", "url", pngUrl("k1"), "youtube", "https://yt.example/k1");
        seed(path + "k2", "url", pngUrl("k2"), "youtube", "https://yt.example/k2");
        try (ActivityController<GridFav> c = open(GridFav.class, "keycode", "kotlingit")) {
            GridFav activity = c.get();
            assertEquals("Kotlin", activity.getSupportActionBar().getTitle().toString());
            RecyclerView grid = activity.findViewById(R.id.recycler_viewfav_three);
            // The grid must lay items out in two staggered columns.
            assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(2, grid.getAdapter().getItemCount());
            assertTrue(this.<CheckBox>inRow(grid, 0, R.id.checkbox_favrite_sourcecode_fav).isChecked());

            // Tapping row 1's image must open its youtube value in an ACTION_VIEW intent, not the
            // image url.
            inRow(grid, 1, R.id.image_viewwallsourcecode_fav).performClick();
            Intent view = nextStarted(activity);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://yt.example/k2", view.getDataString());

            inRow(grid, 0, R.id.btn_share_sourcecode_fav).performClick();
            // No title was seeded, so the text is the footer alone.
            assertSharesImage(activity, DEV_TEXT, "com.example.devapp.provider", "devapp");

            this.<CheckBox>inRow(grid, 0, R.id.checkbox_favrite_sourcecode_fav).performClick();
            assertFalse(read(path + "k1").exists());
            // After k1 was unchecked, k2 at row 1 is the checked one and k1 at row 0 the unchecked
            // one.
            assertRebindsKeepChoices(grid, ((FavSourceCodeAdapter) grid.getAdapter()).items, R.id.checkbox_favrite_sourcecode_fav, path, 1, "k2", 0, "k1");
            assertUpGoesTo(activity, FavActivity.class);
        }
    }
}
