/*
 * Checks the repair-order detail screen and the actions it runs in place. These are accept,
 * refusal, start with and without a location check, confirm or send back, hang approval and
 * rejection, cancel and transfer answers. order builds the detail reply from a button list, a
 * status and extra fields. open logs in, seeds that reply, starts the detail for order 51 and
 * waits for the load. tap asserts the button is visible before clicking, and confirm presses the
 * latest alert's positive button and waits. Action tests therefore run open, tap and confirm, then
 * check the last request.
 */
package com.lornetia.shuwxapp.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import server.Server;

/** One order's detail and the actions its buttons offer. */
public class DetailTest extends AppTest {
    static final String F = "/che/app/fixOrderInfo/";

    /**
     * more is spliced in just before fixOrderFlowList, so it must be empty or end with a comma,
     * e.g. "\"gps_enable\":0,".
     */
    static String order(String buttons, int status, String more) {
        // buttons is inserted as raw JSON, so callers pass an array literal such as "[2,11]".
        return "{\"code\":200,\"message\":\"ok\",\"data\":{\"buttons\":" + buttons + ",\"status\":" + status + ",\"order_code\":\"GD001\","
                + "\"type_name\":\"水电\",\"order_type\":4,\"target_type\":1,\"target_position\":12,\"target_device_id\":0,"
                + "\"target_position_name\":\"一号楼\",\"target_position_detail\":\"3层\",\"target_device_code\":\"\",\"content\":\"水管漏水\","
                + "\"report_man_name\":\"张三\",\"report_man_depart\":\"物业部\",\"report_man_url\":\"/a.png\",\"report_time\":\"2026-12-01 10:00:00\","
                + "\"create_time\":\"2026-12-01 10:00:00\",\"update_time\":\"2026-12-01 10:00:00\",\"receive_man_name\":\"李四\","
                + "\"receive_man_depart\":\"工程部\",\"receive_man_url\":\"/b.png\",\"receive_time\":\"2026-12-01 11:00:00\",\"start_time\":\"\","
                + "\"complete_time\":\"1970-01-01 00:00:00\",\"star_speed\":0,\"star_friendly\":0,\"star_quality\":0," + more
                + "\"fixOrderFlowList\":[{\"operate_type\":1,\"operate_man\":7,\"operate_man_name\":\"张三\",\"content\":\"\","
                + "\"create_time\":\"2026-12-01 10:00:00\"}],\"imgListb\":[{\"image_url\":\"/p1.png\"}],\"imgListc\":[],\"imgListg\":[]}}";
    }

    /** Opens the detail as the lists do: order_id and the row's buttons. */
    static WorkDetailsActivity open(String buttons, int status, String more) {
        HubTest.login();
        Server.seed(F + "selectOrderInfoByOrderId", order(buttons, status, more));
        // The buttons extra is always [2], but the visible actions follow the server's buttons, as
        // the first test shows with [2,11].
        Intent i = new Intent().putExtra("order_id", 51).putIntegerArrayListExtra("buttons", new ArrayList<>(Arrays.asList(2)));
        i.setClassName("com.lornetia.shuwxapp", WorkDetailsActivity.class.getName());
        WorkDetailsActivity a = Robolectric.buildActivity(WorkDetailsActivity.class, i).setup().get();
        // The wait covers the detail request and the views built from its reply.
        idle(1200);
        return a;
    }

    static void tap(WorkDetailsActivity a, int id) {
        View v = a.findViewById(id);
        // Checking visibility first keeps a click on a hidden view from passing silently.
        assertEquals(View.VISIBLE, v.getVisibility());
        v.performClick();
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
    }

