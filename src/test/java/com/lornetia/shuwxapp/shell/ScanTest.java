/*
 * Drives the QR scanners using ZXing-made images. see encodes a text as a 240 by 240 QR code,
 * writes it to a temporary PNG and puts the path in the qrcode.image system property, which is the
 * image the scanners decode in these tests. A three-line code is read as a prefix, a type digit
 * and a uuid: type 2 looks up a device, 3 a position and 1 a web-login uuid. Any other text opens
 * as a web page. Tests seed the lookup replies, wait for the request and idle, then read the
 * started intent or the updated screen.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.newactivity.PositionDetailsActivity;
import com.lornetia.shuwxapp.activity.newactivity.ScanActivity;
import com.lornetia.shuwxapp.activity.newactivity.ScanThreeActivity;
import com.lornetia.shuwxapp.activity.newactivity.ScanloginActivity;
import com.lornetia.shuwxapp.activity.newactivity.ScanloginResultActivity;
import com.lornetia.shuwxapp.activity.newactivity.WebHtmlActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.ShowRepairActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import server.Server;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/** QR scan from home, QR web login, a device or position code for a repair form. */
public class ScanTest extends AppTest {
    /**
     * Device lookup path, asked with device_uuid set to the code's third line.
     */
    private static final String DEVICE = "/lak/busObjectInfo/selectObjectInfoOrPositionByUUID";
    /**
     * Position lookup path, asked with position_uuid set to the code's third line.
     */
    private static final String POSITION = "/lak/position/selectPositionByUUID";

    /** Stores a logged-in user and makes the camera see a QR code of the given text. */
    private static void user(String qrText) throws Exception {
        // Every test stores user 7 of company 3 with token tok-7, and the scans send these values
        // in their requests.
        UserInfo user = new UserInfo();
        user.setUserId(7);
        user.setCompanyId(3);
        user.setToken("tok-7");
        ChatMessageDao.save(user);
        see(qrText);
    }

    private static void see(String qrText) throws Exception {
        // The UTF-8 hint keeps text beyond Latin-1 intact in the code.
        BitMatrix matrix = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // A true module is dark and drawn black (0), every other pixel white (0xFFFFFF); the loops
        // cover the full 240 by 240 that encode was asked for.
        for (int x = 0; x < 240; x++)
            for (int y = 0; y < 240; y++)
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // The path is set last, after the file is complete; a second call to see within one test
        // replaces the code that the next scanner reads.
        System.setProperty("qrcode.image", file.getPath());
    }

