/*
 * Taps the second of the four self-study categories and checks the recorded start of the course
 * list: fromTag 20 and the whole category tree passed as a serializable extra, whose second entry
 * holds two subcategories.
 */
package com.telrinix.learn.organ.learn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;


import com.telrinix.learn.organ.bean.ClassTreeBean;
import com.telrinix.learn.organ.ui.activity.learn.AutonomousLearningActivity;

import org.junit.Test;

import java.util.List;

public class SelfStudyCategoriesTest extends LearnJob {

    @Test
    public void categoriesShowAndOpenTheirCourses() throws Exception {
        tapCategory(1);

        Intent next = nextStartedActivity();
        assertEquals(AutonomousLearningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20", next.getStringExtra("fromTag"));
        // The cast does not check the element type, so a list of another type would fail only when
        // tree.get(1) is used.
        List<ClassTreeBean.DataDTO> tree = (List<ClassTreeBean.DataDTO>) next.getSerializableExtra("classTreelist");
        assertEquals("政策法规", tree.get(1).getShortname());
        assertEquals(2, tree.get(1).getChild_item().getData_list().size());
    }
}