    @Test
    public void detailShowsTheOrderAndOnlyTheServersButtons() {
        WorkDetailsActivity a = open("[2,11]", 1, "");
        assertEquals("51", Server.lastRequest(F + "selectOrderInfoByOrderId").param("order_id"));
        String t = texts(a.getWindow().getDecorView());
        assertTrue(t, t.contains("GD001") && t.contains("报修人：张三") && t.contains("一号楼3层") && t.contains("水管漏水"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_jd).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_cancel).getVisibility());
        // Actions missing from the server's buttons stay GONE even though their views exist in the
        // layout.
        assertEquals(View.GONE, a.findViewById(R.id.txt_zp).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.txt_okorder).getVisibility());
        // With no gps_enable field, the screen makes no punch-point lookup.
        assertEquals(null, Server.lastRequest("/che/fixDot/selectFixDotInfoByOrderId"));
    }

    @Test
    public void acceptSendsTheOrderAndReloadsTheDetail() {
        WorkDetailsActivity a = open("[2]", 1, "");
        tap(a, R.id.txt_jd);
        confirm();
        assertEquals("51", Server.lastRequest(F + "receiveOrderInfo").param("order_id"));
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // More than one detail load proves that a successful accept reloads the detail.
        long loads = Server.requests().stream().filter(r -> r.path.endsWith("selectOrderInfoByOrderId")).count();
        assertTrue(loads > 1);
    }

    @Test
    public void aRefusedActionSaysSoAndDoesNotReload() {
        WorkDetailsActivity a = open("[2]", 1, "");
        // A code of 500 fails the action, and its message is shown verbatim as the toast.
        Server.seed(F + "receiveOrderInfo", "{\"code\":500,\"message\":\"工单已被接\"}");
        tap(a, R.id.txt_jd);
        confirm();
        assertEquals("工单已被接", ShadowToast.getTextOfLatestToast());
        // Exactly one load: the failed action did not reload the detail.
        assertEquals(1, Server.requests().stream().filter(r -> r.path.endsWith("selectOrderInfoByOrderId")).count());
    }

    @Test
    public void startWithoutGpsCheckStartsAtOnce() {
        WorkDetailsActivity a = open("[3,4,8]", 2, "\"gps_enable\":0,");
        tap(a, R.id.txt_kaischuli);
        confirm();
        // The start path contains a double slash, and lastRequest matches it exactly as requested.
        assertEquals("51", Server.lastRequest("/che//app/fixOrderInfo/StartExecOrder").param("order_id"));
        // With gps_enable 0 the start skips the punch request.
        assertEquals(null, Server.lastRequest("/che/fixDot/addFixDotInfo"));
    }

    @Test
    public void confirmAFinishedOrder() {
        WorkDetailsActivity a = open("[6]", 5, "\"is_success\":1,");
        // is_success 1 makes the detail show the handled-complete text.
        assertTrue(texts(a.getWindow().getDecorView()).contains("处理完成"));
        tap(a, R.id.txt_okorder);
        confirm();
        // Confirming a finished order sends sign 1; sending it back sends sign 2 with a reason.
        assertEquals("1", Server.lastRequest(F + "confirmOrderInfo").param("sign"));
    }

    @Test
    public void sendAFinishedOrderBack() {
        WorkDetailsActivity a = open("[6]", 5, "");
        tap(a, R.id.txt_bohuiorder);
        android.app.Activity d = next(a);
        d.findViewById(R.id.btn_submit).performClick();
        confirm();
        // An empty reason is refused with a toast after the confirm.
        assertEquals("请填写驳回工单原因", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edit_trundreason)).setText("没修好");
        d.findViewById(R.id.btn_submit).performClick();
        confirm();
        Server.Request r = Server.lastRequest(F + "confirmOrderInfo");
        assertEquals("2", r.param("sign"));
        assertEquals("没修好", r.param("content"));
        assertEquals("51", r.param("order_id"));
    }

    @Test
    public void approveAHangRequest() {
        WorkDetailsActivity a = open("[9]", 9, "");
        tap(a, R.id.txt_tongygd);
        confirm();
        // Approving a hang sends sign 1; the screen then closes after its delay.
        assertEquals("1", Server.lastRequest(F + "checkOrderInfo").param("sign"));
        idle(3100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rejectAHangRequest() {
        WorkDetailsActivity a = open("[9]", 9, "");
        tap(a, R.id.txt_workbh);
        android.app.Activity d = next(a);
        ((EditText) d.findViewById(R.id.edit_trundreason)).setText("不能挂");
        d.findViewById(R.id.btn_submit).performClick();
        confirm();
        assertEquals("2", Server.lastRequest(F + "checkOrderInfo").param("sign"));
        assertEquals("不能挂", Server.lastRequest(F + "checkOrderInfo").param("content"));
    }

    @Test
    public void cancelAnOrderClosesTheDetail() {
        WorkDetailsActivity a = open("[11]", 1, "");
        tap(a, R.id.txt_cancel);
        confirm();
        assertEquals("51", Server.lastRequest(F + "cancelOrderInfo").param("order_id"));
        // The screen is still open right after the cancel and closes only once the delay has
        // passed.
        assertFalse(a.isFinishing());
        idle(3100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void acceptATransfer() {
        WorkDetailsActivity a = open("[13]", 10, "");
        tap(a, R.id.txt_zdjs);
        confirm();
        // Accepting a transfer sends sign 1; refusing sends sign 2 with the typed reason.
        assertEquals("1", Server.lastRequest(F + "isOrNotForwardOrderInfo").param("sign"));
    }

    @Test
    public void refuseATransfer() {
        WorkDetailsActivity a = open("[13]", 10, "");
        tap(a, R.id.txt_zdjj);
        android.app.Activity d = next(a);
        ((EditText) d.findViewById(R.id.edit_cljl)).setText("太忙");
        d.findViewById(R.id.btn_submit).performClick();
        confirm();
        Server.Request r = Server.lastRequest(F + "isOrNotForwardOrderInfo");
        assertEquals("2", r.param("sign"));
        assertEquals("太忙", r.param("content"));
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        idle(3100);
        assertTrue(d.isFinishing());
    }

    @Test
    public void startOnSiteRecordsThePunchThenStarts() {
        // The fix equals the seeded site, so the screen reports being in range. finally clears the
        // property even if an assert fails.
        System.setProperty("location.latlng", "30.2,120.1");
        try {
            WorkDetailsActivity a = open("[3]", 2, "\"gps_enable\":1,\"latitude\":\"30.2\",\"longitude\":\"120.1\",");
            idle(1000);
            assertTrue(texts(a.getWindow().getDecorView()), texts(a.getWindow().getDecorView()).contains("已在范围内，请打点"));
            tap(a, R.id.txt_kaischuli);
            confirm();
            // The punch goes out before the start and carries orderId and the current latitude;
            // the start sends the longitude as longitude_position.
            Server.Request punch = Server.lastRequest("/che/fixDot/addFixDotInfo");
            assertEquals("51", punch.param("orderId"));
            assertEquals("30.2", punch.param("latitude"));
            assertEquals("120.1", Server.lastRequest("/che//app/fixOrderInfo/StartExecOrder").param("longitude_position"));
        } finally {
            System.clearProperty("location.latlng");
        }
    }

    @Test
    public void startAwayFromTheSiteIsRefused() {
        // A fix at 30.3 against a site at 30.2 is out of range, so neither the punch nor the start
        // is sent.
        System.setProperty("location.latlng", "30.3,120.1");
        try {
            WorkDetailsActivity a = open("[3]", 2, "\"gps_enable\":1,\"latitude\":\"30.2\",\"longitude\":\"120.1\",");
            idle(1000);
            tap(a, R.id.txt_kaischuli);
            confirm();
            assertEquals("当前不在打点范围内", ShadowToast.getTextOfLatestToast());
            assertEquals(null, Server.lastRequest("/che/fixDot/addFixDotInfo"));
            assertEquals(null, Server.lastRequest("/che//app/fixOrderInfo/StartExecOrder"));
        } finally {
            System.clearProperty("location.latlng");
        }
    }

    @Test
    public void lookingFromAnInspectionEventOffersNoActions() {
        HubTest.login();
        Server.seed(F + "selectOrderInfoByOrderId", order("[2,11]", 1, ""));
        // isLook without a buttons extra opens read-only: even with server buttons [2,11], accept
        // and its container stay GONE.
        Intent i = new Intent().putExtra("order_id", 51).putExtra("isLook", true);
        i.setClassName("com.lornetia.shuwxapp", WorkDetailsActivity.class.getName());
        WorkDetailsActivity a = Robolectric.buildActivity(WorkDetailsActivity.class, i).setup().get();
        idle(1200);
        assertTrue(texts(a.getWindow().getDecorView()).contains("GD001"));
        assertEquals(View.GONE, a.findViewById(R.id.txt_jd).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linear_jd).getVisibility());
    }
}
