/*
 * Opens the statistics screen from hub menu row 6 and checks its two charts. One shows completion
 * for a month, with stepping between months; the other ranks order types. Both endpoints are asked
 * with timeType "9" and the current month as searchTime.
 */
package com.lornetia.shuwxapp.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import server.Server;

/** Repair statistics: completion per month and ranking by order type, from the hub's last menu row. */
public class StatsTest extends AppTest {
    static final String F = "/che/app/fixOrderInfo/";

    /**
     * The current month shifted by offset months, formatted yyyy-MM to match searchTime; -1 gives
     * last month.
     */
    static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    @Test
    public void completionOfTheMonthAndStepsBetweenMonths() {
        Server.seed(F + "orderEndRateView", "{\"code\":200,\"message\":\"ok\",\"data\":{\"total_count\":10,\"no_start_count\":2,"
                + "\"v_ing_count\":3,\"v_end_count\":5,\"per_no_start\":20.0,\"per_v_ing\":30.0,\"per_v_end\":50.0,"
                + "\"noStartList\":[1,1],\"vingList\":[2,1],\"vendList\":[0,4],\"timeList\":[1,2]}}");
        Activity stats = ListsTest.fromHub(6);
        stats.findViewById(R.id.relachar).performClick();
        Activity a = next(stats);
        idle(1200);
        Server.Request r = Server.lastRequest(F + "orderEndRateView");
        assertEquals("9", r.param("timeType"));
        assertEquals(month(0), r.param("searchTime"));
        String t = texts(a.getWindow().getDecorView());
        // 2, 3 and 5 are the not-started, in-progress and finished counts. Day 2 sits at timeList
        // index 1, so its total is 1 + 1 + 4 = 6, taken from the three daily lists.
        assertTrue(t, t.contains("2\n3\n5\n") && t.contains("2日报修总数6单"));

        a.findViewById(R.id.txt_nextdate).performClick();
        // Stepping past the current month is refused with a toast and no new month.
        assertEquals("不能大于当月", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.txt_abovedate).performClick();
        idle(1000);
        assertEquals(month(-1), Server.lastRequest(F + "orderEndRateView").param("searchTime"));
    }

    @Test
    public void rankingByOrderType() {
        Server.seed(F + "orderTypeRankView", "{\"code\":200,\"message\":\"ok\",\"data\":[{\"order_count\":7,\"type_name\":\"水电\"}]}");
        Activity stats = ListsTest.fromHub(6);
        stats.findViewById(R.id.relachartwo).performClick();
        Activity a = next(stats);
        idle(1200);
        Server.Request r = Server.lastRequest(F + "orderTypeRankView");
        assertEquals("9", r.param("timeType"));
        assertEquals(month(0), r.param("searchTime"));
        // The single ranked type must yield exactly one chart entry.
        assertEquals(1, ((com.github.mikephil.charting.charts.Chart) a.findViewById(R.id.chart1)).getData().getEntryCount());
    }
}
