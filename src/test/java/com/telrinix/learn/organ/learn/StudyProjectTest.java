/*
 * Follows the online project from the Learn tab into its study screen and through a full cycle:
 * reads progress and hours, deletes a course by swipe and confirmation, adds one from the optional
 * list, then checks that an add with nothing ticked is refused. The ToLearnActivity controller is
 * kept so the screen can be sent through pause, stop, restart and resume after the add screen
 * closes, after which the test expects the reloaded list.
 */
package com.telrinix.learn.organ.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.learn.AddLearnActivity;
import com.telrinix.learn.organ.ui.activity.learn.ToLearnActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StudyProjectTest extends LearnJob {

    /**
     * Reads a text from the whole window, for views outside any list row.
     */
    private static String shown(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void studyDeleteAndAddCourses() throws Exception {
        ListView topics = openLearnTab().findViewById(R.id.tl_listview);
        waitUntil("online projects", () -> topics.getCount() == 1);
        tap(row(topics, 0).findViewById(R.id.tl_butt));
        // start rather than follow keeps the ActivityController needed later for the lifecycle
        // steps.
        ActivityController<ToLearnActivity> controller = start(ToLearnActivity.class, nextStartedActivity());
        ToLearnActivity study = controller.get();

        ListView list = study.findViewById(R.id.to_learn_listview);
        waitUntil("chosen courses", () -> list.getCount() == 2);
        assertEquals("公务员网络专题", shown(study, R.id.to_learn_title));
        assertEquals("33%", shown(study, R.id.to_learn_jindu));
        // 0.75 hours is 45 minutes of chosen course time across the two listed courses.
        assertEquals("已选课程时长（0.75学时）", shown(study, R.id.to_learn_times));
        assertEquals("依法行政基础", text(row(list, 1), R.id.to_learn_itme_name));

        swipeAndTap(list, 1, "删除");
        // The confirmation dialog must carry the tips5 string before it is confirmed.
        assertEquals(study.getString(R.string.tips5), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        waitUntil("deleted", () -> list.getCount() == 1);
        assertEquals("删除成功", toast());

        tap(study.findViewById(R.id.to_learn_linlayout));
        AddLearnActivity add = follow(AddLearnActivity.class);
        ListView optional = add.findViewById(R.id.add_learn_listview);
        // Three optional courses are offered here; after one is added, the second visit expects
        // two.
        waitUntil("optional courses", () -> optional.getCount() == 3);
        assertEquals("数据安全与个人信息保护", text(row(optional, 1), R.id.add_learn_list_name));
        assertEquals("课程时长：30分钟", text(row(optional, 1), R.id.add_learn_list_time));
        tapRow(optional, 1);
        // After ticking one row the field shows 30, the duration of the one ticked course.
        assertEquals("30", shown(add, R.id.add_learn_text));
        tap(add.findViewById(R.id.add_learn_button));
        // The wait ends when the add screen finishes, which happens after the add request is
        // handled.
        waitUntil("added", add::isFinishing);
        assertEquals("添加成功", toast());

        // Takes the study screen through the lifecycle of returning from the add screen; one
        // course deleted and one added leaves two in the list.
        controller.pause().stop().restart().resume();
        waitUntil("course list again", () -> list.getCount() == 2);
        // a second visit that ticks nothing adds nothing
        tap(study.findViewById(R.id.to_learn_linlayout));
        add = follow(AddLearnActivity.class);
        ListView again = add.findViewById(R.id.add_learn_listview);
        waitUntil("optional courses", () -> again.getCount() == 2);
        tap(add.findViewById(R.id.add_learn_button));
        // With nothing ticked the add is refused by a toast and the add screen stays open.
        assertEquals("您没有选择课程", toast());
        assertTrue(!add.isFinishing());
    }
}
