/*
 * Drives the alarm tab of the main screen against a seeded fake server and checks what its two
 * pages show and send. Each test seeds replies for the paged alarm query. openAlarmTab then stores
 * a user, builds MainActivity, taps the second bottom-bar tab and waits for the first query before
 * letting the UI settle. The fault page and the alarm page are read from the alarm fragment's list
 * of fragments, and row and page build JSON in the shape of the server's list reply. Live alarms
 * arrive instead through the default EventBus and are routed by level and module.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.AllHistoryActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.OkExperienceHistoryActivity;
import com.lornetia.shuwxapp.ui.alarm.ShowAlarmFragment;
import com.lornetia.shuwxapp.ui.alarm.ShowFaultFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Server;
import unnamed.MessageEvent;
import unnamed.UserInfo;

/** The alarm tab with its fault and alarm pages, the row detail, confirm and history. */
public class AlarmTabTest extends AppTest {
    /**
     * Both pages page through this one endpoint, so requests are told apart only by their
     * parameters, such as alarm_level and pageNum.
     */
    private static final String PAGE = "/lak/app/monitoring/alarm/selectAlarmMsgByPage";

    /**
     * The description is the name plus a fixed suffix, so a test can look for the name and its
     * description separately. As the first test shows, work_status 0 renders the confirm button
     * and 1 renders the confirmed label.
     */
    private static String row(String name, int status, String level, int msgId) {
        return "{\"alarm_name\":\"" + name + "\",\"alarm_desc\":\"" + name + "描述\",\"create_time\":\"2026-12-01 10:00\","
                + "\"device_name\":\"泵1\",\"work_status\":" + status + ",\"alarm_level\":\"" + level + "\",\"msg_id\":" + msgId + "}";
    }

    /**
     * total is the server's count of all rows and may exceed the rows given here, which is how the
     * paging test makes the list ask for more.
     */
    private static String page(int total, String rows) {
        return "{\"code\":200,\"message\":\"ok\",\"total\":" + total + ",\"data\":[" + rows + "]}";
    }

    /** Logs in, opens Main and taps the 报警 tab in the bottom bar. */
    private static MainActivity openAlarmTab() {
        UserInfo u = storeUser("tk");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        // Waiting for the request only proves it was sent; the idle gives the reply time to reach
        // the adapters before the caller reads them.
        Server.awaitRequest(PAGE, 5000);
        idle(1500);
        return a;
    }

    /**
     * Index 0 of the fragment list is the fault page and index 1 the alarm page; these casts fail
     * if that order changes.
     */
    private static ShowFaultFragment faults(MainActivity a) {
        return (ShowFaultFragment) a.alarmFragment.fragments.get(0);
    }

    private static ShowAlarmFragment alarms(MainActivity a) {
        return (ShowAlarmFragment) a.alarmFragment.fragments.get(1);
    }

    @Test
    public void faultAndAlarmPagesListTheirLevelWithConfirmState() {
        // Replies are seeded per alarm_level: level 1 rows for the fault page and level 0 rows for
        // the alarm page. Each page showing only its own rows therefore also proves that it asked
        // for its own level.
        Server.seed(PAGE, Map.of("alarm_level", "1"), page(2, row("超温", 0, "1", 5) + "," + row("断线", 1, "1", 6)));
        Server.seed(PAGE, Map.of("alarm_level", "0"), page(1, row("低压", 0, "0", 9)));
        MainActivity a = openAlarmTab();

        String f = texts(faults(a).getView());
        assertTrue(f, f.contains("超温") && f.contains("报警描述  超温描述") && f.contains("报警时间  2026-12-01 10:00"));
        assertTrue(f, f.contains("报警确认") && !f.contains("低压"));
        // Only the rows that fit are bound, so the list is scrolled to make the second row's
        // confirmed label appear in the collected texts.
        faults(a).recyclerView.scrollToPosition(1);
        idle(300);
        f = texts(faults(a).getView());
        assertTrue(f, f.contains("断线") && f.contains("已确认"));
        String al = texts(alarms(a).getView());
        assertTrue(al, al.contains("低压") && !al.contains("超温"));
        // Every page request, whatever its level, must carry the stored user's company 3, page 1,
        // a page size of 20 and the token.
        for (Server.Request r : Server.requests())
            if (r.path.equals(PAGE)) {
                assertEquals("3", r.param("companyId"));
                assertEquals("1", r.param("pageNum"));
                assertEquals("20", r.param("pageSize"));
                assertEquals("tk", r.param("token"));
            }
    }

