/*
 * Drives the self-study course list: the category picked on the Learn tab filters it, the more
 * popup switches to a subcategory through its parent and child lists, and a course is added and
 * then removed, with the badge count following each server reply.
 */
package com.telrinix.learn.organ.learn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.learn.AutonomousLearningActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SelfStudyCoursesTest extends LearnJob {

    /**
     * Goes through row, so it reads the laid-out item when the list has one and a freshly built
     * adapter view otherwise.
     */
    private static String titleAt(ListView list, int position) {
        return text(row(list, position), R.id.al_itme_title);
    }

    @Test
    public void filterAddAndRemoveACourse() throws Exception {
        AutonomousLearningActivity courses = openSelfStudy();
        ListView list = courses.findViewById(R.id.al_imt_listview);
        TextView badge = courses.findViewById(R.id.tv_courses_number);
        // the category picked on the Learn tab filters the list: 政治理论 holds 3001 and 3004
        waitUntil("courses of the category", () -> list.getCount() == 2);
        assertEquals("新时代理论学习导读", titleAt(list, 0));
        // The chosen count comes from its own reply, so it is awaited separately from the list.
        waitUntil("chosen count", () -> "1".equals(badge.getText().toString()));

        // "more": 政策法规 → 政策解读
        tap(courses.findViewById(R.id.tv_top_more));
        // The popup is not an activity; Robolectric records it, and the latest one is the popup
        // the tap just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Position 1 of the parent list fills listview_son, whose entry 0 is 全部, so position 2
        // below is its second real subcategory.
        tapRow(popup.getContentView().findViewById(R.id.listview_father), 1);
        ListView second = popup.getContentView().findViewById(R.id.listview_son);
        assertEquals("全部", text(row(second, 0), R.id.name));
        tapRow(second, 2);
        waitUntil("courses of 政策解读", () -> list.getCount() == 1 && "数字政府建设实践".equals(titleAt(list, 0)));

        tap(row(list, 0).findViewById(R.id.al_itme_add_course));
        // row is fetched inside the condition, so each poll reads the list's current view rather
        // than the one that was tapped.
        waitUntil("added", () -> row(list, 0).findViewById(R.id.al_itme_remove).getVisibility() == View.VISIBLE);
        assertEquals("添加成功", toast());
        waitUntil("chosen count", () -> "2".equals(badge.getText().toString()));

        tap(row(list, 0).findViewById(R.id.al_itme_remove));
        // Removal asks for confirmation first; btn_right confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        waitUntil("removed", () -> row(list, 0).findViewById(R.id.al_itme_add_course).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", toast());
        waitUntil("chosen count", () -> "1".equals(badge.getText().toString()));
    }
}
