/*
 * Checks that MyPushIntentService turns a push body into a notification whose content intent opens
 * the screen chosen by the message's extra. push clears earlier notifications and starts the
 * service with a body holding a title, text and the given extra. It then takes the first posted
 * notification, checks its title and returns the intent saved in its PendingIntent. The last test
 * checks that MainActivity logs in again and binds the device token with the fresh login token.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceManagerActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.MyInspectionTaskActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.UpcomingTaskActivity;
import com.lornetia.shuwxapp.activity.maintenance.MaintainAllWorkActivity;
import com.lornetia.shuwxapp.activity.maintenance.MyOrderActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.AllWorkorderActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;
import com.lornetia.shuwxapp.umengservice.MyPushIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Server;
import unnamed.CacheUtils;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/** Push messages become notifications that open the linked screen; the device token is bound. */
public class PushTest extends AppTest {
    /** Delivers one push message as the push service does and returns the intent its notification opens. */
    private static Intent push(String extra) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first makes get(0) the notification for this push, since several pushes run
        // within one test.
        nm.cancelAll();
        // body is a JSON string with the extra object spliced in raw, so the argument must itself
        // be valid JSON.
        Intent delivery = new Intent().putExtra("body", "{\"body\":{\"title\":\"新工单\",\"text\":\"请处理\"},\"extra\":" + extra + "}");
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(MyPushIntentService.class, delivery).create().startCommand(0, 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新工单", shadowOf(n).getContentTitle());
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static String target(String extra) {
        return push(extra).getComponent().getClassName();
    }

    @Test
    public void orderPushOpensTheOrder() {
        Intent open = push("{\"messageType\":\"4\",\"opsStatus\":\"5\",\"order_id\":\"42\"}");
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        // order_id arrives as the string "42" but is put on the intent as an int; the default -1
        // would show it was missing.
        assertEquals(42, open.getIntExtra("order_id", -1));
    }

    @Test
    public void theTypeAndStatusPickTheScreen() {
        // messageType picks the area and opsStatus picks the screen within it. Type 4 opens the
        // order for status 5, all maintenance work for 17 and my orders for 16. Type 3 opens all
        // work orders for 4 and work details for 1. Type 2 opens upcoming tasks for 2 and my
        // inspections for 1. Type 1 opens the device manager.
        assertEquals(MaintainAllWorkActivity.class.getName(), target("{\"messageType\":\"4\",\"opsStatus\":\"17\",\"order_id\":\"1\"}"));
        assertEquals(MyOrderActivity.class.getName(), target("{\"messageType\":\"4\",\"opsStatus\":\"16\",\"order_id\":\"1\"}"));
        assertEquals(AllWorkorderActivity.class.getName(), target("{\"messageType\":\"3\",\"opsStatus\":\"4\",\"order_id\":\"1\"}"));
        Intent work = push("{\"messageType\":\"3\",\"opsStatus\":\"1\",\"order_id\":\"8\"}");
        assertEquals(WorkDetailsActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(8, work.getIntExtra("order_id", -1));
        assertEquals(UpcomingTaskActivity.class.getName(), target("{\"messageType\":\"2\",\"opsStatus\":\"2\"}"));
        assertEquals(MyInspectionTaskActivity.class.getName(), target("{\"messageType\":\"2\",\"opsStatus\":\"1\"}"));
        assertEquals(DeviceManagerActivity.class.getName(), target("{\"messageType\":\"1\",\"opsStatus\":\"0\"}"));
        // An extra with neither key falls back to MainActivity.
        assertEquals(MainActivity.class.getName(), target("{}"));
    }

    @Test
    public void mainBindsThisDevicesPushTokenAfterLogin() {
        UserInfo u = new UserInfo();
        u.setUserId(7);
        u.setCompanyId(3);
        u.setToken("tk");
        u.setPassword("hash");
        u.setBaseUrl("http://api.example:9119");
        ChatMessageDao.save(u);
        Context app = RuntimeEnvironment.getApplication();
        // The stored uuid carries a prefix, and the login request must send only the part after
        // the colon, u-1.
        CacheUtils.putString(app, "uuid", "lornetia.app.push.login:u-1");
        CacheUtils.putString(app, "login_name", "zhangsan");
        // The login reply carries a new token, tk2, which the binding must use in place of the
        // stored tk.
        Server.seed("/bcs/app/rbac/new/login", "{\"code\":200,\"message\":\"ok\",\"data\":{\"id\":7,\"company_id\":3,\"token\":\"tk2\"}}");

        Robolectric.buildActivity(MainActivity.class).setup();
        Server.awaitRequest("/bcs/app/appDeviceToken/binding", 5000);
        idle(300);

        Server.Request login = Server.lastRequest("/bcs/app/rbac/new/login");
        assertEquals("u-1", login.param("app_uuid"));
        // The stored password value is sent as pwd unchanged.
        assertEquals("hash", login.param("pwd"));
        Server.Request bind = Server.lastRequest("/bcs/app/appDeviceToken/binding");
        assertEquals("tk2", bind.param("token"));
        // The binding sends os 1 and the device_token held in the shared preferences read on the
        // next line.
        assertEquals("1", bind.param("os"));
        assertEquals(app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("device_token", null), bind.param("device_token"));
    }
}
