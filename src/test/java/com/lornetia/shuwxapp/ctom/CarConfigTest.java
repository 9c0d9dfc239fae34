/*
 * Drives the car configuration screens end to end against seeded server replies. login stores the
 * user, and seedShop seeds the config, product, colour, image and logo replies, before any screen
 * is built. await and awaitRequest then pace each step to the request it triggers. pickLogo goes
 * through the logo screen and returns to the car page, and the tests read the fragments' fields
 * directly to click and check.
 */
package com.lornetia.shuwxapp.ctom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.ctom.CarLogoFragment;
import com.lornetia.shuwxapp.activity.ctom.CarTypeFragment;
import com.lornetia.shuwxapp.activity.ctom.CtmActivity;
import com.lornetia.shuwxapp.activity.ctom.CtmLogoActivity;
import com.lornetia.shuwxapp.activity.ctom.CtmResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/** Configure a car (type, colour, logo, signature) and submit it to the configured host. */
public class CarConfigTest extends AppTest {
    /**
     * Prefix shared by the product endpoints; the save request uses another path.
     */
    static final String P = "/bcs/baseProduct/";

    /**
     * User 9 of company 4; the user name comes back as the cum_account parameter of the save
     * request.
     */
    static void login() {
        UserInfo u = new UserInfo();
        u.setUserId(9);
        u.setCompanyId(4);
        u.setUserName("zhangsan");
        u.setToken("tok-9");
        u.setBaseUrl("http://api.example:9119");
        ChatMessageDao.save(u);
    }

    /**
     * Waits for any request to the path and returns the latest one recorded, so with several
     * requests the newest wins.
     */
    static Server.Request await(String path) {
        awaitRequest(path, r -> true);
        return Server.lastRequest(path);
    }

    static void seedShop() {
        // The two config values come back in key order: the first becomes the company name sent as
        // com_name, and the second the car host passed on as carIp.
        Server.seed("/bcs/conf/selectConfByKeys", "{\"code\":200,\"message\":\"ok\",\"data\":["
                + "{\"conf_value\":\"蓝星汽车\"},{\"conf_value\":\"http://api.example:9119\"}]}");
        Server.seed(P + "selectProductByList", "{\"code\":200,\"message\":\"ok\",\"data\":["
                + "{\"product_name\":\"轿车\",\"product_id\":1},{\"product_name\":\"吉普\",\"product_id\":2}]}");
        // Colours answer only a product_id of 1, the first product.
        Server.seed(P + "selectProductColourById", Map.of("product_id", "1"), "{\"code\":200,\"data\":["
                + "{\"colour_name\":\"红色\",\"img_addr\":\"/c/r.png\"},{\"colour_name\":\"白色\",\"img_addr\":\"/c/w.png\"}]}");
        Server.seed(P + "selectProductImgById", "{\"code\":200,\"data\":[{\"img_addr\":\"/p/1.png\"},{\"img_addr\":\"/p/2.png\"}]}");
        // Logos are seeded only for type 0, the domestic tab; row 1 there is logo 13.
        Server.seed(P + "selectProducLogotByList", Map.of("type", "0"), "{\"code\":200,\"data\":["
                + "{\"logo_id\":12,\"logo_name\":\"红旗\",\"img_addr\":\"/l/12.png\"},{\"logo_id\":13,\"logo_name\":\"长城\",\"img_addr\":\"/l/13.png\"}]}");
    }

    static CtmActivity open() {
        CtmActivity ctm = Robolectric.buildActivity(CtmActivity.class).setup().get();
        // Opening waits for the product list request, so the tabs can be built.
        await(P + "selectProductByList");
        return ctm;
    }

