/*
 * Drives the screens reached from an order's details screen under Robolectric and checks the
 * requests they send to the seeded Server. Each test opens the details screen with open(status,
 * buttons) from OrderDetailsTest, which always carries order id 41. It then taps an action, takes
 * the started activity with next, presses the confirmation dialog's positive button with confirm
 * and reads Server.lastRequest for that action's path. Actions that close their screen are
 * followed by afterClose, which runs the delayed finish before isFinishing is checked. withText
 * and rowOf find views by the text they show, and rowOf uses that to pick a person from a list.
 */
package com.lornetia.shuwxapp.maintenance;

import static com.lornetia.shuwxapp.maintenance.OrderDetailsTest.afterClose;
import static com.lornetia.shuwxapp.maintenance.OrderDetailsTest.confirm;
import static com.lornetia.shuwxapp.maintenance.OrderDetailsTest.open;
import static com.lornetia.shuwxapp.maintenance.OrderDetailsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.ApplyBackupActivity;
import com.lornetia.shuwxapp.activity.maintenance.ApplyTimeActivity;
import com.lornetia.shuwxapp.activity.maintenance.CancelOrderActivity;
import com.lornetia.shuwxapp.activity.maintenance.MainAppraiActivity;
import com.lornetia.shuwxapp.activity.maintenance.MainAssigeAllActivity;
import com.lornetia.shuwxapp.activity.maintenance.MainAssigedActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsLookActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderRejectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.Server;

