/*
 * Exercises the password form reached from the Mine tab's setting link. submit fills the old, new
 * and repeated fields, clicks submit and idles. The tests then read the latest toast, the recorded
 * request to the update path and the field contents. Validation runs before any request is sent,
 * and the form is cleared only after a code 200 reply.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.newactivity.AlterPassWord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import unnamed.UserInfo;

/** Change the password from the Mine tab. */
public class PasswordTest extends AppTest {
    private static final String PWD = "/bcs/app/userInfo/userUpdatePwd";

    /**
     * Opens the third tab and then clicks setting; next returns the AlterPassWord that was
     * started.
     */
    private static AlterPassWord openFromMine() {
        UserInfo u = storeUser("tk");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        idle(300);
        a.mineFragment.setting.performClick();
        return next(a);
    }

    private static void submit(AlterPassWord p, String old, String pw, String again) {
        p.editOldpass.setText(old);
        p.editNewpass.setText(pw);
        p.editNewpasstwo.setText(again);
        p.btnSubmit.performClick();
        // The idle lets the request and its reply handling finish before the assertions run.
        idle(1000);
    }

    @Test
    public void changingThePasswordSendsBothHashesAndClearsTheForm() {
        Server.seed(PWD, "{\"code\":200,\"message\":\"修改成功\"}");
        AlterPassWord p = openFromMine();
        submit(p, "old123", "new456", "new456");

        Server.Request r = Server.lastRequest(PWD);
        assertEquals("tk", r.param("token"));
        // Neither password is sent as typed: pwdOld and pwdNew must equal these fixed hex digests
        // of old123 and new456.
        assertEquals("841a94cdd2e04c6cb3e24e3cab7498d176170611382fcc8387ebaa1ac7e95880", r.param("pwdOld"));
        assertEquals("d0a814c37566f4d5264499e931fddadcf7fdab1c565e6f08195a57495d08fd03", r.param("pwdNew"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Joining all three fields checks them at once, because any leftover text makes the result
        // non-empty.
        assertEquals("", p.editOldpass.getText().toString() + p.editNewpass.getText() + p.editNewpasstwo.getText());
    }

    @Test
    public void badInputIsRefusedBeforeSending() {
        AlterPassWord p = openFromMine();
        // The checks come in this order: five characters fails the minimum of six, and twenty-two
        // fails the maximum of twenty even with a mismatched repeat. Next comes a mismatched
        // repeat, then an empty old password even when both new values are valid.
        submit(p, "old123", "new45", "new45");
        assertEquals("新密码最少6位", ShadowToast.getTextOfLatestToast());
        submit(p, "old123", "new4567890123456789012", "x");
        assertEquals("新密码最大20位", ShadowToast.getTextOfLatestToast());
        submit(p, "old123", "new456", "new457");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        submit(p, "", "new456", "new456");
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        // None of the four attempts reached the server, so lastRequest stays null.
        assertNull(Server.lastRequest(PWD));
    }

    @Test
    public void aRefusedChangeKeepsTheForm() {
        Server.seed(PWD, "{\"code\":500,\"message\":\"旧密码错误\"}");
        AlterPassWord p = openFromMine();
        submit(p, "old123", "new456", "new456");
        // A code other than 200 shows the server's message and leaves the typed values in place.
        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("new456", p.editNewpass.getText().toString());
    }
}
