/*
 * Covers the login screen and what depends on it: the terms dialog and permissions on first start,
 * finding the server by company name, logging in, fetching branding, and the update offer. login
 * fills both fields, taps the button, waits for the login request and idles so the reply is
 * handled. Login state is kept in the single UserInfo row saved through ChatMessageDao and in
 * CacheUtils values, which the launcher and later requests read back. USER is a successful reply
 * carrying ids, a token, names, the company name and three stamps.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.CompanyInfoOkActivity;
import com.lornetia.shuwxapp.activity.newactivity.LauncherActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.newactivity.PolicyActivity;
import com.lornetia.shuwxapp.activity.newactivity.ServiceIpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import server.Server;
import unnamed.CacheUtils;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/** Privacy terms, server by company name, log in, branding, update check. */
public class LoginTest extends AppTest {
    private static final String LOGIN = "/bcs/app/rbac/new/login";
    /**
     * The three stamp fields are what the branding test counts on to trigger the company detail
     * query after login.
     */
    private static final String USER = "{\"code\":200,\"message\":\"ok\",\"data\":{\"id\":7,\"company_id\":3,\"depart_id\":2,"
            + "\"user_sex\":1,\"status\":0,\"create_user_id\":1,\"user_name\":\"zhang\",\"user_nike_name\":\"张三\","
            + "\"token\":\"tok-7\",\"company_name\":\"示例公司\",\"appst_stamp\":\"a1\",\"logo_stamp\":\"l1\",\"ddfw_stamp\":\"d1\"}}";

