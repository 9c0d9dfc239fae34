/*
 * Robolectric tests for the inspection task screens. Each test seeds canned replies with
 * Server.seed and logs in through DashboardTest.login. It then builds a task screen from the
 * Intent that task() makes and lets queued work run with idle. Finally it checks the parameters
 * Server recorded and what the screen shows or starts. point() and seedPoints() build the points
 * endpoint's JSON, and scrollUntil drives the end-of-list paging that the last test checks on all
 * three task screens.
 */
package com.lornetia.shuwxapp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.HitPointActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.TaskdetailsActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.UndoneTaskdetailsActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.UpcomingTaskdetailsActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Server;

/** A task's points, submit a task, explain a missed one. */
@Config(qualifiers = "w360dp-h1600dp")
public class TaskDetailsTest extends AppTest {
    /**
     * Points endpoint: seedPoints and the paging test seed it, and lastRequest reads back what the
     * screen sent to it.
     */
    static final String POINTS = "/che/app/jobPointInfo/selectMyJobPointInfoByPage";

    /**
     * Only id, name, status and sort vary; job_point_id is derived as id + 10, so point(12,
     * "Pump", 0, 2) carries job_point_id 22, and every point sits on device 5 at position 6.
     */
    static String point(int id, String name, int status, int sort) {
        return "{\"point_id\":" + id + ",\"job_point_id\":" + (id + 10) + ",\"check_type\":1,\"point_target\":\"T\",\"point_name\":\"" + name
                + "\",\"sort\":" + sort + ",\"status\":" + status + ",\"target_type\":0,\"item_id\":0,\"target_device_id\":5,"
                + "\"target_position\":6,\"target_position_detail\":\"B1\",\"target_device_name\":\"pump\",\"target_device_code\":\"D-5\","
                + "\"pos_name\":\"B1\",\"gps_enable\":0,\"latitude\":\"\",\"longitude\":\"\",\"create_time\":\"2026-12-14 08:00:00\","
                + "\"point_time\":\"2026-12-14 09:00:00\"}";
    }

    /**
     * total is the number of points and noSatrtCheckNum one less, e.g. two points give total 2 and
     * noSatrtCheckNum 1, while isCheckNum stays 1 whatever is passed.
     */
    static void seedPoints(String... points) {
        Server.seed(POINTS, "{\"code\":200,\"total\":" + points.length + ",\"data\":{\"list\":[" + String.join(",", points)
                + "],\"evenNum\":0,\"isCheckNum\":1,\"noCheckNum\":0,\"nowCheckNum\":0,\"noSatrtCheckNum\":" + (points.length - 1) + "}}");
    }

    /**
     * allJson is a one-job array from TaskListTest.job whose "is_sort":0 is rewritten to the given
     * sort, so task(1) makes an ordered task and task(0) leaves the job unchanged.
     */
    static Intent task(int sort) {
        return new Intent().putExtra("job_id", 1).putExtra("line_id", 101).putExtra("showsubmit", true)
                .putExtra("allJson", "[" + TaskListTest.job(1, "J-1", 0, 0).replace("\"is_sort\":0", "\"is_sort\":" + sort) + "]");
    }

    /**
     * Login comes first, and the 1000 ms idle lets the points request answer before the caller
     * asserts on the list.
     */
    static TaskdetailsActivity details(int sort) {
        DashboardTest.login();
        TaskdetailsActivity d = Robolectric.buildActivity(TaskdetailsActivity.class, task(sort)).setup().get();
        idle(1000);
        return d;
    }

    @Test
    public void anOrderedTaskListsItsPointsAndOpensOne() {
        // Gate is first in order with status 2 and Pump second with status 0.
        seedPoints(point(11, "Gate", 2, 1), point(12, "Pump", 0, 2));
        TaskdetailsActivity d = details(1);
        // job_id "1" is the Intent's job_id extra passed on to the points request.
        assertEquals("1", Server.lastRequest(POINTS).params.get("job_id"));
        assertEquals("已打点 1", d.txt_pointend.getText().toString());
        // This label follows from the is_sort 1 that details(1) writes into allJson.
        assertEquals("有序巡检", d.txt_xjtype.getText().toString());
        TaskListTest.row(d.recyclerView, "Pump").performClick();
        Intent hit = org.robolectric.Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(HitPointActivity.class.getName(), hit.getComponent().getClassName());
        // Pump's point_id 12, its curposition 2 and the task's is_sort 1 must all reach the
        // hit-point screen.
        assertEquals(12, hit.getIntExtra("point_id", 0));
        assertEquals(2, hit.getIntExtra("curposition", 0));
        assertEquals(1, hit.getIntExtra("is_sort", 0));
    }

    @Test
    public void submittingWithMissedPointsSendsTheNote() {
        seedPoints(point(11, "Gate", 2, 1), point(12, "Pump", 0, 2));
        // A commitJobIsNotFinishPoint reply with data 1 makes submit open the note dialog below,
        // whereas data 0 leads to a plain confirmation in the next test.
        Server.seed("/che/app/jobLineInfo/commitJobIsNotFinishPoint", "{\"code\":200,\"data\":1}");
        Server.seed("/che/app/jobLineInfo/insertMyJobLineLoseInfoByJobId", "{\"code\":200,\"data\":1}");
        TaskdetailsActivity d = details(0);
        d.btn_sbmit.performClick();
        idle(800);
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(texts(note.getWindow().getDecorView()).contains("还有1个点未提交"));
        ((EditText) note.findViewById(R.id.edit_one)).setText("rain");
        note.findViewById(R.id.btn_ok).performClick();
        idle(1000);
        assertEquals("1", Server.lastRequest("/che/app/jobLineInfo/commitJob").params.get("job_id"));
        assertEquals("rain", Server.lastRequest("/che/app/jobLineInfo/insertMyJobLineLoseInfoByJobId").params.get("lose_content"));
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // The screen is only expected to finish after 3200 ms more of idling following the success
        // toast.
        idle(3200);
        assertTrue(d.isFinishing());
    }

