/*
 * Tests the sign-up screen's two lists, face-to-face in TrainingFragment and online in
 * TrainingFragment2, against the stub server, and supplies the static helpers that LeaveShiftTest
 * reuses. openSignUpScreen points the app at the stub server, logs in, opens home, taps the
 * sign-up entry and waits until each list shows four rows. list, rows and button then reach into
 * rows as the ListView has laid them out, and tap waits out the repeat-click window before
 * clicking. The tests confirm the app's dialogs by checking the title and pressing the right
 * button, then poll toasts and button visibility until the server's answers have been applied.
 */
package com.telrinix.learn.organ.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.learn.ToLearnActivity;
import com.telrinix.learn.organ.ui.activity.signup.CourseDetailsActivity;
import com.telrinix.learn.organ.ui.activity.signup.CourseDetailsIntActivity;
import com.telrinix.learn.organ.ui.activity.signup.RegistrationInstructionsActivity;
import com.telrinix.learn.organ.ui.activity.signup.SignUpActivity;
import com.telrinix.learn.organ.ui.activity.signup.TrainingFragment;
import com.telrinix.learn.organ.ui.activity.signup.TrainingFragment2;
import com.telrinix.learn.organ.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Sign-up jobs, reached from the home tab's sign-up entry. */
@Config(qualifiers = "w400dp-h2000dp")
public class SignUpTest extends JobTestBase {

    /** Logs in, opens the home screen, taps "报名" and opens the sign-up screen with its tabs. */
    static SignUpActivity openSignUp() throws Exception {
        // Only the activity is returned. Callers that must destroy the screen use
        // openSignUpScreen.
        return openSignUpScreen().get();
    }

    /** As openSignUp, with the controller that closes the screen. */
    static ActivityController<SignUpActivity> openSignUpScreen() throws Exception {
        // The app's server address, on the port the replacement server runs on (stub.port).
        ApiUrlConfig.baseUrl = "http://127.0.0.1:" + StubServer.configuredPort() + "/";
        // The base URL is set first, so that every later request goes to the stub server.
        logIn("zhangsan", "Zs123456");
        HomeActivity home = start(HomeActivity.class, new Intent()).get();
        tap(home.findViewById(R.id.tv_sign_up));
        Intent intent = nextStartedActivity();
        // Checks that the tap started the sign-up screen and not some other activity.
        assertEquals(SignUpActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SignUpActivity> screen = start(SignUpActivity.class, intent);
        SignUpActivity signUp = screen.get();
        // The two fragments load their lists separately. Waiting for four laid-out rows in each
        // lets later getChildAt calls find rows by index.
        waitUntil("both lists", () -> rows(signUp, TrainingFragment.class) == 4 && rows(signUp, TrainingFragment2.class) == 4);
        return screen;
    }

    static ListView list(FragmentActivity a, Class<? extends Fragment> type) {
        // Takes the first fragment of the given type that already has a view. It returns null
        // while none has one, and rows turns that null into 0.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.training_listview);
        }
        return null;
    }

    static int rows(FragmentActivity a, Class<? extends Fragment> type) {
        ListView list = list(a, type);
        return list == null ? 0 : list.getChildCount();
    }

    /** The button of a row as the list shows it. */
    static View button(FragmentActivity a, Class<? extends Fragment> type, int row, int id) {
        // The row index counts laid-out child views, not adapter positions.
        return list(a, type).getChildAt(row).findViewById(id);
    }

    /** Taps a view as a user does, after the app's repeat-click window (500 ms, wall clock) has passed. */
    static void tap(View view) throws InterruptedException {
        // The window is measured on the wall clock, so the sleep is real time: 600 ms clears the
        // 500 ms window. Idling the main looper then runs pending UI work before the click.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // Fails at once if the view or one of its ancestors is hidden, instead of clicking a
        // button the user could not see.
        assertTrue(view.isShown());
        view.performClick();
    }


    static void confirmDialog(String message) {
        // Takes the most recently created dialog, so it must be called right after the action that
        // opens the expected one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_right).performClick();
    }

    @Test
    public void readsTheSignUpRules() throws Exception {
        SignUpActivity signUp = openSignUp();
        tap(signUp.findViewById(R.id.tv_notice));
        Intent intent = nextStartedActivity();
        Activity rules = start(RegistrationInstructionsActivity.class, intent).get();
        TextView notice = rules.findViewById(R.id.tv_notice);
        // The rules arrive asynchronously, and only their opening lines are compared.
        waitUntil("the rules", () -> notice.getText().toString().startsWith("1. 每位学员每年须完成规定学时。\n2. 面授培训班"));
    }

