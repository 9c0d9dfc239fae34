package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

public class AlarmTabTest extends AppTest {
    private static void login() {
        UserInfo u = new UserInfo();
        u.setUserId(7);
        u.setCompanyId(3);
        u.setToken("tk");
        u.setBaseUrl("http://api.example:9119");
        ChatMessageDao.save(u);
    }

    @Test
    public void probe() {
        login();
        Server.seed("/lak/app/monitoring/alarm/selectAlarmMsgByPage", "{\"code\":200,\"message\":\"ok\",\"total\":1,\"data\":[{\"alarm_name\":\"超温\",\"alarm_desc\":\"温度高\",\"create_time\":\"2026-12-01 10:00\",\"device_name\":\"泵1\",\"work_status\":0,\"alarm_level\":\"1\",\"msg_id\":5}]}");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        ((CommonTabLayout) a.findViewById(R.id.bottomBar)).getChildAt(0);
        MainActivity.selectTab(a, 1);
        idle(1500);
        System.out.println("TEXTS:\n" + texts(a.getWindow().getDecorView()));
        System.out.println("REQ: " + Server.requests());
        a.mineFragment = null;
        MainActivity.selectTab(a, 2);
        idle(1500);
        System.out.println("TEXTS2:\n" + texts(a.getWindow().getDecorView()));
        System.out.println("REQ: " + Server.requests());
    }
}
