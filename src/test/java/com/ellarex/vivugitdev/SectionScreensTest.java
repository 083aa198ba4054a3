/*
 * Runs one shared scenario against the Java, Kotlin and UI section screens of HomeActivity, each
 * described by a Screen holding its view ids. A run seeds two link entries and two grid entries
 * under images/<name>link and images/<name>git, then opens HomeActivity and taps the section
 * button. It then checks the link list, the Instagram button, and the favourite checkboxes backed
 * by users/<uid>/favourites/<name>git. It finishes by opening and sharing a grid item. Two further
 * tests cover the link lists' layout managers and how the favourite boxes behave when nobody is
 * signed in.
 */
package com.ellarex.vivugitdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Java, Kotlin and UI screens. Activities are left open: on destroy Glide clears the Kotlin and
 * UI share targets, whose onLoadCleared looks up the progress bar of a fragment that is already gone.
 */
public class SectionScreensTest extends AppTestBase {

    /**
     * The exact text that assertSharesImage expects a grid share to carry, including the leading
     * and trailing newlines.
     */
    private static final String LEARN_TEXT = "\nLearn Android App Development \nDownload The App Now..\n"
            + "https://play.google.com/store/apps/details?id=com.example.learnapp\n\n";

    /** The view ids of one section screen. */
    private static final class Screen {
        final String name;
        /**
         * Each id is used with findViewById or inRow. gridBox is the favourite CheckBox of a grid
         * row, and gridImage is the row view that opens its YouTube link.
         */
        final int button, progress, insta, links, linkImage, grid, gridImage, gridBox, gridShare;

        /**
         * ids must hold at least nine values in exactly this order: button, progress bar,
         * Instagram button, link list, link row image, grid list, grid row image, favourite box,
         * share button. Fewer values throw ArrayIndexOutOfBoundsException, and a wrong order
         * silently points the checks at the wrong views.
         */
        Screen(String name, int... ids) {
            this.name = name;
            button = ids[0]; progress = ids[1]; insta = ids[2]; links = ids[3]; linkImage = ids[4];
            grid = ids[5]; gridImage = ids[6]; gridBox = ids[7]; gridShare = ids[8];
        }
    }

    private static final Screen JAVA = new Screen("java", R.id.btnjava, R.id.progressbarjavainsta, R.id.btninstajava,
            R.id.recycler_viewjavainsta, R.id.image_viewwalljavainsta, R.id.recycler_view_sourcecode,
            R.id.image_viewwallsourcecode, R.id.checkbox_favrite_sourcecode, R.id.btn_share_sourcecode);
    /**
     * KOTLIN and UI use the same R.id.image_viewwalljavainsta link row image id as JAVA.
     */
    private static final Screen KOTLIN = new Screen("kotlin", R.id.btnkotlin, R.id.progressbarkotlininsta, R.id.btninstakotlin,
            R.id.recycler_viewjavakotlin, R.id.image_viewwalljavainsta, R.id.recycler_view_sourcecode_kotlin,
            R.id.image_viewwallsourcecodekotlin, R.id.checkbox_favrite_sourcecode_kotlin, R.id.btn_share_sourcecode_kotlin);
    private static final Screen UI = new Screen("ui", R.id.btnui, R.id.progressbaruiinsta, R.id.btninstaui,
            R.id.recycler_viewui, R.id.image_viewwalljavainsta, R.id.recycler_view_sourcecode_ui,
            R.id.image_viewwallsourcecodeui, R.id.checkbox_favrite_sourcecode_ui, R.id.btn_share_sourcecode_ui);

    /**
     * For JAVA this seeds images/javalink/l1, images/javalink/l2, images/javagit/g1 and
     * images/javagit/g2. It then builds HomeActivity and taps the section button. Seeding comes
     * first so the data is in place when the section loads its lists.
     */
    private static HomeActivity open(Screen screen) throws Exception {
        seed("images/" + screen.name + "link/l1", "youtube", "https://yt.example/l1", "url", pngUrl("l1"));
        seed("images/" + screen.name + "link/l2", "youtube", "https://yt.example/l2", "url", pngUrl("l2"));
        seed("images/" + screen.name + "git/g1", "url", pngUrl("g1"), "youtube", "https://yt.example/g1");
        seed("images/" + screen.name + "git/g2", "url", pngUrl("g2"), "youtube", "https://yt.example/g2");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        activity.findViewById(screen.button).performClick();
        idle();
        return activity;
    }

