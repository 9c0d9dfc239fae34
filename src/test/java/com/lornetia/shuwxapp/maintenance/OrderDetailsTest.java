/*
 * Builds the order details screen from a seeded server reply and checks what it shows, which
 * action views it exposes and the requests those actions send. detail renders a fixed reply for
 * one order with a chosen status and button list. open logs in, seeds that reply and starts
 * OrderDetailsActivity with order id 41 and the same buttons in the intent, so the screen and the
 * reply agree. confirm, afterClose and screen are also used by OrderActionsTest. Tests that set
 * the location.latlng system property depend on noFix to clear it after each test.
 */
package com.lornetia.shuwxapp.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderLogActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.Server;

/** One order's details, its log and the actions on the details screen. */
public class OrderDetailsTest extends AppTest {
    /**
     * Path of the details request; count uses it to detect whether an action reloaded the screen.
     */
    static final String DETAIL = "/che/app/masOrder/selectMasOrderInfoByOrderId";

    /** A detail reply: one device at 31.2,121.5 with one required and one optional item. */
    static String detail(int status, String buttons) {
        // status is spliced in as a number and buttons as raw JSON, so buttons must already be
        // JSON array text. The single device sits at latitude 31.2, longitude 121.5, which the
        // location tests below match or miss.
        return "{\"code\":200,\"message\":\"ok\",\"data\":{\"order_code\":\"MO-9\",\"order_name\":\"泵房保养\",\"status\":" + status
                + ",\"content_count\":2,\"plan_hour_num\":\"2\",\"plan_start_time\":\"2026-12-01 09:00:00\",\"plan_complete_time\":\"2026-12-01 11:00:00\","
                + "\"receive_time\":\"2026-12-01 08:00:00\",\"update_time\":\"2026-12-01 08:30:00\",\"star_speed\":4,\"star_friendly\":5,\"star_quality\":3,"
                + "\"buttons\":" + buttons + ",\"flowList\":[{\"operate_type\":2,\"operate_man_name\":\"王工\",\"next_man\":8,\"next_man_name\":\"李工\","
                + "\"create_time\":\"2026-12-01 08:00:00\",\"content\":\"很好\"}],"
                + "\"orderSpareList\":[{\"spare_name\":\"滤芯\",\"spare_model\":\"A1\",\"sumCount\":3,\"unit\":\"个\"}],"
                + "\"orderToolList\":[{\"spare_name\":\"扳手\",\"spare_model\":\"\",\"spare_count\":1,\"unit\":\"把\"}],"
                + "\"deviceList\":[{\"object_id\":11,\"object_name\":\"1号泵\",\"latitude\":\"31.2\",\"longitude\":\"121.5\","
                + "\"isRequerdList\":[{\"content_in_id\":101,\"content_id\":201,\"content_name\":\"检查密封\",\"shut_down\":0,\"status\":1,\"is_image\":1,\"is_check\":1}],"
                + "\"noRequerdList\":[{\"content_in_id\":102,\"content_id\":202,\"content_name\":\"更换滤芯\",\"shut_down\":1,\"status\":1,\"is_image\":0,\"is_check\":1}]}]}}";
    }

    static OrderDetailsActivity open(int status, Integer... buttons) {
        // Arrays.toString of the varargs doubles as the JSON array: open(2, 9) gives "[2, 9]", and
        // no buttons gives "[]".
        return open(detail(status, Arrays.toString(buttons)), buttons);
    }

