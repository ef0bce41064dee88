package com.telrinix.learn.organ.learn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.learn.AutonomousLearningActivity;


/** The way into the Learn tab and its screens, and the user's gestures there. */
abstract class LearnJob extends JobTestBase {

    /** Logs zhangsan in, starts the home screen and taps the Learn tab. */
    protected Activity openLearnTab() throws Exception {
        logIn("zhangsan", "Zs123456");
        Activity home = start(HomeActivity.class, new Intent()).get();
        tap(home.findViewById(R.id.radiogroup_learn));
        return home;
    }

    /** A user's tap, a moment after the last one (the app drops taps within 500 ms). */
    protected static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the last started activity, which must be of the given type. */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent next = nextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next).get();
    }

    /** From the Learn tab, taps the self-study category at a position of the four. */
    protected void tapCategory(int position) throws Exception {
        Activity home = openLearnTab();
        RecyclerView grid = home.findViewById(R.id.rv_oef);
        waitUntil("categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        layOut(grid);
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    /** From the Learn tab, taps the first self-study category. */
    protected AutonomousLearningActivity openSelfStudy() throws Exception {
        tapCategory(0);
        return follow(AutonomousLearningActivity.class);
    }

    /** Measures and lays out a view so that its rows exist. */
    protected static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The row view a list shows at a position (the adapter's view where the list is not laid out). */
    protected static View row(ListView list, int position) {
        layOut(list);
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    protected static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes a row of a swipe-menu list to the left and taps the button it reveals. */
    protected static void swipeAndTap(ListView list, int position, String button) throws InterruptedException {
        View r = row(list, position);
        float y = r.getTop() + r.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {900, 800, 600, 300};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, xs[i], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        tap(find(r, button));
    }

    /** The shown view with this text under a root, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
