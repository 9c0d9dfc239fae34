/*
 * Checks that the display choice made on SeeSetActivity decides the orientation WebTwoActivity
 * requests. The test walks from the Mine tab to system settings and then to display settings.
 * After each choice it builds a fresh full-screen page and reads its requested orientation.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.newactivity.SeeSetActivity;
import com.lornetia.shuwxapp.activity.newactivity.SystemSetActivity;
import com.lornetia.shuwxapp.activity.newactivity.WebTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.UserInfo;

/** The display setting picks the orientation of full-screen web pages. */
public class OrientationTest extends AppTest {
    /**
     * A new WebTwoActivity is built on every call, so each result reflects the setting stored at
     * the time of creation, not an earlier instance.
     */
    private static int fullScreenOrientation(MainActivity a) {
        Intent full = WebTwoActivity.newIntent(a).putExtra("myUrl", "http://api.example:7082/static/weHtml/wePage.html");
        return Robolectric.buildActivity(WebTwoActivity.class, full).setup().get().getRequestedOrientation();
    }

    @Test
    public void theChosenOrientationIsKeptAndUsedByFullScreenPages() {
        UserInfo u = storeUser("tk");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        idle(300);
        shadowOf(a).clearNextStartedActivities();
        a.mineFragment.txt_systemset.performClick();
        SystemSetActivity system = next(a);
        system.txt_seeset.performClick();
        SeeSetActivity see = next(system);
        // Before any choice is made, the page asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fullScreenOrientation(a));

        // relasp gives portrait, relazy gives sensor and relahp gives landscape again, and each
        // choice applies to pages created after it.
        see.relasp.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, fullScreenOrientation(a));
        see.relazy.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, fullScreenOrientation(a));
        see.relahp.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fullScreenOrientation(a));
    }
}
