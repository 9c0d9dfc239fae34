/*
 * Robolectric tests for the repair hub's order lists. fromHub logs in, seeds the order types,
 * opens the hub, taps a menu row by position and returns the screen it starts. Tests then check
 * the statusList, tabValue, pageNum or target_type each list sent, and the text of lists that
 * shown lays out first. filter and find drive the drop-down filter menu; aFullPage checks that
 * scrolling to the end loads page 2.
 */
package com.lornetia.shuwxapp.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.MyReinforceActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WisdomServiceActiviity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/** The hub's order lists: each opened from the hub menu, each asking its endpoint with its statuses. */
public class ListsTest extends AppTest {
    /**
     * Path prefix shared by every order-list endpoint.
     */
    static final String F = "/che/app/fixOrderInfo/";
    /**
     * One order, id 51, code GD001, type 水电, status 2 and not overdue; lists render it as
     * "GD001(水电)".
     */
    static final String ROW = "{\"order_id\":51,\"order_code\":\"GD001\",\"type_name\":\"水电\",\"reportTimeOut\":0,"
            + "\"receiveTimeOut\":0,\"target_type\":1,\"create_time\":\"2026-12-01 10:00:00\",\"target_position_name\":\"一号楼\","
            + "\"target_position_detail\":\"3层\",\"device_position\":\"\",\"content\":\"水管漏水\",\"status\":2,\"buttons\":[3],"
            + "\"order_type\":4,\"receive_man\":7}";
    /**
     * A one-row page for ROW.
     */
    static final String PAGE = "{\"code\":200,\"message\":\"ok\",\"total\":1,\"data\":[" + ROW + "]}";

    /** Opens the hub and taps its menu row. */
    static Activity fromHub(int row) {
        HubTest.login();
        Server.seed("/che/app/orderType/selectAllOrderTypeNonFolder", "{\"code\":200,\"message\":\"ok\",\"data\":[{\"order_type_id\":4,\"type_name\":\"水电\"}]}");
        WisdomServiceActiviity hub = Robolectric.buildActivity(WisdomServiceActiviity.class).setup().get();
        idle(300);
        RecyclerView menu = hub.findViewById(R.id.recyclerView1);
        // The menu must be measured and laid out first, since findViewHolderForAdapterPosition
        // returns null for rows with no laid-out holder.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 3000);
        menu.findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity a = next(hub);
        // 1500 ms lets the opened screen's list requests answer before the caller checks them.
        idle(1500);
        return a;
    }

