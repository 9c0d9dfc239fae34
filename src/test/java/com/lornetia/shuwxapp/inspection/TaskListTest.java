/*
 * Tests the task lists and taking a pending task. Helpers reused across the package build job JSON
 * (job), open a tile from the inspection home (open), find a shown row by its text (row, listed)
 * and confirm the latest alert (confirm). The tests cover opening running and done tasks,
 * filtering by timeout, taking a pending task and handing one to a colleague.
 */
package com.lornetia.shuwxapp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.AssignedDeptActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.LinspectionManagerActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.MyInspectionTaskActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.TaskdetailsActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.TaskdetailsSuccessActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.UndoneTaskdetailsActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.UpcomingTaskActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.UpcomingTaskdetailsActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Server;

/** My tasks, take a pending task, hand it on. */
@Config(qualifiers = "w360dp-h1600dp")
public class TaskListTest extends AppTest {
    static final String LIST = "/che/app/jobLineInfo/selectMyJobLineInfoByPage";

    static String job(int id, String code, int timeout, int lose) {
        // line_id is id + 100, receiveTimeOut is timeout and lose_flag is lose; for example,
        // job(5, ...) gets line_id 105.
        return "{\"job_id\":" + id + ",\"line_id\":" + (id + 100) + ",\"job_code\":\"" + code + "\",\"job_name\":\"N" + id
                + "\",\"pointCount\":2,\"is_sort\":0,\"create_time\":\"2026-12-14 08:00:00\",\"plan_end_time\":\"2026-12-14 18:00:00\","
                + "\"description\":\"d\",\"receiveTimeOut\":" + timeout + ",\"lose_flag\":" + lose + ",\"lose_content\":\"why\","
                + "\"plan_id\":9,\"create_mode\":0,\"is_send\":1,\"is_receive\":1}";
    }

    static Activity open(int tile) {
        DashboardTest.login();
        // Logs in, opens the inspection home, taps the tile and returns the screen it started
        // after the list loads.
        LinspectionManagerActivity home = Robolectric.buildActivity(LinspectionManagerActivity.class).setup().get();
        idle(800);
        home.findViewById(tile).performClick();
        Activity a = next(home);
        idle(1500);
        return a;
    }

    /** The shown row of a list whose texts hold the given text, or null. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (shown(list, list.getChildAt(i)) && texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    /** The texts of the rows a list shows (a RecyclerView keeps rows that animate out). */
    static String listed(ViewGroup list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            if (shown(list, list.getChildAt(i))) sb.append(texts(list.getChildAt(i)));
        return sb.toString();
    }

    private static boolean shown(ViewGroup list, View child) {
        // Only a RecyclerView child can be ruled out, and only when its layout params report the
        // item as removed; children of other lists always count.
        return !(list instanceof RecyclerView) || !((RecyclerView.LayoutParams) child.getLayoutParams()).isItemRemoved();
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
    }

    @Test
    public void runningAndDoneTasksOpenTheirDetails() {
        // status 2 lists the running jobs and status 3 the done ones; J-2 has timed out.
        Server.seed(LIST, Map.of("status", "2"), "{\"code\":200,\"total\":2,\"data\":[" + job(1, "J-1", 0, 0) + "," + job(2, "J-2", 1, 0) + "]}");
        Server.seed(LIST, Map.of("status", "3"), "{\"code\":200,\"total\":2,\"data\":[" + job(3, "J-3", 0, 0) + "," + job(4, "J-4", 0, 1) + "]}");
        MyInspectionTaskActivity a = (MyInspectionTaskActivity) open(R.id.linear_xjfour);
        ViewGroup running = (ViewGroup) a.viewPager.getChildAt(0).findViewById(R.id.recyclerView);
        row(running, "J-1").performClick();
        TaskdetailsActivity d = next(a);
        assertEquals(1, d.getIntent().getIntExtra("job_id", 0));
        assertEquals(101, d.getIntent().getIntExtra("line_id", 0));

        a.viewPager.setCurrentItem(1);
        idle(300);
        ViewGroup done = null;
        for (int i = 0; i < a.viewPager.getChildCount(); i++)
            if (texts(a.viewPager.getChildAt(i)).contains("J-3")) done = a.viewPager.getChildAt(i).findViewById(R.id.recyclerView);
        row(done, "J-3").performClick();
        // J-3 (lose_flag 0) opens the success screen, and J-4 (lose_flag 1) opens the undone
        // screen with its lose_content.
        assertTrue(next(a) instanceof TaskdetailsSuccessActivity);
        row(done, "J-4").performClick();
        UndoneTaskdetailsActivity u = next(a);
        assertEquals("why", u.getIntent().getStringExtra("lose_content"));
    }

