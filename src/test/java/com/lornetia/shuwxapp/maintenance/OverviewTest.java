/*
 * Robolectric tests for the maintenance home and its statistics screens. After
 * OrderListsTest.login they seed the HOME, RATE or rank endpoint and build
 * MaintainServiceActivity. They move from screen to screen with next(), then check the timeType
 * and searchTime sent and the texts and charts shown. The expected months come from the current
 * Calendar at run time, so the expectations follow the day the tests run.
 */
package com.lornetia.shuwxapp.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.github.mikephil.charting.highlight.Highlight;
import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.MainBusnessStatisActivity;
import com.lornetia.shuwxapp.activity.maintenance.MainOrderCompleteStActivity;
import com.lornetia.shuwxapp.activity.maintenance.MainOrderTypeRankActivity;
import com.lornetia.shuwxapp.activity.maintenance.MaintainServiceActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import server.Server;

/** The maintenance home's overview and the monthly statistics. */
public class OverviewTest extends AppTest {
    static final String HOME = "/che/app/masView/homePage";
    static final String RATE = "/che/app/masView/orderEndRateView";

    @Test
    public void overviewShowsCountsAndRatiosOfTheMonthThenTheYear() {
        OrderListsTest.login();
        // Ratios arrive as numbers and are shown with a percent sign, e.g. orderCountRatio_y 25.0
        // becomes "25.0%".
        Server.seed(HOME, "{\"code\":200,\"message\":\"ok\",\"data\":{\"orderCount\":12,\"orderTimeOutCount\":2,"
                + "\"orderCount_y\":3,\"orderCount_r\":4,\"orderCount_f\":5,\"myOrderCount_r\":6,"
                + "\"orderCountRatio_y\":25.0,\"orderCountRatio_r\":33.3,\"orderCountRatio_f\":41.7}}");
        MaintainServiceActivity a = Robolectric.buildActivity(MaintainServiceActivity.class).setup().get();
        idle(1000);
        // Opening the home asks for timeType 3, and tapping radio_year re-requests with timeType
        // 6.
        assertEquals("3", Server.lastRequest(HOME).params.get("timeType"));
        assertEquals("12", a.txt_xjtwo.getText().toString());
        // orderTimeOutCount 2 fills the overtime label.
        assertEquals("超时工单：2单", a.txt_xjfuor.getText().toString());
        assertEquals("25.0%", a.txt_pointedview.getText().toString());
        assertEquals("41.7%", a.txt_pointlostview.getText().toString());
        assertEquals("6", a.txt_rightfour.getText().toString());
        // For this reply chart3 holds three entries.
        assertEquals(3, a.chart3.getData().getEntryCount());

        a.radio_year.performClick();
        idle(500);
        assertEquals("6", Server.lastRequest(HOME).params.get("timeType"));
    }

    @Test
    public void withoutAStoredLoginTheHomeHandsOverToLogin() {
        // No login is stored here, so the home starts LoginActivity, finishes and never calls
        // HOME.
        MaintainServiceActivity a = Robolectric.buildActivity(MaintainServiceActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(Server.lastRequest(HOME));
    }

    @Test
    public void monthlyStatisticsShowCountsAndADaysBreakdown() {
        OrderListsTest.login();
        // Three status counts with their percentages, plus per-day lists with one value per day:
        // vendList [1,4], vingList [0,2], noStartList [2,1].
        Server.seed(RATE, "{\"code\":200,\"data\":{\"total_count\":10,\"no_start_count\":3,\"v_ing_count\":2,\"v_end_count\":5,"
                + "\"per_no_start\":30.0,\"per_v_ing\":20.0,\"per_v_end\":50.0,"
                + "\"vendList\":[1,4],\"vingList\":[0,2],\"noStartList\":[2,1]}}");
        MaintainServiceActivity home = Robolectric.buildActivity(MaintainServiceActivity.class).setup().get();
        home.findViewById(R.id.linear_gdtj).performClick();
        MainBusnessStatisActivity statis = next(home);
        statis.relachar.performClick();
        MainOrderCompleteStActivity a = next(statis);
        idle(1000);
        Calendar c = Calendar.getInstance();
        Server.Request r = Server.lastRequest(RATE);
        // The completion-rate screen asks with timeType 9 for the current month as yyyy-MM.
        assertEquals("9", r.params.get("timeType"));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(c.getTime()), r.params.get("searchTime"));
        String t = texts(a.getWindow().getDecorView());
        // The message t shows the whole screen text if the counts 3, 2 and 5 are missing.
        assertTrue(t, t.contains(" 3") && t.contains(" 2") && t.contains(" 5"));

        // Highlighting x = 1 picks the second day, whose values sum to 4 + 2 + 1 = 7, hence "2日"
        // and "7单".
        a.chart.highlightValue(new Highlight(1f, 0f, 0), true);
        assertEquals("2日维保总数7单", a.txt_fivesum.getText().toString());

        a.findViewById(R.id.txt_abovedate).performClick();
        idle(500);
        // Calendar.add rolls the year over, so a run in January expects December of the year
        // before.
        c.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(c.getTime()), Server.lastRequest(RATE).params.get("searchTime"));
    }

    @Test
    public void theObjectRankNamesItsBarsAfreshForAnotherMonth() {
        OrderListsTest.login();
        String rank = "/che/app/masView/ObjcetCountRankView";
        Calendar c = Calendar.getInstance();
        // Rank seeds keyed by searchTime: the current month answers 水泵 and the previous month 风机.
        Server.seed(rank, java.util.Map.of("searchTime", new SimpleDateFormat("yyyy-MM").format(c.getTime())),
                "{\"code\":200,\"data\":[{\"object_count\":3,\"object_name\":\"水泵\"}]}");
        c.add(Calendar.MONTH, -1);
        Server.seed(rank, java.util.Map.of("searchTime", new SimpleDateFormat("yyyy-MM").format(c.getTime())),
                "{\"code\":200,\"data\":[{\"object_count\":5,\"object_name\":\"风机\"}]}");
        MaintainServiceActivity home = Robolectric.buildActivity(MaintainServiceActivity.class).setup().get();
        home.findViewById(R.id.linear_gdtj).performClick();
        MainBusnessStatisActivity statis = next(home);
        statis.findViewById(R.id.relachartwo).performClick();
        MainOrderTypeRankActivity a = next(statis);
        idle(1000);
        assertEquals("水泵", a.chart.getXAxis().getValueFormatter().getFormattedValue(0f));

        a.txt_abovedate.performClick();
        idle(1000);
        // The x-axis label for bar 0 must change after the month changes, so the bar names are
        // rebuilt from the new reply.
        assertEquals("风机", a.chart.getXAxis().getValueFormatter().getFormattedValue(0f));
    }
}
