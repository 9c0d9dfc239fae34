/*
 * Drives the alarm tab of object 10's diagnosis page against seeded responses. alarmTab logs in
 * and seeds a tab list holding only the alarm tab, an empty object tree and one current alarm for
 * each level. It then opens the page and waits for the alarm list, and faults lays out the first
 * list under the pager so its rows bind. The tests check the list request, a live push through
 * EventBus, confirming a fault in OkExperienceHistoryActivity and opening the object's alarm
 * history.
 */
package com.lornetia.shuwxapp.devicedoctor;

import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.await;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.layout;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.login;
import static com.lornetia.shuwxapp.devicedoctor.ReportDoctorTest.open;
import static com.lornetia.shuwxapp.devicedoctor.ReportDoctorTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.ObjectHistoryActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReamAlarmFragment;
import com.lornetia.shuwxapp.activity.devicedoctor.OkExperienceHistoryActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.Server;
import unnamed.MessageEvent;

/** A device's current faults and alarms with live push, confirming one and its history. */
public class AlarmTest extends AppTest {
    static final String NOW = "/lak/app/monitoring/alarm/selectAlarmMsgByPage";
    /**
     * The row takes an alarm name, an alarm level and an integer msg_id. For example,
     * String.format(ROW, "电机过热", "1", 7) gives a level-1 row with msg_id 7, which the confirm test
     * later expects in the started intent.
     */
    static final String ROW = "{\"alarm_name\":\"%s\",\"alarm_desc\":\"超温\",\"create_time\":\"2026-12-14 08:00\",\"device_name\":\"一号泵\","
            + "\"work_status\":0,\"alarm_level\":\"%s\",\"msg_id\":%d,\"module_type\":1}";

    static ReportDoctorActivity alarmTab() {
        login();
        tabs("10", "[{\"key\":\"is_alarm\",\"text\":\"报警\",\"isShow\":true}]");
        Server.seed("/lak/app/object/selectObjectInfoTree", "{\"code\":200,\"data\":[]}");
        // The seeds are keyed by alarm_level, so the level-1 request and the level-0 request each
        // get their own row.
        Server.seed(NOW, Map.of("alarm_level", "1"), "{\"code\":200,\"total\":1,\"data\":[" + String.format(ROW, "电机过热", "1", 7) + "]}");
        Server.seed(NOW, Map.of("alarm_level", "0"), "{\"code\":200,\"total\":1,\"data\":[" + String.format(ROW, "压力偏高", "0", 8) + "]}");
        ReportDoctorActivity a = open("10");
        await(NOW);
        // The extra half second gives the answered list time to bind before callers read it.
        idle(500);
        return a;
    }

    static RecyclerView faults(ReportDoctorActivity a) {
        // findViewById returns the first match under the pager, and the assertions below show that
        // this is the level-1 list.
        RecyclerView rv = a.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        layout(rv);
        return rv;
    }

    @Test
    public void faultsOfTheObjectShowAndALivePushAddsOneOnTop() {
        ReportDoctorActivity a = alarmTab();
        // NOW is requested once for each level, and only the level-1 request is checked here. Its
        // object_id has to come from the opened object and its companyId from login().
        Server.Request r = Server.requests().stream().filter(q -> q.path.equals(NOW) && "1".equals(q.param("alarm_level"))).findFirst().get();
        assertEquals("10", r.param("object_id"));
        assertEquals("5", r.param("companyId"));
        String shown = texts(faults(a));
        assertTrue(shown, shown.contains("电机过热\n") && shown.contains("报警描述  超温") && shown.contains("报警确认"));
        ReamAlarmFragment tab = (ReamAlarmFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReamAlarmFragment).findFirst().get();
        assertTrue(((ViewPager) tab.getView().findViewById(R.id.viewPager)).getAdapter() != null);

        // The pushed JSON array holds a level-1 row with msg_id 9. It is posted on the default bus
        // as a MessageEvent, the way a live frame would arrive.
        EventBus.getDefault().post(new MessageEvent(getClass(), true, "[" + String.format(ROW, "轴承异响", "1", 9) + "]"));
        idle(300);
        shown = texts(faults(a));
        // Placement on top is checked through text order: the pushed alarm's name must come before
        // the older row's name.
        assertTrue(shown, shown.indexOf("轴承异响") >= 0 && shown.indexOf("轴承异响") < shown.indexOf("电机过热"));
    }

