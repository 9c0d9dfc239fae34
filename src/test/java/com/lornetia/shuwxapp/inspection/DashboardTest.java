package com.lornetia.shuwxapp.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.activity.digitalinspection.LinspectionManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

public class DashboardTest extends AppTest {
    static void login() {
        UserInfo u = new UserInfo();
        u.setUserId(7);
        u.setCompanyId(3);
        u.setToken("tk");
        u.setBaseUrl("http://api.example:9119");
        ChatMessageDao.save(u);
    }

    @Test
    public void dashboardShowsTheDaysCounters() {
        login();
        Server.seed("/che/app/board/selectFixInfoByDateTime", "{\"code\":200,\"data\":{\"fix_point_total\":10,"
                + "\"fix_point_finish\":4,\"fix_point_run\":3,\"fix_point_lost\":2,\"fix_point_yet\":1,"
                + "\"ratio_point_finish\":40.0,\"ratio_point_run\":30.0,\"ratio_point_lost\":20.0,\"ratio_point_yet\":10.0,"
                + "\"fix_line_total\":2,\"fix_job_total\":3,\"fix_event_total\":5,\"fix_lose_job_flag\":true}}");
        Server.seed("/che/app/board/selectFixTotalAll", "{\"code\":200,\"data\":{\"fix_my_run_total\":6}}");
        Server.seed("/che/eventInfo/selectEventInfoByAllDate", "{\"code\":200,\"data\":[{\"event_time\":\"2026-12-01\"}]}");
        LinspectionManagerActivity a = Robolectric.buildActivity(LinspectionManagerActivity.class).setup().get();
        Server.awaitRequest("/che/eventInfo/selectEventInfoByAllDate", 5000);
        idle(300);
        assertEquals("tk", Server.lastRequest("/che/app/board/selectFixInfoByDateTime").params.get("token"));
        assertEquals("10", a.txt_xjtwo.getText().toString());
        assertEquals("|40%", a.txt_pointedview.getText().toString());
        assertEquals("6", a.txt_tasktotal.getText().toString());
        assertEquals("5", a.curxjeventValue.getText().toString());
        assertEquals(View.VISIBLE, a.linear_xjsix.getVisibility());
        assertTrue(a.dateList.contains("2026-12-01"));
    }
}
