/*
 * Walks the self-study search flow: the empty-history state, an empty search that is refused, a
 * search that finishes the search screen and opens the results, and the kept keyword that a
 * reopened search shows, returns as a result and can clear. Each reopening comes from the results
 * screen's title icon and is a new search activity built from the recorded intent, while the
 * results screen stays the same instance throughout.
 */
package com.telrinix.learn.organ.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.learn.AutonomousSearchActivity;
import com.telrinix.learn.organ.ui.activity.learn.AutonomousSearchResultActivity;
import com.telrinix.learn.organ.utils.CustomEditText;

import org.junit.Test;

public class SearchCoursesTest extends LearnJob {

    /**
     * Fires the IME search action on the inner EditText of the custom field, as the keyboard's
     * search key would, so the field's editor-action listener runs; nothing idles the looper here,
     * so callers check toast(), which idles, or state that is set at once.
     */
    private static void search(Activity screen, String words) {
        EditText input = ((CustomEditText) screen.findViewById(R.id.as_search)).getEditText();
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchKeepsShowsAndClearsHistory() throws Exception {
        tap(openSelfStudy().findViewById(R.id.title1_right));
        AutonomousSearchActivity searchScreen = follow(AutonomousSearchActivity.class);
        // With no search made yet, the empty-history marker is showing.
        assertEquals(View.VISIBLE, searchScreen.findViewById(R.id.tv_not_available).getVisibility());
        // focus moving away leaves the search field in place
        ((CustomEditText) searchScreen.findViewById(R.id.as_search)).getEditText().clearFocus();
        assertEquals(View.VISIBLE, searchScreen.findViewById(R.id.as_search).getVisibility());

        // An empty keyword only raises a toast and starts nothing, hence the null start request.
        search(searchScreen, "");
        assertEquals("请输入搜索内容", toast());
        assertNull(nextStartedActivity());

        search(searchScreen, "数字");
        // The search screen finishes itself while starting the results.
        assertTrue(searchScreen.isFinishing());
        AutonomousSearchResultActivity results = follow(AutonomousSearchResultActivity.class);
        ListView list = results.findViewById(R.id.asr_imt_listview);
        waitUntil("found courses", () -> list.getCount() == 1);
        assertEquals("数字政府建设实践", text(row(list, 0), R.id.al_itme_title));

        // the search icon of the results opens the search again, which shows the kept keyword
        tap(results.findViewById(R.id.title1_right));
        searchScreen = follow(AutonomousSearchActivity.class);
        ViewGroup history = searchScreen.findViewById(R.id.flow_recently);
        // Exactly one history chip, the keyword searched above.
        assertEquals(1, history.getChildCount());
        tap(history.getChildAt(0));
        // The chip answers with a result rather than a fresh search: RESULT_OK with the keyword
        // under searchTitle.
        assertEquals(Activity.RESULT_OK, shadowOf(searchScreen).getResultCode());
        assertEquals("数字", shadowOf(searchScreen).getResultIntent().getStringExtra("searchTitle"));

        // results is still the first results instance; its icon is tapped again to open another
        // search screen.
        tap(results.findViewById(R.id.title1_right));
        searchScreen = follow(AutonomousSearchActivity.class);
        history = searchScreen.findViewById(R.id.flow_recently);
        assertEquals(1, history.getChildCount());
        // Clearing shows the empty marker at once; the next reopening below checks that a fresh
        // instance also finds no history.
        tap(searchScreen.findViewById(R.id.iv_delete_history));
        assertEquals(View.VISIBLE, searchScreen.findViewById(R.id.tv_not_available).getVisibility());

        tap(results.findViewById(R.id.title1_right));
        searchScreen = follow(AutonomousSearchActivity.class);
        // On the fresh instance the chip area is GONE because no keyword is left.
        assertEquals(View.GONE, searchScreen.findViewById(R.id.flow_recently).getVisibility());
    }
}
