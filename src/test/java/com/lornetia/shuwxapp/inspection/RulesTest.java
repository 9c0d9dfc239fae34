/*
 * Checks three rules the inspection flow enforces. An ordered task refuses to hit a point while
 * the point before it is not yet hit. The scanner refuses a code that is not in tag form and sends
 * no request. A start refused by the server shows the server's message and opens nothing.
 */
package com.lornetia.shuwxapp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.HitPointActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.ScanActivityThree;
import com.lornetia.shuwxapp.activity.digitalinspection.UpcomingTaskdetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.Server;

/** The rules the inspection jobs rest on: point order, tag format, a refused reply. */
@Config(qualifiers = "w360dp-h1600dp")
public class RulesTest extends AppTest {
    @Test
    public void anOrderedTaskKeepsAPointUntilThePreviousOneIsHit() {
        // Gate (sort 1) is not hit yet, and Pump comes second (sort 2).
        TaskDetailsTest.seedPoints(TaskDetailsTest.point(11, "Gate", 0, 1), TaskDetailsTest.point(12, "Pump", 0, 2));
        Server.seed("/che/app/point/selectPointInfoDetails", "{\"code\":200,\"data\":{\"point_name\":\"Pump\",\"point_target\":\"T\","
                + "\"line_id\":101,\"pos_name\":\"B1\",\"target_type\":0,\"target_device_code\":\"D-5\"}}");
        // details(1) sets is_sort 1, which makes the task ordered.
        com.lornetia.shuwxapp.activity.digitalinspection.TaskdetailsActivity d = TaskDetailsTest.details(1);
        TaskListTest.row(d.recyclerView, "Pump").performClick();
        HitPointActivity h = next(d);
        idle(800);
        h.findViewById(R.id.txt_startpoint).performClick();
        idle(1000);
        assertEquals("上一个点位还没打点", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the item fragment closed.
        assertFalse(h.submitPointFragment != null && h.submitPointFragment.isVisible());
    }

    @Test
    public void aScannedCodeThatIsNoTagIsRefused() throws Exception {
        // "hello" is not in the three-line tag form that a valid scan carries.
        File qr = HitPointTest.qr("hello");
        try {
            DashboardTest.login();
            // The scanner is built directly with the extras the hit screen would pass.
            ScanActivityThree s = Robolectric.buildActivity(ScanActivityThree.class,
                    new Intent().putExtra("job_id", 1).putExtra("point_id", 12).putExtra("line_id", 101)).setup().get();
            idle(300);
            assertEquals("请扫描正确的二维码！", ShadowToast.getTextOfLatestToast());
            assertNull(Server.lastRequest("/che/app/point/selectQrCodePointInfoDetails"));
            // The scanner stays open, so another code can be tried.
            assertFalse(s.isFinishing());
        } finally {
            System.clearProperty("qrcode.image");
            qr.delete();
        }
    }

    @Test
    public void aRefusedTakeShowsTheServersWordAndStays() {
        // A reply with code 500 and a message stands for a refused start.
        Server.seed("/che/app/jobLineInfo/startLineJob", "{\"code\":500,\"message\":\"已被他人领取\"}");
        DashboardTest.login();
        UpcomingTaskdetailsActivity d = Robolectric.buildActivity(UpcomingTaskdetailsActivity.class,
                new Intent().putExtra("job_id", 5).putExtra("plan_id", 9).putExtra("is_send", 1).putExtra("is_receive", 1)
                        .putExtra("valid_start", "2026-12-14 08:00:00").putExtra("valid_end", "2026-12-14 18:00:00")
                        .putExtra("allJson", "[" + TaskListTest.job(5, "P-5", 0, 0) + "]")).setup().get();
        d.txt_gettask.performClick();
        TaskListTest.confirm();
        idle(500);
        assertEquals("已被他人领取", ShadowToast.getTextOfLatestToast());
        idle(3200);
        // Even after the success delay has passed, nothing has been started.
        assertNull(org.robolectric.Shadows.shadowOf(d).getNextStartedActivity());
    }
}
