/*
 * Opens ReportDoctorActivity as a QR scan does, with seeded tab lists and object trees. It checks
 * the tab strip, the object drawer, the basic-information tab with its repair report, and the web
 * tabs. tabs seeds one object's tab list, open starts the page and waits for that list, web finds
 * the first WebView in a view tree, and webTab opens object 10 with a single web tab.
 */
package com.lornetia.shuwxapp.devicedoctor;

import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.await;
import static com.lornetia.shuwxapp.devicedoctor.DeviceManagerTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.ShowRepairActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** An object's diagnosis page and its basic-information tab. */
public class ReportDoctorTest extends AppTest {
    static final String TABS = "/lak/busObjectInfo/selectObjectInfoByID";
    static final String TREE = "/lak/app/object/selectObjectInfoTree";

    /** Seeds one object's tabs, as tab_json, a JSON string in data. */
    static void tabs(String objectId, String tabJson) {
        // tab_json is a JSON string inside data, so toJSONString quotes and escapes the array
        // text. The seed is keyed by object_id, so different objects get different tabs.
        Server.seed(TABS, java.util.Map.of("object_id", objectId), "{\"code\":200,\"data\":{\"tab_json\":"
                + com.alibaba.fastjson.JSON.toJSONString(tabJson) + "}}");
    }

