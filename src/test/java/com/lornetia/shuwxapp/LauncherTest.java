/*
 * Starts the launcher through Robolectric, runs the clock 3.1 seconds and checks which screen it
 * opens next: login when no user is stored or external storage is unmounted, and the main screen
 * when a user is stored.
 */
package com.lornetia.shuwxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lornetia.shuwxapp.activity.newactivity.LauncherActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import server.Server;
import unnamed.UserInfo;

public class LauncherTest extends AppTest {
    @Test
    public void withNoStoredUserTheLauncherOpensLogin() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle(3100);
        assertTrue(next(launcher) instanceof LoginActivity);
    }

    @Test
    public void aStoredUserGoesStraightToMainWhoseRequestsCarryTheStoredToken() {
        UserInfo user = storeUser("tok-7");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle(3100);
        assertTrue(next(launcher) instanceof MainActivity);
        // The stored token has to reach the main screen's first request, and awaitRequest waits up
        // to 5000 ms for that request.
        assertEquals("tok-7", Server.awaitRequest("/bcs/managementApp/selectHomePageByApp", 5000).header("token"));
    }

    @Test
    public void withoutMountedStorageTheLauncherStillOpensLogin() {
        // Unmounted external storage must not stop the launcher from reaching login.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle(3100);
        assertTrue(next(launcher) instanceof LoginActivity);
    }
}
