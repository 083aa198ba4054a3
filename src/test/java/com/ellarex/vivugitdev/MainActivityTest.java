/*
 * Tests the launcher MainActivity in two cases: with Robolectric's default connectivity and with
 * no active network. With a network, creating the activity starts GoogleSignInActivity and
 * finishes itself. Without one, it shows an AlertDialog, starts nothing and stays open until the
 * dialog's positive button is pressed. This class runs with RobolectricTestRunner directly and
 * does not extend AppTestBase, so no sign-in or seeding happens here.
 */
package com.ellarex.vivugitdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void withANetworkTheLauncherOpensSignInAndFinishes() {
        // Nothing changes the connectivity shadow here, so the activity sees Robolectric's default
        // network during setup().
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            assertEquals(GoogleSignInActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void withoutANetworkItShowsTheDialogWhoseButtonCloses() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how this test makes the device look offline before the
        // activity is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // The latest dialog is the one the activity showed during setup(). The cast fails if
            // it is not an androidx AlertDialog.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // AlertDialog button listeners run through a posted message, so the main looper is
            // idled before the finishing check.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }
}
