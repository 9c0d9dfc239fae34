/*
 * Checks the feedback screen opened from the Mine tab. The text is posted first, and the id in
 * that reply is needed before any pictures go to the second endpoint. openFromMine stores a user,
 * opens the third bottom-bar tab, taps the opinion link and returns the screen it started.
 * Pictures are delivered as the picker's result for the intent that the first picture slot
 * started.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.ServiceFeedbackActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.Server;
import unnamed.UserInfo;

/** Feedback with pictures, from the Mine tab. */
public class FeedbackTest extends AppTest {
    private static final String ADD = "/bcs/app/customOpinion/addOpinionReturnId";
    private static final String IMGS = "/bcs/app/customOpinion/addOpinionImgs";

    private static ServiceFeedbackActivity openFromMine() {
        UserInfo u = storeUser("tk");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        idle(300);
        // Main may have started activities of its own on launch; clearing them makes next(a)
        // return the screen the opinion link opens.
        shadowOf(a).clearNextStartedActivities();
        a.mineFragment.txtOpinion.performClick();
        awaitStart(a);
        return next(a);
    }

    @Test
    public void feedbackWithTwoPicturesSendsTextThenPictures() throws Exception {
        // The data value 12 is the id of the new feedback, and the picture upload must send it
        // back as opinionId.
        Server.seed(ADD, "{\"code\":200,\"message\":\"ok\",\"data\":12}");
        ServiceFeedbackActivity f = openFromMine();
        f.imagePic_one.performClick();
        // The picker's intent is kept so the result can be delivered for that same request.
        Intent pick = shadowOf(f).getNextStartedActivity();
        List<LocalMedia> chosen = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = new File(f.getCacheDir(), name);
            // Small real files are written to the cache because the upload sends file parts read
            // from these paths.
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            LocalMedia m = new LocalMedia();
            m.setPath(file.getPath());
            m.setRealPath(file.getPath());
            chosen.add(m);
        }
        shadowOf(f).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));

        f.edit_yijianfank.setText("灯不亮");
        f.btnSend.performClick();
        // The picture upload starts only after the text reply has arrived, so waiting for it
        // covers the first request too.
        Server.awaitRequest(IMGS, 5000);
        idle(500);

        assertEquals("灯不亮", Server.lastRequest(ADD).param("description"));
        assertEquals("tk", Server.lastRequest(ADD).param("token"));
        Server.Request imgs = Server.lastRequest(IMGS);
        assertEquals("12", imgs.param("opinionId"));
        // Each picture is its own part under the same field name, sent in the order they were
        // chosen.
        assertEquals(List.of("fileList", "fileList"), imgs.fileParts);
        assertEquals(List.of("a.jpg", "b.jpg"), imgs.fileNames);
        assertEquals("上传图片成功!", ShadowToast.getTextOfLatestToast());
        // A successful send also clears the input field.
        assertEquals("", f.edit_yijianfank.getText().toString());
    }

    @Test
    public void emptyFeedbackOrNoPicturesSendsNoPictures() {
        ServiceFeedbackActivity f = openFromMine();
        // With no text, the screen refuses with a toast and sends nothing.
        f.btnSend.performClick();
        idle(300);
        assertEquals("意见反馈不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(Server.lastRequest(ADD));

        Server.seed(ADD, "{\"code\":200,\"message\":\"ok\",\"data\":13}");
        f.edit_yijianfank.setText("好用");
        f.btnSend.performClick();
        Server.awaitRequest(ADD, 5000);
        idle(500);
        assertEquals("上传意见反馈成功！", ShadowToast.getTextOfLatestToast());
        // Without pictures only the text is posted, and no picture request follows.
        assertNull(Server.lastRequest(IMGS));
    }
}
