/*
 * Walks a maintenance order in work through its first device and that device's items. It opens the
 * item list, records an item with a spare and a photo, and adds steps and extra records. It also
 * views a look-only order, ticks on-demand items and suspends the order. The static helpers
 * process and item build on OrderDetailsTest's open, detail, confirm, afterClose and screen, so
 * most tests start from the same seeded order 41. A location fix is given through the
 * location.latlng system property and cleared after every test.
 */
package com.lornetia.shuwxapp.maintenance;

import static com.lornetia.shuwxapp.maintenance.OrderDetailsTest.afterClose;
import static com.lornetia.shuwxapp.maintenance.OrderDetailsTest.confirm;
import static com.lornetia.shuwxapp.maintenance.OrderDetailsTest.detail;
import static com.lornetia.shuwxapp.maintenance.OrderDetailsTest.open;
import static com.lornetia.shuwxapp.maintenance.OrderDetailsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.AddMainProjectActivity;
import com.lornetia.shuwxapp.activity.maintenance.AddRecordActivity;
import com.lornetia.shuwxapp.activity.maintenance.ApplyPutUpActivity;
import com.lornetia.shuwxapp.activity.maintenance.MainContentActivity;
import com.lornetia.shuwxapp.activity.maintenance.MainContentLookActivity;
import com.lornetia.shuwxapp.activity.maintenance.OperateStepActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsActivity;
import com.lornetia.shuwxapp.activity.maintenance.ProcessOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import server.Server;

/** Working an order item by item, adding on-demand items, suspending. */
public class WorkItemsTest extends AppTest {
    /**
     * The item-content endpoint serves both item and the on-demand condition dialog; each seeds
     * its own reply before the tap that loads it.
     */
    static final String CONTENT = "/che/app/masOrder/selectMasContentByContentId";

    @After
    public void noFix() {
        // System properties outlive a single test, so the fix set by process or the look-only test
        // must be removed here.
        System.clearProperty("location.latlng");
    }

    /** The details of an order in work (status 5), opened at its first device from an item tap. */
    static ProcessOrderActivity process() {
        // The fix is set before the detail opens; the look-only test, which skips process, sets it
        // itself.
        System.setProperty("location.latlng", "31.2,121.5");
        // The replace appends a third item, content_in_id 103, after the last item of the status-5
        // detail. Its is_check is 0, which is why it is absent from the process screen but offered
        // among the on-demand items.
        OrderDetailsActivity d = open(detail(5, "[]").replace("\"is_check\":1}]}]", "\"is_check\":1},"
                + "{\"content_in_id\":103,\"content_id\":203,\"content_name\":\"清洗过滤网\",\"shut_down\":0,\"status\":1,\"is_image\":0,\"is_check\":0}]}]"));
        // Tapping the device name starts the process screen. peekNextStartedActivity leaves the
        // intent queued so next can still consume it.
        d.lineardevicelist.getChildAt(0).findViewById(R.id.txt_deviceitemname).performClick();
        Intent it = shadowOf(d).peekNextStartedActivity();
        // The extras must carry the tapped device's index 0 and the order status 5.
        assertEquals(0, it.getIntExtra("curPosition", -1));
        assertEquals(5, it.getIntExtra("status", 0));
        ProcessOrderActivity p = next(d);
        idle(800);
        return p;
    }

    /** Opens the first required item of the device. */
    static MainContentActivity item(ProcessOrderActivity p) {
        // Two spares are seeded, but only the one whose content_in_id is 101 belongs to the opened
        // item; that is why the option list has a single row.
        Server.seed(CONTENT, "{\"code\":200,\"data\":{\"content\":\"已检查\",\"commonImgs\":[],\"spareList\":["
                + "{\"spare_name\":\"滤芯\",\"spare_count\":3,\"unit\":\"个\",\"spare_in_id\":1,\"content_in_id\":101,\"spare_model\":\"A1\"},"
                + "{\"spare_name\":\"阀门\",\"spare_count\":1,\"unit\":\"只\",\"spare_in_id\":2,\"content_in_id\":999,\"spare_model\":\"\"}]}}");
        // The first required row is item 101, which the content request then sends as
        // content_in_id.
        p.linearneedlist.getChildAt(0).findViewById(R.id.relatatal).performClick();
        MainContentActivity c = next(p);
        idle(800);
        return c;
    }

