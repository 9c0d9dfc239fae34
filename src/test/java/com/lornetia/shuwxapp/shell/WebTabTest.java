/*
 * Drives ReportDoctorActivity for device 11 and follows the web tab end to end. A call from the
 * page through the "android" JavaScript interface must go out as WebSocket text, and the seeded
 * socket reply must come back into the page as callByAndroid. The gravity listener is checked
 * across pause and resume, and the full-screen button must open WebTwoActivity in landscape on the
 * same URL. The server and socket replies are seeded first, because the activity requests them
 * while it is set up.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.newactivity.WebTwoActivity;
import com.lornetia.shuwxapp.fragment.WebThreeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import server.Server;
import unnamed.UserInfo;

/** The device's web tab, its page-to-server bridge over the WebSocket, and full screen. */
public class WebTabTest extends AppTest {
    /**
     * object_id 11 matches the deviceId extra and token tk matches the stored user.
     */
    private static final String PAGE = "http://api.example:7082/static/weHtml/wePage.html?object_id=11"
            + "&svg_table_name=objectInfo&token=tk&company_id=3&user_id=7";

    @Test
    public void webTabBridgesThePageToTheServerAndGoesFullScreen() throws Exception {
        UserInfo u = storeUser("tk");
        // tab_json is JSON carried inside a JSON string, hence the double escaping. It holds a
        // single is_display entry with isShow true.
        Server.seed("/lak/busObjectInfo/selectObjectInfoByID", "{\"code\":200,\"message\":\"ok\",\"data\":{\"tab_json\":"
                + "\"[{\\\"key\\\":\\\"is_display\\\",\\\"text\\\":\\\"组态\\\",\\\"isShow\\\":true}]\"}}");
        // Seeds the reply {"v":5} for socket text starting with datas;, which the later assertions
        // expect back in the page.
        Server.seedWs("/socketServer/", "datas;", "{\"v\":5}");
        Context app = RuntimeEnvironment.getApplication();
        // Auto-rotate on and a gravity sensor present are both needed for the orientation listener
        // to be registered.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        Intent start = new Intent().putExtra("deviceId", "11").putExtra("object_name", "泵1").putExtra("type", 2);
        ActivityController<ReportDoctorActivity> c = Robolectric.buildActivity(ReportDoctorActivity.class, start.setClassName(
                "com.lornetia.shuwxapp", ReportDoctorActivity.class.getName())).setup();
        ReportDoctorActivity r = c.get();
        Server.awaitRequest("/lak/busObjectInfo/selectObjectInfoByID", 5000);
        idle(1000);
        // Keeps the last WebThreeFragment found. If there is none, web stays null and the next
        // line throws.
        WebThreeFragment web = null;
        for (Fragment f : r.getSupportFragmentManager().getFragments())
            if (f instanceof WebThreeFragment) web = (WebThreeFragment) f;
        WebView view = web.agentWeb.getWebCreator().getWebView();
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // WebView calls JavaScript interface methods on a background thread, so the call is made
        // off the main thread and joined before polling.
        Thread js = new Thread(() -> ((WebThreeFragment.JsBridge) bridge).callAndroid("{\"q\":1}"));
        js.start();
        js.join();
        // Polls at most 50 times with 100 ms idles, about 5 s in all, until the reply arrives
        // wrapped as callByAndroid with its JSON quoted and escaped.
        for (int i = 0; i < 50 && !"callByAndroid(\"{\\\"v\\\":5}\")".equals(shadowOf(view).getLastEvaluatedJavascript()); i++)
            idle(100);
        assertEquals("callByAndroid(\"{\\\"v\\\":5}\")", shadowOf(view).getLastEvaluatedJavascript());
        Server.Request sent = sentText();
        // Expects text such as datas;-42;{"q":1}, and the body is shown as the failure message.
        assertTrue(sent.body, sent.body.matches("datas;-\\d+;\\{\"q\":1}"));
        // split(";")[1] of that example is "-42", so the socket path must be /socketServer/-42.
        assertEquals("/socketServer/" + sent.body.split(";")[1], sent.path);

        // With auto-rotate on, the gravity sensor turns the page only while the tab is shown.
        assertTrue(shadowOf(sensors).hasListener(web.orientationListener));
        // Pausing must drop the listener and resuming must register it again.
        c.pause();
        assertFalse(shadowOf(sensors).hasListener(web.orientationListener));
        c.resume();
        assertTrue(shadowOf(sensors).hasListener(web.orientationListener));

        // next(r) takes the activity started by the click.
        web.btn_quanping.performClick();
        WebTwoActivity full = next(r);
        assertFalse(full.isFinishing());
        assertEquals(PAGE, full.url);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
    }

    /** The text that the app sent on a WebSocket. */
    private static Server.Request sentText() {
        // Returns the first entry whose method is TEXT, in the order Server.requests() lists them,
        // and ignores any later socket texts.
        for (Server.Request q : Server.requests())
            if ("TEXT".equals(q.method)) return q;
        // A null result makes the body check in the test throw rather than fail an assertion.
        return null;
    }
}
