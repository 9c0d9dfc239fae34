/*
 * Robolectric tests for reporting a repair. The report screen is opened from the hub or from an
 * Intent. The order type is picked on its picker screen, the target device or place on
 * RepairTargetActivity's fragments, the fault type from a dialog and a photo through
 * ActionsTest.pickPhoto. Submitting then needs the confirmation that confirm() accepts, after
 * which the fields Server received are checked. The place tests check that confirming the picker
 * needs a chosen place and that tapping the path bar selects the level shown.
 */
package com.lornetia.shuwxapp.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.RepairActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.RepairTargetActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.ShowRepairActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.fragment.RepairPositionFragment;
import com.lornetia.shuwxapp.activity.wisdomrepair.WisdomServiceActiviity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.Map;

import server.Server;

/** Reporting a repair. */
public class ReportTest extends AppTest {
    /**
     * Reply prefix left open after "data":, so each seed closes it with a trailing "}".
     */
    static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":";

    static void seedPickers() {
        Server.seed("/lak/alarmType/selectAllAlarmType", OK + "[{\"type_id\":3,\"type_name\":\"漏水\"}]}");
        // One folder, 维修 (id 1), holds the only order type, 水电 (id 4), which submits later send as
        // order_type 4.
        Server.seed("/che/orderType/selectAllOrderType", OK + "[{\"folder_id\":1,\"folder_name\":\"维修\",\"orderType\":"
                + "[{\"order_type_id\":4,\"folder_id\":1,\"type_name\":\"水电\",\"orderType\":[]}]}]}");
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(800);
    }

    static void clickRow(RecyclerView list, int row) {
        // Layout gives the row a view holder to click, and the 600 ms idle lets the click's
        // request or screen change settle.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(600);
    }

    /** Picks the order type through its picker screen, as the user does. */
    static void pickOrderType(ShowRepairActivity a) {
        a.findViewById(R.id.txt_ordertype).performClick();
        Activity types = next(a);
        idle(800);
        ListView lv = types.findViewById(R.id.lv);
        // Item 1 of the picker list is the row that yields 水电 with the seeded folder tree, and
        // confirming it closes the picker.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        confirm();
        assertTrue(types.isFinishing());
        assertEquals("水电", ((TextView) a.findViewById(R.id.txt_ordertype)).getText().toString());
    }

    @Test
    public void reportARepairOnADeviceWithPhotoAndFaultType() throws Exception {
        HubTest.login();
        seedPickers();
        Server.seed("/lak/app/object/selectDeviceLedger", OK + "[{\"object_id\":9,\"object_name\":\"水泵A\",\"longitude\":\"120.1\",\"latitude\":\"30.2\"}]}");
        // The position lookup for device 9 returns place 12, later sent as target_position.
        Server.seed("/che/fixOrderInfo/selectPositionIdByObjectId", OK + "{\"pos_id\":12,\"pos_name\":\"泵房\",\"longitude\":\"120.1\",\"latitude\":\"30.2\"}}");
        WisdomServiceActiviity hub = Robolectric.buildActivity(WisdomServiceActiviity.class).setup().get();
        hub.findViewById(R.id.img_bx).performClick();
        ShowRepairActivity a = next(hub);
        idle(800);
        pickOrderType(a);

        a.findViewById(R.id.txt_reposition).performClick();
        FragmentActivity target = next(a);
        idle(1000);
        Fragment devices = target.getSupportFragmentManager().getFragments().get(0);
        clickRow(devices.getView().findViewById(R.id.recyclerView), 0);
        // Tapping the device row triggers the position lookup with target_device_id 9.
        assertEquals("9", Server.lastRequest("/che/fixOrderInfo/selectPositionIdByObjectId").param("target_device_id"));
        devices.getView().findViewById(R.id.btn_carok).performClick();
        idle(300);
        assertEquals("水泵A", ((TextView) a.findViewById(R.id.txt_reposition)).getText().toString());
        // Once a device is chosen the GPS row shows, and radio_yes turns GPS on, which is later
        // sent as gps_enable 1.
        assertTrue(a.findViewById(R.id.relative_gps).isShown());
        a.findViewById(R.id.radio_yes).performClick();

        a.findViewById(R.id.txt_alartvalue).performClick();
        ListView faults = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The dialog's first row, 漏水 with type_id 3, is clicked directly and later sent as
        // fault_type 3.
        faults.getAdapter().getView(0, null, faults).performClick();
        assertEquals("漏水", ((TextView) a.findViewById(R.id.txt_alartvalue)).getText().toString());
        ((EditText) a.findViewById(R.id.edit_repartcontent)).setText("水泵异响");

        a.findViewById(R.id.txt_subsh).performClick();
        confirm();
        // Without a photo the confirmed submit only toasts and sends no add request.
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        assertNull(Server.lastRequest("/che/app/fixOrderInfo/addFixOrderInfo"));

        // The hub's totals reply is seeded so that after the report its total shows 121.
        Server.seed("/che/app/fixOrderInfo/basic", OK + "{\"totalOrders\":121,\"todayOrders\":1,\"thisMonthOrders\":1}}");
        ActionsTest.pickPhoto(a);
        a.findViewById(R.id.txt_subsh).performClick();
        confirm();
        Server.Request r = Server.lastRequest("/che/app/fixOrderInfo/addFixOrderInfo");
        assertEquals("4", r.param("order_type"));
        // target_type 2 marks a device report, and the place is the one found for the device.
        assertEquals("2", r.param("target_type"));
        assertEquals("9", r.param("target_device_id"));
        assertEquals("12", r.param("target_position"));
        assertEquals("3", r.param("fault_type"));
        assertEquals("水泵异响", r.param("content"));
        assertEquals("1", r.param("gps_enable"));
        // The photo goes as one multipart file part named fileList.
        assertEquals("[fileList]", r.fileParts.toString());
        assertFalse(a.isFinishing());
        // The screen closes only after about two seconds following the success, hence the 2100 ms
        // idle.
        idle(2100);
        assertTrue(a.isFinishing());
        assertEquals("121", ((TextView) hub.findViewById(R.id.txt_gdljsvalue)).getText().toString());
    }

