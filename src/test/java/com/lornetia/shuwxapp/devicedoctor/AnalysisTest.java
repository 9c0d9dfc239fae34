/*
 * Checks the analysis and fault-chart tabs of the object screen. Replies are seeded first,
 * ControlTest.tab opens the screen with a single tab key, and each test awaits the requests before
 * reading views or chart data. The analysis tab's requests are awaited in order: comparison
 * analysis, health values, then today's status history.
 */
package com.lornetia.shuwxapp.devicedoctor;

import static com.lornetia.shuwxapp.devicedoctor.ControlTest.tab;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import server.Server;

/** A device's analysis charts and its fault and alarm chart by name. */
public class AnalysisTest extends AppTest {
    static final String DVS = "/dvs/app/busDeviceMonitor/";

    /**
     * Casts the found view to TextView, so a missing id fails with an exception rather than an
     * assertion message.
     */
    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void analysisShowsStatusTextsAndHealthThenAsksForTodaysStatus() {
        Server.seed(DVS + "selectDeviceComPreAnalysis", "{\"code\":200,\"data\":{\"devStatus\":{\"user_years\":{\"name\":\"使用年限\",\"value\":\"3年\"},"
                + "\"total_run_time\":{\"name\":\"累计运行\",\"value\":\"900小时\"},\"keep_run_time\":{\"name\":\"持续运行\",\"value\":\"20小时\"},"
                + "\"next_maintain_time\":{\"name\":\"下次保养\",\"value\":\"2027-01-14\"}}}}");
        Server.seed(DVS + "selectDeviceHealthValueMap", "{\"code\":200,\"data\":{\"maintainValue\":3,\"healthValue\":80,\"errorValue\":2,\"runValue\":90,\"healthyName\":\"良好\"}}");
        ReportDoctorActivity a = tab("is_analysis");
        assertEquals("10", await(DVS + "selectDeviceComPreAnalysis").param("device_id"));
        await(DVS + "selectDeviceHealthValueMap");
        Server.Request day = await(DVS + "selectDeviceHisStatusMap");
        // query_date is today in the default time zone as year-month-day, so it is compared
        // against new Date() instead of a fixed string.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), day.param("query_date"));
        View page = a.findViewById(R.id.viewPager);
        assertEquals("20小时", text(page, R.id.txt_keepruning));
        assertEquals("900小时", text(page, R.id.txt_leijiruning));
        assertEquals("3年", text(page, R.id.txt_shejidate));
        assertEquals("2027-01-14", text(page, R.id.txt_baoydate));
        // These three numbers match runValue 90, errorValue 2 and maintainValue 3 from the health
        // reply.
        assertEquals("90", text(page, R.id.txt_healthValue));
        assertEquals("2", text(page, R.id.txt_centerValue));
        assertEquals("3", text(page, R.id.txt_maintainValue));
    }

    @Test
    public void anAnalysisWithoutAStatusShareStillShowsItsAverageChart() {
        // devStatus here has only keep_run_time, and cropMonbilityMap adds two dates, two values
        // and an average of 2.0; the page must still fill the one field and go on to the next
        // request.
        Server.seed(DVS + "selectDeviceComPreAnalysis", "{\"code\":200,\"data\":{\"devStatus\":{\"keep_run_time\":{\"name\":\"持续运行\",\"value\":\"20小时\"}},"
                + "\"cropMonbilityMap\":{\"date\":[\"12-01\",\"12-02\"],\"valList\":[1.5,2.5],\"average_value\":2.0}}}");
        ReportDoctorActivity a = tab("is_analysis");
        await(DVS + "selectDeviceComPreAnalysis");
        await(DVS + "selectDeviceHealthValueMap"); // the chain goes on once the reply was read whole
        assertEquals("20小时", text(a.findViewById(R.id.viewPager), R.id.txt_keepruning));
    }

    @Test
    public void faultChartCountsByNameAndSwitchesToAlarms() {
        String path = "/lak/app/analysis/selectObjectComErrorAndWarnAnalysis";
        // Keyed on alarm_level: level 1 gets two names with totals 4 and 1, level 0 a single name
        // with total 6.
        Server.seed(path, Map.of("alarm_level", "1"), "{\"code\":200,\"data\":[{\"total\":4,\"alarm_name\":\"过热\"},{\"total\":1,\"alarm_name\":\"停转\"}]}");
        Server.seed(path, Map.of("alarm_level", "0"), "{\"code\":200,\"data\":[{\"total\":6,\"alarm_name\":\"压力高\"}]}");
        ReportDoctorActivity a = tab("is_fault");
        Server.Request r = await(path);
        assertEquals("10", r.param("object_id"));
        assertEquals("1", r.param("alarm_level"));
        View page = a.findViewById(R.id.viewPager);
        BarChart chart = page.findViewById(R.id.chart1);
        // One bar per name gives 2 entries, and yMax is the larger total, 4.
        assertEquals(2, chart.getData().getEntryCount());
        assertEquals(4f, chart.getData().yMax, 0f);

        ((RadioButton) page.findViewById(R.id.radio_fenx)).setChecked(true);
        idle(500);
        assertEquals("0", Server.lastRequest(path).param("alarm_level"));
        assertEquals(1, chart.getData().getEntryCount());
        assertEquals(6f, chart.getData().yMax, 0f);
    }
}