    /**
     * A fixed 1080x1800 measure and layout makes the RecyclerView bind its rows; without it,
     * findViewHolderForAdapterPosition returns null.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1800);
    }

    /** Picks the logo at this row on the domestic tab of the logo screen that the car page opened. */
    static CtmLogoActivity pickLogo(CtmActivity ctm, CarTypeFragment car, int row) {
        car.imageclickOne.performClick();
        CtmLogoActivity logos = next(ctm);
        await(P + "selectProducLogotByList");
        CarLogoFragment domestic = logos.domesticFragment;
        RecyclerView grid = domestic.recyclerView;
        layout(grid);
        // Selecting the row and then confirming returns the logo to the car page; the idle gives
        // the logo screen time to finish.
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
        domestic.btn_carok.performClick();
        idle(800);
        return logos;
    }

    @Test
    public void homeTileOpensTheCarPagePickAColourLogoAndSignatureAndSubmitToTheConfiguredHost() {
        login();
        Server.seed("/bcs/managementApp/selectHomePageByApp", "{\"code\":200,\"message\":\"ok\",\"data\":["
                + "{\"app_code\":\"ctom\",\"app_name\":\"车辆定制\",\"app_image\":\"/i/c.png\"}]}");
        seedShop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Server.awaitRequest("/bcs/managementApp/selectHomePageByApp", 5000);
        idle(800);
        shadowOf(main).getNextStartedActivity(); // the permission request of its start
        // Position 0 is the single seeded home tile, for the car app.
        main.homeFragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        CtmActivity ctm = next(main);
        // The config request asks for both keys in one comma-joined parameter.
        assertEquals("comName,imeUrl", await("/bcs/conf/selectConfByKeys").param("keys"));
        await(P + "selectProductByList");
        String tabs = texts(ctm.mTabLayout_3);
        assertTrue(tabs, tabs.contains("轿车") && tabs.contains("吉普"));

        CarTypeFragment car = ctm.carFragment;
        Server.Request colours = await(P + "selectProductColourById");
        assertEquals("1", colours.param("product_id"));
        assertEquals("tok-9", colours.param("token"));
        await(P + "selectProductImgById");
        String shown = texts(car.singleChoose);
        assertTrue(shown, shown.contains("红色") && shown.contains("白色"));
        // Child 1 is the second colour, which the save request later sends as version.
        car.singleChoose.getChildAt(1).performClick();

        CtmLogoActivity logos = pickLogo(ctm, car, 1);
        assertEquals("http://api.example:9119", logos.getIntent().getStringExtra("carIp"));
        assertTrue(logos.isFinishing());
        // The car page keeps the picked logo's map, here row 1's image address.
        assertEquals("/l/13.png", car.carLogo.get("img_addr"));

        car.edittext.setText("一路顺风");
        // The counter shows the characters typed against the limit of 50.
        assertEquals("4/50个字", car.txt_curtext.getText().toString());
        car.btn_submitcar.performClick();
        Server.Request saved = await("/baseProduct/save_button");
        assertEquals(9119, saved.port);
        assertEquals("轿车", saved.param("product_type"));
        assertEquals("白色", saved.param("version"));
        // car_logo joins the logo id and name with a dash.
        assertEquals("13-长城", saved.param("car_logo"));
        assertEquals("zhangsan", saved.param("cum_account"));
        assertEquals("一路顺风", saved.param("sign"));
        assertEquals("蓝星汽车", saved.param("com_name"));
        // A successful save opens the result screen and finishes the car page; the result button
        // then closes the result screen.
        CtmResultActivity result = next(ctm);
        assertTrue(ctm.isFinishing());
        result.btn_result.performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void withNoColourToPickSubmitAsksForOneAndSendsNothing() {
        login();
        seedShop();
        // An empty colour list for product 1 leaves nothing to pick.
        Server.seed(P + "selectProductColourById", Map.of("product_id", "1"), "{\"code\":200,\"data\":[]}");
        CtmActivity ctm = open();
        CarTypeFragment car = ctm.carFragment;
        await(P + "selectProductColourById");
        pickLogo(ctm, car, 1);
        car.edittext.setText("一路顺风");
        car.btn_submitcar.performClick();
        idle(300);
        // Submit stops at the colour check with a toast, and no save request reaches the server.
        assertEquals("请选择颜色！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, Server.lastRequest("/baseProduct/save_button"));
    }
}