    @Test
    public void reportAtAPositionAndTakeItMyself() throws Exception {
        HubTest.login();
        seedPickers();
        // type 1 with a pos_id and pos_name presets a place target, so the screen opens already
        // showing 一号楼.
        Intent i = new Intent().putExtra("type", 1).putExtra("pos_id", "12").putExtra("pos_name", "一号楼");
        i.setClassName("com.lornetia.shuwxapp", ShowRepairActivity.class.getName());
        ShowRepairActivity a = Robolectric.buildActivity(ShowRepairActivity.class, i).setup().get();
        idle(800);
        assertEquals("一号楼", ((TextView) a.findViewById(R.id.txt_reposition)).getText().toString());
        pickOrderType(a);
        ((EditText) a.findViewById(R.id.edit_repartcontent)).setText("灯不亮");
        ActionsTest.pickPhoto(a);
        // txt_bxjd reports the order and takes it at once, using the take-it-myself endpoint.
        a.findViewById(R.id.txt_bxjd).performClick();
        confirm();
        Server.Request r = Server.lastRequest("/che/app/fixOrderInfo/receiveOrderInfoByMyself");
        assertEquals("1", r.param("target_type"));
        assertEquals("12", r.param("target_position"));
        assertEquals("4", r.param("order_type"));
        // No fault type was picked, so fault_type is absent.
        assertNull(r.param("fault_type"));
        assertEquals(1, r.fileNames.size());
    }

    /** Turns the target screen to its place tab and returns the place picker. */
    static Fragment placePicker(FragmentActivity target) {
        ((androidx.viewpager.widget.ViewPager) target.findViewById(R.id.vp_4444)).setCurrentItem(1);
        idle(1000);
        // The place picker is found by its class, not by its index among the fragments.
        return target.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RepairPositionFragment).findFirst().get();
    }

    @Test
    public void withNoPlacesAtTheTopConfirmingThePlacePickerAsksForOne() {
        HubTest.login();
        // The top level of places is empty, so there is nothing to choose.
        Server.seed("/lak/app/position/selectAllPosition", OK + "[]}");
        FragmentActivity target = Robolectric.buildActivity(RepairTargetActivity.class).setup().get();
        Fragment places = placePicker(target);
        places.getView().findViewById(R.id.btn_carok).performClick();
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());
        assertFalse(target.isFinishing());
    }

    @Test
    public void goingBackUpThePlacePathSelectsTheLevelShown() {
        String places = "/lak/app/position/selectAllPosition";
        // Seeds keyed by p_pos_id form the chain 楼A → 层1 → 室3, and each tap on row 0 goes down one
        // level.
        Server.seed(places, Map.of("p_pos_id", "0"), OK + "[{\"pos_id\":1,\"pos_name\":\"楼A\"}]}");
        Server.seed(places, Map.of("p_pos_id", "1"), OK + "[{\"pos_id\":2,\"pos_name\":\"层1\"}]}");
        Server.seed(places, Map.of("p_pos_id", "2"), OK + "[{\"pos_id\":3,\"pos_name\":\"室3\"}]}");
        RepairActivity repair = InspectionEventTest.start(RepairActivity.class);
        repair.findViewById(R.id.txt_reposition).performClick();
        FragmentActivity target = next(repair);
        Fragment picker = placePicker(target);
        RecyclerView list = picker.getView().findViewById(R.id.recyclerView);
        clickRow(list, 0);
        // After two taps the path bar reads 全部, 楼A, 层1.
        clickRow(list, 0);
        android.view.ViewGroup path = picker.getView().findViewById(R.id.linearhorizon);
        // 全部, 楼A, 层1: back to the whole list, nothing is chosen.
        path.getChildAt(0).findViewById(R.id.txt_titlename).performClick();
        idle(600);
        // Confirming at the top level with nothing chosen is refused with a toast.
        picker.getView().findViewById(R.id.btn_carok).performClick();
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());
        // The two taps go back down to 层1 before returning to 楼A's level.
        clickRow(list, 0);
        clickRow(list, 0);
        // Back to 楼A's level: 楼A is the place chosen.
        path.getChildAt(1).findViewById(R.id.txt_titlename).performClick();
        idle(600);
        picker.getView().findViewById(R.id.btn_carok).performClick();
        idle(300);
        // The chosen place is written back to the report screen's target field.
        assertEquals("楼A", ((TextView) repair.findViewById(R.id.txt_reposition)).getText().toString());
    }
}