    static OrderDetailsActivity open(String reply, Integer... buttons) {
        OrderListsTest.login();
        Server.seed(DETAIL, reply);
        // The buttons go into the intent as well as into the reply. The order id is put as the int
        // 41, and every test later expects it back as the string "41" in request params.
        Intent it = new Intent().putExtra("order_id", 41).putIntegerArrayListExtra("buttons", new ArrayList<>(Arrays.asList(buttons)));
        // setClassName gives the intent an explicit component in the app's package, and setup
        // takes the activity through create, start and resume.
        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, it.setClassName("com.lornetia.shuwxapp",
                OrderDetailsActivity.class.getName())).setup().get();
        // The wait lets the details request be answered, so the returned activity already shows
        // the seeded order.
        idle(1000);
        return a;
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(800);
    }

    /** Lets the screen's delayed close (3 s) run without waiting for it. */
    static void afterClose() {
        // Advances the main looper clock 100 ms past the 3 s delay, so the posted close has run by
        // the time this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    }

    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @After
    public void noFix() {
        // Clears the position that some tests set, so a later test that sets none does not inherit
        // it.
        System.clearProperty("location.latlng");
    }

    @Test
    public void detailsShowOrderSparesToolsDevicesAndState() {
        // Status 2 with only button 9: txt_cancel is shown, txt_jd stays hidden and the rating
        // section linearoutfive is gone.
        OrderDetailsActivity a = open(2, 9);
        String t = screen(a);
        // "2项" comes from content_count 2. "3个" and "1把" join count and unit, taken from sumCount
        // for the spare but spare_count for the tool. The last text joins the flow entry's
        // operate_man_name and next_man_name.
        for (String s : Arrays.asList("MO-9", "泵房保养", "2项", "2小时", "计划维保", "滤芯", "A1", "3个", "扳手", "1把", "1号泵",
                "检查密封", "更换滤芯", "当前状态：指派", "王工指派工单给李工"))
            assertTrue(s + " in " + t, t.contains(s));
        assertEquals("41", Server.lastRequest(DETAIL).params.get("order_id"));
        assertEquals(View.VISIBLE, a.txt_cancel.getVisibility());
        assertEquals(View.GONE, a.txt_jd.getVisibility());
        assertEquals(View.GONE, a.linearoutfive.getVisibility());
    }

    @Test
    public void appraisedOrderShowsItsRatingAndComment() {
        // Only the flow entry's operate_type changes, from 2 to 9, with status 7 and no buttons.
        // The appraiser and comment shown come from that entry, and the first rating bar holds
        // star_speed 4.
        OrderDetailsActivity a = open(detail(7, "[]").replace("\"operate_type\":2", "\"operate_type\":9"));
        assertEquals(View.VISIBLE, a.linearoutfive.getVisibility());
        String t = screen(a);
        assertTrue(t, t.contains("评价人：王工") && t.contains("很好"));
        assertEquals(4f, a.txt_xysud.getRating(), 0f);
    }

    @Test
    public void logListsTheOrderFlow() {
        OrderDetailsActivity a = open(2);
        // The log screen fetches its own flow list: two entries whose next_man is 0 and -1 rather
        // than a person id. The assertion covers the text built for the -1 entry from its
        // operate_man_name.
        Server.seed("/che/app/masOrder/selectMyMasOrderFlowList", "{\"code\":200,\"data\":{\"flowList\":["
                + "{\"operate_type\":3,\"operate_man_name\":\"李工\",\"next_man\":0,\"create_time\":\"2026-12-01 10:00:00\"},"
                + "{\"operate_type\":1,\"operate_man_name\":\"王工\",\"next_man\":-1,\"create_time\":\"2026-12-01 08:00:00\"}]}}");
        a.rela_tolog.performClick();
        OrderLogActivity log = next(a);
        idle(1000);
        String t = screen(log);
        assertTrue(t, t.contains("2026-12-01 10:00:00") && t.contains("已接单") && t.contains("智能派单给王工"));
        Server.Request r = Server.lastRequest("/che/app/masOrder/selectMyMasOrderFlowList");
        assertEquals("41", r.params.get("order_id"));
        // Alongside the order id, the log request sends app_flag 1.
        assertEquals("1", r.params.get("app_flag"));
    }

    @Test
    public void acceptingAnOrderSendsItAndReloads() {
        OrderDetailsActivity a = open(1, 2);
        // Requests are counted before the click, so any later details load shows that accepting
        // reloaded the screen.
        int loads = count(DETAIL);
        a.txt_jd.performClick();
        confirm();
        assertEquals("41", Server.lastRequest("/che/app/masOrder/receiveOrder").params.get("order_id"));
        assertTrue(count(DETAIL) > loads);
    }

    @Test
    public void aRefusedActionShowsTheServerMessage() {
        OrderDetailsActivity a = open(1, 2);
        // With a code 500 reply, its message is shown as the toast text and the screen stays open.
        Server.seed("/che/app/masOrder/receiveOrder", "{\"code\":500,\"message\":\"已被他人接单\"}");
        a.txt_jd.performClick();
        confirm();
        assertEquals("已被他人接单", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void startingWorkSendsThePhonesPosition() {
        // location.latlng is written as "lat,lng". The request then carries 121.5 as
        // longitude_position and 31.2 as latitude_position.
        System.setProperty("location.latlng", "31.2,121.5");
        OrderDetailsActivity a = open(4, 10);
        a.txt_daodaxx.performClick();
        confirm();
        Server.Request r = Server.lastRequest("/che/app/masOrder/updataStatusRunning");
        assertEquals("41", r.params.get("order_id"));
        assertEquals("121.5", r.params.get("longitude_position"));
        assertEquals("31.2", r.params.get("latitude_position"));
    }

    @Test
    public void punchingInWithinRangeMarksTheDevice() {
        System.setProperty("location.latlng", "31.2,121.5");
        // An empty punch list means no punch yet, so the gopoint button must be visible for the
        // device, whose position equals the phone's.
        Server.seed("/che/masDot/selectMasDotListByOid", "{\"code\":200,\"data\":[]}");
        OrderDetailsActivity a = open(5);
        // lineardevicelist holds one row per device, and the fixture has only device 11.
        View row = a.lineardevicelist.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_gopoint).getVisibility());
        row.findViewById(R.id.btn_gopoint).performClick();
        idle(800);
        Server.Request r = Server.lastRequest("/che/masDot/editMasDotInfo");
        // The punch request uses orderId and objectId, unlike the order_id key of the order
        // requests.
        assertEquals("41", r.params.get("orderId"));
        assertEquals("11", r.params.get("objectId"));
        assertTrue(texts(row), texts(row).contains("范围内打点"));
    }

    @Test
    public void aRecordedPunchIsShownWithItsTime() {
        System.setProperty("location.latlng", "31.2,121.5");
        // With two recorded punches, the row shows the second entry's time, 09:42, cut to hour and
        // minute.
        Server.seed("/che/masDot/selectMasDotListByOid", "{\"code\":200,\"data\":[{\"createTime\":\"2026-12-01 09:10:00\"},{\"createTime\":\"2026-12-01 09:42:00\"}]}");
        OrderDetailsActivity a = open(5);
        assertTrue(screen(a), screen(a).contains("09:42范围内打点"));
        assertEquals("11", Server.lastRequest("/che/masDot/selectMasDotListByOid").params.get("objectId"));
    }

    @Test
    public void outOfRangeItemsStayLocked() {
        // About 1.2 degrees of latitude and 1.5 of longitude away from the device, which the
        // screen treats as out of range.
        System.setProperty("location.latlng", "30.0,120.0");
        OrderDetailsActivity a = open(5);
        View row = a.lineardevicelist.getChildAt(0);
        // Outside the range, tapping an item name only shows a toast and starts nothing, and the
        // punch button sends no request.
        row.findViewById(R.id.txt_deviceitemname).performClick();
        assertEquals("当前不在打点范围内", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        row.findViewById(R.id.btn_gopoint).performClick();
        idle(300);
        assertNull(Server.lastRequest("/che/masDot/editMasDotInfo"));
    }

    @Test
    public void submittingCountsOpenItemsThenFinishesTheOrder() {
        OrderDetailsActivity a = open(5, 11);
        // checkContentIsOk answers with the number of open items, 2, which the confirmation
        // message shows before the finish request is sent.
        Server.seed("/che/app/masOrder/checkContentIsOk", "{\"code\":200,\"data\":2}");
        a.txt_sbumit.performClick();
        idle(800);
        assertEquals("41", Server.lastRequest("/che/app/masOrder/checkContentIsOk").params.get("order_id"));
        assertEquals("还有2个未完成的维保项，是否提交？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirm();
        assertEquals("41", Server.lastRequest("/che/app/masOrder/updataStatusFinish").params.get("order_id"));
        afterClose();
        assertTrue(a.isFinishing());
    }

    static int count(String path) {
        int n = 0;
        // Counts every recorded request to the path, whatever its params.
        for (Server.Request r : Server.requests()) if (r.path.equals(path)) n++;
        return n;
    }
}
