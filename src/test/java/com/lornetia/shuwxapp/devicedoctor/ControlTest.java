/*
 * Covers three object-screen tabs: maintenance, control strategies and free control of a group.
 * tab(key) opens the screen with a single tab and is reused by the other test files; tree and
 * editAndSend carry the shared steps of the two control tests. Every reply a screen needs is
 * seeded before the action that creates that screen, and each test ends by reading the request the
 * app sent back.
 */
package com.lornetia.shuwxapp.devicedoctor;

import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.await;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.layout;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.login;
import static com.lornetia.shuwxapp.devicedoctor.ReportDoctorTest.open;
import static com.lornetia.shuwxapp.devicedoctor.ReportDoctorTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.FreeControlActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.StrategyDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** A device's maintenance records, its control strategies and free control of a group. */
public class ControlTest extends AppTest {
    static final String CARE = "/dvs/app/busDeviceMonitor/";
    static final String UNDER = "/lak/app/busObjectUnder/";

    /**
     * Seeds an empty object tree; callers seed the chosen tab's own replies before calling this.
     */
    static ReportDoctorActivity tab(String key) {
        login();
        tabs("10", "[{\"key\":\"" + key + "\",\"text\":\"页\",\"isShow\":true}]");
        Server.seed("/lak/app/object/selectObjectInfoTree", "{\"code\":200,\"data\":[]}");
        return open("10");
    }

    @Test
    public void maintenanceShowsProgressAndRecordsAndAddsOne() {
        // 150 hours run out of 600 planned, which the progress bar below turns into a percentage.
        Server.seed(CARE + "selectBusDeviceCareNearlyNotesByDeviceId", "{\"code\":200,\"data\":{\"care_time\":\"2026-12-01 08:00:00\","
                + "\"next_care_time\":\"2027-01-14\",\"run_total_time\":150,\"plan_run_time\":600}}");
        Server.seed(CARE + "getBusDeviceCareDate", "{\"code\":200,\"data\":\"2027-01-14\"}");
        Server.seed(CARE + "selectBusDeviceCareNotesByPage", "{\"code\":200,\"total\":1,\"data\":[{\"care_time\":\"2026-12-01 08:00:00\","
                + "\"run_total_time\":150,\"content\":\"换油\",\"remarks\":\"无\",\"care_userName\":\"张三\"}]}");
        ReportDoctorActivity a = tab("is_care");
        await(CARE + "selectBusDeviceCareNotesByPage");
        await(CARE + "selectBusDeviceCareNearlyNotesByDeviceId");
        await(CARE + "getBusDeviceCareDate");
        View page = a.findViewById(R.id.viewPager);
        assertEquals("10", Server.lastRequest(CARE + "selectBusDeviceCareNotesByPage").param("device_id"));
        assertEquals("已工作  150小时", ((TextView) page.findViewById(R.id.txt_workedtime)).getText().toString());
        assertEquals("600小时", ((TextView) page.findViewById(R.id.txt_deworkdate)).getText().toString());
        // Run over plan as a percentage: 150 / 600 × 100 = 25.
        assertEquals(25, ((ProgressBar) page.findViewById(R.id.progress_bar_healthy)).getProgress());
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        layout(rv);
        String shown = texts(rv);
        assertTrue(shown, shown.contains("保养人：张三") && shown.contains("工作时长：150小时") && shown.contains("换油"));

        page.findViewById(R.id.txt_baoyBtn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("2027-01-14", ((TextView) d.findViewById(R.id.txt_nextbyvalue)).getText().toString());
        ((TextView) d.findViewById(R.id.txt_byworktimevalue)).setText("600");
        // The dialog's next care date was filled from the getBusDeviceCareDate reply; only the
        // planned work time is typed in.
        d.findViewById(R.id.btn_ok).performClick();
        Server.Request add = await(CARE + "addBusDeviceCareNotes");
        assertEquals("10", add.param("device_id"));
        assertEquals("12", add.param("create_user_id"));
        assertEquals("2027-01-14", add.param("next_care_time"));
        assertEquals("600", add.param("plan_run_time"));
        // run_total_time goes out as 0 for the new record, not the 150 shown on the page.
        assertEquals("0", add.param("run_total_time"));
    }

    /**
     * One control group, under_id 4 on object 10, holding one rule, rule_id 31; both control tests
     * build their list from it.
     */
    static final String STRATEGIES = "{\"code\":200,\"data\":[{\"under_name\":\"冷却组\",\"under_id\":4,\"object_id\":10,"
            + "\"rulesList\":[{\"rule_id\":31,\"rule_name\":\"夜间模式\",\"rule_description\":\"降频运行\"}]}]}";
    /**
     * A single point, data_id 51, with current value 50 and an empty value; editAndSend checks for
     * that 50.
     */
    static final String POINTS = "[{\"data_id\":51,\"data_type\":\"0\",\"data_name\":\"频率\",\"unit\":\"Hz\",\"current_value\":\"50\",\"value\":\"\"}]";

    /**
     * Waits for the group list reply first, since the list has no rows before it; the exact
     * 1080×2000 layout makes getChildAt return the visible rows.
     */
    static ListView tree(ReportDoctorActivity a) {
        ListView lv = a.findViewById(R.id.viewPager).findViewById(R.id.lv);
        await(UNDER + "selectObjectUnderList");
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 2000);
        return lv;
    }