    /**
     * Takes the next started intent and checks that it is an ACTION_VIEW on exactly this URL. Each
     * call consumes one started intent, so calls must follow the clicks in the same order.
     */
    private static void assertViews(HomeActivity activity, String url) {
        Intent view = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /** Links, Instagram, the favourite grid, opening and sharing a grid item, signed in. */
    private static void runScreen(Screen screen, String instagram) throws Exception {
        // The uid returned by signIn builds the favourites path, for example
        // users/<uid>/favourites/javagit/ for JAVA.
        String uid = signIn();
        String favourites = "users/" + uid + "/favourites/" + screen.name + "git/";
        // g1 is marked as a favourite before the screen opens, which is why row 0 loads checked
        // and row 1 unchecked.
        seed(favourites + "g1", "url", "u", "youtube", "y");
        HomeActivity activity = open(screen);

        RecyclerView links = activity.findViewById(screen.links);
        assertEquals(2, links.getAdapter().getItemCount());
        // Row 1 holds l2, so its image opens the second seeded YouTube link.
        inRow(links, 1, screen.linkImage).performClick();
        assertViews(activity, "https://yt.example/l2");
        activity.findViewById(screen.insta).performClick();
        assertViews(activity, instagram);

        RecyclerView grid = activity.findViewById(screen.grid);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(((CheckBox) inRow(grid, 0, screen.gridBox)).isChecked());
        CheckBox second = inRow(grid, 1, screen.gridBox);
        assertFalse(second.isChecked());
        // Checking g2 writes its youtube value and url under the favourites path. The url is
        // checked only by its g2.png ending, the name given to pngUrl when g2 was seeded.
        second.performClick();
        DataSnapshot saved = read(favourites + "g2");
        assertEquals("https://yt.example/g2", saved.child("youtube").getValue(String.class));
        assertTrue(saved.child("url").getValue(String.class).endsWith("g2.png"));
        ((CheckBox) inRow(grid, 0, screen.gridBox)).performClick();
        // Unchecking row 0 removes the g1 favourite entry entirely rather than clearing a flag.
        assertFalse(read(favourites + "g1").exists());

        inRow(grid, 1, screen.gridImage).performClick();
        assertViews(activity, "https://yt.example/g2");
        inRow(grid, 0, screen.gridShare).performClick();
        // The progress bar is expected VISIBLE right after the share click and GONE once
        // assertSharesImage has returned.
        assertEquals(View.VISIBLE, activity.findViewById(screen.progress).getVisibility());
        assertSharesImage(activity, LEARN_TEXT, "com.example.learnapp.provider", "learnapp");
        assertEquals(View.GONE, activity.findViewById(screen.progress).getVisibility());
        // Row positions are paired with keys: row 1 is g2 and row 0 is g1. The adapter's private
        // items list is passed in, read by reflection.
        assertRebindsKeepChoices(grid, ReflectionHelpers.getField(grid.getAdapter(), "items"), screen.gridBox, favourites, 1, "g2", 0, "g1");
    }

    @Test
    public void javaScreen() throws Exception {
        // Java opens a different Instagram profile than Kotlin and UI.
        runScreen(JAVA, "https://www.instagram.com/example.dev/");
    }

    @Test
    public void kotlinScreen() throws Exception {
        runScreen(KOTLIN, "https://www.instagram.com/example_profile/");
    }

    @Test
    public void uiScreen() throws Exception {
        runScreen(UI, "https://www.instagram.com/example_profile/");
    }

    @Test
    public void linkListsAreAHorizontalListForJavaAndTwoColumnGridsForKotlinAndUi() throws Exception {
        // GridLayoutManager extends LinearLayoutManager, so the instanceof check is what proves
        // Java's link list is a plain horizontal list.
        LinearLayoutManager java = (LinearLayoutManager) ((RecyclerView) open(JAVA).findViewById(JAVA.links)).getLayoutManager();
        assertEquals(RecyclerView.HORIZONTAL, java.getOrientation());
        assertFalse(java instanceof GridLayoutManager);
        // Each open() builds a fresh HomeActivity for that screen.
        for (Screen screen : new Screen[] {KOTLIN, UI}) {
            RecyclerView links = open(screen).findViewById(screen.links);
            assertEquals(2, ((GridLayoutManager) links.getLayoutManager()).getSpanCount());
        }
    }

    @Test
    public void signedOutGridsLoadUnflaggedAndCheckingAsksForLogin() throws Exception {
        // A favourite stored under another uid must not show as checked while nobody is signed in.
        seed("users/someone/favourites/javagit/g1", "url", "u");
        for (Screen screen : new Screen[] {JAVA, KOTLIN, UI}) {
            RecyclerView grid = open(screen).findViewById(screen.grid);
            CheckBox first = inRow(grid, 0, screen.gridBox);
            assertFalse(first.isChecked());
            first.performClick();
            // The click is refused, so the box stays unchecked and a login toast appears. The
            // toast is reset so that each screen's check sees its own toast and not the previous
            // one.
            assertFalse(first.isChecked());
            assertEquals("Please Login First...", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        // No new favourite was written for any screen, and users still has a count of one, the
        // seeded someone entry.
        assertFalse(read("users/someone/favourites/javagit/g2").exists());
        assertEquals(1, count(read("users")));
    }
}
