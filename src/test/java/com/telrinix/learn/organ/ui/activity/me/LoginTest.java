/*
 * Drives the landing, launcher and home screens under Robolectric. Each test taps views, advances
 * the paused main looper, then waits on the stored preferences or on the intents started, to check
 * where the app goes next. MeTest and SmsTest reuse logInAs, follow and idleFor. The helpers
 * called here but not defined (start, waitUntil, nextStartedActivity, toast, logIn and server)
 * come from the JobTestBase superclass.
 */
package com.telrinix.learn.organ.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.StartActivity;
import com.telrinix.learn.organ.utils.PrefsUtils;

import org.junit.Test;

import java.time.Duration;

/** Password login, the register link and the start with a stored token, against the replacement server. */
public class LoginTest extends JobTestBase {


    /**
     * Moves the main looper's simulated clock forward by this amount and runs what becomes due, so
     * posted delays fire without the test really waiting that long.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a link and starts the screen it hands on to. */
    static <T extends Activity> T follow(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        // nextStartedActivity gives null when the tap started nothing, and the next line then
        // throws NullPointerException instead of failing the assertion.
        Intent next = nextStartedActivity();
        // Checks the intent's target before building the screen, so a tap that opens a different
        // screen fails here with both class names.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next).get();
    }

    /** Ticks the agreement, types the account and taps the login button. */
    static LandingActivity logInAs(String name, String password) {
        LandingActivity landing = start(LandingActivity.class, null).get();
        // The agreement must be ticked before the login tap, so this click comes before the fields
        // are filled.
        landing.findViewById(R.id.clIv).performClick();
        ((EditText) landing.findViewById(R.id.name_et)).setText(name);
        ((EditText) landing.findViewById(R.id.pass_et)).setText(password);
        // The confirm button sits inside the landing_loading_but layout, so it is found through
        // that view. SmsTest reuses the same btnConfirm id inside its own loading buttons.
        landing.findViewById(R.id.landing_loading_but).findViewById(R.id.btnConfirm).performClick();
        // One simulated second lets the click's posted work run. The server's reply can still come
        // later, which is why callers then poll with waitUntil.
        idleFor(1000);
        return landing;
    }

    @Test
    public void passwordLoginStoresTokenAndOpensHomeWithItsTabs() {
        LandingActivity landing = logInAs("zhangsan", "Zs123456");
        // The token is stored only once the login reply has been handled, so the test polls
        // instead of asserting once.
        waitUntil("token", () -> PrefsUtils.getString(PrefsUtils.tokenKey) != null);
        assertEquals("zhangsan", PrefsUtils.getString(PrefsUtils.nameKey));
        // lastQuery is the query string of the last request to that path. An empty one means
        // neither the name nor the password went into the URL.
        assertEquals("the password stays out of the address", "", server.lastQuery("/rest/login/user"));
        // A further second lets the delayed switch to the home screen fire after the token is
        // stored.
        idleFor(1000);
        Intent home = nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(landing.isFinishing());
        HomeActivity homeActivity = start(HomeActivity.class, home).get();
        assertEquals(3, ((ViewPager) homeActivity.findViewById(R.id.home_viewPager)).getAdapter().getCount());
    }

    @Test
    public void accountThatMustChangeItsPasswordIsSentToModify() {
        // Relies on the server's lisi account carrying the issin flag that Api.loggedIn returns
        // with the token; zhangsan's login goes home instead.
        logInAs("lisi", "Ls123456");
        waitUntil("token", () -> PrefsUtils.getString(PrefsUtils.tokenKey) != null);
        Intent modify = nextStartedActivity();
        assertEquals(ModifyActivity.class.getName(), modify.getComponent().getClassName());
        // The default of false makes a missing extra fail the check, not only a false one.
        assertTrue(modify.getBooleanExtra("isLanding", false));
    }

    @Test
    public void refusedLoginsLeaveTheButtonForAnotherTry() throws Exception {
        logInAs("zhangsan", "Wrong1234");
        // The awaited text is the message Api.login returns for an unknown name or a wrong
        // password, so the toast shows the server's own message.
        waitUntil("refusal", () -> "用户名或密码错误".equals(toast()));
        // Gives any delayed navigation time to fire, so the two null checks below show that
        // nothing was stored and no screen was started.
        idleFor(2000);
        assertNull(PrefsUtils.getString(PrefsUtils.tokenKey));
        assertNull(nextStartedActivity());

        // Api has no message for an empty name, so this toast comes from the app itself and is
        // checked at once, with no wait.
        LandingActivity landing = logInAs("  ", "Zs123456");
        assertEquals("用户名不能为空", toast());
        View button = landing.findViewById(R.id.landing_loading_but).findViewById(R.id.btnConfirm);
        // The button must still be shown after a refusal, so that the same landing screen can try
        // again.
        assertEquals(View.VISIBLE, button.getVisibility());
        ((EditText) landing.findViewById(R.id.name_et)).setText("zhangsan");
        Thread.sleep(900); // the button drops a second tap within 800 ms
        button.performClick();
        idleFor(1000);
        // The retry with the corrected name reaches the server and gets a token.
        waitUntil("token", () -> PrefsUtils.getString(PrefsUtils.tokenKey) != null);
    }

    @Test
    public void registerLinkOpensRegistration() {
        // follow itself asserts the screen that opens, so this test needs no further check.
        follow(start(LandingActivity.class, null).get(), R.id.title1_right, RegisteredActivity.class);
    }

    /** Starts the launcher and returns the screen it hands on to. */
    private static String startApp() {
        start(StartActivity.class, null);
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil("next screen", () -> (next[0] = nextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void storedTokenGoesHomeAndUnknownTokenToLogin() throws Exception {
        // logIn leaves a valid token stored for the launcher to check.
        logIn("zhangsan", "Zs123456");
        assertEquals(HomeActivity.class.getName(), startApp());
        // Api.handle finds no user for a token it never issued and fails every logged-in endpoint,
        // so the launcher must treat this token as logged out.
        PrefsUtils.putString(PrefsUtils.tokenKey, "no-longer-known");
        assertEquals(LandingActivity.class.getName(), startApp());
    }
}
