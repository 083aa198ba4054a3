/*
 * Checks that HomeActivity's section buttons replace whatever fills R.id.fragment_container with
 * the matching fragment class. It also checks that the favourites and API buttons start
 * FavActivity and Apis instead of swapping fragments. The press helper clicks a button, lets
 * pending work run, then reads back the current fragment, so each assertion sees the result of its
 * own click.
 */
package com.ellarex.vivugitdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.fragment.AndroidFragment;
import app.fragment.InterviewFragment;
import app.fragment.JavaFragment;
import app.fragment.KotlinFragment;
import app.fragment.UiFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeActivityTest extends AppTestBase {

    /**
     * Returns the fragment now in fragment_container, which is null if none is attached. idle()
     * comes before the lookup so the click's pending work has run when the container is read.
     */
    private Fragment press(HomeActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void sectionButtonsSwapTheFragmentAndOpenFavouritesAndApi() {
        // Signing in comes before setup(), so the activity is created with a current user already
        // present.
        signIn();
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = c.get();
            idle();
            // AndroidFragment is what the screen shows before any button is pressed, and btnhome
            // brings it back at the end.
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AndroidFragment);
            assertTrue(press(activity, R.id.btnjava) instanceof JavaFragment);
            assertTrue(press(activity, R.id.btnkotlin) instanceof KotlinFragment);
            assertTrue(press(activity, R.id.btnui) instanceof UiFragment);
            assertTrue(press(activity, R.id.btninterview) instanceof InterviewFragment);
            assertTrue(press(activity, R.id.btnhome) instanceof AndroidFragment);

            // The fragment returned here is ignored. Only the intent that the button starts is
            // checked.
            press(activity, R.id.btnfav);
            assertEquals(FavActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
            press(activity, R.id.btnapi);
            assertEquals(Apis.class.getName(), nextStarted(activity).getComponent().getClassName());
        }
    }
}