    /**
     * Expects row 0 to show the current value 50, types the new value into it and presses the
     * screen's operate button.
     */
    static void editAndSend(View screen, String value) {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        layout(rv);
        assertTrue(texts(rv), texts(rv).contains("当前值：50"));
        ((EditText) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_value)).setText(value);
        screen.findViewById(R.id.btn_operate).performClick();
    }

    @Test
    public void aStrategyRuleOpensItsPointsAndRunsWithTheEditedValue() {
        Server.seed(UNDER + "selectObjectUnderList", STRATEGIES);
        ReportDoctorActivity a = tab("is_under_set");
        ListView lv = tree(a);
        assertEquals("10", Server.lastRequest(UNDER + "selectObjectUnderList").param("object_id"));
        String shown = texts(lv);
        assertTrue(shown, shown.contains("冷却组") && shown.contains("夜间模式\n降频运行"));

        Server.seed(UNDER + "selectObjectUnderListByRuleId", "{\"code\":200,\"data\":{\"valueList\":" + POINTS + "}}");
        // Child 0 is the group row and child 1 its rule row; lineartwo on the rule row opens the
        // details for rule 31.
        lv.getChildAt(1).findViewById(R.id.lineartwo).performClick();
        StrategyDetailsActivity s = next(a);
        assertEquals("31", await(UNDER + "selectObjectUnderListByRuleId").param("rule_id"));
        editAndSend(s.getWindow().getDecorView(), "45");
        Server.Request run = await("/lak/app/boxControl/controlApp");
        assertEquals("31", run.param("rule_id"));
        assertEquals("1", run.param("control_type"));
        // The strategy screen sends the typed text as a string, with position 0 for the first row.
        assertEquals("[{\"data_id\":51,\"position\":0,\"value\":\"45\"}]", run.param("points_values"));
    }

    @Test
    public void aControlGroupCanBeSetFreely() {
        Server.seed(UNDER + "selectObjectUnderList", STRATEGIES);
        ReportDoctorActivity a = tab("is_under_set");
        ListView lv = tree(a);
        Server.seed(UNDER + "selectObjectUnderByUnderId", "{\"code\":200,\"data\":" + POINTS + "}");
        // The group row's image opens free control for under_id 4.
        lv.getChildAt(0).findViewById(R.id.imageview).performClick();
        FreeControlActivity f = next(a);
        assertEquals("4", await(UNDER + "selectObjectUnderByUnderId").param("under_id"));
        editAndSend(f.getWindow().getDecorView(), "48");
        Server.Request run = await("/lak/app/boxControl/controlApp");
        assertEquals("1", run.param("control_type"));
        // Free control sends the value as a number, so the typed 48 goes out as 48.0.
        assertEquals("[{\"data_id\":51,\"position\":0,\"value\":48.0}]", run.param("points_values"));
    }
}
