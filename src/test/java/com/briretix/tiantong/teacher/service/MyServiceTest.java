/*
 * Starts MyService with an intent built as start() shows, either to upload a local file or to
 * download a stored key. The results are checked on the TeacherApiServer stub and in broadcasts,
 * toasts, notifications and files. The transfer finishes asynchronously after startCommand
 * returns, so every test uses waitFor on a visible side effect before asserting the rest. setUp
 * logs a new teacher in first, since the uploaded file is listed under the stored teacher id.
 */
package com.briretix.tiantong.teacher.service;

import static com.briretix.tiantong.teacher.TestApi.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.stub.TeacherApiServer;
import com.briretix.tiantong.teacher.utils.ShareUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** MyService started the way its code reads the Intent: type "0" uploads, "1" downloads, with the STS keys. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    private Application app;
    private TeacherApiServer server;
    private JSONObject keys;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestApi.server();
        TestApi.logIn(TestApi.newAccount("孙老师"));
        // TestApi.stsKeys() returns JSON, and start() reads accessKeyId, accessKeySecret, stsToken
        // and bucket from it.
        keys = new JSONObject(TestApi.stsKeys());
    }

    private void start(String type, String filePath, String fileId) throws Exception {
        Intent intent = new Intent(app, MyService.class).putExtra("type", type)
                .putExtra("accessKeyId", keys.getString("accessKeyId"))
                .putExtra("accessKeySecret", keys.getString("accessKeySecret"))
                .putExtra("securityToken", keys.getString("stsToken"))
                .putExtra("bucketName", keys.getString("bucket"))
                .putExtra("filePath", filePath)
                .putExtra("fileId", fileId);
        // create() then startCommand(0, 1) runs onCreate and then onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
    }

    private static boolean logged(String tag, String msg) {
        // True when any log line under the tag has exactly this message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> msg.equals(item.msg));
    }

    @Test
    public void uploadStoresRegistersRefreshesAndToasts() throws Exception {
        byte[] bytes = new byte[3000];
        // Setting the last byte makes a truncated or zero-filled copy fail the byte comparison.
        bytes[2999] = 42;
        File file = new File(app.getFilesDir(), "教案.pdf");
        Files.write(file.toPath(), bytes);
        start("0", file.getPath(), "77");
        // The test waits for the first broadcast, which is expected to be REFRESH_WEB, before
        // checking the stored file.
        waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());

        assertEquals(MyService.REFRESH_WEB, shadowOf(app).getBroadcastIntents().get(0).getAction());
        List<String> files = server.filesOf(ShareUtil.getInstance(app).getTeacherId());
        assertEquals(1, files.size());
        // The stored key is eight digits, a slash, the fileId 77, an underscore, a 36-character
        // part of hex digits and dashes, and the original extension.
        assertTrue(files.get(0), files.get(0).matches("\\d{8}/77_[0-9a-f-]{36}\\.pdf"));
        assertArrayEquals(bytes, server.storage().get(TeacherApiServer.STORAGE_BUCKET, files.get(0)));
        // The toast uses a custom view, so its text is read from the msg TextView rather than
        // through getTextOfLatestToast.
        TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.msg);
        assertEquals("教案.pdf 上传成功", msg.getText().toString());
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("上传完成", done.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void downloadWritesTheStoredObjectIntoTheDownloadFolder() throws Exception {
        byte[] bytes = "第三单元练习".getBytes(StandardCharsets.UTF_8);
        // The object is put straight into the stub storage before the download starts.
        server.storage().put(TeacherApiServer.STORAGE_BUCKET, "20260101/5_unit3.docx", bytes, false);
        start("1", "20260101/5_unit3.docx", null);
        File saved = new File(Environment.getExternalStorageDirectory(), "eBomcFile/5_unit3.docx");
        // Download completion is detected by the file reaching the full byte length.
        waitFor(() -> saved.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void failedTransfersStoreRegisterAndWriteNothing() throws Exception {
        // The upload source does not exist, and the download key below was never stored.
        start("0", new File(app.getFilesDir(), "missing.pdf").getPath(), "78");
        // each transfer ends in its failure callback (as logged by MyService and the OSS config), and the user is told
        waitFor(() -> logged("MyService", "run: 上传失败") && "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        start("1", "20260101/not-stored.docx", null);
        waitFor(() -> logged("AliYunOssUploadOrDownFileConfig", "ErrorCode=NoSuchKey") && "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // No notification stays ongoing, and the remaining titles are one upload failure and
            // one download failure, in either order.
            assertFalse(shadowOf(n).isOngoing());
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        assertEquals(new HashSet<>(Arrays.asList("上传失败", "下载失败")), new HashSet<>(titles));
        // Neither failure sends the refresh broadcast, registers a file or creates a download
        // file.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(server.filesOf(ShareUtil.getInstance(app).getTeacherId()).isEmpty());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "eBomcFile/not-stored.docx").exists());
    }
}