    private static LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.editUsername.setText(user);
        login.editPassword.setText(password);
        login.btnLogin.performClick();
        Server.awaitRequest(LOGIN, 5000);
        // The idle lets the reply store the user and start Main before any assertion runs.
        idle(1000);
        return login;
    }

    @Test
    public void loginStoresWhatTheLauncherAndTheRequestsReadBack() {
        Server.seed(LOGIN, USER);
        LoginActivity login = login("zhang", "secret");

        Server.Request sent = Server.lastRequest(LOGIN);
        assertEquals("zhang", sent.param("user_name"));
        // The password is not sent as typed; the test pins the exact value the screen derives from
        // it.
        assertEquals("2bb80d537b1da3e38bd30361aa855686bde0eacd7162fef6a25fe97bf527a25b", sent.param("pwd"));
        // The uuid is cached under the prefix that the re-login and the remote-login check strip.
        assertEquals("lornetia.app.push.login:" + sent.param("app_uuid"),
                CacheUtils.getString(login, "uuid", ""));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main learns that a login opened it through the isLogin extra, and the login screen
        // closes itself.
        assertTrue(main.getBooleanExtra("isLogin", false));
        assertTrue(login.isFinishing());
        // The reply's fields are mapped onto the stored row: id becomes userId, company_id becomes
        // companyId, and user_nike_name becomes the nickname.
        UserInfo stored = ChatMessageDao.loadAll().get(0);
        assertEquals(Integer.valueOf(7), stored.getUserId());
        assertEquals(Integer.valueOf(3), stored.getCompanyId());
        assertEquals("张三", stored.getUserNickName());

        // A fresh launcher given a long idle moves on to Main. Main then sends the module query
        // with the stored token as a header, which proves the launcher and requests read back what
        // login stored.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle(3100);
        assertTrue(next(launcher) instanceof MainActivity);
        assertEquals("tok-7", Server.awaitRequest("/bcs/managementApp/selectHomePageByApp", 5000).header("token"));
    }

    @Test
    public void theStarsResendTheStoredHashAndARefusalShowsTheServersMessage() {
        UserInfo user = new UserInfo();
        // A stored password is saved first, and six stars are then typed in the password field.
        user.setPassword("stored-hash");
        ChatMessageDao.save(user);
        Server.seed(LOGIN, "{\"code\":500,\"message\":\"密码错误\"}");
        LoginActivity login = login("zhang", "******");

        // With six stars in the field, the screen sends the stored password unchanged instead of
        // deriving a new value.
        assertEquals("stored-hash", Server.lastRequest(LOGIN).param("pwd"));
        // A refusal shows the server's message as a toast, starts nothing and leaves the stored
        // token empty.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ChatMessageDao.loadAll().get(0).getToken());
    }

    @Test
    public void changedStampsFetchTheCompanyBranding() {
        Server.seed(LOGIN, USER);
        // The company details are a list of key and value pairs: the start image path, the logo
        // path and a ddfw value.
        Server.seed("/bcs/companyDetail/selectCompanyDetailByCompanyId", "{\"code\":200,\"message\":\"ok\",\"data\":["
                + "{\"k_detail\":\"appst\",\"v_varchar\":\"/brand/start.png\"},{\"k_detail\":\"xtLogo\",\"v_varchar\":\"/brand/logo.png\"},"
                + "{\"k_detail\":\"ddfw\",\"v_varchar\":\"300\"}]}");
        Server.seedFile("/brand/start.png", "START".getBytes());
        Server.seedFile("/brand/logo.png", "LOGO".getBytes());
        LoginActivity login = login("zhang", "secret");

        // The branding query carries the token from the login reply, so it can only run after a
        // successful login.
        assertEquals("tok-7", Server.awaitRequest("/bcs/companyDetail/selectCompanyDetailByCompanyId", 5000).param("token"));
        idle(1500);
        File shuwx = new File(Environment.getExternalStorageDirectory(), "shuwx");
        // Both images are saved in a shuwx folder in external storage. Their lengths, 5 and 4,
        // match the seeded START and LOGO bytes, proving that each image went to its own file.
        assertEquals(5, new File(shuwx, "launcher.png").length());
        assertEquals(4, new File(shuwx, "logopicture.png").length());
        // The ddfw value from the details and the company name from the login reply are cached as
        // strings.
        assertEquals("300", CacheUtils.getString(login, "ddfw", ""));
        assertEquals("示例公司", CacheUtils.getString(login, "company_name", ""));
    }

    @Test
    public void theTermsAreAskedOnceThenPermissionsAndTheirLinksOpenThePolicies() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The terms dialog shows on the first creation of the login screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        // The terms text carries two clickable links, and the second opens the privacy policy page
        // in the policy screen.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(tips);
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://portal.example:7089/static/PrivacyPolicy.html", policy.getStringExtra("myUrl"));

        // Accepting closes the dialog and requests permissions, the camera among them.
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));

        // A second login screen finds the terms already accepted and builds no dialog.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(again.privacyDialog);
    }

    @Test
    public void refusingTheTermsClosesLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Refusing closes login and caches sp_privacy as false; because the read defaults to true,
        // the check fails if nothing was stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(login.isFinishing());
        assertFalse((Boolean) CacheUtils.get(login, "sp_privacy", true));
    }

    @Test
    public void theCompanyNameFindsItsServerWhichLoginThenUses() {
        // An old token is stored first so the test can see that choosing a server drops it.
        UserInfo old = new UserInfo();
        old.setToken("old");
        ChatMessageDao.save(old);
        // The lookup is seeded for this exact company name and answers with the server address
        // that the app should switch to.
        Server.seed("/bcs/app/server/getCompanyInfo", Collections.singletonMap("companyName", "示例公司"),
                "{\"code\":200,\"message\":\"ok\",\"data\":{\"companyName\":\"示例公司\",\"logo\":\"/logo.png\",\"serverAddress\":\"http://app.example:7089\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The back image on the login screen opens the server screen.
        login.image_back.performClick();
        ServiceIpActivity serviceIp = next(login);
        serviceIp.edit_content.setText("示例公司");
        serviceIp.btn_save.performClick();
        Server.awaitRequest("/bcs/app/server/getCompanyInfo", 5000);
        idle(1000);

        CompanyInfoOkActivity company = next(serviceIp);
        String shown = texts(company.getWindow().getDecorView());
        assertTrue(shown, shown.contains("公司名称：示例公司"));
        assertTrue(shown, shown.contains("服务器地址：http://app.example:7089"));
        // The fake server is cleared before confirming, so the request awaited at the end can only
        // come after the switch.
        Server.clear();
        company.btn_comok.performClick();
        assertTrue(next(company) instanceof LoginActivity);
        // Confirming resets the row: no token, status 0 and the new base URL, and then login opens
        // again.
        UserInfo stored = ChatMessageDao.loadAll().get(0);
        assertNull(stored.getToken());
        assertEquals(Integer.valueOf(0), stored.getStatus());
        assertEquals("http://app.example:7089", stored.getBaseUrl());
        // The new login screen sends its update check to the chosen server, which is recognised by
        // its port.
        awaitRequest("/bcs/app/onlineUpdate/onlineUpdateSelectById", r -> r.port == 7089);
    }

    @Test
    public void anUnknownCompanyIsToldAndStaysOnTheScreen() {
        // An unknown company still gets code 200, but data holds a message instead of an object;
        // the screen shows it as a toast and starts nothing.
        Server.seed("/bcs/app/server/getCompanyInfo", "{\"code\":200,\"message\":\"ok\",\"data\":\"未找到该公司\"}");
        ServiceIpActivity serviceIp = Robolectric.buildActivity(ServiceIpActivity.class).setup().get();
        serviceIp.edit_content.setText("无此公司");
        serviceIp.btn_save.performClick();
        Server.awaitRequest("/bcs/app/server/getCompanyInfo", 5000);
        idle(1000);
        assertEquals("未找到该公司", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(serviceIp).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() {
        // Version code 2 with a download address is expected to be offered as newer, with the
        // version info in the title and the description as the message.
        Server.seed("/bcs/app/onlineUpdate/onlineUpdateSelectById", "{\"code\":200,\"message\":\"ok\",\"data\":"
                + "{\"version_code\":2,\"version_describe\":\"修复问题\",\"down_url\":\"http://api.example:8888/app.apk\",\"version_info\":\"1.1\"}}");
        Server.seedFile("/app.apk", "APK".getBytes());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Server.awaitRequest("/bcs/app/onlineUpdate/onlineUpdateSelectById", 5000);
        idle(1000);
        // A login screen of an earlier test in this JVM may answer late with its own dialog: take this one's.
        AlertDialog offer = null;
        // Keeps the last shown alert dialog whose base context is this login screen.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && ((ContextWrapper) d.getContext()).getBaseContext() == login) offer = (AlertDialog) d;
        assertNotNull(offer);
        assertEquals("检查到更新（1.1）", shadowOf(offer).getTitle().toString());
        assertEquals("修复问题", shadowOf(offer).getMessage().toString());
        // Accepting downloads the package from the given address and then starts the installer.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Server.awaitRequest("/app.apk", 5000);
        awaitStart(login);
        Intent install = shadowOf(login).getNextStartedActivity();
        // The installer intent carries the package-archive type and a content URI from the app's
        // file provider.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.lornetia.shuwxapp.fileprovider", install.getData().getAuthority());
    }
}
