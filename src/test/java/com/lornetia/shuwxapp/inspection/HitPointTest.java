/*
 * Drives the point-hitting screen against seeded server replies and checks the requests it sends
 * and the fragment it shows. Each test seeds the item list, then calls hit, which seeds the task's
 * points and the point's details, opens the task and taps the point's row. The test then clicks
 * start, scan, event or broken-tag controls. The helpers item, gpsPoint and qr build the data each
 * path needs, and pick taps a row in the latest dialog. Any system property a test sets is cleared
 * in finally so that it cannot leak into later tests.
 */
package com.lornetia.shuwxapp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.HitPointActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.ScanActivityThree;
import com.lornetia.shuwxapp.activity.digitalinspection.TaskdetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.Server;
import unnamed.CacheUtils;

/** Hit a point (by hand, in range, by QR), submit its check items, see a done point. */
@Config(qualifiers = "w360dp-h1600dp")
public class HitPointTest extends AppTest {
    /**
     * Endpoint that lists a hit point's check items; tests seed it before hit so the submit
     * fragment finds items when it opens.
     */
    static final String ITEMS = "/che/app/jobPointInfo/selectMyLinePointItemByPointId";

    static String item(int id, String name, int type, int required) {
        // item_content_json is a JSON string nested in the reply, so its inner quotes are escaped
        // twice; for example, item(31, "Pressure", 3, 1) gives a required row of type 3.
        return "{\"item_id\":" + id + ",\"item_name\":\"" + name + "\",\"item_type\":" + type + ",\"is_reauired\":" + required
                + ",\"item_content_json\":\"{\\\"pointOptionArr\\\":[],\\\"unit\\\":\\\"bar\\\",\\\"textArea\\\":\\\"\\\"}\"}";
    }

    /** Opens the task's point list and taps the point with the given name. */
    static HitPointActivity hit(String name, String... points) {
        // The point list must be seeded before details builds the task screen, because the screen
        // loads it during setup.
        TaskDetailsTest.seedPoints(points);
        // The details reply carries the name passed in, whatever the list entries hold.
        Server.seed("/che/app/point/selectPointInfoDetails", "{\"code\":200,\"data\":{\"point_name\":\"" + name
                + "\",\"point_target\":\"T\",\"line_id\":101,\"pos_name\":\"B1\",\"target_type\":0,\"target_device_code\":\"D-5\"}}");
        // details(0) makes an unordered task, so no previous-point rule can block the hit.
        TaskdetailsActivity d = TaskDetailsTest.details(0);
        TaskListTest.row(d.recyclerView, name).performClick();
        HitPointActivity h = next(d);
        // Gives the details request time to answer before the caller starts clicking.
        idle(800);
        return h;
    }

    static String gpsPoint(String lat, String lng) {
        // Turns gps_enable on and fills the empty coordinates by plain text replacement, so it
        // only works while point() writes exactly "gps_enable":0 and empty latitude and longitude;
        // otherwise the replace changes nothing.
        return TaskDetailsTest.point(12, "Pump", 0, 1).replace("\"gps_enable\":0", "\"gps_enable\":1")
                .replace("\"latitude\":\"\"", "\"latitude\":\"" + lat + "\"").replace("\"longitude\":\"\"", "\"longitude\":\"" + lng + "\"");
    }

