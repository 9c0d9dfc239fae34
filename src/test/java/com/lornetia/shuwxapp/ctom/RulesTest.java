/*
 * Tests the car page's guards and error replies, reusing CarConfigTest's login, seeds and helpers.
 * Each test seeds what its path needs and builds the screen. It then checks toasts, started
 * screens, and which requests the server did or did not receive.
 */
package com.lornetia.shuwxapp.ctom;

import static com.lornetia.shuwxapp.ctom.CarConfigTest.P;
import static com.lornetia.shuwxapp.ctom.CarConfigTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.activity.ctom.CarTypeFragment;
import com.lornetia.shuwxapp.activity.ctom.CtmActivity;
import com.lornetia.shuwxapp.activity.ctom.CtmLogoActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The car page's rules and error paths: the config pair, tabs only for products with a page, the login guard, the logo pick and the form's checks. */
public class RulesTest extends AppTest {

    @Test
    public void aConfigReplyWithoutTheCarHostLeavesTheScreenWithoutTabsAndDoesNotCrash() {
        CarConfigTest.login();
        // Only one config value comes back, so there is no car host.
        Server.seed("/bcs/conf/selectConfByKeys", "{\"code\":200,\"message\":\"ok\",\"data\":[{\"conf_value\":\"蓝星汽车\"}]}");
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler was = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught exceptions on the test thread are captured in crash instead of failing the run,
        // and the old handler is restored in finally so later tests are unaffected.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            CtmActivity ctm = Robolectric.buildActivity(CtmActivity.class).setup().get();
            await("/bcs/conf/selectConfByKeys");
            idle(500);
            assertFalse(ctm.isFinishing());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(was);
        }
        assertNull(crash[0]);
        // Without a host no product list is requested, so no tabs appear.
        assertNull(Server.lastRequest(P + "selectProductByList"));
    }

    @Test
    public void withNoStoredUserTheScreenGoesToLogin() {
        CtmActivity ctm = Robolectric.buildActivity(CtmActivity.class).setup().get();
        // The redirect to login happens during setup, so it is checked before any idling.
        assertEquals(LoginActivity.class.getName(), shadowOf(ctm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ctm.isFinishing());
        idle(300);
        // Idling first gives a late config request time to arrive before the test asserts there is
        // none.
        assertNull(Server.lastRequest("/bcs/conf/selectConfByKeys"));
    }

    @Test
    public void theLogoScreenAsksForBothKindsAndWantsALogoPickedBeforeConfirming() {
        CarConfigTest.login();
        CarConfigTest.seedShop();
        CtmActivity ctm = CarConfigTest.open();
        await(P + "selectProductColourById");
        ctm.carFragment.imageclickOne.performClick();
        CtmLogoActivity logos = next(ctm);
        await(P + "selectProducLogotByList");
        // Besides the awaited type 0 request, a type 1 logo request must also have been made.
        assertTrue(Server.requests().stream().anyMatch(r -> r.path.equals(P + "selectProducLogotByList") && "1".equals(r.param("type"))));
        CarConfigTest.layout(logos.domesticFragment.recyclerView);
        String shown = texts(logos.domesticFragment.recyclerView);
        assertTrue(shown, shown.contains("红旗") && shown.contains("长城"));
        // Confirming with nothing selected shows the logo toast, keeps the logo screen open and
        // leaves the car page's logo null.
        logos.domesticFragment.btn_carok.performClick();
        idle(800);
        assertEquals("请选择一个车标！", ShadowToast.getTextOfLatestToast());
        assertFalse(logos.isFinishing());
        assertNull(ctm.carFragment.carLogo);
    }

    @Test
    public void submitWantsALogoAndASignatureOfAtMostFiftyCharsAndShowsTheServersRefusal() {
        CarConfigTest.login();
        CarConfigTest.seedShop();
        Server.seed("/baseProduct/save_button", "{\"code\":500,\"message\":\"车型已下架\"}");
        CtmActivity ctm = CarConfigTest.open();
        await(P + "selectProductImgById");
        CarTypeFragment car = ctm.carFragment;
        car.edittext.setText("签");
        // With a signature but no logo, submit reports the missing logo first.
        car.btn_submitcar.performClick();
        assertEquals("请选择一个车标！", ShadowToast.getTextOfLatestToast());

        CarConfigTest.pickLogo(ctm, car, 0);
        car.edittext.setText("");
        // With a logo but an empty signature, submit asks for a signature and sends nothing.
        car.btn_submitcar.performClick();
        assertEquals("请输入签名", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertNull(Server.lastRequest("/baseProduct/save_button"));

        // Sixty characters are cut to 50 with a toast, and the counter reads 50/50.
        car.edittext.setText("好".repeat(60));
        assertEquals("最多50个字", ShadowToast.getTextOfLatestToast());
        assertEquals(50, car.edittext.getText().length());
        assertEquals("50/50个字", car.txt_curtext.getText().toString());
        car.btn_submitcar.performClick();
        Server.Request saved = await("/baseProduct/save_button");
        // No colour was clicked, so the first seeded colour is sent; row 0 is logo 12.
        assertEquals("红色", saved.param("version"));
        assertEquals("12-红旗", saved.param("car_logo"));
        // A code 500 reply shows the server's message as a toast, starts no screen and keeps the
        // page open.
        assertEquals("车型已下架", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ctm).getNextStartedActivity());
        assertFalse(ctm.isFinishing());
    }

    @Test
    public void onlyProductsWithAPageGetATabAndEachTabOpensItsOwnPage() {
        CarConfigTest.login();
        CarConfigTest.seedShop();
        // Three products, but only two tabs are expected: the product with id 3 gets no tab.
        Server.seed(P + "selectProductByList", "{\"code\":200,\"message\":\"ok\",\"data\":["
                + "{\"product_name\":\"货车\",\"product_id\":3},{\"product_name\":\"轿车\",\"product_id\":1},{\"product_name\":\"吉普\",\"product_id\":2}]}");
        CtmActivity ctm = CarConfigTest.open();
        idle(300);
        String tabs = texts(ctm.mTabLayout_3);
        assertEquals(tabs, 2, ctm.mTabLayout_3.getTabCount());
        ((ViewGroup) ctm.mTabLayout_3.getChildAt(0)).getChildAt(1).performClick();
        idle(300);
        // The page at the current item and its title must both match the clicked tab's product.
        CarTypeFragment page = (CarTypeFragment) ctm.fragments.get(ctm.vp_3.getCurrentItem());
        assertEquals("吉普", page.productType);
        assertEquals("吉普", ctm.tabTitles[ctm.vp_3.getCurrentItem()]);
    }
}