    @Test
    public void timeoutFilterKeepsTheTimedOutTasks() {
        Server.seed(LIST, Map.of("status", "2"), "{\"code\":200,\"total\":2,\"data\":[" + job(1, "J-1", 0, 0) + "," + job(2, "J-2", 1, 0) + "]}");
        Server.seed("/che/app/jobLineInfo/selectJobLineInfoByPage", "{\"code\":200,\"total\":2,\"data\":[" + job(5, "P-5", 0, 0) + "," + job(6, "P-6", 1, 0) + "]}");
        // Empty second pages stop the lists from paging further.
        Server.seed(LIST, Map.of("status", "2", "pageNum", "2"), "{\"code\":200,\"total\":2,\"data\":[]}");
        Server.seed("/che/app/jobLineInfo/selectJobLineInfoByPage", Map.of("pageNum", "2"), "{\"code\":200,\"total\":2,\"data\":[]}");
        MyInspectionTaskActivity a = (MyInspectionTaskActivity) open(R.id.linear_xjfour);
        View page = a.viewPager.getChildAt(0);
        // The timeout filter keeps J-2, whose receiveTimeOut is 1.
        page.findViewById(R.id.radio_timeout).performClick();
        idle(300);
        ViewGroup rows = page.findViewById(R.id.recyclerView);
        assertTrue(listed(rows).contains("J-2"));
        assertFalse(listed(rows).contains("J-1"));

        UpcomingTaskActivity u = (UpcomingTaskActivity) open(R.id.linear_xjfive);
        // The not-timed-out filter keeps P-5 and drops P-6.
        u.radio_nottimeout.performClick();
        idle(300);
        assertTrue(listed(u.recyclerView).contains("P-5"));
        assertFalse(listed(u.recyclerView).contains("P-6"));
    }

    @Test
    public void takingAPendingTaskStartsItAndOpensItsDetails() {
        Server.seed("/che/app/jobLineInfo/selectJobLineInfoByPage", "{\"code\":200,\"total\":1,\"data\":[" + job(5, "P-5", 0, 0) + "]}");
        Server.seed("/che/app/jobLineInfo/selectJobInfoDetails", "{\"code\":200,\"total\":1,\"data\":[{\"point_name\":\"Pump room\","
                + "\"point_target\":\"t\",\"check_type\":1,\"status\":0,\"target_type\":1,\"target_device_id\":1,"
                + "\"target_position_detail\":\"B1\",\"target_device_name\":\"pump\",\"pos_name\":\"B1\",\"create_time\":\"2026-12-14 08:00:00\"}]}");
        UpcomingTaskActivity u = (UpcomingTaskActivity) open(R.id.linear_xjfive);
        row(u.recyclerView, "P-5").performClick();
        UpcomingTaskdetailsActivity d = next(u);
        idle(1000);
        assertEquals("5", Server.lastRequest("/che/app/jobLineInfo/selectJobInfoDetails").params.get("job_id"));
        assertTrue(texts(d.recyclerView).contains("Pump room"));
        d.txt_gettask.performClick();
        confirm();
        Map<String, String> p = Server.lastRequest("/che/app/jobLineInfo/startLineJob").params;
        assertEquals("5", p.get("job_id"));
        assertEquals("9", p.get("plan_id"));
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        idle(3200);
        TaskdetailsActivity t = next(d);
        // 105 is job 5's line_id (5 + 100).
        assertEquals(105, t.getIntent().getIntExtra("line_id", 0));
    }

    @Test
    public void aPendingTaskIsHandedToAColleague() {
        Server.seed("/che/app/jobLineInfo/giveJobWorkByTree", "{\"code\":200,\"data\":[{\"role_id\":1,\"name\":\"Crew\","
                + "\"userInfoList\":[{\"id\":42,\"user_nike_name\":\"Wang\",\"head_img\":\"h.png\"}]}]}");
        DashboardTest.login();
        UpcomingTaskdetailsActivity d = Robolectric.buildActivity(UpcomingTaskdetailsActivity.class,
                new android.content.Intent().putExtra("job_id", 5).putExtra("plan_id", 9).putExtra("is_send", 1)
                        .putExtra("is_receive", 1).putExtra("valid_start", "2026-12-14 08:00:00").putExtra("valid_end", "2026-12-14 18:00:00").putExtra("allJson", "[" + job(5, "P-5", 0, 0) + "]")).setup().get();
        d.txt_assigned.performClick();
        AssignedDeptActivity a = next(d);
        idle(1000);
        assertEquals("9", Server.lastRequest("/che/app/jobLineInfo/giveJobWorkByTree").params.get("plan_id"));
        // The click goes to lineartwo inside the colleague's row, which selects that colleague.
        row(a.lv, "Wang").findViewById(R.id.lineartwo).performClick();
        confirm();
        Map<String, String> p = Server.lastRequest("/che/app/jobLineInfo/giveJobLineInfo").params;
        // worker_id is the chosen user's id, 42.
        assertEquals("42", p.get("worker_id"));
        assertEquals("5", p.get("job_id"));
        idle(3200);
        assertTrue(a.isFinishing());
    }
}
