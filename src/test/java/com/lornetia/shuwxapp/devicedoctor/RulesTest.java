/*
 * Robolectric tests for behavior shared across screens. They cover how a reply is judged: a
 * non-200 code toasts its message, an unparseable body sends the user to login, and code 506 signs
 * out and restarts. They also cover how the object list pages, how live alarm pushes are sorted
 * into lists, and the input checks that stop control writes and alarm confirmations before any
 * request. Each test signs in or reuses a helper from AlarmTest, DeviceManagerTest,
 * DataMonitorTest or ControlTest to reach its screen and seeds Server replies. It then asserts on
 * toasts, list adapters, started intents or the recorded requests.
 */
package com.lornetia.shuwxapp.devicedoctor;

import static com.lornetia.shuwxapp.devicedoctor.AlarmTest.ROW;
import static com.lornetia.shuwxapp.devicedoctor.AlarmTest.alarmTab;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.await;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.login;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.objectListTab;
import static com.lornetia.shuwxapp.devicedoctor.ReportDoctorTest.TABS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceManagerActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.newactivity.LauncherActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.MessageEvent;

/** The reply check every screen runs, list paging and which live pushes reach which list. */
public class RulesTest extends AppTest {
    /**
     * Paged endpoint behind the object-list tab. Replies are chosen by the pageNum parameter.
     */
    static final String LIST = "/dvs/app/devices/getAreaDeviceInfoByPage";

