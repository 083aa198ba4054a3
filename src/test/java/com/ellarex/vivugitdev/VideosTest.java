/*
 * Tests the video feature in three parts: Apis lists records under images/videos, PlayerActivity
 * plays one, and Uploadvideo picks a file, chooses a date and stores it. apisAs sets the last
 * signed-in Google account before building Apis, because the visible controls depend on that
 * email. The uploader address sees the add button, the admin address sees delete buttons, and
 * other addresses see neither. An item plays only when its desc date is not in the future;
 * otherwise a toast shows the schedule date. Uploads read a FileProvider content Uri and end as a
 * record that Apis then lists and plays.
 */
package com.ellarex.vivugitdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

public class VideosTest extends AppTestBase {

    /**
     * The account is set before setup(), and idle() lets pending work run before the controller is
     * returned. Callers close it with try-with-resources.
     */
    private static ActivityController<Apis> apisAs(String email) throws Exception {
        setLastSignedIn(account(email, "token"));
        ActivityController<Apis> controller = Robolectric.buildActivity(Apis.class).setup();
        idle();
        return controller;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) inRow(list, position, id)).getText().toString();
    }

    /**
     * v1 is dated in the past and v2 far in the future, so v1 plays and v2 is only scheduled.
     */
    private static void seedVideos() {
        seed("images/videos/v1", "title", "Past", "desc", "01/01/2020", "url", "file:///videos/past.mp4");
        seed("images/videos/v2", "title", "Future", "desc", "01/01/2099", "url", "file:///videos/future.mp4");
    }

    @Test
    public void apisListsVideosPlaysPastOnesAndSchedulesFutureOnes() throws Exception {
        seedVideos();
        seed("images/videos/v3", "title", "Undated", "desc", "", "url", "file:///videos/undated.mp4");
        try (ActivityController<Apis> c = apisAs("viewer@mail.example")) {
            Apis activity = c.get();
            RecyclerView list = activity.findViewById(R.id.recycler_viewvideo);
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("Past", text(list, 0, R.id.textview_cat_namewallvideo));
            assertEquals("Date: 01/01/2020", text(list, 0, R.id.textview_cat_datewallvideo));
            assertEquals(View.GONE, activity.findViewById(R.id.floating_action_button).getVisibility());
            assertEquals(View.GONE, inRow(list, 0, R.id.deleteitem).getVisibility());

            // Tapping the past-dated item starts PlayerActivity with its url in the videos extra.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent play = nextStarted(activity);
            assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
            assertEquals("file:///videos/past.mp4", play.getStringExtra("videos"));

            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            // For a future date, the toast is "schedule date is" directly followed by the desc
            // value, with no space between them.
            assertEquals("schedule date is01/01/2099", ShadowToast.getTextOfLatestToast());
            assertEquals(null, nextStarted(activity));

            // a video uploaded without a date is not played, and tapping it does not crash
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            // An empty desc gives the bare prefix and still starts nothing.
            assertEquals("schedule date is", ShadowToast.getTextOfLatestToast());
            assertEquals(null, nextStarted(activity));
        }
    }

    @Test
    public void onlyTheUploaderSeesAddAndOnlyTheAdminCanDelete() throws Exception {
        seedVideos();
        try (ActivityController<Apis> c = apisAs("uploader@mail.example")) {
            View add = c.get().findViewById(R.id.floating_action_button);
            assertEquals(View.VISIBLE, add.getVisibility());
            assertEquals(View.GONE, inRow(c.get().findViewById(R.id.recycler_viewvideo), 0, R.id.deleteitem).getVisibility());
            add.performClick();
            assertEquals(Uploadvideo.class.getName(), nextStarted(c.get()).getComponent().getClassName());
        }
        try (ActivityController<Apis> c = apisAs("admin@mail.example")) {
            RecyclerView list = c.get().findViewById(R.id.recycler_viewvideo);
            assertEquals(View.GONE, c.get().findViewById(R.id.floating_action_button).getVisibility());
            // Each delete removes both the record and its row: after v1 goes, Future moves to row
            // 0, and deleting it empties the list.
            inRow(list, 0, R.id.deleteitem).performClick();
            assertEquals("Delete Successful", ShadowToast.getTextOfLatestToast());
            assertFalse(read("images/videos/v1").exists());
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("Future", text(list, 0, R.id.textview_cat_namewallvideo));
            inRow(list, 0, R.id.deleteitem).performClick();
            assertFalse(read("images/videos/v2").exists());
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void playerPlaysTheVideoWithAMediaController() {
        // The url goes in the videos extra, the same key that Apis uses when starting the player.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("videos", "file:///videos/past.mp4");
        try (ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, intent).setup()) {
            VideoView video = c.get().findViewById(R.id.videoView);
            ShadowVideoView shadow = shadowOf(video);
            assertEquals("file:///videos/past.mp4", shadow.getVideoURIString());
            // START means playback was requested at once. The mMediaController field, read by
            // reflection, shows that a MediaController was attached.
            assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
            assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
        }
    }

    /** A video file served by the app's FileProvider, as a picker hands back a content Uri. */
    private static Uri video(String name, boolean exists) throws Exception {
        // Maps the mp4 extension to video/mp4 in the shadow MimeTypeMap so the content Uri can
        // report a video type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // getUriForFile throws IllegalArgumentException unless the provider's paths cover the
        // external Pictures dir. With exists false, the file is never written, so the Uri points
        // at nothing.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), name);
        if (exists) {
            Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
        }
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.example.learnapp.provider", file);
    }

    private static void choose(Uploadvideo activity, Uri uri) {
        activity.findViewById(R.id.choose_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("video/*", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri.toString(), shadowOf(activity.videoView).getVideoURIString());
    }

    @Test
    public void uploadStoresTheVideoAndItShowsInApisAndPlays() throws Exception {
        Uploadvideo activity = Robolectric.buildActivity(Uploadvideo.class).setup().get();
        choose(activity, video("clip.mp4", true));
        activity.titleEditText.setText("My clip");

        activity.dateEditText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date dialog must use DialogTheme and have a minimum date of now, so past dates
        // cannot be picked. The check allows a minute of slack because the minimum was set moments
        // earlier.
        assertEquals(R.style.DialogTheme, ((ContextThemeWrapper) picker.getContext()).getThemeResId());
        long now = System.currentTimeMillis();
        assertTrue(picker.getDatePicker().getMinDate() <= now && picker.getDatePicker().getMinDate() > now - 60_000);
        // Confirming keeps the default, today. The activity writes it as day/month/year without
        // zero padding, with the month counted from 1 although Calendar counts from 0.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Calendar today = Calendar.getInstance();
        String date = today.get(Calendar.DAY_OF_MONTH) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR);
        assertEquals(date, activity.dateEditText.getText().toString());

        // Upload must report success, hide the progress bar and write one record. Its desc is the
        // chosen date and its url is a file Uri ending in firebase-storage/videos/<digits>.mp4.
        activity.findViewById(R.id.upload_btn).performClick();
        idle();
        assertEquals("Upload successful", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        DataSnapshot stored = read("images/videos").getChildren().iterator().next();
        String url = stored.child("url").getValue(String.class);
        assertEquals(date, stored.child("desc").getValue(String.class));
        assertTrue(url.matches("file:.*/firebase-storage/videos/\\d+\\.mp4"));
        // The stored file holds the four bytes written by video(), which shows the content was
        // copied.
        assertEquals(4, new File(Uri.parse(url).getPath()).length());

        // The uploaded record then appears in Apis for a viewer and plays from the stored url.
        try (ActivityController<Apis> c = apisAs("viewer@mail.example")) {
            RecyclerView list = c.get().findViewById(R.id.recycler_viewvideo);
            assertEquals("My clip", text(list, 0, R.id.textview_cat_namewallvideo));
            assertEquals("Date: " + date, text(list, 0, R.id.textview_cat_datewallvideo));
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(url, nextStarted(c.get()).getStringExtra("videos"));
        }

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploadWithoutAVideoOrWithAFailedCopySaysSo() throws Exception {
        Uploadvideo activity = Robolectric.buildActivity(Uploadvideo.class).setup().get();
        // Uploading before choosing anything only shows a toast and writes nothing.
        activity.findViewById(R.id.upload_btn).performClick();
        assertEquals("No such file selected", ShadowToast.getTextOfLatestToast());

        // A Uri to a file that was never written makes the copy fail. The toast names the file,
        // and nothing is stored under images/videos.
        choose(activity, video("missing.mp4", false));
        activity.findViewById(R.id.upload_btn).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.mp4"));
        assertFalse(read("images/videos").exists());
    }
}
