/*
 * Checks AllHistoryActivity and DeviceHistoryActivity against one seeded history path. Before each
 * test the router is set up again for this test's application, the user is logged in, and one past
 * alarm is seeded per level: a fault with msg_id 3 at level 1 and a warning with msg_id 4 at level
 * 0. openedUrl reads the web page started through the application, and rows lays out a screen's
 * list before it is read.
 */
package com.lornetia.shuwxapp.devicedoctor;

import static com.lornetia.shuwxapp.devicedoctor.AlarmTest.ROW;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.await;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.layout;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.AllHistoryActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import server.Server;

/** Company-wide alarm history (from the alarm tab's history button) and the device-area history. */
public class HistoryTest extends AppTest {
    static final String HIS = "/lak/app/monitoring/alarm/selectAlarmMsgHisByPage";

    @Before
    public void router() throws Exception {
        // ARouter keeps the application of the JVM's first test in its statics: hand it this one.
        Field init = ARouter.class.getDeclaredField("hasInit");
        init.setAccessible(true);
        init.set(null, false);
        ARouter.init(RuntimeEnvironment.getApplication());
        login();
        // Responses are keyed by alarm_level, so switching the level filter changes which row
        // comes back.
        Server.seed(HIS, Map.of("alarm_level", "1"), "{\"code\":200,\"total\":1,\"data\":[" + String.format(ROW, "旧故障", "1", 3) + "]}");
        Server.seed(HIS, Map.of("alarm_level", "0"), "{\"code\":200,\"total\":1,\"data\":[" + String.format(ROW, "旧告警", "0", 4) + "]}");
    }

    static String openedUrl() {
        // The page is started through the application, so its intent is read from the
        // application's shadow.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return web.getStringExtra("myUrl");
    }

    static RecyclerView rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        layout(rv);
        return rv;
    }

    @Test
    public void companyHistoryFiltersByLevelAndOpensPastExperience() {
        // AlarmNoFragment's history_alarm button starts this screen with no extras.
        ActivityController<AllHistoryActivity> c = Robolectric.buildActivity(AllHistoryActivity.class).setup();
        AllHistoryActivity a = c.get();
        // Opened with no extras, the screen asks for level 1 first.
        assertEquals("1", await(HIS).param("alarm_level"));
        assertTrue(texts(rows(a)).contains("旧故障"));
        // Checking radio_fenx switches the filter to level 0 and sends a new request.
        a.radio_fenx.setChecked(true);
        awaitRequest(HIS, r -> "0".equals(r.param("alarm_level")));
        RecyclerView rv = rows(a);
        assertTrue(texts(rv), texts(rv).contains("旧告警"));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_guzok).performClick();
        String url = openedUrl();
        // The confirm button of a history row opens past experience with is_his=1 and that row's
        // msg_id, here 4.
        assertTrue(url, url.startsWith("http://api.example:7082/#/historyExperience?token=tok&msg_id=4&") && url.endsWith("&is_his=1"));
        // An alarm's details dialog open while the screen is recreated (as on rotation) goes away.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_details).performClick();
        idle(300);
        // The details dialog is held by a fragment, so the fragment list is not empty before
        // recreation.
        assertFalse(a.getSupportFragmentManager().getFragments().isEmpty());
        c.recreate();
        idle(300);
        // After recreate() the new activity must hold no fragments, so the dialog does not come
        // back.
        assertTrue(c.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void deviceAreaHistoryListsFaultsAndOpensOne() {
        DeviceHistoryActivity a = Robolectric.buildActivity(DeviceHistoryActivity.class).setup().get();
        await(HIS);
        RecyclerView rv = rows(a);
        assertTrue(texts(rv), texts(rv).contains("旧故障"));
        // Here the whole row opens the page, for the level-1 row with msg_id 3.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        String url = openedUrl();
        assertTrue(url, url.startsWith("http://api.example:7082/#/historyExperience?token=tok&msg_id=3&") && url.endsWith("&is_his=1"));
    }
}
