/*
 * Logs in through the base class, opens the home screen directly and follows the Me tab's links
 * with LoginTest.follow. For each screen it checks the data shown, what the screen stores through
 * PrefsUtils and which intents it starts.
 */
package com.telrinix.learn.organ.ui.activity.me;

import static com.telrinix.learn.organ.ui.activity.me.LoginTest.follow;
import static com.telrinix.learn.organ.ui.activity.me.LoginTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.home.DetailsActivity;
import com.telrinix.learn.organ.utils.PrefsUtils;

import org.junit.Test;

/** The Me tab of the home screen and the screens it opens, logged in. */
public class MeTest extends JobTestBase {

    /**
     * Opens home without going through the login or launcher screens. logIn must run first so that
     * home's requests carry a token.
     */
    private static HomeActivity home(String user, String password) throws Exception {
        logIn(user, password);
        return start(HomeActivity.class, null).get();
    }

    /**
     * Throws ClassCastException when the id names a view that is not a TextView, and
     * NullPointerException when the screen has no such view.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void personalInfoShowsOnTheTabAndItsScreen() throws Exception {
        HomeActivity home = home("lisi", "Ls123456");
        // The nickname arrives with the user-info reply, so the test waits for it instead of
        // reading it at once.
        waitUntil("name on the tab", () -> "小李".equals(text(home, R.id.me_name)));
        MeDataActivity info = follow(home, R.id.me_file, MeDataActivity.class);
        // The real name goes to medata_name2 and the nickname to medata_name, so swapping the two
        // fields would fail one of these checks.
        waitUntil("info", () -> "李四".equals(text(info, R.id.medata_name2)));
        assertEquals("小李", text(info, R.id.medata_name));
        assertEquals("13800138002", text(info, R.id.medata_call));
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        ModifyActivity modify = follow(home("zhangsan", "Zs123456"), R.id.me_modify, ModifyActivity.class);
        ((EditText) modify.findViewById(R.id.modify_pass)).setText("Nw123456");
        ((EditText) modify.findViewById(R.id.modify_pass2)).setText("Nw123456");
        // The new password passes Api.editPassword's rule (a lower-case letter, an upper-case
        // letter and a digit, 8 to 16 characters) and both fields match. Otherwise the server
        // refuses it and the screen stays open.
        modify.findViewById(R.id.modify_but).performClick();
        // the success dialog closes the screen after 1.5 s; a refusal leaves it open
        waitUntil("success", () -> {
            // Each poll moves the clock by 100 ms so that the dialog's delayed close can fire.
            idleFor(100);
            return modify.isFinishing();
        });
        // This must remove the stored token. Otherwise the final wait would pass on the first
        // login's token even if the new password were refused.
        PrefsUtils.clearSecrets();
        LoginTest.logInAs("zhangsan", "Zs123456");
        // The old password is now refused with the same message as any wrong password.
        waitUntil("old refused", () -> "用户名或密码错误".equals(toast()));
        LoginTest.logInAs("zhangsan", "Nw123456");
        waitUntil("new accepted", () -> PrefsUtils.getString(PrefsUtils.tokenKey) != null);
    }

    @Test
    public void logoutForgetsTheTokenAndShowsLogin() throws Exception {
        HomeActivity home = home("zhangsan", "Zs123456");
        // Logout takes effect on the tap itself: the token is gone and the login screen has
        // started without the looper being idled.
        home.findViewById(R.id.me_but).performClick();
        assertNull(PrefsUtils.getString(PrefsUtils.tokenKey));
        assertEquals(LandingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpHandsTheNumberToTheDialer() throws Exception {
        ProblemActivity help = follow(home("zhangsan", "Zs123456"), R.id.me_problem, ProblemActivity.class);
        help.findViewById(R.id.problem_call).performClick();
        Intent dial = nextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:01055501234"), dial.getData());
    }

    @Test
    public void settingsStoreMobileDataChoiceAndOpenAgreementsAndAbout() throws Exception {
        SettingsActivity settings = follow(home("zhangsan", "Zs123456"), R.id.me_setting, SettingsActivity.class);
        ((Switch) settings.findViewById(R.id.settings_switch)).setChecked(true);
        // the key the video screen reads before playing on mobile data
        assertTrue(PrefsUtils.getBoolean(PrefsUtils.switchKey, false));
        // A freshly started SettingsActivity must read the stored choice back, so its switch has
        // to be checked as well.
        assertTrue(((Switch) start(SettingsActivity.class, null).get().findViewById(R.id.settings_switch)).isChecked());
        settings.findViewById(R.id.ll_privacy_policy).performClick();
        Intent privacy = nextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), privacy.getComponent().getClassName());
        // Both agreement links open DetailsActivity and pass the page address in the h5url extra,
        // matched here against ApiUrlConfig.
        assertEquals(ApiUrlConfig.getAgreementUrl(), privacy.getStringExtra("h5url"));
        settings.findViewById(R.id.medata_protocol).performClick();
        assertEquals(ApiUrlConfig.getUserProtocolUrl(), nextStartedActivity().getStringExtra("h5url"));
        OnActivity about = follow(settings, R.id.medata_aboutus, OnActivity.class);
        assertEquals("Version v1.0.2 for Android", text(about, R.id.on_text));
    }
}
