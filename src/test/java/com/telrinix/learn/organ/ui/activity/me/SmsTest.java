/*
 * Covers login and password reset by SMS code. requestCode taps a TimeButton, waits for its
 * countdown, then reads the code the server generated for MOBILE, which the test types back in.
 * The voice-code tests instead send messages to the screen's timer Handler to run through the
 * whole minute. TimeButton keeps a static pendingEnd across screens, so @Before resets it before
 * each test.
 */
package com.telrinix.learn.organ.ui.activity.me;

import static com.telrinix.learn.organ.ui.activity.me.LoginTest.follow;
import static com.telrinix.learn.organ.ui.activity.me.LoginTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.utils.PrefsUtils;
import com.telrinix.learn.organ.utils.TimeButton;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

/** Login by SMS code and password reset by SMS code, with the countdown button. */
public class SmsTest extends JobTestBase {
    /**
     * Must be a registered number in the server's data: Api.smsSend refuses any number that is not
     * 1 followed by ten digits, and any number it does not know.
     */
    private static final String MOBILE = "13800138001";

    /** A countdown left running by an earlier test's screen would resume in this one. */
    @Before
    public void forgetRunningCountdown() throws Exception {
        // Reflection reaches the private static field, and passing null as the target is how a
        // static field is set.
        Field pendingEnd = TimeButton.class.getDeclaredField("pendingEnd");
        pendingEnd.setAccessible(true);
        pendingEnd.set(null, 0L);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the get-code button and waits for the code to arrive and the countdown to run. */
    private String requestCode(Activity screen, int buttonId) {
        // The generic findViewById is cast by assignment, so an id that names another kind of view
        // throws ClassCastException.
        TimeButton button = screen.findViewById(buttonId);
        button.performClick();
        // Waiting until the button is disabled shows that the countdown has started.
        waitUntil("countdown", () -> !button.isEnabled());
        // The countdown starts from 60 and shows the seconds left as the button text.
        assertEquals("60", button.getText().toString());
        // Read after the wait, when Api.smsSend has stored a fresh six-digit code (formatted with
        // %06d) for this number.
        return server.lastSmsCode(MOBILE);
    }

    /**
     * Uses the same nested btnConfirm lookup as LoginTest.logInAs, then one simulated second for
     * the click's work.
     */
    private static void confirm(Activity screen, int loadingButtonId) {
        screen.findViewById(loadingButtonId).findViewById(R.id.btnConfirm).performClick();
        idleFor(1000);
    }

    @Test
    public void smsCodeLogsInAndOpensHome() throws Exception {
        PhoneLoginActivity phone = follow(start(LandingActivity.class, null).get(), R.id.phone_tv, PhoneLoginActivity.class);
        type(phone, R.id.celephone_edit, MOBILE);
        // A code made only of spaces must be refused on the device like an empty one, before any
        // code has been requested.
        type(phone, R.id.Verificationcode_edit, "      ");
        confirm(phone, R.id.phone_loading_but);
        assertEquals("验证码不能为空", toast());
        assertEquals(View.VISIBLE, phone.findViewById(R.id.phone_loading_but).findViewById(R.id.btnConfirm).getVisibility());
        type(phone, R.id.Verificationcode_edit, requestCode(phone, R.id.sendbutton));
        Thread.sleep(900); // the button drops a second tap within 800 ms
        confirm(phone, R.id.phone_loading_but);
        waitUntil("token", () -> PrefsUtils.getString(PrefsUtils.tokenKey) != null);
        // After an SMS login the stored name is the mobile number, not the account name.
        assertEquals(MOBILE, PrefsUtils.getString(PrefsUtils.nameKey));
        idleFor(1000);
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCodeResetsAForgottenPassword() throws Exception {
        UserAccountActivity reset = follow(start(LandingActivity.class, null).get(), R.id.tv_forgot_password, UserAccountActivity.class);
        type(reset, R.id.etPhone, MOBILE);
        type(reset, R.id.etVerifyCode, requestCode(reset, R.id.tvGetVerifyCode));
        type(reset, R.id.etNewPassword, "Nw123456");
        type(reset, R.id.etConfirmPassword, "Nw123456");
        confirm(reset, R.id.Confirm_but);
        // The reply comes asynchronously and the screen closes itself on success, so isFinishing
        // is polled.
        waitUntil("reset", reset::isFinishing);
        assertEquals("密码重置成功，请重新登录", toast());
        // As with login, the new password and the code must not be sent in the URL.
        assertEquals("the password stays out of the address", "", server.lastQuery("/rest/login/userrepass"));
        // Logging in with the new password shows that Api.resetPassword changed the account found
        // by MOBILE. The test takes that number to be zhangsan's.
        logIn("zhangsan", "Nw123456");
    }

    @Test
    public void resetRefusesMismatchAndWrongCode() throws Exception {
        UserAccountActivity reset = start(UserAccountActivity.class, null).get();
        type(reset, R.id.etPhone, MOBILE);
        type(reset, R.id.etVerifyCode, "000000");
        type(reset, R.id.etNewPassword, "Nw123456");
        type(reset, R.id.etConfirmPassword, "Nw654321");
        confirm(reset, R.id.Confirm_but);
        // Api.resetPassword takes only one password, so this mismatch message comes from the app,
        // before any request.
        assertEquals("密码输入不一致，请重新输入", toast());
        Thread.sleep(900); // the button drops taps within 800 ms of the last one
        type(reset, R.id.etConfirmPassword, "Nw123456");
        confirm(reset, R.id.Confirm_but);
        // With matching passwords the request reaches the server, where Api.useCode refuses the
        // code, and the screen stays open.
        waitUntil("refusal", () -> "验证码错误".equals(toast()));
        assertFalse(reset.isFinishing());
    }

    /**
     * After a voice code is sent, its link waits a minute (ticks of its timer, whose first comes at
     * once) and then can be tapped again.
     */
    private static void voiceLinkWaitsAMinute(View link, Handler ticks) throws Exception {
        waitUntil("code", () -> "验证码已发送".equals(toast()));
        // The real sleep gives the background reply time to post its work back; idleFor(0) then
        // runs what is queued without moving the clock.
        Thread.sleep(1100);
        idleFor(0);
        assertFalse(link.isClickable());
        // Sends one message per second of the minute plus one, for a timer whose first tick comes
        // at once. Sending them directly skips the Handler's own delays.
        for (int i = 0; i < 61; i++) ticks.sendEmptyMessage(1);
        idleFor(0);
        assertTrue(link.isClickable());
    }

    @Test
    public void voiceCodeLinkOnResetScreenSendsACode() throws Exception {
        UserAccountActivity reset = start(UserAccountActivity.class, null).get();
        type(reset, R.id.etPhone, MOBILE);
        reset.findViewById(R.id.tvResetVoiceVerifyCode).performClick();
        // The code reaching the server shows the tap sent its request before the link is checked.
        waitUntil("code", () -> server.lastSmsCode(MOBILE) != null);
        // timerHandler is read straight from the activity, so it must stay visible to this
        // package.
        voiceLinkWaitsAMinute(reset.findViewById(R.id.tvResetVoiceVerifyCode), reset.timerHandler);
    }

    @Test
    public void voiceCodeLinkOnLoginScreenWaitsAMinute() throws Exception {
        PhoneLoginActivity phone = start(PhoneLoginActivity.class, null).get();
        type(phone, R.id.celephone_edit, MOBILE);
        phone.findViewById(R.id.voice_textview).performClick();
        voiceLinkWaitsAMinute(phone.findViewById(R.id.voice_textview), phone.handler);
    }
}
