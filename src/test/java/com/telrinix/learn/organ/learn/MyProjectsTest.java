/*
 * Checks how the Learn tab lays out the user's projects: one online topic and two face-to-face
 * classes from the stub server, each row showing or hiding its buttons by the class's status. It
 * then checks that the online row's button records a start of the study screen with the project's
 * id and title as extras.
 */
package com.telrinix.learn.organ.learn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.learn.ToLearnActivity;

import org.junit.Test;

public class MyProjectsTest extends LearnJob {

    @Test
    public void onlineAndFaceToFaceProjectsShowByStatus() throws Exception {
        Activity home = openLearnTab();
        ListView topics = home.findViewById(R.id.tl_listview);
        ListView faces = home.findViewById(R.id.fl_listview);
        // The two lists fill independently, so both counts are awaited together before any row is
        // read.
        waitUntil("my projects", () -> topics.getCount() == 1 && faces.getCount() == 2);

        // row returns the list's laid-out child when one exists and otherwise a fresh adapter view
        // for that position.
        View online = row(topics, 0);
        assertEquals("公务员网络专题", text(online, R.id.tl_shortname));
        assertEquals(View.VISIBLE, online.findViewById(R.id.tl_name_icon).getVisibility());
        assertEquals(View.GONE, online.findViewById(R.id.tl_training_jieshu).getVisibility());
        // running face-to-face class: leave and class change; finished one: attendance only
        assertEquals("处级干部培训一班", text(row(faces, 0), R.id.fl_shortname));
        assertEquals(View.VISIBLE, row(faces, 0).findViewById(R.id.fl_leave).getVisibility());
        assertEquals(View.GONE, row(faces, 0).findViewById(R.id.fl_butt).getVisibility());
        assertEquals("保密专题培训班", text(row(faces, 1), R.id.fl_shortname));
        assertEquals(View.VISIBLE, row(faces, 1).findViewById(R.id.fl_butt).getVisibility());
        assertEquals(View.GONE, row(faces, 1).findViewById(R.id.fl_leave).getVisibility());

        // The tap only records the start request; its extras are read without launching
        // ToLearnActivity.
        tap(online.findViewById(R.id.tl_butt));
        Intent next = nextStartedActivity();
        assertEquals(ToLearnActivity.class.getName(), next.getComponent().getClassName());
        // The project id travels as a string extra, so it is compared as the string 201.
        assertEquals("201", next.getStringExtra("projectId"));
        assertEquals("公务员网络专题", next.getStringExtra("Title"));
    }
}
