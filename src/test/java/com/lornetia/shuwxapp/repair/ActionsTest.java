/*
 * Covers the repair-order actions that leave the detail for their own screen. These are assigning,
 * calling helpers, appraising, restarting a hung order, transferring, reading the log, recording a
 * result, hanging and signing. from opens the detail of order 51 through DetailTest.open with a
 * chosen button list and status, taps the action and returns the started screen after its loads.
 * pickPerson and pickPhoto drive the shared person tree and photo grid. Tests seed the reads a
 * screen needs before calling from, then submit, confirm with DetailTest.confirm and check the
 * last request to the action endpoint.
 */
package com.lornetia.shuwxapp.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The order actions that open their own screens from the detail. */
public class ActionsTest extends AppTest {
    /**
     * Common prefix of the repair endpoints; each test appends the method name.
     */
    static final String F = "/che/app/fixOrderInfo/";
    /**
     * One department holding one user, id 8, so every pick yields 8 as the chosen person and shows
     * the name 王五.
     */
    static final String TREE = "{\"code\":200,\"message\":\"ok\",\"data\":[{\"role_id\":2,\"name\":\"维修组\",\"userInfoList\":"
            + "[{\"id\":8,\"user_nike_name\":\"王五\",\"head_img\":\"/c.png\"}]}]}";

    /** Taps a button of the detail and opens the screen it starts. */
    static Activity from(String buttons, int status, int button) {
        // The button list decides which action views are visible; DetailTest.tap fails if the
        // chosen one is hidden.
        WorkDetailsActivity d = DetailTest.open(buttons, status, "");
        DetailTest.tap(d, button);
        Activity a = next(d);
        // The new screen loads its own data, such as the tree, helpers or log, so the wait comes
        // before any lookup in it.
        idle(1000);
        return a;
    }

    /** Taps the first person in a department tree (row 0 is the department, opened). */
    static void pickPerson(Activity a) {
        ListView lv = a.findViewById(R.id.lv);
        // The row view is built straight from the adapter with no convertView. Row 1 is the first
        // user because row 0 is the open department, and clicking its lineartwo picks that user.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.lineartwo).performClick();
    }