    @Test
    public void submittingAFinishedTaskAsksAndCommits() {
        seedPoints(point(11, "Gate", 2, 1));
        // data 0 here takes submit to the confirmation dialog instead of the note dialog.
        Server.seed("/che/app/jobLineInfo/commitJobIsNotFinishPoint", "{\"code\":200,\"data\":0}");
        TaskdetailsActivity d = details(0);
        d.btn_sbmit.performClick();
        idle(800);
        TaskListTest.confirm();
        assertEquals("1", Server.lastRequest("/che/app/jobLineInfo/commitJob").params.get("job_id"));
        idle(3200);
        assertTrue(d.isFinishing());
    }

    @Test
    public void anUndoneTaskTakesItsMissedNote() {
        // A single point with status 3, listed on the screen for tasks with missed points.
        seedPoints(point(11, "Gate", 3, 1));
        Server.seed("/che/app/jobLineInfo/insertMyJobLineLoseInfoByJobId", "{\"code\":200,\"data\":1}");
        DashboardTest.login();
        UndoneTaskdetailsActivity u = Robolectric.buildActivity(UndoneTaskdetailsActivity.class, task(0)).setup().get();
        idle(1000);
        assertTrue(texts(u.recyclerView).contains("Gate"));
        // The reason typed here is what the confirmed submit sends as lose_content.
        u.editLoseReason.setText("door locked");
        u.txt_subsh.performClick();
        idle(300);
        TaskListTest.confirm();
        assertEquals("door locked", Server.lastRequest("/che/app/jobLineInfo/insertMyJobLineLoseInfoByJobId").params.get("lose_content"));
        idle(3200);
        assertTrue(u.isFinishing());
    }

    /** Scrolls to the end of the list until the adapter holds the given number of rows (up to 4 s). */
    static void scrollUntil(RecyclerView rv, BaseQuickAdapter<?, ?> adapter, int rows) {
        // At most 40 passes of 100 ms idle, stopping as soon as the adapter holds the wanted
        // number of rows.
        for (int i = 0; i < 40 && adapter.getData().size() < rows; i++) {
            // Scrolling to the last item and laying the list out again lets the adapter reach its
            // end and ask for the next page.
            rv.scrollToPosition(adapter.getItemCount() - 1);
            DeviceManagerTest.layout(rv);
            idle(100);
        }
    }

    @Test
    public void pointsBeyondTheFirstPageLoadAtTheEndOfTheList() {
        String[] page = new String[20];
        // Twenty points with sort 1 to 20 fill the first page, while the reply's total of 21 says
        // one more remains.
        for (int i = 0; i < 20; i++) page[i] = point(20 + i, "P" + i, 0, i + 1);
        // Shared tail that closes the list array and the data object for both pages' replies.
        String counts = "],\"evenNum\":0,\"isCheckNum\":0,\"noCheckNum\":0,\"nowCheckNum\":0,\"noSatrtCheckNum\":21}}";
        Server.seed(POINTS, "{\"code\":200,\"total\":21,\"data\":{\"list\":[" + String.join(",", page) + counts);
        // The seed keyed by pageNum 2 answers the second-page request with the 21st point, "Last".
        Server.seed(POINTS, Map.of("pageNum", "2"), "{\"code\":200,\"total\":21,\"data\":{\"list\":[" + point(50, "Last", 0, 21) + counts);
        TaskdetailsActivity d = details(0);
        scrollUntil(d.recyclerView, d.adapter, 21);
        assertEquals(21, d.adapter.getData().size());
        // Index 20 is the 21st row, so "Last" there shows page 2 was appended after page 1.
        assertEquals("Last", d.adapter.getData().get(20).get("point_name"));
        // The screen for a task with missed points pages the same way.
        UndoneTaskdetailsActivity u = Robolectric.buildActivity(UndoneTaskdetailsActivity.class, task(0)).setup().get();
        idle(1000);
        scrollUntil(u.recyclerView, u.adapter, 21);
        assertEquals("Last", u.adapter.getData().get(20).get("point_name"));
        // And so does a pending task's list.
        String details = "/che/app/jobLineInfo/selectJobInfoDetails";
        // The pending list's endpoint returns the points directly as data, not under data.list.
        Server.seed(details, "{\"code\":200,\"total\":21,\"data\":[" + String.join(",", page) + "]}");
        Server.seed(details, Map.of("pageNum", "2"), "{\"code\":200,\"total\":21,\"data\":[" + point(50, "Last", 0, 21) + "]}");
        // The pending screen takes its own extras: job 5, plan 9, send and receive flags and a
        // validity window.
        UpcomingTaskdetailsActivity p = Robolectric.buildActivity(UpcomingTaskdetailsActivity.class, new Intent().putExtra("job_id", 5)
                .putExtra("plan_id", 9).putExtra("is_send", 1).putExtra("is_receive", 1).putExtra("valid_start", "2026-12-14 08:00:00")
                .putExtra("valid_end", "2026-12-14 18:00:00").putExtra("allJson", "[" + TaskListTest.job(5, "P-5", 0, 0) + "]")).setup().get();
        idle(1000);
        scrollUntil(p.recyclerView, p.adapter, 21);
        assertEquals("Last", p.adapter.getData().get(20).get("point_name"));
    }
}