    @Test
    public void faultRowOpensDetailConfirmAndHistory() {
        Server.seed(PAGE, page(1, row("超温", 0, "1", 5)));
        MainActivity a = openAlarmTab();
        RecyclerView list = faults(a).recyclerView;
        // The layout manager only returns a view for a row that has been laid out, which happened
        // during the idle in openAlarmTab.
        View rowView = list.getLayoutManager().findViewByPosition(0);

        rowView.findViewById(R.id.txt_details).performClick();
        idle(300);
        // The details button opens a dialog rather than a screen, and that dialog shows the row's
        // description.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("超温描述"));

        // The confirm button passes the row's message id, status, level and time as extras to the
        // confirm history screen; the -1 defaults make a missing int extra fail its check.
        rowView.findViewById(R.id.txt_guzok).performClick();
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(OkExperienceHistoryActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(5, confirm.getIntExtra("msg_id", -1));
        assertEquals(0, confirm.getIntExtra("work_status", -1));
        assertEquals("1", confirm.getStringExtra("alarm_level"));
        assertEquals("2026-12-01 10:00", confirm.getStringExtra("create_time"));

        // The history button belongs to the alarm fragment itself, not to any row.
        a.alarmFragment.historyAlarm.performClick();
        assertEquals(AllHistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++)
            rows.append(i > 0 ? "," : "").append(row("故障" + i, 0, "1", i));
        // Twenty rows fill page one at the page size of 20 while total says 21, so reaching the
        // end must request page 2, which is seeded with the one remaining row.
        Server.seed(PAGE, Map.of("alarm_level", "1", "pageNum", "1"), page(21, rows.toString()));
        Server.seed(PAGE, Map.of("alarm_level", "1", "pageNum", "2"), page(21, row("末页", 0, "1", 99)));
        MainActivity a = openAlarmTab();
        ShowFaultFragment f = faults(a);

        f.recyclerView.scrollToPosition(f.adapter.getItemCount() - 1);
        idle(1500);
        // The next page is appended, not swapped in: 20 rows plus 1 gives 21, with the new row at
        // index 20.
        assertEquals(21, f.adapter.getData().size());
        assertEquals("末页", f.adapter.getData().get(20).get("alarm_name"));
    }

    @Test
    public void liveAlarmsGoOnTopOfTheirPageByLevelAndModule() {
        // Both pages are empty, so every row counted below must come from the live messages.
        Server.seed(PAGE, page(0, ""));
        MainActivity a = openAlarmTab();

        // A live message may be a single JSON object or an array of objects, and its level decides
        // the page just as it does for paged rows.
        EventBus.getDefault().post(new MessageEvent(getClass(), true,
                "{\"alarm_name\":\"实时故障\",\"alarm_level\":\"1\",\"module_type\":1,\"work_status\":0,\"msg_id\":1}"));
        EventBus.getDefault().post(new MessageEvent(getClass(), true,
                "[{\"alarm_name\":\"实时告警\",\"alarm_level\":\"0\",\"module_type\":1,\"work_status\":0,\"msg_id\":2}]"));
        // This message's module_type 2 differs from the other two, and the checks below expect it
        // on neither page although its level is 1.
        EventBus.getDefault().post(new MessageEvent(getClass(), true,
                "{\"alarm_name\":\"别的模块\",\"alarm_level\":\"1\",\"module_type\":2,\"work_status\":0,\"msg_id\":3}"));
        idle(500);

        // Exactly one row per page: the fault page holds only the level 1, module 1 message and
        // the alarm page only the level 0 one.
        assertEquals(1, faults(a).adapter.getData().size());
        assertEquals("实时故障", faults(a).adapter.getData().get(0).get("alarm_name"));
        assertEquals(1, alarms(a).adapter.getData().size());
        assertEquals("实时告警", alarms(a).adapter.getData().get(0).get("alarm_name"));
    }
}
