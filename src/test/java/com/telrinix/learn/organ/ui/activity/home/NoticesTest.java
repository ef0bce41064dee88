/*
 * Tests the home screen's notice list and the full announcement list, both inside a
 * SmartRefreshLayout, and follows a notice into its details page and PDF annex.
 * refreshHoldingTheUiThread starts a refresh and keeps the main looper from running while the
 * network answer arrives. It then checks that the rows the ListView knows have not changed behind
 * its back. settled moves the looper clock so the layout's animations can finish. The details test
 * fetches the page the WebView was given, finds its PDF link, feeds it to the WebViewClient, and
 * watches the PDF view's decoding task through reflection.
 */
package com.telrinix.learn.organ.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.utils.HttpUtils;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticesTest extends JobTestBase {

    private HomeActivity openHome() throws Exception {
        logIn("zhangsan", "Zs123456");
        return start(HomeActivity.class, new Intent()).get();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Lets the refresh layout's animations run on the clock; true once it is idle. */
    private static boolean settled(SmartRefreshLayout refresh) {
        // Each call moves the main looper's clock by 100 ms, so repeated polling by waitUntil lets
        // the animations advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return refresh.getState() == RefreshState.None;
    }

    /**
     * Pulls to refresh, then holds the UI thread until the answer is in: the rows stay as the list
     * knows them until the UI thread takes the answer.
     */
    private static void refreshHoldingTheUiThread(SmartRefreshLayout refresh, ListView rows) throws InterruptedException {
        // The first data item sits just past the header rows.
        Object first = rows.getItemAtPosition(rows.getHeaderViewsCount());
        refresh.autoRefresh();
        long end = System.currentTimeMillis() + 10000;
        // Main-looper tasks run one at a time only until the layout enters Refreshing, which
        // starts the load. The 10 s limit is wall-clock time shared by both loops.
        while (refresh.getState() != RefreshState.Refreshing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // From here the main looper does not run, so anything the answer posts to the UI thread
        // stays queued.
        while (HttpUtils.getClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Equal counts and the same first item show that the list's data was not replaced from the
        // network thread.
        assertEquals(rows.getCount(), rows.getAdapter().getCount());
        assertSame(first, rows.getItemAtPosition(rows.getHeaderViewsCount()));
    }

    @Test
    public void homeNoticeOpensInDetailsAndItsPdfLinkIsDownloadedForTheViewer() throws Exception {
        HomeActivity home = openHome();
        ListView notices = home.findViewById(R.id.lv_reuse);
        // The adapter counts one header row plus twenty notices. After the refresh it must be the
        // same again, not doubled.
        waitUntil("notices", () -> notices.getAdapter().getCount() == 1 + 20);
        SmartRefreshLayout refresh = home.findViewById(R.id.reuse_srl);
        refreshHoldingTheUiThread(refresh, notices);
        waitUntil("notices again", () -> settled(refresh) && notices.getAdapter().getCount() == 1 + 20);
        // Position 1 is the first notice after the header.
        notices.performItemClick(null, 1, 0);
        Intent details = nextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());

        WebView web = start(DetailsActivity.class, details).get().findViewById(R.id.reuse_list_text);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(details.getStringExtra("h5url"), page);
        // The page is fetched directly, because the WebView only records the URL it was given. The
        // first href ending in .pdf is taken.
        Matcher link = Pattern.compile("href=\"([^\"]+\\.pdf)\"")
                .matcher(new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(link.find());
        // The tap opens the annex and is not also loaded in the page's WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        // The intent for the annex screen carries the PDF link as its url extra.
        Intent annex = nextStartedActivity();
        assertEquals(link.group(1), annex.getStringExtra("url"));

        PDFView pdf = start(AnnexActivity.class, annex).get().findViewById(R.id.annex_webview);
        // The decoding task is a private field of the PDF view that may not exist yet, so the poll
        // waits until it has been created and has finished.
        waitUntil("PDF view loaded", () -> {
            try {
                AsyncTask<?, ?, ?> decoding = (AsyncTask<?, ?, ?>) field(pdf, "decodingAsyncTask");
                return decoding != null && decoding.getStatus() == AsyncTask.Status.FINISHED;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The downloaded bytes reached the native renderer, which cannot run on the JVM; a failed
        // download would have handed the view null and failed before it.
        Object error = ((AsyncTask<?, ?, ?>) field(pdf, "decodingAsyncTask")).get();
        assertTrue(String.valueOf(error), error instanceof UnsatisfiedLinkError);
    }

    @Test
    public void announcementListPagesAndRefreshesWithoutDuplicates() throws Exception {
        openHome().findViewById(R.id.tv_more).performClick();
        TrainingAnnouncementActivity list = start(TrainingAnnouncementActivity.class, nextStartedActivity()).get();
        ListView rows = list.findViewById(R.id.lv_reuse);
        // This list has no header, so 20 is one full first page.
        waitUntil("first page", () -> rows.getAdapter().getCount() == 20);

        SmartRefreshLayout refresh = list.findViewById(R.id.reuse_srl);
        refresh.autoLoadMore();
        // Loading more adds a second page of three, making 23.
        waitUntil("second page", () -> settled(refresh) && rows.getAdapter().getCount() == 23);
        refreshHoldingTheUiThread(refresh, rows);
        // A refresh returns to the first page only, 20 rows with nothing left from the second
        // page.
        waitUntil("first page again", () -> settled(refresh) && rows.getAdapter().getCount() == 20);

        rows.performItemClick(null, 0, 0);
        Intent details = nextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first announcement opens details whose URL ends with its id.
        assertTrue(details.getStringExtra("h5url").endsWith("id=221"));
    }
}
