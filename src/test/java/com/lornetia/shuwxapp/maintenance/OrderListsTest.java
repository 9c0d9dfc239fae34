/*
 * Opens the maintenance home screen, taps one of its list tiles and checks the resulting order
 * lists against replies seeded per path and per parameter. Server.seed with a parameter map gives
 * each tab of a screen a distinct order code, so one screen text can be checked for all tabs. tile
 * logs in, launches the home screen, taps and waits, in that order. firstList and the private
 * count support the paging, row-tap and refresh tests.
 */
package com.lornetia.shuwxapp.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.MaintainServiceActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import server.Server;
import unnamed.UserInfo;

/** The order lists behind the four list tiles of the maintenance home. */
public class OrderListsTest extends AppTest {
    /**
     * One path per tile, as the tests use them: WAIT with linear_xjthree, ALL with linear_xjfour,
     * MINE with linear_xjfive and APPROVAL with linear_xjsix.
     */
    static final String WAIT = "/che/app/masOrder/selectWaitOrderPageList";
    static final String ALL = "/che/app/masOrder/selectMasOrderInfoPageList";
    static final String MINE = "/che/app/masOrder/selectMyMasOrderInfoPageList";
    static final String APPROVAL = "/che/app/masOrder/selectMyMasOrderConfirmPageList";

    /**
     * Every screen helper calls this first, so storeUser has run with "tk" before any activity is
     * built.
     */
    static void login() {
        UserInfo u = storeUser("tk");
    }

    /**
     * Every row carries buttons [2,9], which the row-tap test expects back as the intent's button
     * list.
     */
    static String row(int id, String code, int status) {
        return "{\"order_id\":" + id + ",\"status\":" + status + ",\"order_code\":\"" + code + "\",\"order_name\":\"泵房保养\","
                + "\"plan_start_time\":\"2026-12-01 09:00:00\",\"plan_hour_num\":\"2\",\"buttons\":[2,9]}";
    }

    static String page(String code) {
        // A one-row page with total 1 whose row is always order 41 with status 1; only the code
        // varies, and that is how the tests tell tabs apart.
        return "{\"code\":200,\"message\":\"ok\",\"total\":1,\"data\":[" + row(41, code, 1) + "]}";
    }

    static Map<String, String> p(String k, String v) {
        // Single-entry map for the form of Server.seed that answers only requests carrying this
        // parameter value.
        return Collections.singletonMap(k, v);
    }

    /** Opens the home screen and taps one of its tiles. */
    static Activity tile(int id) {
        login();
        MaintainServiceActivity home = Robolectric.buildActivity(MaintainServiceActivity.class).setup().get();
        home.findViewById(id).performClick();
        Activity a = next(home);
        // The wait lets the opened screen's tabs send their list requests and show the replies
        // before the screen is read.
        idle(1500);
        return a;
    }

    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void waitingOrdersShowAllTimedOutAndInTimeTabs() {
        // The test relies on the status -1 and status 2 seeds answering those tabs, which leaves
        // this catch-all reply, MO-A, for the tab that sends neither.
        Server.seed(WAIT, page("MO-A"));
        Server.seed(WAIT, p("status", "-1"), page("MO-T"));
        Server.seed(WAIT, p("status", "2"), page("MO-N"));
        Activity a = tile(R.id.linear_xjthree);
        String t = screen(a);
        assertTrue(t, t.contains("待接工单"));
        assertTrue(t, t.contains("MO-A") && t.contains("MO-T") && t.contains("MO-N"));
        // Paging starts at pageNum 1 on the first load.
        assertEquals("1", Server.lastRequest(WAIT).params.get("pageNum"));
    }

    @Test
    public void allOrdersShowEveryStateTab() {
        Server.seed(ALL, p("table_value", "1"), page("MO-1"));
        Server.seed(ALL, p("table_value", "2"), page("MO-2"));
        Server.seed(ALL, p("table_value", "3"), page("MO-3"));
        Server.seed(ALL, p("table_value", "4"), page("MO-4"));
        String t = screen(tile(R.id.linear_xjfour));
        for (String code : Arrays.asList("MO-1", "MO-2", "MO-3", "MO-4"))
            assertTrue(code + " in " + t, t.contains(code));
    }

    @Test
    public void myOrdersShowInProgressAndDone() {
        Server.seed(MINE, p("table_value", "2"), page("MY-ING"));
        Server.seed(MINE, p("table_value", "3"), page("MY-END"));
        String t = screen(tile(R.id.linear_xjfive));
        assertTrue(t, t.contains("我的工单") && t.contains("MY-ING") && t.contains("MY-END"));
    }