    /**
     * Opens the diagnosis page for object 10 with no other extras and waits for its tab request.
     * Each test varies the seeded reply to that request.
     */
    static ReportDoctorActivity report() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDoctorActivity.class);
        intent.putExtra("deviceId", "10");
        ReportDoctorActivity a = Robolectric.buildActivity(ReportDoctorActivity.class, intent).setup().get();
        await(TABS);
        return a;
    }

    @Test
    public void aRejectedReplyShowsTheServerMessageAndLeavesTheListAsItWas() {
        login();
        // Code 500 with a message: the message must be toasted and the adapter must stay empty.
        Server.seed(LIST, "{\"code\":500,\"message\":\"服务异常\"}");
        DeviceManagerActivity a = objectListTab();
        await(LIST);
        assertEquals("服务异常", ShadowToast.getTextOfLatestToast());
        // mFragments index 1 is the object-list page that objectListTab shows.
        View page = a.mFragments.get(1).getView();
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getData().size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void anUnreadableReplySendsTheUserToLogin() {
        login();
        // Unlike the 500 case, this body is not JSON at all; the screen must finish and open
        // login.
        Server.seed(TABS, "<html>502 Bad Gateway</html>");
        ReportDoctorActivity a = report();
        idle(200);
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionSignsOutAndRestarts() {
        login();
        Server.seed(TABS, "{\"code\":506,\"message\":\"登录过期\"}");
        ReportDoctorActivity a = report();
        // The long idle lets the sign-out and restart complete. The stored user keeps id 12, but
        // its loginState becomes 0.
        idle(2300);
        assertEquals(0, (int) ChatMessageDao.loadAll().get(0).getLoginState());
        assertEquals(12, (int) ChatMessageDao.loadAll().get(0).getUserId());
        assertEquals(LauncherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theObjectListLoadsMorePagesUntilAShortOne() {
        login();
        // Builds twenty rows named 对象0 to 对象19 with device ids 0 to 19, the first written without
        // a leading comma.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 20; i++)
            page.append(i == 0 ? "" : ",").append("{\"object_name\":\"对象").append(i).append("\",\"object_type\":\"3\",\"device_id\":").append(i).append('}');
        Server.seed(LIST, Map.of("pageNum", "1"), "{\"code\":200,\"total\":25,\"data\":[" + page + "]}");
        // Page 2 is cut just before the row for 对象5, so it holds rows 0 to 4. With the 20 from
        // page 1 that makes 25, which matches total.
        Server.seed(LIST, Map.of("pageNum", "2"), "{\"code\":200,\"total\":25,\"data\":[" + page.substring(0, page.indexOf(",{\"object_name\":\"对象5\"")) + "]}");
        DeviceManagerActivity a = objectListTab();
        await(LIST);
        androidx.recyclerview.widget.RecyclerView rv = a.mFragments.get(1).getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Scrolls to the last item and lays out again, at most 40 times, stopping once 25 rows are
        // loaded. Each scroll to the end lets the list ask for the next page.
        for (int i = 0; i < 40 && adapter.getData().size() < 25; i++) {
            rv.scrollToPosition(adapter.getItemCount() - 1);
            DeviceManagerTest.layout(rv);
            idle(100);
        }
        assertEquals(25, adapter.getData().size());
        // After the short page no third request follows, even after idling: exactly two list
        // requests are recorded.
        assertEquals("2", Server.lastRequest(LIST).param("pageNum"));
        idle(500);
        assertEquals(2, Server.requests().stream().filter(q -> q.path.equals(LIST)).count());
    }

    @Test
    public void livePushesGoToTheListOfTheirLevelAndOtherModulesAreSkipped() {
        ReportDoctorActivity a = alarmTab();
        // This push is posted with true and module_type 1, so it must join its level's list. The
        // next is from another module and the third is posted with false, so neither may appear.
        EventBus.getDefault().post(new MessageEvent(getClass(), true, "[" + String.format(ROW, "新告警", "0", 20) + "]"));
        EventBus.getDefault().post(new MessageEvent(getClass(), true, "[" + String.format(ROW, "别的模块", "1", 21).replace("\"module_type\":1", "\"module_type\":2") + "]"));
        EventBus.getDefault().post(new MessageEvent(getClass(), false, "[" + String.format(ROW, "无需回复", "1", 22) + "]"));
        idle(300);
        View pages = a.findViewById(R.id.viewPager);
        String shown = texts(pages);
        // The pushed level-0 row must appear after the seeded 电机过热 row, so pushes are added behind
        // existing rows.
        assertTrue(shown, shown.indexOf("电机过热") >= 0 && shown.indexOf("新告警") > shown.indexOf("电机过热"));
        assertFalse(shown, shown.contains("别的模块") || shown.contains("无需回复"));
        // In this batch, a row from another module comes first. The row after it must still be
        // delivered, so only the foreign row is skipped.
        EventBus.getDefault().post(new MessageEvent(getClass(), true, "[" + String.format(ROW, "别的模块", "0", 23).replace("\"module_type\":1", "\"module_type\":2")
                + "," + String.format(ROW, "其后告警", "0", 24) + "]"));
        idle(300);
        shown = texts(pages);
        assertTrue(shown, shown.contains("其后告警") && !shown.contains("别的模块"));
    }

    @Test
    public void aRejectedControlWriteSaysSoAndKeepsTheShownValue() {
        // The history reply carries only a code, and the control write is rejected with 500.
        Server.seed("/lak/app/object/realData/selectHisDevicePointData", "{\"code\":200}");
        Server.seed("/lak/app/boxControl/controlApp", "{\"code\":500,\"message\":\"设备离线\"}");
        com.lornetia.shuwxapp.activity.devicedoctor.DataMonitorFragment f = DataMonitorTest.monitor();
        DeviceManagerTest.layout(f.recyclerView);
        // Row 1 is selected. Its shown value is 自动 both before and after the failed write.
        f.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearitem).performClick();
        await("/lak/app/object/realData/selectHisDevicePointData");
        f.txt_setbtn.performClick();
        unnamed.InputDialog d = (unnamed.InputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // An empty value is refused with a toast, and the dialog stays open.
        d.okButton.performClick();
        assertEquals("下控值不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.editText.setText("手动");
        d.okButton.performClick();
        await("/lak/app/boxControl/controlApp");
        // The toast is the app's own failure text, not the server's message, and the row keeps 自动.
        assertEquals("操作失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("自动", DataMonitorTest.value(f, 1));
    }

    @Test
    public void aStrategyWithNoValueSetSendsNothing() {
        Server.seed("/lak/app/busObjectUnder/selectObjectUnderList", ControlTest.STRATEGIES);
        ReportDoctorActivity a = ControlTest.tab("is_under_set");
        android.widget.ListView lv = ControlTest.tree(a);
        Server.seed("/lak/app/busObjectUnder/selectObjectUnderListByRuleId", "{\"code\":200,\"data\":{\"valueList\":" + ControlTest.POINTS + "}}");
        // Child 1 of the tree list is the strategy row whose tap opens StrategyDetailsActivity.
        lv.getChildAt(1).findViewById(R.id.lineartwo).performClick();
        com.lornetia.shuwxapp.activity.devicedoctor.StrategyDetailsActivity s = next(a);
        await("/lak/app/busObjectUnder/selectObjectUnderListByRuleId");
        DeviceManagerTest.layout(s.findViewById(R.id.recyclerView));
        // With POINTS holding no set values, operating only toasts. lastRequest returning null
        // shows controlApp was never called.
        s.findViewById(R.id.btn_operate).performClick();
        idle(300);
        assertEquals("请配置设定值!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Server.lastRequest("/lak/app/boxControl/controlApp"));
    }

    @Test
    public void aConfirmationNeedsAReasonAndAMethod() {
        ReportDoctorActivity a = alarmTab();
        // txt_guzok on the first fault row opens the confirmation screen.
        AlarmTest.faults(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_guzok).performClick();
        com.lornetia.shuwxapp.activity.devicedoctor.OkExperienceHistoryActivity ok = next(a);
        // The reason is checked first and the method second. Each missing field stops the submit
        // with its own toast.
        ok.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入报警原因", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) ok.findViewById(R.id.txt_select)).setText("散热不良");
        ok.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入处理方法", ShadowToast.getTextOfLatestToast());
        // Idles so that any request the submit sent would be recorded before checking that none
        // was.
        idle(300);
        assertEquals(null, Server.lastRequest("/lak/app/monitoring/alarm/confirmAlarmMsg"));
        assertFalse(ok.isFinishing());
    }
}
