/*
 * Tests the home screen, whose tiles come from the server's module list for the stored user, and
 * what each tile does. main saves a user with id 7, company 3 and a token, builds MainActivity,
 * waits for the module query and drops the first started activity. After that, any started
 * activity a test reads is one the test itself triggered. Depending on the module, a tile opens a
 * native screen, a web page with its address, or a mini program through an opener screen, or it
 * only shows a toast. A reply code of 301 leads through a maintenance notice back to login, and
 * the Mine tab's update check shows a toast when no newer version exists.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceManagerActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.newactivity.OpenMiniAppActivity;
import com.lornetia.shuwxapp.activity.newactivity.PolicyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.feature.sdk.DCUniMPSDK;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/** Home menu and module tiles (and the reply rule that sends a server under maintenance to login), opening a mini program from its tile, update check from the Mine tab. */
public class HomeTest extends AppTest {
    private static MainActivity main() {
        UserInfo user = new UserInfo();
        user.setUserId(7);
        user.setCompanyId(3);
        user.setToken("tok-7");
        ChatMessageDao.save(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The module query is sent when Main is created; the idle lets its reply fill the tile
        // list.
        Server.awaitRequest("/bcs/managementApp/selectHomePageByApp", 5000);
        idle(800);
        shadowOf(main).getNextStartedActivity(); // the permission request of its start
        return main;
    }

    @Test
    public void homeShowsTheServersModulesAndEachTileOpensItsScreen() {
        // Three modules: one with a native screen, one with a page address, and one that the test
        // expects to be unusable, shown only by a toast.
        Server.seed("/bcs/managementApp/selectHomePageByApp", "{\"code\":200,\"message\":\"ok\",\"data\":["
                + "{\"app_code\":\"monitor\",\"app_name\":\"设备医生\",\"app_image\":\"/i/m.png\"},"
                + "{\"app_code\":\"cns\",\"app_name\":\"规章制度\",\"app_image\":\"/i/c.png\",\"app_url\":\"http://portal.example:7089/rules.html\"},"
                + "{\"app_code\":\"voice\",\"app_name\":\"语音助手\",\"app_image\":\"/i/v.png\"}]}");
        MainActivity main = main();
        // The module query sends the token inside a JSON body, not as a form parameter.
        assertEquals("tok-7", ((Map<?, ?>) Server.lastRequest("/bcs/managementApp/selectHomePageByApp").json).get("token"));
        String shown = texts(main.homeFragment.mRecyclerView);
        assertTrue(shown, shown.contains("设备医生") && shown.contains("规章制度") && shown.contains("语音助手"));

        tile(main, 0);
        assertEquals(DeviceManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tile(main, 1);
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        // A page tile passes its address and its name, which becomes the title of the policy
        // screen.
        assertEquals("http://portal.example:7089/rules.html", policy.getStringExtra("myUrl"));
        assertEquals("规章制度", policy.getStringExtra("titleName"));
        tile(main, 2);
        // This tile starts no screen and only shows a toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("暂时无法使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMiniProgramTileFetchesReleasesAndStartsItsPackageAndReusesItWhileItsCodeHolds() throws Exception {
        Server.seed("/bcs/managementApp/selectHomePageByApp", "{\"code\":200,\"message\":\"ok\",\"data\":["
                + "{\"app_code\":\"openfile\",\"app_name\":\"文件\",\"app_image\":\"/i/f.png\"}]}");
        // The release query answers with the package address, its file name and a package_code;
        // while that code stays the same, the second open reuses the package.
        Server.seed("/bcs/app/onlineUpdate/selectMiniByAppCode", "{\"code\":200,\"message\":\"ok\",\"data\":"
                + "{\"down_url\":\"http://api.example:8888/mini/openfile.wgt\",\"package_name\":\"openfile.wgt\",\"package_code\":3}}");
        // The package is a zip holding www/index.html, so the test can check that it was unpacked
        // into the SDK's run path for this code.
        ByteArrayOutputStream wgt = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(wgt)) {
            zip.putNextEntry(new ZipEntry("www/index.html"));
            zip.write("<html></html>".getBytes());
        }
        Server.seedFile("/mini/openfile.wgt", wgt.toByteArray());
        MainActivity main = main();

        openMiniProgram(main);
        assertTrue(new File(DCUniMPSDK.getInstance().getRunPath("openfile"), "www/index.html").isFile());
        // The package is downloaded once on the first open and still only once after the second,
        // so the unpacked copy is reused.
        assertEquals(1, Server.requests().stream().filter(r -> r.path.equals("/mini/openfile.wgt")).count());
        openMiniProgram(main);
        assertEquals(1, Server.requests().stream().filter(r -> r.path.equals("/mini/openfile.wgt")).count());
    }

    /**
     * Taps the only tile and expects the opener screen with the tile's code. After the idle it
     * checks the release query's code and token, that the mini program activity was started with
     * that code, and that the opener closed itself.
     */
    private static void openMiniProgram(MainActivity main) {
        tile(main, 0);
        OpenMiniAppActivity opener = next(main);
        assertEquals("openfile", opener.getIntent().getStringExtra("miniCode"));
        idle(1500);
        Server.Request asked = Server.lastRequest("/bcs/app/onlineUpdate/selectMiniByAppCode");
        assertEquals("openfile", asked.param("app_code"));
        assertEquals("tok-7", asked.param("token"));
        // The mini program activity is started from the application, not from Main, so its intent
        // is read from the application's shadow.
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("openfile", started.getStringExtra(DCUniMPActivity.EXTRA_APPID));
        assertTrue(opener.isFinishing());
    }

    @Test
    public void aServerUnderMaintenanceSaysSoAndSendsTheUserToLogin() {
        // Code 301 with a message: the notice shows the maintenance wording together with the
        // server's own message.
        Server.seed("/bcs/managementApp/selectHomePageByApp", "{\"code\":301,\"message\":\"系统维护中\"}");
        MainActivity main = main();
        Dialog notice = ShadowDialog.getLatestDialog();
        String shown = texts(notice.getWindow().getDecorView());
        assertTrue(shown, shown.contains("维护") && shown.contains("系统维护中"));
        // Confirming the notice starts login and closes Main.
        notice.findViewById(R.id.btn_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMineTabsUpdateCheckSaysWhenTheAppIsCurrent() {
        // The test expects version code 1 with an empty address to count as no newer version, so
        // only a toast appears.
        Server.seed("/bcs/app/onlineUpdate/onlineUpdateSelectById", "{\"code\":200,\"message\":\"ok\",\"data\":"
                + "{\"version_code\":1,\"version_describe\":\"\",\"down_url\":\"\",\"version_info\":\"1.0\"}}");
        MainActivity main = main();
        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        idle(300);
        main.mineFragment.txt_update.performClick();
        Server.awaitRequest("/bcs/app/onlineUpdate/onlineUpdateSelectById", 5000);
        idle(500);
        assertEquals("暂无最新版本！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The holder is null for a position that has not been laid out, so only tiles already bound
     * can be tapped this way.
     */
    private static void tile(MainActivity main, int position) {
        main.homeFragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