    @Test
    public void myApprovalsShowWaitingAndApproved() {
        Server.seed(APPROVAL, p("table_value", "1"), page("AP-WAIT"));
        Server.seed(APPROVAL, p("table_value", "2"), page("AP-DONE"));
        String t = screen(tile(R.id.linear_xjsix));
        assertTrue(t, t.contains("AP-WAIT") && t.contains("AP-DONE"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        StringBuilder rows = new StringBuilder();
        // Twenty rows on page one against a total of 25 means another page exists. Page two,
        // matched by pageNum 2, adds one row, giving 21 in the adapter.
        for (int i = 0; i < 20; i++) rows.append(i == 0 ? "" : ",").append(row(100 + i, "P1-" + i, 1));
        Server.seed(WAIT, "{\"code\":200,\"total\":25,\"data\":[" + rows + "]}");
        Server.seed(WAIT, p("pageNum", "2"), "{\"code\":200,\"total\":25,\"data\":[" + row(200, "P2-0", 1) + "]}");
        Activity a = tile(R.id.linear_xjthree);
        RecyclerView list = firstList(a.getWindow().getDecorView());
        // Scrolling to the last item is repeated with short waits, giving the list several chances
        // to reach its end and ask for page two.
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idle(300);
        }
        // The page-two request must have been seen before the adapter size is checked.
        awaitRequest(WAIT, r -> "2".equals(r.params.get("pageNum")));
        // The cast reaches BaseQuickAdapter's data list, which counts loaded rows rather than
        // laid-out views.
        assertEquals(21, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void tappingARowOpensItsDetailsWithIdAndButtons() {
        Server.seed(WAIT, page("MO-A"));
        Activity a = tile(R.id.linear_xjthree);
        RecyclerView list = firstList(a.getWindow().getDecorView());
        // Tapping position 0 must start OrderDetailsActivity with order_id 41 as an int and the
        // row's buttons [2,9].
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(41, it.getIntExtra("order_id", 0));
        assertEquals(Arrays.asList(2, 9), it.getIntegerArrayListExtra("buttons"));
    }

    @Test
    public void rowShowsStateKindUrgencyAndTimeout() {
        // One row with status 5, content_type 1, start_set 2 and reportTimeOut 1. The assertions
        // expect the state label, the kind label and the timeout mark in the text, and txt_isone
        // visible.
        Server.seed(WAIT, "{\"code\":200,\"total\":1,\"data\":[{\"order_id\":5,\"status\":5,\"order_code\":\"MO-U\",\"order_name\":\"n\","
                + "\"plan_start_time\":\"2026-12-01 09:00:00\",\"plan_hour_num\":\"3\",\"content_type\":1,\"start_set\":2,"
                + "\"reportTimeOut\":1,\"buttons\":[]}]}");
        Activity a = tile(R.id.linear_xjthree);
        View row = firstList(a.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView;
        String t = texts(row);
        assertTrue(t, t.contains("处理中") && t.contains("自主维保") && t.contains("超时"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_isone).getVisibility());
    }

    @Test
    public void aRefusedListShowsTheServerMessageAndNoRows() {
        // A code 500 page shows its message as a toast and leaves no order codes on the screen.
        Server.seed(WAIT, "{\"code\":500,\"message\":\"无权查看\"}");
        Activity a = tile(R.id.linear_xjthree);
        assertEquals("无权查看", ShadowToast.getTextOfLatestToast());
        assertFalse(screen(a).contains("MO-"));
    }

    @Test
    public void inProgressFilterSendsTheChosenStatus() {
        Activity a = tile(R.id.linear_xjfour);
        // Choosing this filter reloads the all-orders list with table_value 3 and status 5.
        a.getWindow().getDecorView().findViewById(R.id.radio_waitre).performClick();
        idle(500);
        Server.Request r = Server.lastRequest(ALL);
        assertEquals("3", r.params.get("table_value"));
        assertEquals("5", r.params.get("status"));
    }

    @Test
    public void anActionOnAnOrderRefreshesTheHomeAndTheOpenLists() {
        Server.seed(ALL, p("table_value", "1"), page("MO-1"));
        Server.seed(OrderDetailsTest.DETAIL, OrderDetailsTest.detail(1, "[2]"));
        login();
        MaintainServiceActivity home = Robolectric.buildActivity(MaintainServiceActivity.class).setup().get();
        home.findViewById(R.id.linear_xjfour).performClick();
        Activity lists = next(home);
        idle(1000);
        firstList(lists.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailsActivity d = next(lists);
        idle(800);
        // The counts are taken after the details have loaded, so only reloads caused by accepting
        // are measured: the home request and the all-orders tabs with table_value 1 and 4.
        int homeLoads = count(OverviewTest.HOME, null), all = count(ALL, "1"), done = count(ALL, "4");
        d.txt_jd.performClick();
        OrderDetailsTest.confirm();
        // An extra wait after confirm lets the refreshes posted to the home and list screens run
        // before counting.
        idle(800);
        assertTrue(count(OverviewTest.HOME, null) > homeLoads);
        assertTrue(count(ALL, "1") > all);
        assertTrue(count(ALL, "4") > done);
    }

    /**
     * A null tableValue counts every request to the path; otherwise only requests whose
     * table_value equals it are counted.
     */
    private static int count(String path, String tableValue) {
        int n = 0;
        for (Server.Request r : Server.requests())
            if (r.path.equals(path) && (tableValue == null || tableValue.equals(r.params.get("table_value")))) n++;
        return n;
    }

    /**
     * Depth-first search that returns the first RecyclerView in view-tree order, or null when
     * there is none. On screens with several tabs this is only the first list.
     */
    static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }
}
