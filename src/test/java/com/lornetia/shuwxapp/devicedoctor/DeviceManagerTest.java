/*
 * Covers the monitor area of DeviceManagerActivity with seeded HTTP and socket responses. The
 * tests check the overview's counters, charts and status rows, the redirect to login, alarm socket
 * frames reaching EventBus, the object list, device search with paging, and the device map.
 * login() saves the user whose ids and token the other devicedoctor tests also expect. await and
 * awaitRequest step the main looper until a request arrives, and layout forces a RecyclerView to
 * bind rows so their text and view holders can be read.
 */
package com.lornetia.shuwxapp.devicedoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.ClientListFragment;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceManagerActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.LocationActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.SearchDeviceActivity;
import com.baidu.mapapi.map.Marker;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.MethodBase;
import unnamed.UserInfo;

/** Home tile "monitor": the overview tab, the alarm socket and the object list. */
public class DeviceManagerTest extends AppTest {
    /**
     * Path prefix of the four overview requests seeded in the first test.
     */
    static final String API = "/dvs/app/overview/";

    static void login() {
        UserInfo u = new UserInfo();
        u.setUserId(12);
        u.setCompanyId(5);
        u.setToken("tok");
        u.setBaseUrl("http://api.example:9119");
        // Any test that expects user 12, company 5 or token tok in requests or URLs depends on
        // this saved user. Tests that skip login() run with no stored user.
        ChatMessageDao.save(u);
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** Runs the main looper until the stand-in has a request to this path. */
    static Server.Request await(String path) {
        awaitRequest(path, r -> true);
        // awaitRequest accepts any request here, and lastRequest then returns the newest request
        // to the path, so a caller gets the latest one when several were sent.
        return Server.lastRequest(path);
    }

    /** Lays out a recycler view so its rows bind. */
    public static void layout(RecyclerView rv) {
        // Exact specs of 1080 by 4000 pixels give the list room to bind the seeded rows. Until a
        // layout pass runs, findViewHolderForAdapterPosition finds no holders and texts sees no
        // rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    @Test
    public void overviewLoadsRunStatsBothRateChartsAndDeviceStatus() {
        login();
        Server.seed(API + "selectCountRunningTime", "{\"code\":200,\"data\":{\"running_time\":50,\"device_total\":8}}");
        Server.seed(API + "selectRateOperation", "{\"code\":200,\"total\":2,\"data\":[{\"statistics_date\":\"2026-12-01\",\"rate_operation\":80.5},{\"statistics_date\":\"2026-12-02\",\"rate_operation\":60.0}]}");
        Server.seed(API + "selectFaultOnMonth", "{\"code\":200,\"total\":1,\"data\":[{\"rate_fault\":12.5,\"device_name\":\"泵A\"}]}");
        Server.seed(API + "selectDeviceStatus", "{\"code\":200,\"data\":{\"device_total\":8,\"deviceStatusList\":[{\"device_count\":6,\"dic_name\":\"运行\",\"dic_color\":\"#00ff00\"},{\"device_count\":2,\"dic_name\":\"停机\",\"dic_color\":\"#ff0000\"}]}}");

        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        // The page is read only after the device-status request is seen, the last of the four
        // seeded above.
        await(API + "selectDeviceStatus");

        assertEquals("tok", Server.lastRequest(API + "selectCountRunningTime").param("token"));
        View page = a.mFragments.get(0).getView();
        // running_time 50 is shown as 2 days and 2 hours, since 48 hours make the 2 days and 2
        // hours remain.
        assertEquals("2", ((android.widget.TextView) page.findViewById(R.id.txt_runday)).getText().toString());
        assertEquals("2", ((android.widget.TextView) page.findViewById(R.id.txt_runhour)).getText().toString());
        assertEquals(2, ((BarChart) page.findViewById(R.id.chart1)).getData().getEntryCount());
        assertEquals(1, ((BarChart) page.findViewById(R.id.chart2)).getData().getEntryCount());
        // The pie's center text joins a label and device_total 8 with a line break.
        assertEquals("总设备 \n8", ((PieChart) page.findViewById(R.id.chart3)).centerText.toString());
        layout(list(page));
        String shown = texts(list(page));
        // Each status row shows its dic_name and device_count, here 6 and 2, which add up to the
        // total of 8.
        assertTrue(shown, shown.contains("运行 \n6") && shown.contains("停机 \n2"));
    }

    @Test
    public void withNoStoredUserTheDeviceAreaSendsToLogin() {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        // Without login() no user is stored, so the activity finishes itself and starts
        // LoginActivity.
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Once registered on the default EventBus, it records the name of each MethodBase posted, and
     * that name is where the socket frame's text is read.
     */
    public static class Catcher {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(MethodBase e) {
            got.add(e.getName());
        }
    }

    @Test
    public void alarmSocketSubscribesUserAndCompanyAndPostsFramesOnTheBus() {
        login();
        // The socket path ends in company 5. The seeded socket gets an expected message holding
        // user 12 and company 5 from login(), together with the alarm frame to send back.
        Server.seedWs("/socketAlarmApp/5", "3:12:5", "[{\"alarm_level\":\"1\",\"module_type\":1}]");
        Catcher c = new Catcher();
        EventBus.getDefault().register(c);
        try {
            Robolectric.buildActivity(DeviceManagerActivity.class).setup();
            Server.Request sub = Server.awaitRequest("/socketAlarmApp/5", 5000);
            assertNotNull(sub);
            // Polls in steps of 100 ms for at most 5 seconds and stops as soon as the first frame
            // is caught.
            for (int i = 0; i < 50 && c.got.isEmpty(); i++) idle(100);
            assertEquals("[{\"alarm_level\":\"1\",\"module_type\":1}]", c.got.get(0));
        } finally {
            // Unregistering in finally keeps the catcher off the shared default bus for later
            // tests, even when an assertion fails.
            EventBus.getDefault().unregister(c);
        }
    }

    @Test
    public void objectListShowsRowsAndATapOpensThatObject() {
        login();
        // Rows with object_type "2" show device fields (type, maintenance cycle and alarm count).
        // Rows with object_type "1" show area and address, as the texts checked below confirm.
        Server.seed("/dvs/app/devices/getAreaDeviceInfoByPage", "{\"code\":200,\"total\":2,\"data\":["
                + "{\"object_name\":\"一号泵\",\"object_type\":\"2\",\"type_name\":\"水泵\",\"device_byzq\":\"30天\",\"alarm_total\":3,\"device_id\":101,\"device_name\":\"一号泵\"},"
                + "{\"object_name\":\"二号楼\",\"object_type\":\"1\",\"object_qy\":\"东区\",\"object_add\":\"一路\",\"alarm_total\":0,\"device_id\":102,\"device_name\":\"二号楼\"}]}");
        DeviceManagerActivity a = objectListTab();
        // Page 2 may follow once the list's end shows: take the first page's request.
        Server.Request r = awaitRequest("/dvs/app/devices/getAreaDeviceInfoByPage", q -> "1".equals(q.param("pageNum")));
        // The list asks for 20 rows per page, starting at pageNum 1.
        assertEquals("20", r.param("pageSize"));
        assertEquals("对象列表", a.toolbarTitle.getText().toString());

        RecyclerView rv = list(a.mFragments.get(1).getView());
        layout(rv);
        String shown = texts(rv);
        assertTrue(shown, shown.contains("一号泵\n设备类型：水泵\n保养周期：30天\n3\n设备"));
        assertTrue(shown, shown.contains("二号楼\n区域：东区\n地址：一路\n项目"));

        // The first object's row sits below the list's header view.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportDoctorActivity.class.getName(), open.getComponent().getClassName());
        // device_id 101 arrives as a number but is passed on as the string extra "101".
        assertEquals("101", open.getStringExtra("deviceId"));
        assertEquals("一号泵", open.getStringExtra("object_name"));
    }

    static DeviceManagerActivity objectListTab() {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        // Item 1 of the pager is the object list; item 0 holds the overview read in the first
        // test.
        a.viewPager.setCurrentItem(1);
        return a;
    }

    /** Opens the search from the object list tab and searches the name, as the user does; waits for the first rows. */
    static SearchDeviceActivity search(String name) {
        DeviceManagerActivity a = objectListTab();
        a.image_sousuo.performClick();
        SearchDeviceActivity s = next(a);
        s.edit_guanjian.setText(name);
        // The keyboard's search action is what sends the search request.
        s.edit_guanjian.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits in steps of 50 ms, for at most 5 seconds, until the adapter holds rows.
        for (int i = 0; i < 100 && s.adapter.getData().isEmpty(); i++) idle(50);
        return s;
    }

    @Test
    public void searchSendsTheNameAndATapOpensTheFoundDevice() {
        login();
        Server.seed("/dvs/app/devices/getAreaDeviceInfoByPage", "{\"code\":200,\"total\":1,\"data\":[{\"device_id\":7,"
                + "\"device_name\":\"冷却塔\",\"type_name\":\"塔\",\"run_totle_time\":50.5,\"alarmMsgTotalNum\":2,"
                + "\"device_status_name\":\"运行\",\"device_status_color\":\"#00aa00\"}]}");
        SearchDeviceActivity s = search("冷却");
        assertEquals("冷却", Server.lastRequest("/dvs/app/devices/getAreaDeviceInfoByPage").param("device_name"));
        layout(s.recyclerView);
        String shown = texts(s.recyclerView);
        // run_totle_time 50.5 is shown as 2 days 2 hours: 48 hours make the days, and the half
        // hour is dropped.
        assertTrue(shown, shown.contains("冷却塔\n设备类型：塔") && shown.contains("累计运行时间：2天2小时") && shown.contains("运行"));
        s.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals("7", open.getStringExtra("deviceId"));
        assertEquals("冷却塔", open.getStringExtra("object_name"));
        // A name that finds nothing leaves no rows of the earlier search.
        Server.seed("/dvs/app/devices/getAreaDeviceInfoByPage", java.util.Map.of("device_name", "水泵"), "{\"code\":200,\"total\":0,\"data\":[]}");
        s.edit_guanjian.setText("水泵");
        s.edit_guanjian.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRequest("/dvs/app/devices/getAreaDeviceInfoByPage", r -> "水泵".equals(r.param("device_name")));
        assertTrue(s.adapter.getData().isEmpty());
    }

    @Test
    public void anEmptyNextPageOfSearchResultsEndsLoadingMore() {
        login();
        String path = "/dvs/app/devices/getAreaDeviceInfoByPage";
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++)
            rows.append(i == 0 ? "" : ",").append("{\"device_id\":").append(i).append(",\"device_name\":\"泵").append(i).append("\"}");
        // Page 1 holds 20 rows while total says 40, so the list expects a second page; page 2 is
        // seeded empty.
        Server.seed(path, java.util.Map.of("pageNum", "1"), "{\"code\":200,\"total\":40,\"data\":[" + rows + "]}");
        Server.seed(path, java.util.Map.of("pageNum", "2"), "{\"code\":200,\"total\":40,\"data\":[]}");
        SearchDeviceActivity s = search("泵");
        for (int i = 0; i < 40 && Server.requests().stream().noneMatch(q -> q.path.equals(path) && "2".equals(q.param("pageNum"))); i++) {
            // Scrolling to the last row and laying out again brings the list's end into view,
            // which asks for page 2. This repeats up to 40 times until that request is seen.
            s.recyclerView.scrollToPosition(s.adapter.getItemCount() - 1);
            layout(s.recyclerView);
            idle(100);
        }
        idle(500);
        // The empty page adds no rows, and load-more has to reach End even though total still
        // claims 40.
        assertEquals(20, s.adapter.getData().size());
        assertEquals(LoadMoreStatus.End, s.adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void mapMarksEveryDeviceAndNavigatesToTheTappedOne() {
        login();
        Server.seed("/dvs/app/devices/getMapDeviceInfoList", "{\"code\":200,\"data\":["
                + "{\"device_id\":1,\"device_name\":\"甲\",\"device_code\":\"D1\",\"lat\":\"31.5\",\"lon\":\"120.25\",\"run_totle_time\":12.5},"
                + "{\"device_id\":2,\"device_name\":\"乙\",\"device_code\":\"D2\",\"lat\":\"30.0\",\"lon\":\"119.0\"}]}");
        DeviceManagerActivity a = objectListTab();
        a.image_shaix.performClick();
        LocationActivity m = next(a);
        await("/dvs/app/devices/getMapDeviceInfoList");
        assertEquals("共2个设备", m.txt_totaldevice.getText().toString());
        // The first marker belongs to the first seeded device, with code D1, lat 31.5 and lon
        // 120.25.
        Marker first = m.baiduMap.markers.get(0);
        m.baiduMap.onMarkerClickListener.onMarkerClick(first);
        assertEquals("甲", m.txtTitle.getText().toString());
        // run_totle_time 12.5 is under a day, so only the whole hours show: 12.
        assertEquals("累计运行时间：12小时", m.txtConten.getText().toString());
        assertEquals("设备编号：D1", m.txt_id.getText().toString());

        m.startBaiduNavi();
        // Navigation passes the tapped device's lat and then its lon in the map app's URI.
        assertEquals("baidumap://map/navi?location=31.5,120.25&type=TIME", shadowOf(m).getNextStartedActivity().getDataString());
        m.relView.performClick();
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(ReportDoctorActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("deviceId"));
    }
}
