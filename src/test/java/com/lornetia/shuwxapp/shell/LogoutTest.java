/*
 * Checks logging out from the Mine tab. The exit button first asks for confirmation, and
 * cancelling sends nothing. Confirming unbinds the device token, logs out on the server, clears
 * the user row's login state and company, closes Main and restarts at the launcher.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.newactivity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/** Log out from the Mine tab. */
public class LogoutTest extends AppTest {
    @Test
    public void confirmedLogoutUnbindsLogsOutAndRestarts() {
        UserInfo u = storeUser("tk");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        idle(300);

        a.mineFragment.btnExit.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出当前账号？", shadowOf(confirm).getMessage().toString());
        // The negative button only dismisses the dialog, so no unbinding request may follow.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(300);
        assertNull(Server.lastRequest("/bcs/app/appDeviceToken/unbinding"));

        a.mineFragment.btnExit.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.awaitRequest("/bcs/app/rbac/logout", 5000);
        idle(1000);

        // The unbinding request sends the token as a parameter, while the logout request sends it
        // as a header.
        assertEquals("tk", Server.lastRequest("/bcs/app/appDeviceToken/unbinding").param("token"));
        assertEquals("tk", Server.lastRequest("/bcs/app/rbac/logout").header("token"));
        // The user row is kept, not deleted: the same userId stays, with login state 0 and no
        // company.
        List<UserInfo> rows = ChatMessageDao.loadAll();
        assertEquals(1, rows.size());
        assertEquals(Integer.valueOf(0), rows.get(0).getLoginState());
        assertEquals(Integer.valueOf(7), rows.get(0).getUserId());
        assertNull(rows.get(0).getCompanyId());
        assertTrue(a.isFinishing());
        assertTrue(next(a) instanceof LauncherActivity);
    }
}
