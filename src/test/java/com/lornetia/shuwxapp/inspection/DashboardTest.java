/*
 * Robolectric test that the home screen's inspect tile opens the inspection dashboard. It also
 * checks that the dashboard fills its counts, ratio, calendar and pie chart from the stubbed board
 * replies. login stores a user with token tk, and seedBoard seeds the three board endpoints,
 * reusing EventsLinesTest.STATS. EventsLinesTest calls seedBoard as well, so these numbers shape
 * both test classes.
 */
package com.lornetia.shuwxapp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.github.mikephil.charting.data.DataSet;
import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.LinspectionManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Server;
import unnamed.UserInfo;

public class DashboardTest extends AppTest {
    /**
     * Stores a signed-in user with token tk, which the board request must carry.
     */
    static void login() {
        UserInfo u = storeUser("tk");
    }

    /**
     * STATS opens a brace but never closes it. The extra totals are appended here and the object
     * is closed.
     */
    static void seedBoard() {
        Server.seed("/che/app/board/selectFixInfoByDateTime", "{\"code\":200,\"data\":" + EventsLinesTest.STATS
                + ",\"fix_line_total\":2,\"fix_job_total\":3,\"fix_event_total\":5,\"fix_lose_job_flag\":true}}");
        Server.seed("/che/app/board/selectFixTotalAll", "{\"code\":200,\"data\":{\"fix_my_run_total\":6}}");
        Server.seed("/che/eventInfo/selectEventInfoByAllDate", "{\"code\":200,\"data\":[{\"event_time\":\"2026-12-01\"}]}");
    }

    @Test
    public void theInspectTileOpensTheDaysDashboard() {
        login();
        seedBoard();
        Server.seed("/bcs/managementApp/selectHomePageByApp", "{\"code\":200,\"message\":\"ok\",\"data\":["
                + "{\"app_code\":\"inspect\",\"app_name\":\"智能巡检\",\"app_image\":\"/i/x.png\"},"
                + "{\"app_code\":\"zdwb\",\"app_name\":\"巡检\",\"app_image\":\"/i/z.png\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1500);
        // Setup first starts the permission request. Using that intent up leaves the tile's intent
        // next in the queue.
        shadowOf(main).getNextStartedActivity(); // the permission request of its start
        // Position 1 is the second tile and also starts LinspectionManagerActivity; only its class
        // is checked.
        main.homeFragment.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(LinspectionManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The first tile's intent is followed with next, which builds the dashboard that the rest
        // asserts on.
        main.homeFragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        LinspectionManagerActivity a = next(main);
        idle(1500);
        assertEquals("tk", Server.lastRequest("/che/app/board/selectFixInfoByDateTime").params.get("token"));
        // 10 is fix_point_total from STATS, and the pointed view shows the finished ratio 40 after
        // a bar.
        assertEquals("10", a.txt_xjtwo.getText().toString());
        assertEquals("|40%", a.txt_pointedview.getText().toString());
        assertEquals("6", a.txt_tasktotal.getText().toString());
        assertEquals("5", a.curxjeventValue.getText().toString());
        // With fix_lose_job_flag true in the reply, linear_xjsix must be visible.
        assertEquals(View.VISIBLE, a.linear_xjsix.getVisibility());
        assertTrue(a.dateList.contains("2026-12-01"));
        // The pie's second slice is the running share.
        DataSet<?> slices = (DataSet<?>) a.chart3.getData().getDataSetByIndex(0);
        assertEquals(30f, slices.getEntryForIndex(1).getY(), 0.01f); // running: its ratio, not its count of 3
    }
}