    /** The screen's texts, with each list laid out first (lists in a zero-height pane draw no rows). */
    static String shown(Activity a) {
        layOut(a.getWindow().getDecorView());
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first, giving each RecyclerView an exact 1080×3000 size, and does not
     * descend into a RecyclerView's own children.
     */
    static void layOut(View v) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 3000);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layOut(((ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void allOrdersListsEveryOrderAndOpensTheTappedOne() {
        Server.seed(F + "selectReceiveOrderInfoByPage", PAGE);
        Activity a = fromHub(0);
        // The first request of a list asks for page 1.
        assertEquals("1", Server.lastRequest(F + "selectReceiveOrderInfoByPage").param("pageNum"));
        // The screen text is the assertion message, so a failure shows what was drawn.
        assertTrue(shown(a), shown(a).contains("GD001(水电)"));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        // Tapping the row must open WorkDetailsActivity with ROW's order_id 51.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(WorkDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(51, detail.getIntExtra("order_id", 0));
    }

    @Test
    public void allOrdersTabsAskForTheirStatuses() {
        Activity a = fromHub(0);
        // The three tabs each call their own endpoint with statusList as a JSON array of quoted
        // strings.
        assertEquals("[\"1\"]", Server.lastRequest(F + "selectReceiveOrderYetInfoByPage").param("statusList"));
        assertEquals("[\"2\",\"3\",\"4\",\"8\",\"9\",\"10\"]", Server.lastRequest(F + "selectReceiveOrderRunInfoByPage").param("statusList"));
        assertEquals("[\"5\",\"6\",\"7\",\"11\"]", Server.lastRequest(F + "selectReceiveOrderFinishInfoByPage").param("statusList"));
        // The fragment at index 2 is taken as the running tab; its radio_gd narrows the running
        // request to ["9"].
        View running = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments().get(2).getView();
        running.findViewById(R.id.radio_gd).performClick();
        idle(1000);
        assertEquals("[\"9\"]", Server.lastRequest(F + "selectReceiveOrderRunInfoByPage").param("statusList"));
    }

    @Test
    public void waitingOrdersShowsOrdersToAccept() {
        Server.seed(F + "selectReceiveOrderInfoHomePageByPage", PAGE);
        Activity a = fromHub(1);
        // This list sends statusList [1] with an unquoted number, unlike the all-orders tabs.
        assertEquals("[1]", Server.lastRequest(F + "selectReceiveOrderInfoHomePageByPage").param("statusList"));
        assertTrue(shown(a), shown(a).contains("水管漏水"));
    }

    @Test
    public void myRepairsShowsMyReportsByState() {
        Server.seed(F + "selectMyReportOrderInfoByPage", PAGE);
        Activity a = fromHub(2);
        assertTrue(shown(a), shown(a).contains("我的报修"));
        // The statusList of each my-report request goes into a set, so request order and repeats
        // do not affect the check against the three tabs.
        java.util.Set<String> asked = new java.util.HashSet<>();
        for (Server.Request r : Server.requests())
            if (r.path.endsWith("selectMyReportOrderInfoByPage")) asked.add(r.param("statusList"));
        assertEquals(new java.util.HashSet<>(Arrays.asList("[1]", "[2,3,4,8,9,10]", "[5,6,7,11]")), asked);
        assertTrue(shown(a), shown(a).contains("GD001(水电)"));
    }

    @Test
    public void myOrdersShowsOrdersAssignedToMe() {
        Server.seed(F + "selectMyReceiveOrderInfoByPage", PAGE);
        Activity a = fromHub(3);
        // Both my-orders and my-reinforcements use one endpoint; tabValue 1 and 2 tell them apart.
        assertEquals("1", Server.lastRequest(F + "selectMyReceiveOrderInfoByPage").param("tabValue"));
        assertTrue(shown(a), shown(a).contains("GD001(水电)"));
    }

    @Test
    public void myReinforcementsShowsHelpRequests() {
        Server.seed(F + "selectMyReceiveOrderInfoByPage", PAGE);
        Activity a = fromHub(4);
        assertEquals("2", Server.lastRequest(F + "selectMyReceiveOrderInfoByPage").param("tabValue"));
        assertTrue(shown(a), shown(a).contains("GD001(水电)"));
    }

    @Test
    public void aTypeListThatCannotLoadIsToldNotLeftBlank() {
        // storeUser saves a logged-in user whose base URL is then replaced and stored with
        // ChatMessageDao.update.
        UserInfo user = storeUser("tk");
        // A company address where nothing answers.
        user.setBaseUrl("http://api.example:1");
        ChatMessageDao.update(user);
        Robolectric.buildActivity(MyReinforceActivity.class).setup();
        // Waits up to 50 × 100 ms = 5 s for the failure toast to appear.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) idle(100);
        // String.valueOf turns a missing toast text into "null", so the assertion fails instead of
        // throwing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("api.example"));
    }

    @Test
    public void myCollaborationShowsCollabAndTransfers() {
        Server.seed(F + "selectCompleteOrderInfoByPage", PAGE);
        Activity a = fromHub(5);
        assertTrue(shown(a), shown(a).contains("GD001(水电)"));
        // The collaboration screen also asks the running endpoint, with statusList ["10"].
        assertEquals("[\"10\"]", Server.lastRequest(F + "selectReceiveOrderRunInfoByPage").param("statusList"));
    }

    /** Chooses an option of a filter tab of the screen's drop-down menu. */
    static void filter(Activity a, int tab, int option) {
        // The first DropDownMenu found depth-first is the one used.
        com.zxl.library.DropDownMenu menu = find(a.getWindow().getDecorView(), com.zxl.library.DropDownMenu.class);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        android.widget.ListView options = find(menu, android.widget.ListView.class);
        // No row view is passed; position and id are both the option index.
        options.performItemClick(null, option, option);
        idle(1200);
    }

    /**
     * Depth-first search that returns the view itself when it matches, otherwise the first match
     * among its children in order, or null when none matches.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void waitingOrdersFilterByTargetOnTheServerAndByTimeoutHere() {
        // An overdue copy of ROW, renamed GD002, gives the timeout filter something to keep.
        String late = ROW.replace("GD001", "GD002").replace("\"reportTimeOut\":0", "\"reportTimeOut\":1");
        Server.seed(F + "selectReceiveOrderInfoHomePageByPage", "{\"code\":200,\"message\":\"ok\",\"total\":2,\"data\":[" + ROW + "," + late + "]}");
        Activity a = fromHub(1);
        // Tab 1 option 1 keeps only the overdue GD002 from the same reply, so this filter is
        // applied on the device.
        filter(a, 1, 1);
        assertTrue(shown(a).contains("GD002"));
        assertFalse(shown(a).contains("GD001"));
        // Tab 2 option 2 must instead send a new request with target_type 2, which awaitRequest
        // waits for.
        filter(a, 2, 2);
        awaitRequest(F + "selectReceiveOrderInfoHomePageByPage", r -> "2".equals(r.param("target_type")));
    }

    @Test
    public void aFullPageLoadsTheNextWhenScrolledToTheEnd() {
        StringBuilder rows = new StringBuilder();
        // Twenty copies of ROW joined by commas make a full first page against a total of 21.
        for (int i = 0; i < 20; i++) rows.append(i == 0 ? "" : ",").append(ROW);
        Server.seed(F + "selectReceiveOrderInfoByPage", "{\"code\":200,\"message\":\"ok\",\"total\":21,\"data\":[" + rows + "]}");
        Activity a = fromHub(0);
        // The page-2 seed is added after the first page loaded; it carries GD021 and total 21.
        Server.seed(F + "selectReceiveOrderInfoByPage", java.util.Collections.singletonMap("pageNum", "2"), PAGE.replace("GD001", "GD021").replace("\"total\":1", "\"total\":21"));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // A 40000 px tall list lays out all 20 rows, so the end is reached and page 2 is
        // requested.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        awaitRequest(F + "selectReceiveOrderInfoByPage", r -> "2".equals(r.param("pageNum")));
        // 20 rows from page 1 plus 1 from page 2 give 21.
        assertEquals(21, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