    @Test
    public void aPointHitByHandOpensItsItemsAndSubmitsThem() {
        // Pressure is required (1) and Notes is optional (0).
        Server.seed(ITEMS, "{\"code\":200,\"data\":[" + item(31, "Pressure", 3, 1) + "," + item(32, "Notes", 4, 0) + "]}");
        HitPointActivity h = hit("Pump", TaskDetailsTest.point(12, "Pump", 0, 1));
        assertEquals("12", Server.lastRequest("/che/app/point/selectPointInfoDetails").params.get("point_id"));
        // With check_type 1 and GPS off, start submits the position directly, with no scan or
        // range check.
        h.findViewById(R.id.txt_startpoint).performClick();
        idle(1000);
        Map<String, String> at = Server.lastRequest("/che/app/point/submitPosition").params;
        assertEquals("12", at.get("point_id"));
        // job_id 1 comes from the intent that task() builds.
        assertEquals("1", at.get("job_id"));
        assertTrue(h.submitPointFragment != null && h.submitPointFragment.isVisible());
        assertEquals("12", Server.lastRequest(ITEMS).params.get("point_id"));
        assertTrue(texts(h.submitPointFragment.linearsub).contains("Pressure"));

        // The first submit leaves the required value empty, so after the confirm only a toast
        // appears and no commit is sent.
        h.findViewById(R.id.btn_sbumit).performClick();
        TaskListTest.confirm();
        assertEquals("数值不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(Server.lastRequest("/che/app/point/commitPointItem"));

        ((EditText) h.submitPointFragment.linearsub.getChildAt(0).findViewById(R.id.edit_one)).setText("7");
        h.findViewById(R.id.btn_sbumit).performClick();
        TaskListTest.confirm();
        idle(800);
        Server.Request sent = Server.lastRequest("/che/app/point/commitPointItem");
        assertEquals("12", sent.params.get("point_id"));
        // The commit body's pointItemList holds only the filled Pressure row; the empty optional
        // Notes row is not sent, and item_id arrives as the string "31".
        List<?> items = (List<?>) ((Map<?, ?>) sent.json).get("pointItemList");
        assertEquals(1, items.size());
        assertEquals("7", ((Map<?, ?>) items.get(0)).get("content"));
        assertEquals("31", ((Map<?, ?>) items.get(0)).get("item_id"));
    }

    @Test
    public void anEmptyOptionalPhotoRowDoesNotBlockTheSubmit() {
        // A required Pressure row plus an optional photo row (type 5) that stays empty.
        Server.seed(ITEMS, "{\"code\":200,\"data\":[" + item(31, "Pressure", 3, 1) + "," + item(33, "Photo", 5, 0) + "]}");
        HitPointActivity h = hit("Pump", TaskDetailsTest.point(12, "Pump", 0, 1));
        h.findViewById(R.id.txt_startpoint).performClick();
        idle(1000);
        ((EditText) h.submitPointFragment.linearsub.getChildAt(0).findViewById(R.id.edit_one)).setText("7");
        h.findViewById(R.id.btn_sbumit).performClick();
        TaskListTest.confirm();
        idle(800);
        // Any commit for point 12 proves that the empty photo row did not stop the submit.
        assertEquals("12", Server.lastRequest("/che/app/point/commitPointItem").params.get("point_id"));
    }

    @Test
    public void aGpsPointIsHitOnlyWithinTheCachedRadius() {
        // Feeds the device position for this test through the location.latlng property; finally
        // clears it.
        System.setProperty("location.latlng", "30.000000,120.000000");
        try {
            // about 1.1 km north of the device
            HitPointActivity h = hit("Pump", gpsPoint("30.010000", "120.000000"));
            // Leaves time for the position to arrive before start is clicked.
            idle(1500);
            h.findViewById(R.id.txt_startpoint).performClick();
            idle(500);
            // With no radius cached, the 1.1 km gap fails locally, so no checkLocation request
            // goes out.
            assertEquals("当前不在打点范围内", ShadowToast.getTextOfLatestToast());
            assertNull(Server.lastRequest("/che/app/point/checkLocation"));

            // Caching 2000 under ddfw lets the same 1.1 km gap pass on the next click.
            CacheUtils.putString(h.getApplicationContext(), "ddfw", "2000");
            h.findViewById(R.id.txt_startpoint).performClick();
            idle(1000);
            Map<String, String> p = Server.lastRequest("/che/app/point/checkLocation").params;
            // The coordinates are sent as parsed numbers, so "30.000000" comes back as "30.0".
            assertEquals("30.0", p.get("latitude"));
            assertEquals("120.0", p.get("longitude"));
            // jobPointId 22 is point_id 12 plus the 10 that point() adds.
            assertEquals("22", p.get("jobPointId"));
            assertEquals("30.0", Server.lastRequest("/che/app/point/submitPosition").params.get("latitude_position"));
        } finally {
            System.clearProperty("location.latlng");
        }
    }

    /** Puts a QR code with the given text before the scanner's camera. */
    static File qr(String text) throws Exception {
        // Writes a 240x240 PNG to a temp file; callers delete it and clear qrcode.image in
        // finally.
        File qr = File.createTempFile("tag", ".png");
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++)
            for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(img, "png", qr);
        // The scanner reads the image named by this property.
        System.setProperty("qrcode.image", qr.getPath());
        return qr;
    }

    @Test
    public void aQrPointIsHitByScanningItsTag() throws Exception {
        // A three-line tag; the test expects its second line to be sent as type and its third as
        // uuid.
        File qr = qr("x\n2\nuuid-7");
        try {
            Server.seed(ITEMS, "{\"code\":200,\"data\":[" + item(31, "Pressure", 3, 1) + "]}");
            // check_type 2 makes start open the scanner instead of hitting directly.
            HitPointActivity h = hit("Pump", TaskDetailsTest.point(12, "Pump", 0, 1).replace("\"check_type\":1", "\"check_type\":2"));
            h.findViewById(R.id.txt_startpoint).performClick();
            idle(800);
            ScanActivityThree s = next(h);
            assertEquals(12, s.getIntent().getIntExtra("point_id", 0));
            // Gives the scanner time to decode the image and show its confirm dialog.
            idle(1500);
            TaskListTest.confirm();
            idle(500);
            Map<String, String> p = Server.lastRequest("/che/app/point/selectQrCodePointInfoDetails").params;
            assertEquals("uuid-7", p.get("uuid"));
            assertEquals("2", p.get("type"));
            assertEquals("12", p.get("point_id"));
            // Waits for the scanner to close and the item fragment to show.
            idle(2200);
            assertTrue(s.isFinishing());
            assertTrue(h.submitPointFragment != null && h.submitPointFragment.isVisible());
        } finally {
            System.clearProperty("qrcode.image");
            qr.delete();
        }
    }

