package com.telrinix.learn.organ.ui.activity.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.telrinix.learn.organ.bean.SearchHistoryBean;
import com.telrinix.learn.organ.ui.activity.learn.CustomFlowLayout.SearchHistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void keepsRecentSearchesNewestFirstByTypeAndClears() {
        SearchHistoryManager history = new SearchHistoryManager(RuntimeEnvironment.getApplication());
        history.save(new SearchHistoryBean("安全", 1));
        history.save(new SearchHistoryBean("党建", 1));
        history.save(new SearchHistoryBean("其他", 2));

        List<SearchHistoryBean> recent = history.getRecentHistoryByType(1);
        assertEquals(2, recent.size());
        assertEquals("党建", recent.get(0).getSearchName());

        history.deleteByKeywordAndId("党建", 1);
        assertEquals(1, history.getRecentHistoryByType(1).size());

        history.clearAll();
        assertTrue(history.getRecentHistory().isEmpty());
    }
}