    /** Opens the page as the QR scan does: object id, name, type 2 and its coordinates. */
    static ReportDoctorActivity open(String objectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDoctorActivity.class);
        intent.putExtra("deviceId", objectId);
        intent.putExtra("object_name", "一号泵");
        intent.putExtra("type", 2);
        intent.putExtra("latitude", "31.5");
        intent.putExtra("longitude", "120.25");
        ReportDoctorActivity a = Robolectric.buildActivity(ReportDoctorActivity.class, intent).setup().get();
        // Returns once the tab list has been requested; later requests such as the tree may still
        // be pending.
        await(TABS);
        return a;
    }

    @Test
    public void tabsFollowTheServerListAndADrawerTapReloadsThemForThatObject() {
        login();
        // isShow false hides is_care, so object 10 shows two tabs, while object 11 below shows
        // only is_care.
        tabs("10", "[{\"key\":\"is_basic\",\"text\":\"基本信息\",\"isShow\":true},{\"key\":\"is_care\",\"text\":\"保养\",\"isShow\":false},"
                + "{\"key\":\"weTab\",\"text\":\"组态\",\"url\":\"http://x/p\",\"isShow\":true}]");
        tabs("11", "[{\"key\":\"is_care\",\"text\":\"保养\",\"isShow\":true}]");
        Server.seed(TREE, "{\"code\":200,\"data\":[{\"object_id\":10,\"object_name\":\"一号泵\",\"children\":["
                + "{\"object_id\":11,\"parent_id\":10,\"object_name\":\"电机\",\"children\":[]}]}]}");
        ReportDoctorActivity a = open("10");
        await(TREE);
        // The tree is requested with the login token and the opened object's id.
        assertEquals("tok", Server.lastRequest(TREE).param("token"));
        assertEquals("10", Server.lastRequest(TREE).param("object_id"));
        String shown = texts(a.findViewById(R.id.tab));
        assertTrue(shown, shown.contains("基本信息") && shown.contains("组态") && !shown.contains("保养"));

        a.findViewById(R.id.imageCeBtn).performClick();
        ListView lv = a.findViewById(R.id.lv);
        // The drawer starts with only the root, object 10.
        assertEquals(1, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(0);
        // Tapping the root expands it, adding its child, object 11, as a second row.
        assertEquals(2, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(1);
        // Tapping the child reloads the tabs for object 11 and makes it the page's deviceId.
        awaitRequest(TABS, r -> "11".equals(r.param("object_id")));
        assertEquals("11", a.deviceId);
        shown = texts(a.findViewById(R.id.tab));
        assertTrue(shown, shown.contains("保养") && !shown.contains("基本信息"));
    }

    @Test
    public void basicInfoShowsTheDeviceAndReportsARepairWithItsPlace() {
        login();
        tabs("10", "[{\"key\":\"is_basic\",\"text\":\"基本信息\",\"isShow\":true}]");
        Server.seed("/lak/app/object/busObjectDetail4AddBefore", "{\"code\":200,\"data\":{\"object_type\":\"2\",\"object_name\":\"一号泵\","
                + "\"object_code\":\"P-01\",\"type_name\":\"水泵\",\"object_byzq\":\"30天\"}}");
        Server.seed(TREE, "{\"code\":200,\"data\":[]}");
        Server.seed("/lak/app/object/overview/selectObjectImgByObjectId", "{\"code\":200,\"data\":[{\"img_addr\":\"/a.jpg\"}]}");
        ReportDoctorActivity a = open("10");
        await("/lak/app/object/busObjectDetail4AddBefore");
        assertEquals("10", Server.lastRequest("/lak/app/object/busObjectDetail4AddBefore").param("object_id"));
        View page = a.findViewById(R.id.viewPager);
        String shown = texts(page);
        // Labels and values sit in separate views, so the text lists all the labels and then all
        // the values, in the same order.
        assertTrue(shown, shown.contains("设备名称：\n设备编号：\n设备类型：") && shown.contains("一号泵\nP-01\n水泵") && shown.contains("30天"));
        await("/lak/app/object/overview/selectObjectImgByObjectId");

        // The repair report gets the object id as pos_id, type 2, and the name and latitude from
        // the opening intent, and the page stays open.
        page.findViewById(R.id.img_bx).performClick();
        Intent repair = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowRepairActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals("10", repair.getStringExtra("pos_id"));
        assertEquals(2, repair.getIntExtra("type", 0));
        assertEquals("一号泵", repair.getStringExtra("pos_name"));
        assertEquals("31.5", repair.getStringExtra("latitude"));
        assertFalse(a.isFinishing());
    }

    static android.webkit.WebView web(View v) {
        // Searches depth-first: a WebView is returned at once, otherwise each child is searched in
        // order and the first hit wins. Returns null when the tree holds no WebView.
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = web(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    /** Opens object 10 whose only tab is the given web tab, with an empty drawer. */
    static ReportDoctorActivity webTab(String tabsJson) {
        login();
        tabs("10", tabsJson);
        Server.seed(TREE, "{\"code\":200,\"data\":[]}");
        ReportDoctorActivity a = open("10");
        // Gives the web tab time to build and load its page.
        idle(300);
        return a;
    }

    @Test
    public void aServerWebTabLoadsThePageForThisObjectAndUser() {
        android.webkit.WebView w = web(webTab("[{\"key\":\"weTab\",\"text\":\"组态\",\"url\":\"http://x/p\",\"isShow\":true}]")
                .findViewById(R.id.viewPager));
        // The page URL uses port 7082 of the API host and carries the object id, the table name,
        // the login's token, company 5 and user 12. The tab's url is appended as address.
        assertEquals("http://api.example:7082/static/weHtml/wePage.html?object_id=10&svg_table_name=objectInfo&token=tok&company_id=5&user_id=12&address=http://x/p",
                shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void aLinkToAnotherHostOpensOutsideTheAppNotInTheBridgedPage() {
        ReportDoctorActivity a = webTab("[{\"key\":\"is_display\",\"text\":\"组态\",\"isShow\":true}]");
        android.webkit.WebView w = web(a.findViewById(R.id.viewPager));
        String page = shadowOf(w).getLastLoadedUrl();
        android.webkit.WebViewClient client = shadowOf(w).getWebViewClient();
        // Returning true for another host keeps the WebView from loading it, so the page URL stays
        // the same and the link goes out as an ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(w, "http://elsewhere.example/x"));
        assertEquals(page, shadowOf(w).getLastLoadedUrl());
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://elsewhere.example/x", out.getDataString());
        // A URL on the API host is loaded into the same WebView.
        client.shouldOverrideUrlLoading(w, "http://api.example:7082/static/weHtml/next.html");
        assertEquals("http://api.example:7082/static/weHtml/next.html", shadowOf(w).getLastLoadedUrl());
    }
}