    /** Opens the scanner from the home screen's scan button and lets it read the code. */
    private static ScanActivity scanFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.homeFragment.imagescan.performClick();
        // The idle lets the scanner decode the code and act on it before the caller reads its
        // results.
        ScanActivity scan = next(main);
        idle(300);
        return scan;
    }

    /**
     * Waits for the request on path, idles while its reply is handled, and returns the activity
     * that reply started from the given activity.
     */
    private static <T extends Activity> T after(Activity from, String path) {
        Server.awaitRequest(path, 5000);
        idle(1000);
        return next(from);
    }

    @Test
    public void aDeviceCodeOpensTheDevicesReport() throws Exception {
        user("http://lornetia.example/d\n2\nDEV-1");
        // The map ties this reply to device_uuid DEV-1, the code's third line.
        Server.seed(DEVICE, Collections.singletonMap("device_uuid", "DEV-1"), "{\"code\":200,\"message\":\"ok\",\"data\":"
                + "{\"object_id\":12,\"object_name\":\"1号水泵\",\"longitude\":\"116.3\",\"latitude\":\"39.9\"}}");
        ScanActivity scan = scanFromHome();
        Server.awaitRequest(DEVICE, 5000);
        idle(1000);
        // The report is started from ScanActivity itself, so its own shadow holds the intent.
        Intent report = shadowOf(scan).getNextStartedActivity();
        assertEquals(ReportDoctorActivity.class.getName(), report.getComponent().getClassName());
        // object_id 12 is passed as the string "12", type carries the code's type digit 2, and
        // latitude comes through as a string.
        assertEquals("12", report.getStringExtra("deviceId"));
        assertEquals("1号水泵", report.getStringExtra("object_name"));
        assertEquals(2, report.getIntExtra("type", 0));
        assertEquals("39.9", report.getStringExtra("latitude"));
        assertEquals("tok-7", Server.lastRequest(DEVICE).param("token"));
    }

    @Test
    public void aPositionCodeShowsThePositionWhoseRepairButtonOpensTheRepairForm() throws Exception {
        user("http://lornetia.example/p\n3\nPOS-1");
        Server.seed(POSITION, Collections.singletonMap("position_uuid", "POS-1"),
                "{\"code\":200,\"message\":\"ok\",\"data\":{\"pos_id\":5,\"pos_name\":\"一号机房\"}}");
        PositionDetailsActivity position = after(scanFromHome(), POSITION);
        assertTrue(texts(position.getWindow().getDecorView()).contains("一号机房"));
        // img_bx opens the repair form with type 1 and the position's id and name, with pos_id 5
        // sent as "5".
        position.img_bx.performClick();
        Intent repair = shadowOf(position).getNextStartedActivity();
        assertEquals(ShowRepairActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals("5", repair.getStringExtra("pos_id"));
        assertEquals(1, repair.getIntExtra("type", 0));
        assertEquals("一号机房", repair.getStringExtra("pos_name"));
    }

    @Test
    public void aPlainCodeOpensAsAWebPage() throws Exception {
        user("http://portal.example:7089/notice.html");
        ScanActivity scan = scanFromHome();
        // Web pages are started through the application, so the intent is read from the
        // application's shadow and not the scanner's.
        Intent web = shadowOf(scan.getApplication()).getNextStartedActivity();
        assertEquals(WebHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://portal.example:7089/notice.html", web.getStringExtra("myUrl"));

        // A two-line code has no uuid line: it opens whole as a web page, as in the repair form's scanner.
        see("http://portal.example:7089/a\n1");
        web = shadowOf(scanFromHome().getApplication()).getNextStartedActivity();
        // The whole text, newline included, becomes the url.
        assertEquals("http://portal.example:7089/a\n1", web.getStringExtra("myUrl"));
        // The repair form's own scanner must handle the same two-line code the same way.
        ShowRepairActivity form = Robolectric.buildActivity(ShowRepairActivity.class).setup().get();
        form.img_qrpicview.performClick();
        next(form);
        idle(300);
        assertEquals(WebHtmlActivity.class.getName(),
                shadowOf(form.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginCodeConfirmsTheWebLoginAndTheScreenCloses() throws Exception {
        user("http://lornetia.example/l\n1\nUU-1");
        // On the uuid check, data 1 marks the code as valid; on the confirm, data 3 means success,
        // after which the confirm screen finishes.
        Server.seed("/bcs/qr/code/app/post/uuid", "{\"code\":200,\"message\":\"ok\",\"data\":1}");
        Server.seed("/bcs/qr/code/app/post/userInfo", "{\"code\":200,\"message\":\"ok\",\"data\":3}");
        ScanloginActivity confirm = next(scanFromHome());
        // Scanning alone sends the uuid check with the code's third line, before any button is
        // pressed.
        assertEquals("UU-1", Server.awaitRequest("/bcs/qr/code/app/post/uuid", 5000).param("app_uuid"));
        idle(300);
        confirm.btn_qrlogin.performClick();
        Server.Request sent = Server.awaitRequest("/bcs/qr/code/app/post/userInfo", 5000);
        idle(1000);
        assertEquals("UU-1", sent.param("app_uuid"));
        // The confirm sends the uuid together with the stored user id and token.
        assertEquals("7", sent.param("user_id"));
        assertEquals("tok-7", sent.param("token"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void aStaleLoginCodeIsToldAndAFailedConfirmOpensTheResult() throws Exception {
        // The first line can be any text; only the type digit and the uuid matter here.
        user("x\n1\nUU-2");
        // data 0 on the check shows the stale-code toast; data 2 on the confirm opens
        // ScanloginResultActivity with the same toast and finishes the confirm screen.
        Server.seed("/bcs/qr/code/app/post/uuid", "{\"code\":200,\"message\":\"ok\",\"data\":0}");
        Server.seed("/bcs/qr/code/app/post/userInfo", "{\"code\":200,\"message\":\"ok\",\"data\":2}");
        ScanloginActivity confirm = next(scanFromHome());
        Server.awaitRequest("/bcs/qr/code/app/post/uuid", 5000);
        idle(1000);
        assertEquals("登录失败，请重新扫描！", ShadowToast.getTextOfLatestToast());
        // The reset lets the second toast check prove that the toast came from the failed confirm.
        ShadowToast.reset();
        confirm.btn_qrlogin.performClick();
        assertTrue(after(confirm, "/bcs/qr/code/app/post/userInfo") instanceof ScanloginResultActivity);
        assertEquals("登录失败，请重新扫描！", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void codesScannedFromTheRepairFormFillItsTarget() throws Exception {
        user("x\n2\nDEV-2");
        Server.seed(DEVICE, "{\"code\":200,\"message\":\"ok\",\"data\":{\"object_id\":12,\"object_name\":\"1号水泵\",\"longitude\":\"\",\"latitude\":\"\"}}");
        // After the device lookup, the form asks this path with target_device_id 12 and takes
        // pos_id 5 from the reply.
        Server.seed("/che/fixOrderInfo/selectPositionIdByObjectId", Collections.singletonMap("target_device_id", "12"),
                "{\"code\":200,\"message\":\"ok\",\"data\":{\"pos_id\":5,\"pos_name\":\"一号机房\",\"longitude\":\"116.3\",\"latitude\":\"39.9\"}}");
        ShowRepairActivity form = Robolectric.buildActivity(ShowRepairActivity.class).setup().get();
        form.img_qrpicview.performClick();
        ScanThreeActivity scanner = next(form);
        // Waiting on the second request also covers the first, which must come before it.
        Server.awaitRequest("/che/fixOrderInfo/selectPositionIdByObjectId", 5000);
        idle(1000);
        assertEquals("DEV-2", Server.lastRequest(DEVICE).param("device_uuid"));
        assertTrue(scanner.isFinishing());
        // A device scan sets the shown name to the device name, targetDeviceId to 12 and
        // targetPosition to the looked-up 5.
        assertEquals("1号水泵", form.txt_reposition.getText().toString());
        assertEquals("12", form.targetDeviceId);
        assertEquals("5", form.targetPosition);

        // A position code then replaces targetPosition with 6 and the shown name with the position
        // name.
        see("x\n3\nPOS-2");
        Server.seed(POSITION, "{\"code\":200,\"message\":\"ok\",\"data\":{\"pos_id\":6,\"pos_name\":\"二号机房\"}}");
        form.img_qrpicview.performClick();
        scanner = next(form);
        Server.awaitRequest(POSITION, 5000);
        idle(1000);
        assertTrue(scanner.isFinishing());
        assertEquals("二号机房", form.txt_reposition.getText().toString());
        assertEquals("6", form.targetPosition);
    }
}
