/*
 * Tests VideoActivity playing a chosen course's episodes from SelectedCoursesActivity, a trial of
 * an unchosen course, and the prompt shown on mobile data. Before each test the MediaPlayer shadow
 * is configured and the user logs in; after each, all JiaoZi players are released so none carries
 * over. The helpers move the main looper's clock in whole seconds, wait for the HTTP client to go
 * quiet, find the latest showing dialog and hand the player a surface. Time passes only when
 * advance runs, so the end of an episode, saved positions and the trial limit are all reached by
 * moving the clock.
 */
package com.telrinix.learn.organ.ui.activity.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.utils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jzvd.Jzvd;
import jzvd.custom.AGVideo;

/**
 * Watching a course's videos on the JiaoZi player. Robolectric plays no media: its MediaPlayer
 * stand-in is told that each served video lasts 900 s (as the seeded files of course 3003 do) and
 * shows its first frame after 1 ms, and the test gives the player the surface that a window
 * would. VideoActivity is instrumented so that the study times it sends follow the test's clock.
 */
@Config(instrumentedPackages = "com.telrinix.learn.organ.ui.activity.learn.VideoActivity")
public class VideoWatchTest extends JobTestBase {

    @Before
    public void media() throws Exception {
        // The provider ignores its source, so every episode and the trial course get the same
        // media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(900_000, 0);
            video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return video;
        });
        logIn("zhangsan", "Zs123456");
    }

    @After
    public void releasePlayer() {
        Jzvd.releaseAllVideos();
    }

    private static void onWifi(boolean wifi) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is connected either way. Only its type, Wi-Fi or mobile, differs
        // between the tests.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the first row of the chosen self-study courses, as a user does. */
    private static ActivityController<VideoActivity> openCourse(ActivityController<SelectedCoursesActivity> list) {
        ListView rows = list.get().findViewById(R.id.tv_sc_listview);
        waitUntil("the chosen courses", () -> rows.getAdapter().getCount() > 0);
        // A real row view built from the adapter is passed, as a tap would give.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The list is paused before the video screen starts and stopped after it, as when one
        // activity covers another. Callers later restart and resume the same controller.
        list.pause();
        ActivityController<VideoActivity> video = start(VideoActivity.class, nextStartedActivity());
        list.stop();
        return video;
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void replies() {
        waitUntil("the server's replies", () -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
    }

    private static Dialog prompt(String what) {
        waitUntil(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Hands the player the surface that the window would, then lets it prepare and play. */
    private static AGVideo playing(Activity video) {
        AGVideo player = video.findViewById(R.id.mpJzVideo);
        // No window provides a surface, so the player waits in preparing until the test hands one
        // over. Each poll after that moves the clock one second, letting the prepared and
        // first-frame events fire.
        waitUntil("the player to start", () -> player.state == Jzvd.STATE_PREPARING);
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
        waitUntil("playback", () -> {
            advance(1);
            return player.state == Jzvd.STATE_PLAYING;
        });
        return player;
    }

    @Test
    public void watchesGoesOnRecordsStudyTimeAndResumes() {
        onWifi(true);
        ActivityController<SelectedCoursesActivity> list = start(SelectedCoursesActivity.class,
                new Intent().putExtra("projectid", "900"));
        ActivityController<VideoActivity> page = openCourse(list);
        VideoActivity video = page.get();
        playing(video);
        ListView episodes = video.findViewById(R.id.videotwo_lisview);
        waitUntil("the episode list", () -> episodes.getAdapter().getCount() == 2);
        // The first of the two episodes plays first.
        assertEquals("5004", video.programFileId);
        WebView details = video.findViewById(R.id.video_course);
        // The details WebView gets the course's H5 page; the test checks the URL it was given.
        waitUntil("the course details", () -> shadowOf(details).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:8765/h5/program?id=3003", shadowOf(details).getLastLoadedUrl());

        // Advancing 900 s plays the first episode to its end, which raises the next-episode
        // prompt. Confirming it plays the second episode.
        advance(900);
        Dialog next = prompt("the prompt for the next episode");
        assertEquals(video.getString(R.string.tips8), title(next));
        next.findViewById(R.id.btn_right).performClick();
        playing(video);
        assertEquals("5005", video.programFileId);

        // At 300 s into the second episode, the record button sends the study time, and no toast
        // is expected.
        advance(300);
        video.findViewById(R.id.video_recording).performClick();
        replies();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        // The title bar's back button sends its reply; the extra two seconds let the screen
        // finish.
        video.findViewById(R.id.title1_left).performClick();
        replies();
        advance(2);
        assertTrue(video.isFinishing());
        page.pause().stop().destroy();

        // Returning to the list reloads the course's progress from the server.
        list.restart().resume();
        TextView progress = list.get().findViewById(R.id.tv_sc_jindu);
        waitUntil("the course's progress", () -> progress.getText().toString().equals("66%"));

        ActivityController<VideoActivity> again = openCourse(list);
        AGVideo player = playing(again.get());
        // Reopening the course resumes at or after the 300 s where the second episode was left.
        waitUntil("the place it was left", () -> player.getCurrentPositionWhenPlaying() >= 300_000);
        // The phone's back leaves the page at the first press, and the place is kept.
        again.get().onBackPressed();
        assertTrue(again.get().isFinishing());
        again.pause().stop().destroy();
        list.restart().resume();
        // A third opening resumes there as well, after the exit through onBackPressed.
        AGVideo resumed = playing(openCourse(list).get());
        waitUntil("the place kept", () -> resumed.getCurrentPositionWhenPlaying() >= 300_000);
    }

    @Test
    public void trialStopsAfter180Seconds() {
        onWifi(true);
        // What a course row of AutonomousLearningActivity sends for a course that is not chosen.
        Intent trial = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("programid", "3004").putExtra("projectid", "900").putExtra("is_sign", false);
        // A trial shows no record button.
        VideoActivity video = start(VideoActivity.class, trial).get();
        assertEquals(View.GONE, video.findViewById(R.id.video_recording).getVisibility());
        AGVideo player = playing(video);

        // The trial is still playing after 170 s. Another 15 s, 185 s in all plus the seconds
        // playing used, passes the 180 s limit, which pauses the player and shows the prompt.
        advance(170);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        advance(15);
        assertEquals(video.getString(R.string.tips9), title(prompt("the end of the trial")));
        assertEquals(Jzvd.STATE_PAUSE, player.state);
    }

    @Test
    public void mobileDataAsksFirstWhenTheSettingForbidsIt() {
        // On mobile data the warning dialog appears and the player stays idle, never preparing.
        onWifi(false);
        ActivityController<SelectedCoursesActivity> list = start(SelectedCoursesActivity.class,
                new Intent().putExtra("projectid", "900"));
        VideoActivity video = openCourse(list).get();
        Dialog noWifi = prompt("the mobile-data prompt");
        assertEquals(video.getString(R.string.caution_net_fee_no_wifi),
                ((TextView) noWifi.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(Jzvd.STATE_IDLE, ((AGVideo) video.findViewById(R.id.mpJzVideo)).state);
    }
}
