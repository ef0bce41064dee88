/*
 * Checks the attendance screen reached from the second face-to-face project row of the Learn tab.
 * One test reads the summary and the cells built from the stub server's records; the other
 * replaces the stored token with one the server refuses before the tap and expects the retry tip.
 */
package com.telrinix.learn.organ.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.learn.AttendanceActivity;
import com.telrinix.learn.organ.utils.PrefsUtils;

import org.junit.Test;

public class AttendanceTest extends LearnJob {

    @Test
    public void finishedClassShowsItsAttendance() throws Exception {
        ListView faces = openLearnTab().findViewById(R.id.fl_listview);
        waitUntil("face-to-face projects", () -> faces.getCount() == 2);
        // Row 1 is the finished class, whose fl_butt button leads to attendance; the tap records a
        // start request that follow then launches.
        tap(row(faces, 1).findViewById(R.id.fl_butt));
        AttendanceActivity attendance = follow(AttendanceActivity.class);

        GridView grid = attendance.findViewById(R.id.attendance_gridview);
        // Four cells, three attended and one absent, which match the counts in the summary
        // asserted next.
        waitUntil("attendance", () -> grid.getCount() == 4);
        assertEquals("本次课程：全勤3 缺勤1", text(attendance.getWindow().getDecorView(), R.id.attendance_text));
        // Asking the adapter directly with a null convertView builds a fresh cell for position 2,
        // the absent day, independent of layout.
        View absent = grid.getAdapter().getView(2, null, grid);
        assertEquals("2020-05-12", text(absent, R.id.attendance_itme_time));
        assertEquals("上午", text(absent, R.id.attendance_itme_morning));
        assertEquals(View.VISIBLE, absent.findViewById(R.id.attendance_queqin).getVisibility());
        assertEquals(View.GONE, absent.findViewById(R.id.attendance_chuqin).getVisibility());
        View reused = grid.getAdapter().getView(0, absent, grid); // a day attended, in the recycled cell
        // Both markers are checked on the reused cell, so an adapter that sets only one of them
        // when rebinding would leave the absent marker showing and fail here.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.attendance_chuqin).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.attendance_queqin).getVisibility());
    }

    @Test
    public void aRefusedLoadShowsTheErrorTip() throws Exception {
        ListView faces = openLearnTab().findViewById(R.id.fl_listview);
        waitUntil("face-to-face projects", () -> faces.getCount() == 2);
        PrefsUtils.putString(PrefsUtils.tokenKey, "no-longer-known"); // the login has expired meanwhile
        tap(row(faces, 1).findViewById(R.id.fl_butt));
        AttendanceActivity attendance = follow(AttendanceActivity.class);

        View root = attendance.getWindow().getDecorView();
        // The tip can appear only after the refused reply is handled on the main looper, so it is
        // awaited; isShown then also requires every ancestor to be visible.
        waitUntil("the error tip", () -> find(root, "网络异常，点击重试") != null);
        assertTrue(find(root, "网络异常，点击重试").isShown());
    }
}
