/*
 * Checks the repair hub screen against canned replies. With a stored user, the hub asks the stats
 * endpoint with that user's token and shows the order totals and a status strip. Without a user it
 * sends nothing and hands over to login. A refused reply surfaces the server's message as a toast.
 * The other repair tests share login and call it before opening any screen that needs a token.
 */
package com.lornetia.shuwxapp.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.wisdomrepair.WisdomServiceActiviity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Server;
import unnamed.UserInfo;

public class HubTest extends AppTest {
    /**
     * Stores a user whose token is "tk"; the first test checks that this exact value arrives as
     * the token parameter.
     */
    static void login() {
        UserInfo u = storeUser("tk");
    }

    @Test
    public void hubShowsHeadlineTotalsAndStatusStrip() {
        login();
        Server.seed("/che/app/fixOrderInfo/basic", "{\"code\":200,\"message\":\"ok\",\"data\":{\"totalOrders\":120,\"todayOrders\":4,"
                + "\"thisMonthOrders\":33,\"dayPercent\":12.5,\"monthPercent\":-3.0}}");
        Server.seed("/che/app/fixOrderInfo/missedAddUndoneView", "{\"code\":200,\"message\":\"ok\",\"data\":{\"num_status_undo_7\":3,"
                + "\"per_status_undo_7\":30,\"num_status_do_7\":7,\"per_status_do_7\":70,\"num_status_undo_m\":9,\"per_status_undo_m\":27,"
                + "\"num_status_do_m\":24,\"per_status_do_m\":73}}");
        WisdomServiceActiviity a = Robolectric.buildActivity(WisdomServiceActiviity.class).setup().get();
        idle(1500);
        String t = texts(a.getWindow().getDecorView());
        assertEquals("tk", Server.lastRequest("/che/app/fixOrderInfo/basic").params.get("token"));
        // The total, 120, must be followed directly by today's count, 4, one per line in the
        // screen text, so both numbers sit in adjacent views.
        assertTrue(t.contains("120\n4\n"));
        // The status strip built from the seeded missedAddUndoneView reply must hold four items.
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void wholeNumberPercentagesShowTheTotals() {
        login();
        // dayPercent 0 and monthPercent 5 are whole numbers, unlike 12.5 and -3.0 in the first
        // test, and the totals must still render with them.
        Server.seed("/che/app/fixOrderInfo/basic", "{\"code\":200,\"message\":\"ok\",\"data\":{\"totalOrders\":120,\"todayOrders\":4,"
                + "\"thisMonthOrders\":33,\"dayPercent\":0,\"monthPercent\":5}}");
        WisdomServiceActiviity a = Robolectric.buildActivity(WisdomServiceActiviity.class).setup().get();
        idle(1500);
        assertTrue(texts(a.getWindow().getDecorView()).contains("120\n4\n"));
    }

    @Test
    public void withNoStoredUserTheHubSendsNothingAndOpensLogin() {
        WisdomServiceActiviity a = Robolectric.buildActivity(WisdomServiceActiviity.class).setup().get();
        idle(500);
        assertTrue(next(a) instanceof com.lornetia.shuwxapp.activity.newactivity.LoginActivity);
        assertTrue(a.isFinishing());
        // Without a stored user, no stats request is recorded at all.
        assertEquals(null, Server.lastRequest("/che/app/fixOrderInfo/basic"));
    }

    @Test
    public void aRefusedReplyShowsTheServersMessage() {
        login();
        Server.seed("/che/app/fixOrderInfo/basic", "{\"code\":500,\"message\":\"统计服务忙\"}");
        Robolectric.buildActivity(WisdomServiceActiviity.class).setup().get();
        idle(1200);
        assertEquals("统计服务忙", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
