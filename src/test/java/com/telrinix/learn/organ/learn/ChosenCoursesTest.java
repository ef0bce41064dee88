/*
 * Follows the self-study screen's basket to the chosen-courses list for project 900, checks the
 * one course's name, duration, progress and hours, then deletes it by swiping its row and
 * confirming the dialog.
 */
package com.telrinix.learn.organ.learn;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.learn.AutonomousLearningActivity;
import com.telrinix.learn.organ.ui.activity.learn.SelectedCoursesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChosenCoursesTest extends LearnJob {

    @Test
    public void chosenCoursesShowProgressAndSwipeToDelete() throws Exception {
        AutonomousLearningActivity courses = openSelfStudy();
        // The badge fills in asynchronously, so its count is awaited before the basket is tapped.
        waitUntil("chosen count", () -> "1".equals(text(courses.getWindow().getDecorView(), R.id.tv_courses_number)));
        tap(courses.findViewById(R.id.tv_shopping_basket));
        SelectedCoursesActivity chosen = follow(SelectedCoursesActivity.class);
        assertEquals("900", chosen.getIntent().getStringExtra("projectid"));

        ListView list = chosen.findViewById(R.id.tv_sc_listview);
        waitUntil("chosen courses", () -> list.getCount() == 1);
        assertEquals("数据安全与个人信息保护", text(row(list, 0), R.id.tv_sc_itme_name));
        assertEquals("课程时长：30分钟", text(row(list, 0), R.id.tv_sc_itme_time));
        assertEquals("0%", text(chosen.getWindow().getDecorView(), R.id.tv_sc_jindu));
        // Thirty minutes of chosen courses shows as 0.5 hours, 30 divided by 60.
        assertEquals("已选课程时长（0.5学时）", text(chosen.getWindow().getDecorView(), R.id.tv_sc_times));

        swipeAndTap(list, 0, "删除");
        // The button the swipe revealed opens a confirmation dialog; btn_right is its confirming
        // button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        waitUntil("deleted", () -> list.getCount() == 0);
        assertEquals("删除成功", toast());
    }
}