    @Test
    public void signsUpAndCancelsAndIsRefusedWhenFull() throws Exception {
        SignUpActivity a = openSignUp();
        // Face-to-face: 102 has places, sign up (waits for review), then cancel.
        tap(button(a, TrainingFragment.class, 1, R.id.training_dianji));
        confirmDialog("您确定报名吗？");
        // Both parts must hold: the review toast, and the row re-rendered with its cancel button
        // shown.
        waitUntil("under review", () -> "报名成功，请等待审核".equals(toast())
                && button(a, TrainingFragment.class, 1, R.id.training_quxiao).getVisibility() == View.VISIBLE);
        tap(button(a, TrainingFragment.class, 1, R.id.training_quxiao));
        waitUntil("cancelled", () -> "已取消报名".equals(toast())
                && button(a, TrainingFragment.class, 1, R.id.training_dianji).getVisibility() == View.VISIBLE);
        // 103 is full.
        assertEquals("已报满", ((TextView) button(a, TrainingFragment.class, 2, R.id.training_baoming)).getText().toString());
        // The full row's sign-up button still sends the request after confirmation, and the
        // refusal comes back as a toast.
        tap(button(a, TrainingFragment.class, 2, R.id.training_dianji));
        confirmDialog("您确定报名吗？");
        waitUntil("refused", () -> "报名人数已满".equals(toast()));
        // Online: 202, then go and learn it.
        tap(button(a, TrainingFragment2.class, 1, R.id.training_dianji));
        confirmDialog("您确定报名吗？");
        // An online sign-up is followed by a second dialog. The wait covers both the enter button
        // appearing and that dialog being the latest.
        waitUntil("signed up", () -> button(a, TrainingFragment2.class, 1, R.id.training_jinru).getVisibility() == View.VISIBLE
                && "您已完成项目报名？".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString()));
        // Confirming the follow-up dialog opens the learning screen for the project just signed
        // up, 202.
        confirmDialog("您已完成项目报名？");
        Intent learn = nextStartedActivity();
        assertEquals(ToLearnActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals("202", learn.getStringExtra("projectId"));
        // Row 0's enter button is already shown without a sign-up. It passes both the project id
        // and its title.
        tap(button(a, TrainingFragment2.class, 0, R.id.training_jinru));
        learn = nextStartedActivity();
        assertEquals("201", learn.getStringExtra("projectId"));
        assertEquals("2025年度公务员网络专题学习", learn.getStringExtra("Title"));
    }

    /** Signs up for a face-to-face and an online project and leaves the screen before the server answers. */
    @Test
    public void takesRepliesThatComeAfterTheScreenIsClosed() throws Exception {
        // The controller is kept so that the screen can be destroyed while its requests are still
        // waiting.
        ActivityController<SignUpActivity> screen = openSignUpScreen();
        SignUpActivity a = screen.get();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Uncaught exceptions from any thread are collected instead of ending the run. The
        // previous handler is put back in finally, so later tests behave normally.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The server answers each request under this lock, so both answers wait until the screen is gone.
            Field store = StubServer.class.getDeclaredField("store");
            store.setAccessible(true);
            // Both sign-ups are sent while this monitor is held, and the screen is paused, stopped
            // and destroyed before the monitor is released.
            synchronized (store.get(server)) {
                tap(button(a, TrainingFragment.class, 1, R.id.training_dianji));
                confirmDialog("您确定报名吗？");
                tap(button(a, TrainingFragment2.class, 1, R.id.training_dianji));
                confirmDialog("您确定报名吗？");
                screen.pause().stop().destroy();
            }
            // No running calls on the shared HTTP client, plus the face-to-face review toast,
            // means the callbacks have already run against the destroyed screen.
            waitUntil("the replies", () -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0
                    && "报名成功，请等待审核".equals(toast()));
            // An exception on the callback's thread reaches the handler just after the call ends.
            Thread.sleep(200);
            // Comparing with an empty list prints any collected exceptions when the test fails.
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void showsAProjectsCourses() throws Exception {
        SignUpActivity a = openSignUp();
        // The view button of face-to-face row 0 opens that project's course details. Three courses
        // are expected, the first one named.
        tap(button(a, TrainingFragment.class, 0, R.id.training_chakan));
        Activity face = start(CourseDetailsActivity.class, nextStartedActivity()).get();
        ListView faceList = face.findViewById(R.id.course_details_listview);
        waitUntil("face-to-face courses", () -> faceList.getChildCount() == 3);
        assertEquals("领导力与决策", ((TextView) faceList.getChildAt(0).findViewById(R.id.coursedetails_listview_name)).getText().toString());

        // The online row 1 opens the separate online course-details screen, which has its own
        // list.
        tap(button(a, TrainingFragment2.class, 1, R.id.training_chakan));
        Activity online = start(CourseDetailsIntActivity.class, nextStartedActivity()).get();
        ListView onlineList = online.findViewById(R.id.course_details_imt_listview);
        waitUntil("online courses", () -> onlineList.getChildCount() == 3);
    }
}