    @Test
    public void assignAnOrderToAPerson() {
        Server.seed(F + "selectDepartAndUserByCompanyId", TREE);
        // Buttons 1 and 11 with status 1 make the assign action visible.
        Activity a = from("[1,11]", 1, R.id.txt_zp);
        pickPerson(a);
        DetailTest.confirm();
        Server.Request r = Server.lastRequest(F + "sendOrderInfo");
        assertEquals("8", r.param("receive_man"));
        assertEquals("51", r.param("order_id"));
        // Success closes the screen after a delay, so finishing is only checked after waiting a
        // little over three seconds.
        idle(3100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void callForReinforcement() {
        Server.seed(F + "selectDepartAndUserByCompanyId", TREE);
        Server.seed(F + "selectHelpManByOrderId", "{\"code\":200,\"message\":\"ok\",\"data\":[]}");
        Activity a = from("[3,4,8]", 2, R.id.txt_hjzy);
        // Submitting with no helper chosen passes the confirm but is refused with a toast.
        a.findViewById(R.id.btn_submit).performClick();
        DetailTest.confirm();
        assertEquals("请添加增援人员", ShadowToast.getTextOfLatestToast());
        pickPerson(a);
        // Picking the same person twice is rejected as a duplicate, so only id 8 is sent below.
        pickPerson(a);
        assertEquals("该人员已添加", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_submit).performClick();
        DetailTest.confirm();
        Server.Request r = Server.lastRequest(F + "helpOrderInfo");
        assertEquals("8", r.param("help_man"));
        assertEquals("51", r.param("order_id"));
    }

    @Test
    public void appraiseAnOrder() {
        // Status 6 with button 7 offers appraisal; each rating is sent as a whole-number string.
        Activity a = from("[7]", 6, R.id.txt_pingj);
        ((RatingBar) a.findViewById(R.id.txt_xysud)).setRating(4);
        ((RatingBar) a.findViewById(R.id.rating_fwtd)).setRating(5);
        ((RatingBar) a.findViewById(R.id.rating_fwzl)).setRating(3);
        ((EditText) a.findViewById(R.id.edit_cljl)).setText("很及时");
        a.findViewById(R.id.btn_submit).performClick();
        DetailTest.confirm();
        Server.Request r = Server.lastRequest(F + "commentOrderInfo");
        assertEquals("4", r.param("star_speed"));
        assertEquals("5", r.param("star_friendly"));
        assertEquals("3", r.param("star_quality"));
        assertEquals("很及时", r.param("content"));
    }

    @Test
    public void restartAHungOrderByHandingItToAPerson() {
        Server.seed(F + "selectRebootManTree", TREE);
        Activity a = from("[10]", 8, R.id.txt_guadcq);
        a.findViewById(R.id.txt_selectper).performClick();
        // The person picker is a separate activity; confirming its pick writes the name back into
        // txt_selectper.
        Activity people = next(a);
        idle(1000);
        pickPerson(people);
        DetailTest.confirm();
        assertEquals("王五", ((TextView) a.findViewById(R.id.txt_selectper)).getText().toString());
        ((EditText) a.findViewById(R.id.edit_cljl)).setText("零件到了");
        // Unlike the other actions, this submit has no confirm dialog, so only idle is needed
        // before the check.
        a.findViewById(R.id.btn_submit).performClick();
        idle(1000);
        Server.Request r = Server.lastRequest(F + "rebootOrderInfo");
        // Restarting sends sign 2 with the picked person as next_man and the typed reason.
        assertEquals("2", r.param("sign"));
        assertEquals("8", r.param("next_man"));
        assertEquals("零件到了", r.param("content"));
    }

    @Test
    public void transferAnOrderToAnotherPerson() {
        Server.seed(F + "selectTurnManTree", TREE);
        Activity a = from("[3,12]", 2, R.id.txt_transfer);
        ((EditText) a.findViewById(R.id.edit_transferreason)).setText("不在现场");
        // Submitting before choosing a person is refused even though a reason is filled in.
        a.findViewById(R.id.btn_submit).performClick();
        DetailTest.confirm();
        assertEquals("请选择转交人员", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.txt_selectzjr).performClick();
        Activity people = next(a);
        idle(1000);
        pickPerson(people);
        DetailTest.confirm();
        assertEquals("王五", ((TextView) a.findViewById(R.id.txt_selectzjr)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        DetailTest.confirm();
        Server.Request r = Server.lastRequest(F + "forwardOrderInfo");
        assertEquals("8", r.param("next_man"));
        assertEquals("不在现场", r.param("content"));
        assertEquals("51", r.param("order_id"));
    }

    @Test
    public void seeTheOrdersLog() {
        Server.seed(F + "selectFixOrderFlowByOrderId", "{\"code\":200,\"message\":\"ok\",\"data\":[{\"operate_type\":1,\"operate_man\":7,"
                + "\"operate_man_name\":\"张三\",\"content\":\"水管漏水\",\"create_time\":\"2026-12-01 10:00:00\"}]}");
        Activity a = from("[2]", 1, R.id.rela_wxlist);
        // Opening the log asks for order 51's flow entries.
        assertEquals("51", Server.lastRequest(F + "selectFixOrderFlowByOrderId").param("order_id"));
        String t = ListsTest.shown(a);
        assertTrue(t, t.contains("张三") && t.contains("2026-12-01 10:00:00"));
    }

    /** Taps the add-photo tile and hands back what the photo picker returns. */
    static void pickPhoto(Activity a) throws Exception {
        // The recycler must be laid out before findViewHolderForAdapterPosition can return the add
        // tile at position 0.
        ListsTest.layOut(a.findViewById(R.id.recyclerView));
        ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        java.io.File f = java.io.File.createTempFile("fix", ".jpg");
        java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3});
        com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> list = new java.util.ArrayList<>();
        list.add(m);
        // The reply is packed as the picker returns its selection: a parcelable list under
        // PictureConfig.EXTRA_RESULT_SELECTION.
        org.robolectric.Shadows.shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new android.content.Intent().putParcelableArrayListExtra(com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION, list));
    }

    @Test
    public void recordTheResultWithAPhoto() throws Exception {
        Activity a = from("[4,5,8]", 4, R.id.txt_chulijg);
        a.findViewById(R.id.txt_issolve).performClick();
        // The solved choice comes from a dialog list. Row 1 gives the solved text and is_success
        // 1, while row 2 in the signature test gives is_success 0.
        ListView choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        choices.getAdapter().getView(1, null, choices).performClick();
        assertEquals("已解决", ((TextView) a.findViewById(R.id.txt_issolve)).getText().toString());
        ((EditText) a.findViewById(R.id.edit_cljl)).setText("换了阀门");
        pickPhoto(a);
        a.findViewById(R.id.btn_submit).performClick();
        DetailTest.confirm();
        Server.Request r = Server.lastRequest(F + "commitHandleMessgae");
        assertEquals("1", r.param("is_success"));
        assertEquals("4", r.param("order_type"));
        // order_type 4 and target_position 12 are taken from the seeded detail.
        assertEquals("12", r.param("target_position"));
        assertEquals("换了阀门", r.param("content"));
        // Photos go in a second request after the text one; the result upload uses sign_flag 5,
        // hanging uses 3 and the signature uses 6.
        Server.Request p = Server.lastRequest(F + "commitHandleMessgaeImg");
        assertEquals("5", p.param("sign_flag"));
        assertEquals(1, p.fileNames.size());
        idle(3100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void hangAnOrderWithAReasonAndPhoto() throws Exception {
        Activity a = from("[4,5,8]", 4, R.id.txt_guad);
        ((EditText) a.findViewById(R.id.edit_cljl)).setText("等配件");
        pickPhoto(a);
        a.findViewById(R.id.btn_submit).performClick();
        DetailTest.confirm();
        assertEquals("等配件", Server.lastRequest(F + "pauseOrderInfo").param("content"));
        Server.Request p = Server.lastRequest(F + "commitHandleMessgaeImg");
        assertEquals("3", p.param("sign_flag"));
        // The hang photo request is tied to the order by order_id 51.
        assertEquals("51", p.param("order_id"));
        assertEquals(1, p.fileNames.size());
    }

    @Test
    public void helpersAlreadyCalledShowTheirAvatarsFromTheImageServer() {
        Server.seed(F + "selectDepartAndUserByCompanyId", TREE);
        Server.seed(F + "selectHelpManByOrderId", "{\"code\":200,\"message\":\"ok\",\"data\":[{\"id\":9,\"user_nike_name\":\"赵六\",\"head_img\":\"/h.png\"}]}");
        Activity a = from("[3,4,8]", 2, R.id.txt_hjzy);
        assertTrue(ListsTest.shown(a).contains("赵六"));
        idle(1500);
        // The helper's avatar /h.png must be fetched on port 8888, and no request may go to port
        // 7082.
        assertTrue(Server.requests().toString(), Server.requests().stream().anyMatch(r -> r.path.equals("/h.png") && r.port == 8888));
        assertTrue(Server.requests().stream().noneMatch(r -> r.port == 7082));
    }

    @Test
    public void aSignatureWithoutPhotosIsStillSent() {
        Activity a = from("[4,5,8]", 4, R.id.txt_chulijg);
        a.findViewById(R.id.ima_qianm).performClick();
        com.lornetia.shuwxapp.drawview.DrawViewActivity pad = next(a);
        android.view.View sign = pad.signatureView;
        // The signature view is given a size first so the touch events land inside it.
        sign.layout(0, 0, 400, 200);
        // A down followed by a move draws a stroke, so the pad has something to save.
        sign.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        sign.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 5, android.view.MotionEvent.ACTION_MOVE, 200, 90, 0));
        pad.findViewById(R.id.btn_save).performClick();
        a.findViewById(R.id.txt_issolve).performClick();
        ListView choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        choices.getAdapter().getView(2, null, choices).performClick();
        ((EditText) a.findViewById(R.id.edit_cljl)).setText("未修好，缺件");
        a.findViewById(R.id.btn_submit).performClick();
        DetailTest.confirm();
        assertEquals("0", Server.lastRequest(F + "commitHandleMessgae").param("is_success"));
        Server.Request r = Server.lastRequest(F + "commitHandleMessgaeImg");
        assertEquals("6", r.param("sign_flag"));
        // No photos were picked, yet the image request still carries one file: the saved
        // signature.
        assertEquals(1, r.fileNames.size());
    }
}
