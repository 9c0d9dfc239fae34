/*
 * Drives the Mine tab of the main screen through Robolectric and checks what it shows and which
 * screens its links start. openMine stores a login, seeds the user-info reply, builds MainActivity
 * and clicks the third tab. It then waits for the user-info request, idles, and clears the
 * recorded starts so each test sees only what its own clicks start. The tests read the fragment's
 * view text, the parameters of the recorded request and the intents captured by the activity
 * shadow.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.newactivity.AboutUsActivity;
import com.lornetia.shuwxapp.activity.newactivity.MyPersonalInfomationActivity;
import com.lornetia.shuwxapp.activity.newactivity.PhotoPictureActivity;
import com.lornetia.shuwxapp.activity.newactivity.PolicyActivity;
import com.lornetia.shuwxapp.fragment.first.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import server.Server;
import unnamed.UserInfo;

/** The Mine tab and its links, personal information. */
public class MineTest extends AppTest {
    /**
     * Path of the user-info request; the same string keys the seeded reply, the awaited request
     * and the lastRequest lookup.
     */
    private static final String USER = "/bcs/app/userInfo/selectUserInfoById";

    /** Logs in with the profile seeded, opens Main and taps 我的 in the bottom bar. */
    private static MainActivity openMine() {
        UserInfo u = storeUser("tk");
        // The seeded profile supplies every value the tests assert: the nickname, email and phone,
        // sex 1 (which the personal screen shows as 男), and headImg (which the photo link resolves
        // against the API host).
        Server.seed(USER, "{\"code\":200,\"message\":\"ok\",\"data\":{\"userName\":\"zhangsan\",\"userNickName\":\"张三\","
                + "\"userSex\":1,\"userPhone\":\"13900000000\",\"userEmail\":\"z@x.cn\",\"headImg\":\"/img/a.png\"}}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        Server.awaitRequest(USER, 5000);
        idle(1000);
        // Clearing here drops any activity started while MainActivity was set up, so started and
        // getNextStartedActivity return a link's target and not a leftover.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    /**
     * Pops the oldest recorded start and returns its class name; it throws a NullPointerException
     * when nothing was started.
     */
    private static String started(MainActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheProfile() {
        MainActivity a = openMine();
        String t = texts(a.mineFragment.getView());
        // Values are matched with a trailing newline or a label such as 邮箱：, so each one only
        // matches as a whole field; V1.0 is the version line.
        assertTrue(t, t.contains("张三\n") && t.contains("邮箱：z@x.cn") && t.contains("手机：13900000000") && t.contains("V1.0"));
        // The request must carry the token stored by storeUser("tk").
        assertEquals("tk", Server.lastRequest(USER).param("token"));
    }

    @Test
    public void mineLinksOpenTheirScreens() {
        MainActivity a = openMine();
        MyFragment m = a.mineFragment;

        m.imgToux.performClick();
        awaitStart(a);
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoPictureActivity.class.getName(), photo.getComponent().getClassName());
        // The headImg path /img/a.png is joined to the API base, which gives the one-element
        // urlList.
        assertEquals(List.of("http://api.example:8888/img/a.png"), photo.getSerializableExtra("urlList"));
        m.txtAbout.performClick();
        awaitStart(a);
        assertEquals(AboutUsActivity.class.getName(), started(a));
        // There is no awaitStart here: the policy intent is read at once, so the click must start
        // it synchronously.
        m.txt_hidepolicy.performClick();
        Intent policy = shadowOf(a).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://app.example:7089/static/PrivacyPolicy.html", policy.getStringExtra("myUrl"));
    }

    @Test
    public void personalInformationShowsTheAccount() {
        MainActivity a = openMine();
        a.mineFragment.personalIntermation.performClick();
        awaitStart(a);
        MyPersonalInfomationActivity p = next(a);
        // Idling after the screen starts gives it time to fill its fields before the decor view
        // text is read.
        idle(1000);
        String t = texts(p.getWindow().getDecorView());
        assertTrue(t, t.contains("zhangsan\n") && t.contains("张三\n") && t.contains("男\n")
                && t.contains("13900000000\n") && t.contains("z@x.cn\n"));
    }
}
