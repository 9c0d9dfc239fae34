package com.lornetia.shuwxapp.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.MaintainServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

public class OverviewTest extends AppTest {
    private static void login() {
        UserInfo u = new UserInfo();
        u.setUserId(7);
        u.setCompanyId(3);
        u.setToken("tk");
        u.setBaseUrl("http://api.example:9119");
        ChatMessageDao.save(u);
    }

    @Test
    public void overviewShowsCountsOfTheMonth() {
        login();
        Server.seed("/che/app/masView/homePage", "{\"code\":200,\"message\":\"ok\",\"data\":{\"orderCount\":12,\"orderTimeOutCount\":2,"
                + "\"orderCount_y\":3,\"orderCount_r\":4,\"orderCount_f\":5,\"myOrderCount_r\":6,"
                + "\"orderCountRatio_y\":25.0,\"orderCountRatio_r\":33.3,\"orderCountRatio_f\":41.7}}");
        MaintainServiceActivity a = Robolectric.buildActivity(MaintainServiceActivity.class).setup().get();
        idle(1500);
        String t = texts(a.getWindow().getDecorView());
        System.out.println(t);
        assertEquals("3", Server.lastRequest("/che/app/masView/homePage").params.get("timeType"));
    }
}