    @Test
    public void confirmingAFaultSendsReasonAndMethodThenTheListReloads() {
        ReportDoctorActivity a = alarmTab();
        faults(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_guzok).performClick();
        Intent i = shadowOf(a).peekNextStartedActivity();
        assertEquals(7, i.getIntExtra("msg_id", 0));
        assertEquals("1", i.getStringExtra("alarm_level"));
        // This is seeded before next(a) so that the confirm screen's tag request, checked just
        // below with msg_id 7, gets an answer.
        Server.seed("/lak/app/monitoring/alarm/selectAlarmReasonTagsByParams", "{\"code\":200,\"data\":[{\"tag_name\":\"散热不良\"}]}");
        OkExperienceHistoryActivity ok = next(a);
        assertEquals("7", await("/lak/app/monitoring/alarm/selectAlarmReasonTagsByParams").param("msg_id"));
        // The second page shows past experience in a WebView. Its URL carries the token, msg_id,
        // create_time and alarm_level, with is_his=0 for a current alarm.
        ok.viewPager.setCurrentItem(1);
        idle(200);
        String past = shadowOf(ReportDoctorTest.web(ok.findViewById(R.id.viewPager))).getLastLoadedUrl();
        assertTrue(past, past.startsWith("http://api.example:7082/#/historyExperience?token=tok&msg_id=7&create_time=2026-12-14 08:00&alarm_level=1&")
                && past.endsWith("&is_his=0"));

        ((EditText) ok.findViewById(R.id.txt_select)).setText("散热不良");
        ((EditText) ok.findViewById(R.id.edit_clff)).setText("清洗风扇");
        // Counting the list requests before confirming lets the reload show up as a larger count
        // afterwards.
        int before = (int) Server.requests().stream().filter(q -> q.path.equals(NOW)).count();
        ok.findViewById(R.id.btn_ok).performClick();
        Server.Request c = await("/lak/app/monitoring/alarm/confirmAlarmMsg");
        // confirm_user is the user id 12 that login() sets.
        assertEquals("12", c.param("confirm_user"));
        assertEquals("7", c.param("msg_id"));
        assertEquals("散热不良", c.param("tag_name"));
        assertEquals("清洗风扇", c.param("press_method"));
        // The wait covers the confirm's answer, after which the confirm screen finishes and the
        // list is requested again.
        idle(1200);
        assertTrue(ok.isFinishing());
        assertTrue(Server.requests().stream().filter(q -> q.path.equals(NOW)).count() > before);
    }

    @Test
    public void historyOfTheObjectOpensThePastAlarmPage() throws Exception {
        // ARouter keeps the application of the JVM's first test in its statics: hand it this one.
        java.lang.reflect.Field init = com.alibaba.android.arouter.launcher.ARouter.class.getDeclaredField("hasInit");
        init.setAccessible(true);
        init.set(null, false);
        // The router has to be ready for this test's application before the history row is tapped,
        // because that tap starts the web page through the application.
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
        Server.seed("/lak/app/monitoring/alarm/selectAlarmMsgHisByPage", "{\"code\":200,\"total\":1,\"data\":[" + String.format(ROW, "旧故障", "1", 3) + "]}");
        ReportDoctorActivity a = alarmTab();
        a.findViewById(R.id.frame_shuai).performClick();
        ObjectHistoryActivity h = next(a);
        Server.Request r = await("/lak/app/monitoring/alarm/selectAlarmMsgHisByPage");
        assertEquals("10", r.param("object_id"));
        RecyclerView rv = h.findViewById(R.id.recyclerView);
        layout(rv);
        assertTrue(texts(rv), texts(rv).contains("旧故障"));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A past alarm opens the same page as the confirm screen, but with is_his=1 and msg_id 3
        // from the seeded history row.
        assertTrue(web.getStringExtra("myUrl"), web.getStringExtra("myUrl").startsWith("http://api.example:7082/#/historyExperience?token=tok&msg_id=3&"));
        assertTrue(web.getStringExtra("myUrl").endsWith("&is_his=1"));
    }
}