    @Test
    public void processShowsTheDeviceItemsAndProgress() {
        ProcessOrderActivity p = process();
        String t = screen(p);
        assertTrue(t, t.contains("1号泵") && t.contains("1. 检查密封") && t.contains("共1项") && t.contains("已完成0项"));
        assertTrue(t, t.contains("更换滤芯"));
        // The unticked item 103 must not appear among the required items.
        assertTrue(t, !t.contains("清洗过滤网"));
        // The detail reload made for the process screen asks for order 41.
        assertEquals("41", Server.lastRequest(OrderDetailsTest.DETAIL).params.get("order_id"));
    }

    @Test
    public void recordingAnItemWithSparesAndAPhotoSubmitsIt() throws Exception {
        ProcessOrderActivity p = process();
        MainContentActivity c = item(p);
        assertEquals("101", Server.lastRequest(CONTENT).params.get("content_in_id"));
        assertEquals("已检查", c.dit_wbcontent.getText().toString());
        assertEquals(1, c.linearoptionlist.getChildCount());
        ((CheckBox) c.linearoptionlist.getChildAt(0).findViewById(R.id.checkbox)).performClick();
        assertEquals("使用3个A1滤芯,", c.dit_wbcontent.getText().toString());

        // Submitting without a photo passes the confirm dialog but is refused with the
        // photo-required toast.
        c.btn_ok.performClick();
        confirm();
        assertEquals("维保图片不能为空！", ShadowToast.getTextOfLatestToast());

        // A three-byte temp file is handed back as the picked image, so the upload carries one
        // file.
        File photo = File.createTempFile("pump", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Position 0 of the image grid is the add tile. Its click starts the picker for a result,
        // which receiveResult answers with the file.
        c.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        LocalMedia m = new LocalMedia();
        m.setPath(photo.getPath());
        m.setRealPath(photo.getPath());
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        // The detail load count is taken before submitting, so the later comparison proves a
        // reload happened after the update.
        int loads = OrderDetailsTest.count(OrderDetailsTest.DETAIL);
        c.btn_ok.performClick();
        confirm();
        idle(500);
        Server.Request r = Server.lastRequest("/che/app/masOrder/updataContextStatusFinished");
        assertEquals("101", r.params.get("content_in_id"));
        // The finish call sends status 2, the edited content and files_flag 1 with the one image
        // attached.
        assertEquals("2", r.params.get("status"));
        assertEquals("使用3个A1滤芯,", r.params.get("content"));
        assertEquals("1", r.params.get("files_flag"));
        assertEquals(1, r.fileNames.size());
        idle(800);
        assertTrue(OrderDetailsTest.count(OrderDetailsTest.DETAIL) > loads);
        // afterClose waits out the delayed close, after which the item screen is finishing.
        afterClose();
        assertTrue(c.isFinishing());
    }

    @Test
    public void stepsAndExtraRecordsOfAnItem() {
        MainContentActivity c = item(process());
        // Steps are seeded before the tap because the step screen loads them when it opens.
        Server.seed("/che/app/masOrder/selectDesignContentStepByContentId", "{\"code\":200,\"data\":["
                + "{\"step_title\":\"断电\",\"description\":\"关闭总闸\",\"commonImgs\":[]}]}");
        c.relastep.performClick();
        OperateStepActivity s = next(c);
        idle(800);
        // Steps are looked up by content_id 201, the item's content id, not by its content_in_id
        // 101.
        assertEquals("201", Server.lastRequest("/che/app/masOrder/selectDesignContentStepByContentId").params.get("content_id"));
        // Steps are shown numbered from 1 with a dot before the title.
        assertTrue(screen(s), screen(s).contains("1.断电") && screen(s).contains("关闭总闸"));

        c.relaaddre.performClick();
        AddRecordActivity rec = next(c);
        rec.edit_titname.setText("压力");
        rec.edit_titcontent.setText("0.6");
        rec.edit_titunit.setText("MPa");
        rec.btn_ok.performClick();
        idle(200);
        String t = texts(c.linear_recodelist);
        assertTrue(t, t.contains("压力") && t.contains("0.6") && t.contains("MPa"));
    }

    @Test
    public void recordsByTypeAndDeletingOne() {
        MainContentActivity c = item(process());
        c.relaaddre.performClick();
        AddRecordActivity rec = next(c);
        rec.edit_titcontent.setText("1.2");
        rec.btn_ok.performClick();
        // In the default record type a title is required, so a value alone is refused with a
        // toast.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // radiobtn2 switches to a type that accepts the content alone, so the same screen then
        // adds the record.
        rec.radiobtn2.performClick();
        rec.edit_titcontent.setText("密封完好");
        rec.btn_ok.performClick();
        idle(200);
        assertTrue(texts(c.linear_recodelist), texts(c.linear_recodelist).contains("密封完好"));

        c.linear_recodelist.getChildAt(0).findViewById(R.id.imge_edit).performClick();
        AddRecordActivity edit = next(c);
        // Editing reopens the record screen with addId set to the row's index 0.
        assertEquals(0, edit.getIntent().getIntExtra("addId", -1));
        // Deleting from the edit screen removes that row, leaving the list empty.
        edit.txt_delete.performClick();
        idle(200);
        assertEquals(0, c.linear_recodelist.getChildCount());
    }

    @Test
    public void aLookOnlyOrderOpensItemsReadOnly() {
        System.setProperty("location.latlng", "31.2,121.5");
        // Status 6 opens a look-only order, whose items start MainContentLookActivity instead of
        // MainContentActivity.
        OrderDetailsActivity d = open(6);
        d.lineardevicelist.getChildAt(0).findViewById(R.id.txt_deviceitemname).performClick();
        ProcessOrderActivity p = next(d);
        idle(800);
        Server.seed(CONTENT, "{\"code\":200,\"data\":{\"content\":\"已更换\",\"commonImgs\":[],\"spareList\":[]}}");
        p.linearneedlist.getChildAt(0).findViewById(R.id.relatatal).performClick();
        Activity look = next(p);
        idle(800);
        assertTrue(look instanceof MainContentLookActivity);
        assertTrue(screen(look), screen(look).contains("已更换"));
    }

    @Test
    public void addingOnDemandItemsMarksThemChecked() {
        ProcessOrderActivity p = process();
        p.rela_addwb.performClick();
        AddMainProjectActivity a = next(p);
        // Two on-demand options are listed; index 1 is item 103 added by process's replace.
        assertEquals(2, a.linearoptionlist.getChildCount());
        ((CheckBox) a.linearoptionlist.getChildAt(1).findViewById(R.id.checkbox)).performClick();
        int loads = OrderDetailsTest.count(OrderDetailsTest.DETAIL);
        a.btn_submit.performClick();
        idle(1000);
        Server.Request r = Server.lastRequest("/che/app/masOrder/updataContextIsCheck");
        // Ticked ids are joined with a comma: 102 comes already ticked and 103 is ticked here;
        // is_check 1 marks them checked.
        assertEquals("102,103", r.params.get("content_in_ids"));
        assertEquals("1", r.params.get("is_check"));
        assertTrue(OrderDetailsTest.count(OrderDetailsTest.DETAIL) > loads);
    }

    @Test
    public void anOnDemandItemShowsItsConditions() {
        ProcessOrderActivity p = process();
        p.rela_addwb.performClick();
        AddMainProjectActivity a = next(p);
        // case_json is a JSON array carried as a string inside the reply, hence the double
        // escaping.
        Server.seed(CONTENT, "{\"code\":200,\"data\":{\"case_json\":\"[{\\\"case_type\\\":2,\\\"case_content_list\\\":[{\\\"case_content_cn\\\":\\\"运行\\\","
                + "\\\"case_symbol\\\":\\\">\\\",\\\"case_count\\\":\\\"500\\\",\\\"case_unit\\\":\\\"小时\\\",\\\"current_val\\\":\\\"320\\\"}]}]\"}}");
        a.linearoptionlist.getChildAt(1).findViewById(R.id.txt_wbcondition).performClick();
        idle(800);
        Dialog dlg = ShadowDialog.getLatestDialog();
        String t = texts(dlg.getWindow().getDecorView());
        // The condition line joins name, symbol, count and unit, then the current value in
        // parentheses: 运行, >, 500, 小时 and 320 give the asserted text.
        assertTrue(t, t.contains("运行时间") && t.contains("运行>500小时(当前值：320)"));
        // Tapping the condition of option index 1 queries the content of item 103.
        assertEquals("103", Server.lastRequest(CONTENT).params.get("content_in_id"));
    }

    @Test
    public void suspendingAnOrderFromAnItem() {
        MainContentActivity c = item(process());
        // Suspending from an item opens the apply screen. The pause request carries the order id
        // 41, not the item id.
        c.btn_guad.performClick();
        ApplyPutUpActivity a = next(c);
        a.edit_rejectcontent.setText("缺少配件");
        a.btn_submit.performClick();
        confirm();
        Server.Request r = Server.lastRequest("/che/app/masOrder/pauseOrder");
        assertEquals("41", r.params.get("order_id"));
        assertEquals("缺少配件", r.params.get("content"));
        afterClose();
        assertTrue(a.isFinishing());
    }
}
