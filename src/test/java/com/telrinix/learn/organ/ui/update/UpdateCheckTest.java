/*
 * Tests the start screen's version check and the update download. serveVersion4 rewrites the
 * server's data so that it offers a newer version and restarts the server with the stub.data
 * property pointing at the copy; @After clears that property again. The download test grants the
 * storage permission by hand, runs UpdateService with the intent the start screen queued, and
 * inspects the package saved in the cache.
 */
package com.telrinix.learn.organ.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import stubserver.StubServer;

/** The version check that the start screen runs (rest/personal/checkAppVersion). */
public class UpdateCheckTest extends JobTestBase {

    /**
     * Clearing the property makes a server started later fall back to its default data file.
     */
    @After
    public void defaultData() {
        System.clearProperty("stub.data");
    }

    /** Restarts the server with its data offering version 4 (the app is version 3). */
    private void serveVersion4(boolean forced) throws Exception {
        // Plain text replacement needs these fields spelled exactly so. If they are written
        // differently, nothing changes, the server still offers version 3 and the dialog wait
        // times out.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)
                .replace("\"versionNum\":3", "\"versionNum\":4")
                .replace("\"isNeedForcedUpdate\":false", "\"isNeedForcedUpdate\":" + forced);
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        // The old server must stop before a new one can bind the same port.
        server.stop();
        // Set before the start call so that the new server reads the edited copy.
        System.setProperty("stub.data", file.toString());
        // Reusing the configured port keeps the address the app sends to unchanged.
        server = StubServer.start(StubServer.configuredPort());
    }

    /**
     * Set by updateDialog so that the permission steps can reach the activity that asked.
     */
    private StartActivity startScreen;

    /**
     * getLatestDialog stays null until a dialog is shown, so polling it waits for the version
     * reply.
     */
    private Dialog updateDialog() {
        startScreen = start(StartActivity.class, new Intent()).get();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noNewerVersionGoesStraightOn() throws Exception {
        // Logging in first lets the launcher, finding no update, go home rather than to login.
        logIn("zhangsan", "Zs123456");
        start(StartActivity.class, new Intent());
        Application app = RuntimeEnvironment.getApplication();
        // Peeking leaves the intent queued for nextStartedActivity on the next line.
        waitUntil("the home screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // No dialog of any kind was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void acceptedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        serveVersion4(false);
        Application app = RuntimeEnvironment.getApplication();
        // Set before the start screen opens, so any network check during the update sees a
        // connected Wi-Fi network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Dialog dialog = updateDialog();
        // The text is the versionDesc from the data file, which Api.checkVersion passes through
        // unchanged.
        assertEquals("1. 优化视频播放\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // The cancel button shows because isNeedForcedUpdate stayed false in the edited data.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.negativeButton).getVisibility());
        dialog.findViewById(R.id.positiveButton).performClick();
        // A fresh install asks for the storage permission first, and the user allows it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The shadow only records the permission request. The test grants it and calls the result
        // callback itself; a new int array is all zeros, which is PERMISSION_GRANTED for each
        // permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(startScreen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        startScreen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        nextStartedActivity(); // the system's permission screen

        // The shadow only queues the service intent, so the service is built and started by hand
        // below.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // This is the versionurl that Api.checkVersion builds from the request's own address,
        // files/apk and the version's file name.
        assertEquals("http://127.0.0.1:" + server.port() + "/files/apk/organ-1.3.0.apk", service.getBundleExtra("update").getString("downloadURL"));
        // startCommand runs onStartCommand with flags 0 and start id 1.
        UpdateService running = Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1).get();
        // The download runs off the main thread, so the test waits for stopSelf instead of
        // asserting at once.
        waitUntil("the download handed to InstallApk", () -> shadowOf(running).isStoppedBySelf());
        // The package is kept in the app's private cache, where no other app can replace it.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "institutionalNetwork.apk").exists());
        // The saved file must open as a zip whose assets/version.txt names the offered version,
        // which shows the whole body was written.
        File apk = new File(app.getCacheDir(), "institutionalNetwork.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(new String(zip.getInputStream(zip.getEntry("assets/version.txt")).readAllBytes(),
                    StandardCharsets.UTF_8).contains("versionNum=4"));
        }
        // InstallApk opens the installer only for a package signed like the installed app; the
        // replacement server's package is not, so no installer starts.
        assertNull(nextStartedActivity());
    }

    @Test
    public void failedDownloadStopsTheService() {
        Bundle update = new Bundle();
        update.putString("downloadURL", "http://127.0.0.1:" + server.port() + "/files/apk/organ-1.3.0.apk");
        server.stop(); // the connection drops before the download
        UpdateService running = Robolectric.buildService(UpdateService.class,
                new Intent().putExtra("update", update)).create().startCommand(0, 1).get();
        waitUntil("the failed download to stop the service", () -> shadowOf(running).isStoppedBySelf());
        // A failed download must start no installer and no other screen.
        assertNull(nextStartedActivity());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        serveVersion4(true);
        Dialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
        // On a dialog that is not cancelable, back leaves it showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // A touch outside the dialog must not close it either.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }
}