/** Dispatching, time applications, their review, cancelling and appraising. */
public class OrderActionsTest extends AppTest {
    /**
     * Approving and rejecting a time application both post here; the tests tell them apart only by
     * the sign parameter, 1 for approval and 2 for rejection.
     */
    static final String CONFIRM = "/che/app/masOrder/applyMaintenanceConfirm";

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the string, or null when nothing in the tree matches.
     */
    private static View withText(View v, String text) {
        // contentEquals compares characters, so a styled or spanned CharSequence still matches a
        // plain String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The list row that shows the text, after the list has laid out its rows. */
    private static View rowOf(ListView lv, String text) {
        // populateItems makes the ListView create its child rows; without it the loop below could
        // see no children even though the adapter holds data.
        shadowOf(lv).populateItems();
        for (int i = 0; i < lv.getChildCount(); i++)
            if (withText(lv.getChildAt(i), text) != null) return lv.getChildAt(i);
        // Failing here names the missing text, which is clearer than a NullPointerException from
        // findViewById on a null row.
        throw new AssertionError(text + " not in list");
    }

    @Test
    public void dispatchingSendsTheOrderToThePickedPerson() {
        OrderDetailsActivity d = open(1, 1, 2);
        // The people tree must be seeded before the click, because the dispatch screen requests it
        // on its own once opened. The seeded tree has one department with two people, ids 8 and 9.
        Server.seed("/che/app/masOrder/selectHandleManTree", "{\"code\":200,\"data\":[{\"role_id\":3,\"name\":\"维修部\","
                + "\"userInfoList\":[{\"id\":8,\"user_nike_name\":\"李工\",\"head_img\":\"a.png\"},{\"id\":9,\"user_nike_name\":\"赵工\",\"head_img\":\"\"}]}]}");
        d.txt_zp.performClick();
        MainAssigedActivity a = next(d);
        idle(800);
        // The order id 41 comes from the intent that OrderDetailsTest.open builds, and the
        // dispatch screen must pass it on in its tree request.
        assertEquals("41", Server.lastRequest("/che/app/masOrder/selectHandleManTree").params.get("order_id"));
        // The click goes to the row's lineartwo child, not the row itself; the chosen row's id, 8,
        // must come back as receive_man.
        rowOf(a.lv, "李工").findViewById(R.id.lineartwo).performClick();
        // sendOrder is posted only after the confirmation dialog's positive button is pressed.
        confirm();
        Server.Request r = Server.lastRequest("/che/app/masOrder/sendOrder");
        assertEquals("8", r.params.get("receive_man"));
        assertEquals("41", r.params.get("order_id"));
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // The dispatch screen finishes only after a delayed close, so isFinishing is checked after
        // afterClose has advanced the clock.
        afterClose();
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchingThePeopleTreeListsOnlyMatchingNames() {
        OrderDetailsActivity d = open(1, 1);
        Server.seed("/che/app/masOrder/selectHandleManTree", "{\"code\":200,\"data\":[{\"role_id\":3,\"name\":\"维修部\","
                + "\"userInfoList\":[{\"id\":8,\"user_nike_name\":\"李工\",\"head_img\":\"\"},{\"id\":9,\"user_nike_name\":\"赵工\",\"head_img\":\"\"}]}]}");
        d.txt_zp.performClick();
        MainAssigedActivity a = next(d);
        idle(800);
        // filterItems is called directly rather than through a search box. The list has to be
        // repopulated afterwards so that the filtered rows exist as children before texts reads
        // them.
        a.filterItems("赵");
        shadowOf(a.lv).populateItems();
        String t = texts(a.lv);
        assertTrue(t, t.contains("赵工"));
        // Both checks are needed: the one-character search must keep the matching name and also
        // drop the other one.
        assertFalse(t, t.contains("李工"));
    }

    @Test
    public void dispatchingFromTheWholeCompanyList() {
        OrderDetailsActivity d = open(1, 1);
        d.txt_zp.performClick();
        MainAssigedActivity a = next(d);
        idle(500);
        // This seed only has to be in place before btn_more starts the company-wide screen, which
        // fetches this path.
        Server.seed("/che/app/fixOrderInfo/selectDepartAndUserByCompanyId", "{\"code\":200,\"data\":[{\"role_id\":4,\"name\":\"运维部\","
                + "\"userInfoList\":[{\"id\":12,\"user_nike_name\":\"钱工\",\"head_img\":\"\"}]}]}");
        a.btn_more.performClick();
        MainAssigeAllActivity all = next(a);
        idle(800);
        // The company-wide list uses the same lineartwo click target. Person 12 and order 41 must
        // both reach sendOrder, so the order id is carried through both people screens.
        rowOf(all.lv, "钱工").findViewById(R.id.lineartwo).performClick();
        confirm();
        Server.Request r = Server.lastRequest("/che/app/masOrder/sendOrder");
        assertEquals("12", r.params.get("receive_man"));
        assertEquals("41", r.params.get("order_id"));
    }

    @Test
    public void applyingForATimeWindowSendsStartAndPlannedEnd() {
        OrderDetailsActivity d = open(2, 3);
        d.txt_sqwb.performClick();
        ApplyBackupActivity a = next(d);
        // Minute precision matches the text the picker writes into txt_rightthree.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Taken before the picker opens, so the chosen start can be compared with the minute
        // before and the minute after these steps.
        String before = minute.format(new Date());
        a.txt_rightthree.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's confirm control is found by its label inside the dialog's decor view.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        String start = a.txt_rightthree.getText().toString();
        // The picker opens on the current minute, which may turn over during these steps.
        assertTrue(start, start.equals(before) || start.equals(minute.format(new Date())));
        assertEquals("2小时", a.txt_righthree.getText().toString());
        a.edit_remark.setText("周末停机");
        a.btn_submit.performClick();
        confirm();
        Server.Request r = Server.lastRequest("/che/app/masOrder/applyMaintenance");
        assertEquals("41", r.params.get("order_id"));
        // The server receives times with seconds, so the minute-precision texts gain ":00". The
        // planned end is read back from txt_rightwo instead of being computed, so the test holds
        // whatever end the screen derives from the start and the duration.
        assertEquals(start + ":00", r.params.get("plan_start_time"));
        assertEquals(a.txt_rightwo.getText() + ":00", r.params.get("plan_complete_time"));
        assertEquals("周末停机", r.params.get("content"));
        afterClose();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTimeApplicationNeedsAStart() {
        OrderDetailsActivity d = open(2, 3);
        d.txt_sqwb.performClick();
        ApplyBackupActivity a = next(d);
        // A confirmation dialog still appears with no start chosen. confirm is pressed before the
        // toast is read, and afterwards no applyMaintenance request may exist.
        a.btn_submit.performClick();
        confirm();
        assertEquals("请输入开始时间！", ShadowToast.getTextOfLatestToast());
        assertNull(Server.lastRequest("/che/app/masOrder/applyMaintenance"));
    }

    @Test
    public void approvingATimeApplication() {
        OrderDetailsActivity d = open(3, 8);
        d.txt_weibsh.performClick();
        ApplyTimeActivity a = next(d);
        idle(800);
        // The review screen must show both the two-hour label and the name of the first required
        // item.
        assertTrue(screen(a), screen(a).contains("2小时") && screen(a).contains("检查密封"));
        // btn_gddetails opens a read-only details screen, checked to be OrderDetailsLookActivity
        // and to show the order code MO-9, before approval continues on the review screen.
        a.findViewById(R.id.btn_gddetails).performClick();
        Activity look = next(a);
        idle(800);
        assertTrue(screen(look), look instanceof OrderDetailsLookActivity && screen(look).contains("MO-9"));
        a.findViewById(R.id.btn_pass).performClick();
        confirm();
        Server.Request r = Server.lastRequest(CONFIRM);
        assertEquals("1", r.params.get("sign"));
        assertEquals("41", r.params.get("order_id"));
        afterClose();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rejectingATimeApplicationSendsTheReasonAndClosesTheReview() {
        OrderDetailsActivity d = open(3, 8);
        d.txt_weibsh.performClick();
        ApplyTimeActivity a = next(d);
        idle(500);
        a.findViewById(R.id.btn_reject).performClick();
        OrderRejectActivity reject = next(a);
        // The first submit has an empty reason and must be refused with a toast; the second submit
        // carries the typed reason with sign 2.
        reject.findViewById(R.id.btn_submit).performClick();
        confirm();
        assertEquals("请输入驳回原因！", ShadowToast.getTextOfLatestToast());
        ((TextView) reject.findViewById(R.id.edit_rejectcontent)).setText("时间冲突");
        reject.findViewById(R.id.btn_submit).performClick();
        confirm();
        Server.Request r = Server.lastRequest(CONFIRM);
        assertEquals("2", r.params.get("sign"));
        assertEquals("时间冲突", r.params.get("content"));
        // No afterClose is needed here: the review screen is already finishing once the reject has
        // been confirmed.
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancellingAnOrderWithAReason() {
        // Button 9 keeps txt_cancel visible, as detailsShowOrderSparesToolsDevicesAndState in
        // OrderDetailsTest also checks.
        OrderDetailsActivity d = open(1, 9);
        d.txt_cancel.performClick();
        CancelOrderActivity a = next(d);
        ((TextView) a.findViewById(R.id.edit_cancelcontent)).setText("重复工单");
        a.findViewById(R.id.btn_submit).performClick();
        confirm();
        Server.Request r = Server.lastRequest("/che/app/masOrder/cancelOrder");
        assertEquals("41", r.params.get("order_id"));
        assertEquals("重复工单", r.params.get("content"));
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        afterClose();
        assertTrue(a.isFinishing());
    }

    @Test
    public void appraisingSendsTheThreeRatingsAndComment() {
        OrderDetailsActivity d = open(6, 4);
        d.txt_pingj.performClick();
        MainAppraiActivity a = next(d);
        // The three ratings map to star_speed, star_friendly and star_quality; the distinct values
        // 4, 5 and 3 show that no two are swapped.
        a.txt_xysud.setRating(4);
        a.rating_fwtd.setRating(5);
        a.rating_fwzl.setRating(3);
        // This first submit has no comment and must be refused with a toast. The ratings set above
        // remain and are sent with the second submit.
        a.btn_submit.performClick();
        confirm();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        a.edit_cljl.setText("及时");
        a.btn_submit.performClick();
        confirm();
        Server.Request r = Server.lastRequest("/che/app/masOrder/starOrder");
        assertEquals("4", r.params.get("star_speed"));
        assertEquals("5", r.params.get("star_friendly"));
        assertEquals("3", r.params.get("star_quality"));
        assertEquals("及时", r.params.get("content"));
    }
}
