/*
 * Robolectric tests of the main screen, each storing a signed-in user through the base-class
 * helper before building MainActivity. They check the double back press, the toast shown when the
 * network goes away, that the network receiver is released on destroy, and how a seeded home-page
 * reply decides where the user is sent. Server replies are seeded before the activity starts,
 * because its creation is what issues the request.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.newactivity.LauncherActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.utils.NetworkChangeReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/** Small behaviours of the main screen. */
public class ShellTest extends AppTest {
    /**
     * Clears the started-activity queue after start, so each test sees only the activities
     * launched by its own actions.
     */
    private static MainActivity openMain() {
        UserInfo u = storeUser("tk");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).create().start().get();
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    /**
     * The first press only shows the toast and starts nothing. The second starts a MAIN/HOME
     * intent while the activity itself is not finished.
     */
    @Test
    public void backTwiceWithinTwoSecondsGoesHome() {
        MainActivity a = openMain();
        a.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onBackPressed();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(a.isFinishing());
    }

    /**
     * The first broadcast arrives with a network still active and must raise no toast. The active
     * network is set to null before the second broadcast, so only that one reports the loss.
     */
    @Test
    public void losingTheNetworkIsToldOnlyWhenItIsLost() {
        MainActivity a = openMain();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertNull(ShadowToast.getLatestToast());

        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals("网络无法连接！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedMainScreenNoLongerListensForTheNetwork() {
        storeUser("tk");
        // Runs the whole lifecycle through destroy before asking the application which receivers
        // are still registered.
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver() instanceof NetworkChangeReceiver));
    }

    /**
     * The 506 reply must not act at once: nothing is started after 500 ms, but LauncherActivity is
     * started after a further 2000 ms.
     */
    @Test
    public void anExpiredSessionLogsOutTwoSecondsLater() {
        Server.seed("/bcs/managementApp/selectHomePageByApp", "{\"code\":506,\"message\":\"登录过期\"}");
        MainActivity a = openMain();
        Server.awaitRequest("/bcs/managementApp/selectHomePageByApp", 5000);
        idle(500);
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(2000);
        assertEquals(LauncherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The first stored row must then read login state 0.
        assertEquals(Integer.valueOf(0), ChatMessageDao.loadAll().get(0).getLoginState());
    }

    /**
     * An HTML body in place of JSON must finish the main screen and open LoginActivity within 500
     * ms.
     */
    @Test
    public void aReplyThatIsNotJsonSendsTheUserToLogin() {
        Server.seed("/bcs/managementApp/selectHomePageByApp", "<html>502 Bad Gateway</html>");
        MainActivity a = openMain();
        Server.awaitRequest("/bcs/managementApp/selectHomePageByApp", 5000);
        idle(500);
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
