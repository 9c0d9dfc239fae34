/*
 * Robolectric tests for two dashboard follow-ups: the event calendar leading to one event's
 * details, and the line statistics leading to a line's jobs and one job's point review. Both seed
 * the dashboard through DashboardTest.seedBoard and open a sub-screen through TaskListTest.open
 * with a dashboard view id. They then find a row by its text with TaskListTest.row and follow the
 * started activity with next. The tall screen qualifier gives room to lay out every row the tests
 * search for.
 */
package com.lornetia.shuwxapp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.EventDetailsActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.InspectionEventActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.InspectionlinedetailsActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.LineDetailsActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.ReviewTaskdetailsLookActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import server.Server;

/** The event calendar and one event, line statistics and a line's job history. */
@Config(qualifiers = "w360dp-h1600dp")
public class EventsLinesTest extends AppTest {
    /**
     * Shared point statistics: counts 10, 4, 3, 2 and 1, and ratios 40, 30, 20 and 10, which add
     * up to 100. The string opens a brace but never closes it. seedBoard appends fields and closes
     * it, while substring(1) drops the brace to splice the fields into a line row.
     */
    static final String STATS = "{\"fix_point_total\":10,\"fix_point_finish\":4,\"fix_point_run\":3,\"fix_point_lost\":2,\"fix_point_yet\":1,"
            + "\"ratio_point_finish\":40.0,\"ratio_point_run\":30.0,\"ratio_point_lost\":20.0,\"ratio_point_yet\":10.0";

    @Test
    public void anEventOfTheDayOpensItsDetails() {
        DashboardTest.seedBoard();
        // One event for the chosen day with event_id 55, the id the details request must send.
        Server.seed("/che/app/eventInfo/selectEventInfoByDate", "{\"code\":200,\"data\":[{\"event_id\":55,\"set_name\":\"Leak\","
                + "\"create_time\":\"2026-12-02 10:00:00\",\"user_name\":\"Li\",\"content\":\"water on floor\",\"line_name\":\"L1\",\"point_name\":\"Pump\"}]}");
        Server.seed("/che/app/eventInfo/selectEventInfoByEventId", "{\"code\":200,\"data\":{\"set_name\":\"Leak\",\"content\":\"water on floor\","
                + "\"create_time\":\"2026-12-02 10:00:00\",\"target_position_detail\":\"B1\",\"line_name\":\"L1\",\"job_name\":\"N1\","
                + "\"job_code\":\"J-1\",\"target_type\":\"1\",\"pos_name\":\"B1\",\"description\":\"d\",\"workerInfo\":{\"user_nike_name\":\"Li\"},"
                + "\"handlers\":[{\"handle_name\":\"Wang\"}],\"pointImgAppVolist\":[]}}");
        InspectionEventActivity e = (InspectionEventActivity) TaskListTest.open(R.id.linear_xjthree);
        // dateList holds the days from selectEventInfoByAllDate, as seeded in seedBoard.
        assertTrue(e.dateList.contains("2026-12-01"));
        // Idles so the day's events load before the row is searched for.
        idle(500);
        TaskListTest.row(e.recyclerView, "Leak").performClick();
        EventDetailsActivity d = next(e);
        idle(1000);
        assertEquals("55", Server.lastRequest("/che/app/eventInfo/selectEventInfoByEventId").params.get("event_id"));
        String shown = texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("water on floor"));
        assertTrue(shown, shown.contains("Wang"));
    }

    @Test
    public void aLineOpensItsJobHistory() {
        DashboardTest.seedBoard();
        Server.seed("/che/app/board/selectFixBoardDetailsByPage", "{\"code\":200,\"total\":1,\"data\":[{\"line_id\":101,"
                + "\"line_name\":\"East line\",\"is_sort\":0," + STATS.substring(1) + "}]}");
        Server.seed("/che/app/jobLineInfo/selectLineJobPointInfoDetails", "{\"code\":200,\"data\":{\"lineInfoDoList\":[{\"job_id\":1,"
                + "\"job_code\":\"J-1\",\"job_name\":\"N1\",\"create_time\":\"2026-12-14 08:00:00\",\"plan_end_time\":\"2026-12-14 18:00:00\","
                + "\"receive_time\":\"2026-12-14 08:05:00\",\"complete_time\":\"2026-12-14 09:00:00\",\"user_name\":\"Li\",\"is_sort\":0,"
                + "\"lose_content\":\"\",\"pointInfoDoList\":[{\"job_id\":1,\"sort\":1,\"status\":2,\"point_time\":\"2026-12-14 08:30:00\"}]}]}}");
        InspectionlinedetailsActivity l = (InspectionlinedetailsActivity) TaskListTest.open(R.id.txt_xjfuor);
        // The line screen receives the dashboard's point total as an intent extra.
        assertEquals(10, l.getIntent().getIntExtra("fix_point_total", 0));
        TaskListTest.row(l.recyclerView, "East line").performClick();
        LineDetailsActivity d = next(l);
        idle(1000);
        assertEquals("101", Server.lastRequest("/che/app/jobLineInfo/selectLineJobPointInfoDetails").params.get("line_id"));
        // Each job row holds its own nested list of points. Tapping the first point opens the
        // review screen with that point's job_id and the line's id 101.
        ViewGroup job = (ViewGroup) TaskListTest.row(d.recyclerView, "J-1");
        ViewGroup points = job.findViewById(R.id.recyclerView);
        points.getChildAt(0).performClick();
        ReviewTaskdetailsLookActivity r = next(d);
        assertEquals(1, r.getIntent().getIntExtra("job_id", 0));
        assertEquals(101, r.getIntent().getIntExtra("line_id", 0));
    }
}
