/*
 * Checks the calls the mini program makes into the host app. main saves a user with id 7, company
 * 3 and token tok-7, then builds MainActivity. FileModule methods are invoked by name through
 * UniSDKEngine.callModuleMethod, with the activity as host. The video test sends a unimp-video
 * event through DCUniMPSDK and reads the answer from its sentEvents list, while a recording
 * MediaStore provider catches the gallery insert.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.newactivity.FileDisplayActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.UniSDKEngine;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/** What the mini program asks of the app through FileModule and the uni event bridge. */
public class MiniAppTest extends AppTest {
    /**
     * The user is saved before MainActivity is built, so the module and event handlers find this
     * login already stored.
     */
    private static MainActivity main() {
        UserInfo user = new UserInfo();
        user.setUserId(7);
        user.setCompanyId(3);
        user.setToken("tok-7");
        ChatMessageDao.save(user);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void fileModuleHandsTheStoredLoginOpensFilesAndReturnsToLogin() throws Exception {
        MainActivity host = main();
        // fileToTokenId returns a JSON string, and its keys company_id, user_id and token must
        // echo the three values saved by main.
        JSONObject ids = JSON.parseObject((String) UniSDKEngine.callModuleMethod(host, "FileModule", "fileToTokenId"));
        assertEquals(3, ids.getIntValue("company_id"));
        assertEquals(7, ids.getIntValue("user_id"));
        assertEquals("tok-7", ids.getString("token"));

        // titleName must be the last path segment of content, plan.pdf here.
        UniSDKEngine.callModuleMethod(host, "FileModule", "fileToOpen",
                "{\"content\":\"http://api.example:8888/files/plan.pdf\"}");
        Intent file = shadowOf(host).getNextStartedActivity();
        assertEquals(FileDisplayActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("http://api.example:8888/files/plan.pdf", file.getStringExtra("myUrl"));
        assertEquals("plan.pdf", file.getStringExtra("titleName"));

        UniSDKEngine.callModuleMethod(host, "FileModule", "gotoLogin");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // gotoLogin both starts LoginActivity and finishes the host.
        assertTrue(host.isFinishing());
    }

    @Test
    public void aVideoFromTheMiniProgramIsSavedToTheGalleryAndAnswered() throws Exception {
        main();
        // The device's gallery: Robolectric's own media provider refuses the file path column.
        final List<ContentValues> gallery = new ArrayList<>();
        // Registering under MediaStore.AUTHORITY routes every insert the app makes for that
        // authority into the gallery list; query returns null, and update and delete report zero
        // rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { gallery.add(values); return uri; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        File source = File.createTempFile("clip", ".mp4");
        source.deleteOnExit();
        // Writing seven bytes lets the copy's length be checked exactly against the source.
        Files.write(source.toPath(), "MP4DATA".getBytes());
        List<Object[]> sent = DCUniMPSDK.getInstance().sentEvents;
        // The list is cleared first, so index 0 below is the answer to this event and not one left
        // over from main.
        sent.clear();
        DCUniMPSDK.getInstance().receiveUniMPEvent("unimp-video", "{\"msg\":\"file://" + source.getPath() + "\"}", null);
        // The answer arrives asynchronously, so the loop idles in steps of 100, at most 50 times,
        // and stops as soon as an event has been sent.
        for (int i = 0; i < 50 && sent.isEmpty(); i++) idle(100);

        assertEquals("unimp-video", sent.get(0)[0]);
        JSONObject answer = JSON.parseObject(String.valueOf(sent.get(0)[1]));
        String url = answer.getString("videourl");
        // The copy is named dcim followed by exactly fourteen digits and .mp4, inside a DCIM
        // folder.
        assertTrue(url, url.matches("file://.*/DCIM/dcim\\d{14}\\.mp4"));
        assertEquals(7, new File(url.substring("file://".length())).length());
        assertEquals(url, "file://" + gallery.get(0).getAsString(MediaStore.Video.Media.DATA));
    }
}
