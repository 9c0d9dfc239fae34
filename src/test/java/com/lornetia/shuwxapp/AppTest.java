/*
 * Sets up every Robolectric test the same way and gives them shared helpers. Before each test,
 * device marks storage mounted, starts the test server, clears its seeds and recorded requests,
 * and points ARouter at this test's Application. The helpers advance the main looper while real
 * background threads answer, wait for a request or a started screen, open the next screen and read
 * its visible texts. Tests store a user and seed replies before they build an activity, since
 * screens read both on start.
 */
package com.lornetia.shuwxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/** The device as the tests see it: storage mounted, the server stand-in up with no seeds. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void device() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Server.start();
        // Clearing after start keeps seeds and requests from an earlier test out of this one.
        Server.clear();
        // ARouter keeps the Application of the JVM's first test in its statics; a device has just one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so set takes null as its target; getDeclaredField with
        // setAccessible reaches the field whatever its access.
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Stores a logged-in user as login does: user 7 of company 3, on the default server, with this token. */
    public static UserInfo storeUser(String token) {
        UserInfo user = new UserInfo();
        user.setUserId(7);
        user.setCompanyId(3);
        user.setToken(token);
        user.setBaseUrl("http://api.example:9119");
        // Saved before any activity is built, so the screen finds the user on start.
        ChatMessageDao.save(user);
        return user;
    }

    /** Runs the main looper for the given time, letting the app's background requests land. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each pass advances the looper clock 50 ms and sleeps 20 ms of real time for worker
        // threads. idle(100) makes about five passes, so the looper clock moves further than the
        // wall clock. The do-while runs one pass even for 0.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the activity has started another (up to 5 s), e.g. after ARouter or a download. */
    public static void awaitStart(Activity a) {
        // At most 50 waits of 100 ms each; if nothing starts, it returns without failing.
        for (int i = 0; i < 50 && shadowOf(a).peekNextStartedActivity() == null; i++)
            idle(100);
    }

    /**
     * Runs the main looper until the stand-in has a request to this path that the test's own step made, told apart by
     * its params, as an earlier step's request to the same path may still come in late; fails after about 5 s.
     */
    public static Server.Request awaitRequest(String path, java.util.function.Predicate<Server.Request> own) {
        for (int i = 0; i < 100; i++) {
            for (Server.Request r : Server.requests())
                if (r.path.equals(path) && own.test(r)) {
                    // After a match it idles 300 ms more, so the app can process the reply before
                    // the test checks the screen.
                    idle(300);
                    return r;
                }
            idle(50);
        }
        // After up to 100 rounds of idle(50), the failure message lists the path and every request
        // seen.
        throw new AssertionError(path + " " + Server.requests());
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns; with nothing started, it is null
        // and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A hidden or gone view drops its whole subtree, visible children included.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }
}
