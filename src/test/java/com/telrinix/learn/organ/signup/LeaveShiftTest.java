/*
 * Drives the leave and class-change screens that open from the first face-to-face row of the
 * sign-up list, reusing SignUpTest's helpers to log in, open that list and tap. Before each test,
 * storage read permission is granted, external storage is mounted and FileProvider's cached roots
 * are cleared. This lets the gallery helpers write an image into the activity's external cache and
 * return its file Uri as the result of the pick intent. Each test waits on toasts and view states,
 * then reopens the screen with the same intent to check that the server kept the request.
 */
package com.telrinix.learn.organ.signup;

import static com.telrinix.learn.organ.signup.SignUpTest.button;
import static com.telrinix.learn.organ.signup.SignUpTest.openSignUp;
import static com.telrinix.learn.organ.signup.SignUpTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.signup.LeaveActivity;
import com.telrinix.learn.organ.ui.activity.signup.ShiftActivity;
import com.telrinix.learn.organ.ui.activity.signup.SignUpActivity;
import com.telrinix.learn.organ.ui.activity.signup.TrainingFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

/** Leave and class change for the face-to-face class 101, opened from its row on the sign-up screen. */
@Config(qualifiers = "w400dp-h2000dp")
public class LeaveShiftTest extends JobTestBase {

    @Before
    public void allowGallery() throws Exception {
        // The picker helpers need readable, mounted storage so that getExternalCacheDir gives a
        // directory they can write into and the activity can read from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the storage roots of the first test; each test has new ones.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so access checks are lifted and it is read with a null
        // owner.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Taps the picture, and answers the gallery request as the gallery does, with a small real image file. */
    static void pickPhoto(Activity a, int pictureId) throws Exception {
        // The image is written before the tap, so the file already exists when the activity opens
        // the returned Uri.
        File file = new File(a.getExternalCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        tap(a.findViewById(pictureId));
        // The tap has to have started an activity for result. The result is then delivered against
        // that same intent, so it reaches the request the activity made.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Answers the gallery request with a file that the gallery names but that is gone. */
    static void pickMissingPhoto(Activity a, int pictureId) throws Exception {
        // Nothing in this class creates the named file, so opening the returned Uri fails. Unlike
        // pickPhoto, the action is not checked here.
        tap(a.findViewById(pictureId));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(a.getExternalCacheDir(), "gone.png"))));
    }

    @Test
    public void aPhotoThatCannotBeOpenedShowsAnError() throws Exception {
        SignUpActivity signUp = openSignUp();
        // Row 0 is the class 101 row. Its leave button starts the next activity, whose intent is
        // replayed into a controlled LeaveActivity.
        tap(button(signUp, TrainingFragment.class, 0, R.id.training_leave));
        LeaveActivity leave = start(LeaveActivity.class, nextStartedActivity()).get();
        pickMissingPhoto(leave, R.id.img_leave_up);
        // Both screens show the same picture-error toast, and neither screen closes afterwards.
        waitUntil("leave: the error", () -> "请上传正确的图片".equals(toast()));
        assertFalse(leave.isFinishing());

        // Without the reset, the class-change wait below could pass on the toast left over from
        // the leave screen.
        ShadowToast.reset();
        tap(button(signUp, TrainingFragment.class, 0, R.id.training_shift));
        ShiftActivity shift = start(ShiftActivity.class, nextStartedActivity()).get();
        pickMissingPhoto(shift, R.id.img_shift_up);
        waitUntil("class change: the error", () -> "请上传正确的图片".equals(toast()));
        assertFalse(shift.isFinishing());
    }

    @Test
    public void asksLeaveForAHalfDayWithAPhoto() throws Exception {
        SignUpActivity signUp = openSignUp();
        tap(button(signUp, TrainingFragment.class, 0, R.id.training_leave));
        Intent intent = nextStartedActivity();
        LeaveActivity leave = start(LeaveActivity.class, intent).get();
        View grid = leave.findViewById(R.id.lgl_label);
        // The slot grid fills in asynchronously. The test waits until the view tagged 6, the slot
        // it picks later, exists.
        waitUntil("the half-day slots", () -> grid.findViewWithTag(6) != null);

        pickPhoto(leave, R.id.img_leave_up);
        // The add area hides once the picked photo has been uploaded.
        waitUntil("photo uploaded", () -> leave.findViewById(R.id.ll_leave_add).getVisibility() == View.GONE);
        // Confirming with a photo but no slot selected is refused with a toast, and the screen
        // stays open.
        tap(leave.findViewById(R.id.but_leave_confirm));
        waitUntil("no slot refused", () -> "请选择请假时间".equals(toast()));

        tap(grid.findViewWithTag(6));
        tap(leave.findViewById(R.id.but_leave_confirm));
        // The success toast and the finishing screen together show that the server accepted the
        // request.
        waitUntil("leave asked", () -> "请假成功".equals(toast()) && leave.isFinishing());

        // A new activity started with the first intent loads the stored request. It must show
        // pending review, slot 6 selected and the confirm button disabled.
        LeaveActivity again = start(LeaveActivity.class, intent).get();
        TextView state = again.findViewById(R.id.tv_leave_approval_status);
        waitUntil("the request shown", () -> "审核中".equals(state.getText().toString()));
        assertTrue(again.findViewById(R.id.lgl_label).findViewWithTag(6).isSelected());
        assertFalse(again.findViewById(R.id.but_leave_confirm).isEnabled());
    }

    @Test
    public void asksForAClassChangeWithAReasonAndAPhoto() throws Exception {
        SignUpActivity signUp = openSignUp();
        tap(button(signUp, TrainingFragment.class, 0, R.id.training_shift));
        Intent intent = nextStartedActivity();
        ShiftActivity shift = start(ShiftActivity.class, intent).get();
        // The confirm button becomes enabled only once the list of other classes has loaded.
        waitUntil("the other classes", () -> shift.findViewById(R.id.but_shift_confirm).isEnabled());

        ((EditText) shift.findViewById(R.id.et_shift)).setText("工作安排冲突");
        pickPhoto(shift, R.id.img_shift_up);
        waitUntil("photo uploaded", () -> shift.findViewById(R.id.ll_shift_add).getVisibility() == View.GONE);
        tap(shift.findViewById(R.id.but_shift_confirm));
        waitUntil("change asked", () -> "调班成功".equals(toast()) && shift.isFinishing());

        // Reopening shows the pending request with the target class name and the reason that was
        // typed.
        ShiftActivity again = start(ShiftActivity.class, intent).get();
        TextView state = again.findViewById(R.id.tv_shift_approval_status);
        waitUntil("the request shown", () -> "审核中".equals(state.getText().toString()));
        assertEquals("处级干部培训二班", ((TextView) again.findViewById(R.id.tv_shift_class)).getText().toString());
        assertEquals("工作安排冲突", ((TextView) again.findViewById(R.id.tv_shift_class_subject)).getText().toString());
    }
}
