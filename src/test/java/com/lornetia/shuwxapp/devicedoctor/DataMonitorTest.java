/*
 * Checks the live data tab for device 10. monitor() seeds two points and an empty second page,
 * opens the screen and returns its only fragment; value lays out the list and reads one row's
 * shown value. One test follows values pushed over the data socket, the other taps a point to load
 * today's curve and sets a new value through the input dialog.
 */
package com.lornetia.shuwxapp.devicedoctor;

import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.await;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.layout;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.login;
import static com.lornetia.shuwxapp.devicedoctor.ReportDoctorTest.open;
import static com.lornetia.shuwxapp.devicedoctor.ReportDoctorTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DataMonitorFragment;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Server;
import unnamed.InputDialog;

/** Live data points of a device and setting one remotely. */
public class DataMonitorTest extends AppTest {
    static final String POINTS = "/dvs/app/monitoring/realData/selectDevicePointData4MonitorByPage";

    static DataMonitorFragment monitor() {
        login();
        tabs("10", "[{\"key\":\"is_data_monitor\",\"text\":\"实时监测\",\"isShow\":true}]");
        Server.seed("/lak/app/object/selectObjectInfoTree", "{\"code\":200,\"data\":[]}");
        Server.seed(POINTS, "{\"code\":200,\"total\":2,\"data\":["
                + "{\"data_id\":1,\"data_name\":\"温度\",\"data_code\":\"c1\",\"data_type\":\"0\",\"unit\":\"℃\",\"point_key\":\"k1\",\"lower_control\":0,\"device_id\":10,\"current_point\":{\"decimal\":\"2\",\"value\":\"21.456\"}},"
                + "{\"data_id\":2,\"data_name\":\"模式\",\"data_code\":\"c2\",\"data_type\":\"3\",\"unit\":\"\",\"point_key\":\"k2\",\"lower_control\":1,\"device_id\":10,\"current_point\":{\"value\":\"自动\"}}]}");
        // Page 2 is seeded empty, so any request for more rows gets nothing back and the list
        // stays at the two points.
        Server.seed(POINTS, java.util.Map.of("pageNum", "2"), "{\"code\":200,\"total\":2,\"data\":[]}");
        ReportDoctorActivity a = open("10");
        await(POINTS);
        Server.Request r = Server.requests().stream().filter(q -> q.path.equals(POINTS)).findFirst().get();
        assertEquals("10", r.param("device_id"));
        assertEquals("1", r.param("pageNum"));
        // Index 0 is right because the screen holds only the one tab's fragment.
        return (DataMonitorFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    static String value(DataMonitorFragment f, int row) {
        // Laying out first makes sure the row has a view holder; row is the adapter position.
        layout(f.recyclerView);
        return ((TextView) f.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txt_myvalue)).getText().toString();
    }

    @Test
    public void pointsShowRoundedValuesAndTheSocketPushesNewOnes() {
        // The socket path and subscription both carry device 10; the seeded frame updates
        // point_key k1, which is row 0.
        Server.seedWs("/socketServer/10-", "datas;10-", "[{\"point_key\":\"k1\",\"value\":\"30.5\"}]");
        DataMonitorFragment f = monitor();
        // Polls up to 60 × 100 ms for the pushed value to replace the first one.
        for (int i = 0; i < 60 && !value(f, 0).equals("30.5"); i++) idle(100);
        assertEquals("30.5", value(f, 0));
        idle(1000);
        // A second frame on the same open socket must update row 0 again.
        Server.wsSend("[{\"point_key\":\"k1\",\"value\":\"31.5\"}]");
        for (int i = 0; i < 30 && !value(f, 0).equals("31.5"); i++) idle(100);
        assertEquals("31.5", value(f, 0));
    }

    @Test
    public void aTappedPointShowsTodaysCurveAndItsValueCanBeSet() {
        Server.seed("/lak/app/object/realData/selectHisDevicePointData", "{\"code\":200,\"data\":{\"dataList\":[\"1\",\"2\",\"3\"],"
                + "\"dateList\":[\"08:00\",\"09:00\",\"10:00\"],\"pointData\":{\"unit\":\"\"}}}");
        DataMonitorFragment f = monitor();
        // decimal 2 rounds 21.456 to 21.46; the text point has no decimal and shows its value as
        // is.
        assertEquals("21.46", value(f, 0));
        assertEquals("自动", value(f, 1));
        // Row 1 is the text point with lower_control 1; tapping it asks for today's history with
        // data_id 2.
        f.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearitem).performClick();
        Server.Request his = await("/lak/app/object/realData/selectHisDevicePointData");
        assertEquals("2", his.param("data_id"));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), his.param("startDate"));
        // Three list items, the third with select type 1, and three curve entries, one per
        // dataList value.
        assertEquals(3, f.adapter.getData().size());
        assertEquals(1, f.adapter.getData().get(2).getSelectType());
        assertEquals(3, f.entries.size());
        assertEquals(View.VISIBLE, f.txt_setbtn.getVisibility());

        f.txt_setbtn.performClick();
        InputDialog d = (InputDialog) ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertEquals("模式", d.descriptionView.getText().toString());
        d.editText.setText("手动");
        d.okButton.performClick();
        Server.Request set = await("/lak/app/boxControl/controlApp");
        assertEquals("1", set.param("control_type"));
        // data_id is sent as the string "2", position is the row index 1 and value is the typed
        // text.
        assertTrue(set.param("points_values"), set.param("points_values").matches("\\[\\{\"data_id\":\"2\",\"position\":1,\"value\":\"手动\"}]"));
        // Row 1 shows the sent value right away, without another page request.
        assertEquals("手动", value(f, 1));
    }
}
