/*
 * Tests the missed-inspection review screens. seed serves a pending list and a reviewed list from
 * one endpoint, told apart by is_miss_pass, plus the details of a missed job. Passing a pending
 * job sends the verdict, closes the details and reloads the pending list. A reviewed job opens
 * read-only, with no pass button showing.
 */
package com.lornetia.shuwxapp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.MissTaskActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.ReviewTaskdetailsActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.ReviewTaskdetailsLookActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Server;

/** Review a missed-inspection task, see reviewed ones. */
@Config(qualifiers = "w360dp-h1600dp")
public class ReviewTest extends AppTest {
    /**
     * One list endpoint serves both tabs; the is_miss_pass parameter selects which.
     */
    static final String LIST = "/che/app/jobLineInfo/selectMyJobLineLoseInfoByPage";

    static String missed(int id, String code) {
        // Builds a missed job whose line_id is id + 100, with one lost point and a lose_content.
        return "{\"job_id\":" + id + ",\"line_id\":" + (id + 100) + ",\"job_code\":\"" + code + "\",\"plan_name\":\"Night round\","
                + "\"lose_point_total\":1,\"is_sort\":0,\"user_name\":\"Li\",\"start_time\":\"2026-12-13 20:00:00\","
                + "\"create_time\":\"2026-12-13 20:00:00\",\"plan_end_time\":\"2026-12-13 23:00:00\",\"valid_start\":\"2026-12-13 20:00:00\","
                + "\"valid_end\":\"2026-12-13 23:00:00\",\"description\":\"d\",\"lose_content\":\"flooded\"}";
    }

    static void seed() {
        // is_miss_pass 0 gives the pending job M-7 and 1 gives the reviewed job M-8.
        Server.seed(LIST, Map.of("is_miss_pass", "0"), "{\"code\":200,\"total\":1,\"data\":[" + missed(7, "M-7") + "]}");
        Server.seed(LIST, Map.of("is_miss_pass", "1"), "{\"code\":200,\"total\":1,\"data\":[" + missed(8, "M-8") + "]}");
        // Details of a missed job: one lost point, Boiler, with status 3.
        Server.seed("/che/app/jobLineInfo/selectMyJobLineLoseInfoByJobId", "{\"code\":200,\"data\":{\"start_time\":\"2026-12-13 20:00:00\","
                + "\"end_time\":\"2026-12-13 23:00:00\",\"lose_point_list\":[" + TaskDetailsTest.point(11, "Boiler", 3, 1) + "]}}");
    }

    static ViewGroup page(MissTaskActivity a, String text) {
        // Finds the pager page by its content rather than its index and returns that page's list,
        // or null when no page holds the text.
        for (int i = 0; i < a.viewPager.getChildCount(); i++)
            if (texts(a.viewPager.getChildAt(i)).contains(text)) return a.viewPager.getChildAt(i).findViewById(R.id.recyclerView);
        return null;
    }

    @Test
    public void passingAMissedTaskSendsTheVerdictAndRefreshesTheList() {
        seed();
        // The linear_xjsix tile opens MissTaskActivity.
        MissTaskActivity a = (MissTaskActivity) TaskListTest.open(R.id.linear_xjsix);
        TaskListTest.row(page(a, "M-7"), "M-7").performClick();
        ReviewTaskdetailsActivity r = next(a);
        idle(1000);
        assertEquals("7", Server.lastRequest("/che/app/jobLineInfo/selectMyJobLineLoseInfoByJobId").params.get("job_id"));
        assertTrue(texts(r.getWindow().getDecorView()).contains("Boiler"));
        // The request count is taken before passing, so only requests sent afterwards are scanned
        // for the reload.
        int listed = Server.requests().size();
        r.txt_past.performClick();
        TaskListTest.confirm();
        Map<String, String> p = Server.lastRequest("/che/app/jobLineInfo/updateMyJobLineLoseIsPassInfoByJobId").params;
        assertEquals("7", p.get("job_id"));
        // Passing sends is_miss_pass 1 for job 7.
        assertEquals("1", p.get("is_miss_pass"));
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // Waits past the delayed close that follows the success toast.
        idle(3200);
        assertTrue(r.isFinishing());
        boolean reloaded = false;
        for (Server.Request q : Server.requests().subList(listed, Server.requests().size()))
            reloaded |= q.path.equals(LIST) && "0".equals(q.params.get("is_miss_pass"));
        assertTrue(reloaded);
    }

    @Test
    public void reviewedTasksOpenReadOnly() {
        seed();
        MissTaskActivity a = (MissTaskActivity) TaskListTest.open(R.id.linear_xjsix);
        // Moves to the second page, which holds the reviewed job.
        a.viewPager.setCurrentItem(1);
        idle(500);
        TaskListTest.row(page(a, "M-8"), "M-8").performClick();
        ReviewTaskdetailsLookActivity r = next(a);
        idle(1000);
        assertEquals("8", Server.lastRequest("/che/app/jobLineInfo/selectMyJobLineLoseInfoByJobId").params.get("job_id"));
        assertTrue(texts(r.getWindow().getDecorView()).contains("Boiler"));
        View pass = r.findViewById(R.id.txt_past);
        // The pass button must be missing or hidden.
        assertTrue(pass == null || pass.getVisibility() != View.VISIBLE);
    }
}
