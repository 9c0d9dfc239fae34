/*
 * Robolectric tests for three order tabs of ReportDoctorActivity, each reached through
 * ControlTest.tab against stubbed Server replies. Every test seeds the tab's list endpoint, checks
 * that the request carries object_id 10, lays the list out with rows, then taps the first row and
 * follows the intent it starts. The three targets are the inspection point's result screen, the
 * repair order's details, and the maintenance order's checklist. Detail screens are built with
 * next, and each one's follow-up reply is seeded before the tap or before next, so it is ready
 * when the screen asks.
 */
package com.lornetia.shuwxapp.devicedoctor;

import static com.lornetia.shuwxapp.devicedoctor.ControlTest.tab;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.await;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.InspectionListDetailsActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.MaintenanceListDetailsActivity;
import com.lornetia.shuwxapp.activity.maintenance.MainContentLookActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;

import org.junit.Test;

import server.Server;

/** A device's inspection points, repair orders and maintenance-service orders. */
public class OrdersTest extends AppTest {

    /**
     * The tab's list sits inside the pager's page, so the search starts at viewPager. layout then
     * makes the row holders available for the taps.
     */
    static RecyclerView rows(ReportDoctorActivity a) {
        RecyclerView rv = a.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        layout(rv);
        return rv;
    }

    @Test
    public void inspectionPointsOpenOnePointsResult() {
        // One point row. point_id 21 and job_id 3 are what the result screen must send later, and
        // sort 4 must come back as the position extra.
        Server.seed("/che/app/point/selectJobPointInfoByObjectId", "{\"code\":200,\"total\":1,\"data\":[{\"point_id\":21,\"job_id\":3,"
                + "\"check_type\":1,\"target_type\":2,\"sort\":4,\"point_name\":\"泵房\",\"target_device_name\":\"一号泵\","
                + "\"point_time\":\"2026-12-14 09:00\",\"user_name\":\"李四\"}]}");
        ReportDoctorActivity a = tab("is_che");
        assertEquals("10", await("/che/app/point/selectJobPointInfoByObjectId").param("object_id"));
        RecyclerView rv = rows(a);
        // The expected text gives time, point name and user in that order, each on its own line,
        // as the row shows them.
        assertTrue(texts(rv), texts(rv).contains("2026-12-14 09:00\n泵房\n李四"));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Peeking keeps the intent in the started-activity queue instead of using it up before
        // next(a).
        Intent i = shadowOf(a).peekNextStartedActivity();
        assertEquals(21, i.getIntExtra("point_id", 0));
        assertEquals(4, i.getIntExtra("position", 0));
        // Seeded before next(a), so the result screen's first request gets an empty item list.
        Server.seed("/che/app/jobPointInfo/selectMyJobPointItemByPointId", "{\"code\":200,\"data\":[]}");
        InspectionListDetailsActivity d = next(a);
        Server.Request r = await("/che/app/jobPointInfo/selectMyJobPointItemByPointId");
        // Both ids come from the tapped row: point_id through the extra checked above, and job_id
        // from the row's job_id 3.
        assertEquals("21", r.param("point_id"));
        assertEquals("3", r.param("job_id"));
        assertTrue(texts(d.getWindow().getDecorView()).contains("泵房"));
    }

    @Test
    public void repairOrdersOpenTheTappedOrder() {
        // order_id 77 is the value the details intent must carry.
        Server.seed("/che/app/fixOrderInfo/selectFixOrderInfoByObjectId", "{\"code\":200,\"total\":1,\"data\":[{\"order_id\":77,"
                + "\"order_code\":\"WX-77\",\"content\":\"漏水\",\"receive_man_name\":\"王五\",\"receive_time\":\"2026-12-13\"}]}");
        ReportDoctorActivity a = tab("is_rps");
        assertEquals("10", await("/che/app/fixOrderInfo/selectFixOrderInfoByObjectId").param("object_id"));
        RecyclerView rv = rows(a);
        assertTrue(texts(rv), texts(rv).contains("WX-77") && texts(rv).contains("漏水"));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The intent is only inspected for its target class and extra; the details screen is never
        // built.
        assertEquals(WorkDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(77, i.getIntExtra("order_id", 0));
    }

    @Test
    public void maintenanceOrdersOpenTheOrdersChecklist() {
        Server.seed("/che/app/masOrder/selectMasOrderInfoByObjectId", "{\"code\":200,\"total\":1,\"data\":[{\"order_id\":88,\"status\":5,"
                + "\"order_code\":\"WB-88\",\"order_name\":\"季度维保\",\"receive_man_name\":\"赵六\"}]}");
        ReportDoctorActivity a = tab("is_mas");
        assertEquals("10", await("/che/app/masOrder/selectMasOrderInfoByObjectId").param("object_id"));
        RecyclerView rv = rows(a);
        assertTrue(texts(rv), texts(rv).contains("WB-88\n季度维保"));
        // Seeded before the tap because the checklist screen asks for the order when it starts.
        // Its one required item has shut_down 1, and the checklist must show it numbered and with
        // the shut-down label.
        Server.seed("/che/app/masOrder/selectMasOrderInfoByOrderId", "{\"code\":200,\"data\":{\"order_code\":\"WB-88\",\"order_name\":\"季度维保\","
                + "\"content_count\":1,\"status\":5,\"receive_time\":\"2026-12-14\",\"flowList\":[{\"operate_type\":1}],\"deviceList\":[{\"object_name\":\"一号泵\","
                + "\"isRequerdList\":[{\"content_name\":\"检查轴承\",\"shut_down\":1,\"status\":0,\"content_in_id\":1,\"content_id\":2,\"is_image\":0,\"is_check\":0}],"
                + "\"noRequerdList\":[]}]}}");
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        MaintenanceListDetailsActivity d = next(a);
        assertEquals("88", await("/che/app/masOrder/selectMasOrderInfoByOrderId").param("order_id"));
        String shown = texts(d.getWindow().getDecorView());
        // The item title is prefixed with its number, "1. ", because it is the first required
        // content.
        assertTrue(shown, shown.contains("一号泵") && shown.contains("1. 检查轴承") && shown.contains("关机维保"));
        // The content's words lie inside the row's tap area, and a tap there opens the content.
        View row = (View) d.findViewById(R.id.txt_sparename).getParent();
        // A zero height would mean the row collapsed and a real tap on its words could not reach
        // it. The height is therefore checked before performClick.
        assertTrue(row.getHeight() > 0);
        row.performClick();
        assertEquals(MainContentLookActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }
}
