/*
 * Covers two screens outside the inspection flow: choosing materials for a repair result, and
 * punching the clock and then opening its calendar. route opens a screen through its ARouter path
 * the way the app does, by reading the intent started on the application and building that
 * activity with it. tap clicks a view and idles briefly, so that the click's follow-up work has
 * finished before the test asserts.
 */
package com.lornetia.shuwxapp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.matter.UseMatterActivity;
import com.lornetia.shuwxapp.activity.personnelmanagement.CalendarActivity;
import com.lornetia.shuwxapp.activity.personnelmanagement.PunchClockActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.HandleResultActivity;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Materials for a repair result, punch the clock, its calendar (feedback: shell FeedbackTest). */
public class OtherJobsTest extends AppTest {
    /**
     * Opens the screen of an ARouter path as the app's own navigation does. ARouter keeps the first
     * test's application for good, so this names the current one.
     */
    static <T extends Activity> T route(String path) {
        // Navigation starts from the current application, so the started intent is recorded on its
        // shadow.
        ARouter.getInstance().build(path).navigation(org.robolectric.RuntimeEnvironment.getApplication());
        idle(2000); // ARouter hands the start on through its interceptor thread
        Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(i.getComponent().getClassName());
            return Robolectric.buildActivity(type, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view bound with @OnClick; the click and the re-enable that follows it run in this test. */
    static void tap(android.view.View v) {
        v.performClick();
        // The short idle lets the re-enable after the click run before the next step.
        idle(100);
    }

    @Test
    public void chosenMaterialsCountGoesBackToTheRepairResult() {
        DashboardTest.login();
        HandleResultActivity h = Robolectric.buildActivity(HandleResultActivity.class,
                new Intent().putExtra("order_id", 3).putExtra("type_name", "Pump")).setup().get();
        h.choose_matter_tv.performClick();
        // The intent started for a result is used to build UseMatterActivity, so the materials
        // screen sees the same extras.
        Intent asked = shadowOf(h).getNextStartedActivityForResult().intent;
        UseMatterActivity u = Robolectric.buildActivity(UseMatterActivity.class, asked).setup().get();
        // The materials screen starts with one row.
        assertTrue(texts(u.getWindow().getDecorView()).contains("第1条数据"));
        tap(u.findViewById(R.id.add_matter_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        // Robolectric does not carry the result between two separately built activities, so it is
        // delivered here by hand.
        shadowOf(h).receiveResult(asked, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        // The repair result shows a count of 1 for the one chosen row.
        assertEquals("1", h.choose_matter_tv.getText().toString());
    }

    @Test
    public void punchingInRangeAndOpeningTheCalendar() {
        System.setProperty("location.latlng", "30.000000,120.000000");
        // Location permissions are granted so that the screen can read the position set above.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            PunchClockActivity p = route("/app/PunchClockActivity");
            idle(1500);
            // The device sits on the fed position, so the in-range text appears.
            assertTrue(texts(p.getWindow().getDecorView()).contains("已在范围内"));
            tap(p.findViewById(R.id.ll_clock));
            assertEquals("点击上班打卡", ShadowToast.getTextOfLatestToast());
            tap(p.findViewById(R.id.tv_detail));
            // tv_detail opens the calendar.
            assertTrue(next(p) instanceof CalendarActivity);
        } finally {
            System.clearProperty("location.latlng");
        }
    }
}