    /** Taps the row with the given text in the list of the dialog on top. */
    static void pick(String text) {
        // Takes the latest dialog and searches its view tree for the list to tap.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TaskListTest.row(list(d.getWindow().getDecorView()), text).performClick();
        idle(500);
    }

    /**
     * Returns the first ListView found depth first, or null; a null makes the row lookup in pick
     * throw.
     */
    private static android.widget.ListView list(android.view.View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = list(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    @Test
    public void aBrokenTagIsReportedThenTheItemsOpen() {
        // The reasons offered for a broken tag.
        Server.seed("/che/app/eventSet/selectEventSetListIsSystem", "{\"code\":200,\"data\":[{\"set_id\":4,\"set_name\":\"Tag torn\"}]}");
        Server.seed(ITEMS, "{\"code\":200,\"data\":[" + item(31, "Pressure", 3, 1) + "]}");
        // The point is given sort 3, and the report later carries position_id 3.
        HitPointActivity h = hit("Pump", TaskDetailsTest.point(12, "Pump", 0, 3).replace("\"check_type\":1", "\"check_type\":2"));
        h.findViewById(R.id.iamgebgzpic).performClick();
        idle(800);
        pick("Tag torn");
        TaskListTest.confirm();
        Map<String, String> p = Server.lastRequest("/che/app/eventCommit/commitEventInfo").params;
        assertEquals("4", p.get("set_id"));
        assertEquals("12", p.get("point_id"));
        assertEquals("3", p.get("position_id"));
        idle(500);
        // After the report, the items open without any scan.
        assertTrue(h.submitPointFragment != null && h.submitPointFragment.isVisible());
    }

    @Test
    public void anEventFromAPointOpensTheRightForm() {
        // Two event sets: Leak must lead to MoreEventActivity and 报修 to RepairActivity.
        Server.seed("/che/app/eventSet/selectEventSetPage", "{\"code\":200,\"data\":[{\"set_id\":5,\"set_name\":\"Leak\",\"description\":\"d\"},"
                + "{\"set_id\":6,\"set_name\":\"报修\",\"description\":\"r\"}]}");
        HitPointActivity h = hit("Pump", TaskDetailsTest.point(12, "Pump", 0, 1));
        h.findViewById(R.id.image_event).performClick();
        idle(800);
        // This list is asked for with is_system 0, unlike the broken-tag list.
        assertEquals("0", Server.lastRequest("/che/app/eventSet/selectEventSetPage").params.get("is_system"));
        pick("Leak");
        android.content.Intent more = org.robolectric.Shadows.shadowOf(h).getNextStartedActivity();
        assertEquals(com.lornetia.shuwxapp.activity.wisdomrepair.MoreEventActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(5, more.getIntExtra("set_id", 0));
        assertEquals(12, more.getIntExtra("point_id", 0));
        h.findViewById(R.id.image_event).performClick();
        idle(800);
        pick("报修");
        android.content.Intent repair = org.robolectric.Shadows.shadowOf(h).getNextStartedActivity();
        assertEquals(com.lornetia.shuwxapp.activity.wisdomrepair.RepairActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals(6, repair.getIntExtra("set_id", 0));
    }

    @Test
    public void aDonePointShowsItsRecord() {
        // The saved record of a done point: one Pressure row with content 7.
        Server.seed("/che/app/jobPointInfo/selectMyJobPointItemByPointId", "{\"code\":200,\"data\":[{\"item_type\":3,"
                + "\"item_name\":\"Pressure\",\"is_reauired\":1,\"item_content_json\":\"{\\\"pointOptionArr\\\":[{\\\"pointOption\\\":\\\"\\\"}],\\\"unit\\\":\\\"bar\\\"}\","
                + "\"content\":\"7\",\"pointImgVoList\":[]}]}");
        // Status 2 marks Gate as done, so the screen shows lookPointFragment instead of the hit
        // view.
        HitPointActivity h = hit("Gate", TaskDetailsTest.point(11, "Gate", 2, 1));
        idle(500);
        assertTrue(h.lookPointFragment != null && h.lookPointFragment.isVisible());
        assertEquals("11", Server.lastRequest("/che/app/jobPointInfo/selectMyJobPointItemByPointId").params.get("point_id"));
        String shown = texts(h.lookPointFragment.getView());
        assertTrue(shown, shown.contains("Pressure"));
        assertTrue(shown, shown.contains("7"));
        assertFalse(h.hitPointFragment != null && h.hitPointFragment.isVisible());
    }
}
