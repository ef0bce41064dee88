package com.telrinix.learn.organ.learn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.bean.ClassTreeBean;
import com.telrinix.learn.organ.ui.activity.learn.AutonomousLearningActivity;

import org.junit.Test;

import java.util.List;

public class SelfStudyCategoriesTest extends LearnJob {

    @Test
    public void categoriesShowAndOpenTheirCourses() throws Exception {
        Activity home = openLearnTab();
        RecyclerView grid = home.findViewById(R.id.rv_oef);
        waitUntil("categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        layOut(grid);
        tap(grid.findViewHolderForAdapterPosition(1).itemView);

        Intent next = nextStartedActivity();
        assertEquals(AutonomousLearningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20", next.getStringExtra("fromTag"));
        List<ClassTreeBean.DataDTO> tree = (List<ClassTreeBean.DataDTO>) next.getSerializableExtra("classTreelist");
        assertEquals("政策法规", tree.get(1).getShortname());
        assertEquals(2, tree.get(1).getChild_item().getData_list().size());
    }
}
