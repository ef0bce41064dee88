/*
 * Logs in as zhangsan, opens the home screen and checks its first fragment: the banner titles and
 * the tap through to the article page, a refresh that rebuilds the slides, and the online exam
 * button for two users.
 */
package com.telrinix.learn.organ.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.ui.activity.home.NewsActivity;
import com.telrinix.learn.organ.ui.activity.home.OnlineExamActivity;
import com.youth.banner.Banner;


import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class HomeFragmentTest extends JobTestBase {

    /**
     * Kept so the tests can still find views after openHome returns only the fragment.
     */
    private HomeActivity home;

    private HomeFragment openHome() throws Exception {
        logIn("zhangsan", "Zs123456");
        home = start(HomeActivity.class, new Intent()).get();
        // Takes the home fragment to be the first one the activity's FragmentManager holds;
        // otherwise the cast throws.
        return (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void bannerShowsTitledSlidesKeepsThemOnRefreshAndOpensTheArticle() throws Exception {
        HomeFragment fragment = openHome();
        // bannerTitles is read straight from the fragment, and the list is filled only after the
        // news reply arrives.
        waitUntil("banner", () -> fragment.bannerTitles.size() == 3);
        assertEquals(Arrays.asList("自主选学课程上新", "面授专题培训班圆满结业", "2025年干部网络培训正式启动"), fragment.bannerTitles);

        Banner banner = home.findViewById(R.id.banner);
        banner.performClick();
        Intent article = nextStartedActivity();
        // The article id travels as a string extra, not an int.
        assertEquals("13", article.getStringExtra("articleid"));
        NewsActivity news = start(NewsActivity.class, article).get();
        WebView web = news.findViewById(R.id.news_activity_title);
        // The article body is loaded with loadDataWithBaseURL, which the shadow records; waiting
        // until it is set covers the article request.
        waitUntil("article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("新增数字技能"));

        // A refresh rebuilds the slides; their titles are still one per slide.
        View firstSlide = ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        ((SmartRefreshLayout) home.findViewById(R.id.reuse_srl)).autoRefresh();
        // firstSlide was taken before the refresh, so comparing by identity shows that the slide
        // views were replaced, not just updated.
        waitUntil("banner reloaded", () -> {
            // Moves the clock in 100 ms steps so that the refresh and the reload can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((ViewGroup) banner.getChildAt(0)).getChildAt(0) != firstSlide;
        });
        // A reload must replace the titles, not append to them, so three slides still mean three
        // titles.
        assertEquals(3, fragment.bannerTitles.size());
    }

    @Test
    public void examButtonOpensTheExamWithTheUserIdOrSaysItIsUnavailable() throws Exception {
        openHome();
        home.findViewById(R.id.online_exam).performClick();
        // The one-element array lets the lambda keep the intent it found.
        Intent[] exam = new Intent[1];
        waitUntil("exam page", () -> (exam[0] = nextStartedActivity()) != null);
        assertEquals(OnlineExamActivity.class.getName(), exam[0].getComponent().getClassName());
        // The uid extra is the logged-in user's id, passed as a string.
        assertEquals("1001", exam[0].getStringExtra("uid"));

        // A user whose exam status is past 2 gets the notice instead of the exam page.
        logIn("wangwu", "Ww123456");
        Thread.sleep(600); // the app drops a second tap within 500 ms
        // The same home screen is tapped again, and the exam request now carries wangwu's token,
        // so Api answers with wangwu's isgo.
        home.findViewById(R.id.online_exam).performClick();
        waitUntil("notice", () -> "暂无在线考试".equals(toast()));
        // The notice replaces the exam page, so no screen may start.
        assertEquals(null, nextStartedActivity());
    }
}
