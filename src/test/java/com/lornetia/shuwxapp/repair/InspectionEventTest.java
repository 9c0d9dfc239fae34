/*
 * Drives the two inspection report screens, repair and general event, each started with the same
 * extras an inspection point passes. The tests check which of those extras reach the commit
 * endpoints. start logs in, seeds the order type and fault type pickers, then builds the activity
 * from the intent. Both tests then fill the form as a user would, attach one photo and confirm the
 * submit dialog.
 */
package com.lornetia.shuwxapp.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.MoreEventActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.RepairActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** Reports from an inspection point, started with the extras the inspection screens pass. */
public class InspectionEventTest extends AppTest {
    /**
     * Generic, so each test gets back the activity type it asked for. The extras mix ints and
     * strings, yet the assertions show both are sent as plain strings: job_id 20 becomes "20" and
     * target_device_id "9" stays "9".
     */
    static <T extends Activity> T start(Class<T> type) {
        HubTest.login();
        ReportTest.seedPickers();
        Intent i = new Intent().putExtra("set_id", 3).putExtra("set_name", "报修").putExtra("description", "请说明")
                .putExtra("job_id", 20).putExtra("line_id", 21).putExtra("point_id", 22).putExtra("item_id", 23)
                .putExtra("target_type", 2).putExtra("target_device_id", "9").putExtra("target_position", "12")
                .putExtra("target_position_detail", "泵房东侧").putExtra("pos_name", "泵房").putExtra("target_device_name", "水泵A")
                .putExtra("position_id", 1);
        // Robolectric needs an explicit component in the intent; the app package plus the
        // requested class name supply it.
        i.setClassName("com.lornetia.shuwxapp", type.getName());
        T a = Robolectric.buildActivity(type, i).setup().get();
        idle(800);
        return a;
    }

    @Test
    public void reportARepairFromAnInspectionItem() throws Exception {
        RepairActivity a = start(RepairActivity.class);
        a.findViewById(R.id.txt_ordertype).performClick();
        Activity types = next(a);
        idle(800);
        ListView lv = types.findViewById(R.id.lv);
        // Row 1 of the type list is chosen; with the seeded folder tree this must yield order type
        // 4, as asserted below.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        ReportTest.confirm();
        a.findViewById(R.id.txt_alartvalue).performClick();
        ListView faults = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Row 0 of the fault dialog is the seeded fault type 3.
        faults.getAdapter().getView(0, null, faults).performClick();
        ((EditText) a.findViewById(R.id.edit_repartcontent)).setText("压力低");
        ActionsTest.pickPhoto(a);
        a.findViewById(R.id.btn_submitbx).performClick();
        ReportTest.confirm();
        Server.Request r = Server.lastRequest("/che/app/eventCommit/commitRepairEventInfo");
        // job_id, item_id and set_id come straight from the start extras, not from anything typed
        // on the screen.
        assertEquals("20", r.param("job_id"));
        assertEquals("23", r.param("item_id"));
        assertEquals("3", r.param("set_id"));
        assertEquals("4", r.param("order_type"));
        assertEquals("3", r.param("fault_type"));
        assertEquals("9", r.param("target_device_id"));
        assertEquals("12", r.param("target_position"));
        assertEquals(1, r.fileNames.size());
    }

    @Test
    public void reportAnEventAndNameWhoHandlesIt() throws Exception {
        // One department holding one person, id 8, so picking that person must send handler "8".
        Server.seed("/che/app/eventCommit/eventInfoHandlerByTree", "{\"code\":200,\"message\":\"ok\",\"data\":[{\"depart_id\":5,"
                + "\"p_depart_id\":0,\"depart_name\":\"工程部\",\"children\":[],\"userInfos\":[{\"id\":8,\"user_nike_name\":\"王五\","
                + "\"depart_name\":\"工程部\",\"head_img\":\"/c.png\"}]}]}");
        MoreEventActivity a = start(MoreEventActivity.class);
        ViewGroup people = a.findViewById(R.id.linear_personlist);
        // The select control of the first person row opens the handler tree screen.
        people.getChildAt(0).findViewById(R.id.linearselect).performClick();
        Activity tree = next(a);
        idle(1000);
        // The tree request carries set_id 3 from the start extras.
        assertEquals("3", Server.lastRequest("/che/app/eventCommit/eventInfoHandlerByTree").param("set_id"));
        ActionsTest.pickPerson(tree);
        ReportTest.confirm();
        assertTrue(ListsTest.shown(a).contains("王五"));
        ((EditText) a.findViewById(R.id.editremark)).setText("阀门松动");
        ActionsTest.pickPhoto(a);
        a.findViewById(R.id.txt_past).performClick();
        ReportTest.confirm();
        Server.Request r = Server.lastRequest("/che/app/eventCommit/commitLableEventInfo");
        assertEquals("8", r.param("handler"));
        assertEquals("阀门松动", r.param("content"));
        // point_id 22 also comes from the extras, while handler and content come from what was
        // picked and typed.
        assertEquals("22", r.param("point_id"));
        assertEquals(1, r.fileNames.size());
    }
}
