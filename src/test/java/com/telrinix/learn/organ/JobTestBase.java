/*
 * Gives the job tests a shared frame: before each test a stub server starts on the configured port
 * and two cached static fields of the app are cleared, and after it the server stops. Subclasses
 * launch screens with start, take recorded start requests with nextStartedActivity, wait for
 * asynchronous replies with waitUntil and read results through toast. logIn talks to the same
 * server directly and stores the token, so tests call it before starting the screens that need a
 * logged-in user.
 */
package com.telrinix.learn.organ;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telrinix.learn.organ.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs each job test against a fresh replacement server, with the app's static state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server instance on the port the app is configured for; stopServer
        // shuts it down after the test.
        server = StubServer.start(StubServer.configuredPort());
        // Nulling these cached static fields drops whatever the previous test's application left
        // in them; a wrong field name fails setup with NoSuchFieldException.
        resetStatic(PrefsUtils.class, "prefs");
        resetStatic(com.telrinix.learn.organ.utils.UpdateManager.class, "instance");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sets a private static field to null through reflection; passing null as the receiver works
     * only because the field is static.
     */
    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper until the condition holds, as the server's answers arrive. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Polls for up to 10 seconds: each round runs pending main-looper work, such as callbacks
        // posted by network replies, then checks the condition, then sleeps 20 ms so background
        // threads can progress; a reply arriving after about 300 ms is seen in roughly the 15th
        // round.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when the condition never held within the time; the message names what was
        // awaited.
        fail("timed out waiting for " + what);
    }

    /** Logs in at the server as the app does and stores the token where the app keeps it. */
    protected static void logIn(String user, String password) throws Exception {
        URL url = new URL("http://127.0.0.1:" + StubServer.configuredPort() + "/rest/login/user");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Expects a JSON reply shaped as an object with a data object holding a token string; any
        // other shape throws, so the test fails at login rather than later inside a screen.
        String token = com.google.gson.JsonParser.parseString(body).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        PrefsUtils.putString(PrefsUtils.tokenKey, token);
    }

    /** The text of the app's last toast (its toasts carry the text in their own layout). */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown; otherwise it reads the view with id toast_content,
        // so a toast without that view throws.
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString();
    }

    protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, post-create and resume and makes it
        // visible; the extra idle runs work those callbacks posted to the main looper.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    protected static Intent nextStartedActivity() {
        // Takes a recorded start request off Robolectric's list, so a second call does not return
        // it again, and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
