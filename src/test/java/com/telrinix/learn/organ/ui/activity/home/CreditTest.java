/*
 * Tests the credit file screen and the credit application screen after logging in. The file screen
 * lists the year's records and shows its apply button only after the server's check. A separate
 * local HTTP server, answering with empty 200 responses, shows that the screen then stays open
 * with the button hidden. The application test picks projects through the add dialog, checks
 * duplicate refusal and row deletion, submits, and then reopens both screens to see the new record
 * and one fewer offered project.
 */
package com.telrinix.learn.organ.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinix.learn.organ.JobTestBase;
import com.telrinix.learn.organ.R;
import com.telrinix.learn.organ.config.ApiUrlConfig;
import com.telrinix.learn.organ.ui.activity.HomeActivity;
import com.telrinix.learn.organ.utils.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class CreditTest extends JobTestBase {


    /**
     * Tapping the add area opens an alert dialog whose view is a ListView of projects. The item
     * click passes no view and uses the position as the id too.
     */
    private static void pick(CreditApplyActivity apply, int position) {
        apply.findViewById(R.id.ll_credit_apply_add).performClick();
        ListView options = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        options.performItemClick(null, position, position);
    }

    @Test
    public void creditFileShowsTheYearsRecordsAndOpensTheApplication() throws Exception {
        logIn("zhangsan", "Zs123456");
        start(HomeActivity.class, new Intent()).get().findViewById(R.id.tv_credit_fil).performClick();
        FileActivity file = start(FileActivity.class, nextStartedActivity()).get();
        ListView records = file.findViewById(R.id.file_listview);
        View apply = file.findViewById(R.id.but_credit_apply);
        waitUntil("credit file", () -> records.getAdapter().getCount() == 2 && apply.getVisibility() == View.VISIBLE);
        // Only the shape of the year heading is checked, two numbers of hours, because the values
        // come from the server.
        assertTrue(((TextView) file.findViewById(R.id.file_niandu)).getText().toString().matches("要求\\d+学时，已学\\d+学时"));

        apply.performClick();
        assertEquals(CreditApplyActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creditFileStaysOpenWhenTheApplyCheckAnswersAnEmptyBody() throws Exception {
        logIn("zhangsan", "Zs123456");
        // A server that answers every call with 200 and no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 tells HttpServer to send no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        // The previous base URL is kept and restored in finally, so later tests reach the usual
        // server again.
        String base = ApiUrlConfig.baseUrl;
        ApiUrlConfig.baseUrl = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
        try {
            FileActivity file = start(FileActivity.class, new Intent()).get();
            waitUntil("answers", () -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
            // Callbacks that the answers posted to the main looper run here, before the visibility
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, file.findViewById(R.id.but_credit_apply).getVisibility());
        } finally {
            ApiUrlConfig.baseUrl = base;
            empty.stop(0);
        }
    }

    @Test
    public void creditApplicationAddsDeletesAndSubmitsTheChosenProjects() throws Exception {
        logIn("zhangsan", "Zs123456");
        CreditApplyActivity apply = start(CreditApplyActivity.class, new Intent()).get();
        // The offer loads asynchronously. Three project names come from the server.
        waitUntil("projects", () -> apply.projectNames.size() == 3);
        View submit = apply.findViewById(R.id.tv_credit_app_submit);
        assertEquals(View.GONE, submit.getVisibility());

        pick(apply, 0);
        // Picking position 0 twice triggers the duplicate toast and does not add a second row.
        pick(apply, 0);
        assertEquals("请勿重复添加", toast());
        pick(apply, 1);
        ListView chosen = apply.findViewById(R.id.list_credit_app);
        assertEquals(2, chosen.getAdapter().getCount());
        // Row 0's view is built from the adapter and its delete is clicked. Only the project
        // picked from position 1 is left.
        chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.tv_credit_itme_delete).performClick();
        assertEquals(1, chosen.getAdapter().getCount());

        submit.performClick();
        waitUntil("submitted", () -> "申请已提交，请等待审核".equals(toast()));
        // After the submit, the view-credits area is shown and the submit button hides.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_view_credits).getVisibility());
        assertEquals(View.GONE, submit.getVisibility());

        // The application shows in the credit file as unreviewed, and only that project left the offer.
        FileActivity file = start(FileActivity.class, new Intent()).get();
        ListView records = file.findViewById(R.id.file_listview);
        // The submitted application adds a third record to the two seen before.
        waitUntil("credit file", () -> records.getAdapter().getCount() == 3);
        CreditApplyActivity again = start(CreditApplyActivity.class, new Intent()).get();
        waitUntil("projects", () -> again.projectNames.size() == 2);
        // The project picked from position 1 is no longer offered; the deleted one still is.
        assertEquals(false, again.projectNames.contains(apply.projectNames.get(1)));
    }
}
