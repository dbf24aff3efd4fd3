/*
 * Calls the JavaScript bridge methods directly on the object that the fragment registers with its
 * WebView under the name android. It then checks what the page or user would see: URLs loaded or
 * scripts evaluated on the shadow WebView, started activities, changes to the host, toasts, and
 * objects written to the test API server's storage. Started intents are read from the application
 * shadow, with nextStarted skipping runtime permission requests, and results are fed back through
 * receiveResult on the host. attach must be called again whenever a test moves to another host
 * activity, because web and android then have to belong to that activity's fragment.
 */
package com.briretix.tiantong.teacher.fragment;

import static com.briretix.tiantong.teacher.TestApi.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.activity.ImageCropActivity;
import com.briretix.tiantong.teacher.activity.LoginActivity;
import com.briretix.tiantong.teacher.activity.MainActivity;
import com.briretix.tiantong.teacher.activity.WebActivity;
import com.briretix.tiantong.teacher.stub.TeacherApiServer;
import com.briretix.tiantong.teacher.utils.ShareUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.utils.SignatureUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/** The bridge "android" called the way the page calls it, on the object the fragment registers. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    private MainActivity main;
    /**
     * Replies reach the page either as loaded javascript: URLs or as evaluated scripts, and each
     * test reads whichever one the method uses.
     */
    private ShadowWebView web;
    private WebFragment android;
    private ShareUtil prefs;

    @Before
    public void setUp() throws Exception {
        Intent mainIntent = TestApi.logIn(TestApi.newAccount("钱老师"));
        main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        attach(main);
        prefs = ShareUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    private void attach(FragmentActivity activity) {
        web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // The cast holds because the fragment registers itself as the interface under the bridge
        // name.
        android = (WebFragment) web.getJavascriptInterface("android");
    }

    private Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Permission requests are recorded as started activities; this loop discards them so the
        // intent returned is the one under test, or null when nothing else was started.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getAction() != null && next.getAction().contains("REQUEST_PERMISSIONS"));
        return next;
    }

    @Test
    public void tokenEnvPlayDataAndUserInfoReplies() {
        android.getNativeToken();
        // The token reply goes through loadUrl, with the token quoted as a string argument.
        assertEquals("javascript:getNativeTokenReply('" + prefs.getToken() + "')", web.getLastLoadedUrl());
        assertEquals("p!", android.getEnv());
        prefs.putString("ENV_DEV", "d!");
        // Once the ENV_DEV preference is set, its value replaces the default one.
        assertEquals("d!", android.getEnv());
        android.getPlayData();
        // With no play data the page receives the literal text null inside quotes.
        assertEquals("javascript:getPlayDataReply('null')", web.getLastLoadedUrl());
        // initUserInfo returns its value directly instead of through a reply call.
        assertEquals("", android.initUserInfo());
        // These two calls are only checked not to throw.
        android.haveClass("{}");
        android.nativeFinishEditor();
    }

    @Test
    public void fullScreenAndLandscapeGoToTheHost() {
        // Flags arrive as strings: true hides the host's bottom bar and false shows it again.
        android.isNativeFullScreen("true");
        assertEquals(View.GONE, main.findViewById(R.id.bottom_layout).getVisibility());
        android.isNativeFullScreen("false");
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_layout).getVisibility());
        android.isNativeHorizontalScreen("true");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        android.isNativeHorizontalScreen("false");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    public void jumpWebOpensOnePageThatAnswersLandscapeBackAndClose() {
        android.jumpWeb("https://h5.example/#/teacher/detail?id=7");
        // jumpWeb starts one WebActivity carrying the URL; the test builds it and reattaches so
        // later calls reach that activity's fragment.
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity webActivity = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        attach(webActivity);
        assertEquals("https://h5.example/#/teacher/detail?id=7", web.getLastLoadedUrl());
        android.isNativeHorizontalScreen("true");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, webActivity.getRequestedOrientation());
        // With back history present, back navigates the WebView once instead of finishing; close
        // then finishes the activity.
        web.setCanGoBack(true);
        webActivity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        android.close();
        assertTrue(webActivity.isFinishing());
    }

    @Test
    public void innerPageTokenErrorClearsThePasswordAndOpensLogin() {
        // Same outcome as a 502 from the API: the password is cleared and login starts in a fresh
        // task.
        android.innerPageTokenError();
        assertEquals("", prefs.getPassword());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    /** Waits for the page's reply function and returns its argument. */
    private String awaitReply(String function) {
        String call = "javascript:" + function + "('";
        // Polls because replies are evaluated after background work; String.valueOf makes a
        // missing script compare as the text null.
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith(call));
        String js = web.getLastEvaluatedJavascript();
        // Strips the prefix and the trailing quote and parenthesis: javascript:f('abc') gives abc.
        return js.substring(call.length(), js.length() - 2);
    }

    /** The object at the replied URL holds the file the app wrote into its homework folder. */
    private void assertStoredFromHomework(String url) throws Exception {
        // Objects written from the homework folder land under the private/4/ path of the
        // teacher-files bucket at the storage endpoint.
        assertTrue(url, url.startsWith(TestApi.server().storage().endpoint() + "/teacher-files/private/4/"));
        // The URL's last path segment names the local file whose bytes must equal the fetched
        // object.
        File local = new File(main.getExternalFilesDir("homework"), Uri.parse(url).getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(local.toPath()), TestApi.fetch(url));
    }

    @Test
    public void uploadImagePutsTheCroppedPictureIntoStorageAndAnswersItsKey() throws Exception {
        android.uploadImage();
        Intent crop = nextStarted();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // uploadImage hands off to the crop screen and asks it to pick from the gallery.
        assertEquals("action-gallery", crop.getStringExtra("ACTION"));
        File picked = new File(main.getCacheDir(), "cropped.jpg");
        // Three known bytes let the stored object be compared exactly.
        Files.write(picked.toPath(), new byte[]{7, 8, 9});
        // The crop result reports the file by path in the image-path extra.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", picked.getPath()));
        String key = awaitReply("uploadImageReply");
        // The reply is the storage key under public/, not a URL.
        assertTrue(key, key.startsWith("public/"));
        assertArrayEquals(new byte[]{7, 8, 9}, TestApi.server().storage().get(TeacherApiServer.STORAGE_BUCKET, key));
    }

    @Test
    public void galleryAndCameraPicturesAreCompressedStoredAndAnswered() throws Exception {
        // Upload keys are set before picking; the gallery intent allows several pictures.
        android.nativeInitData(TestApi.stsKeys());
        android.nativeInsertImages();
        Intent gallery = nextStarted();
        assertTrue(gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        File picked = new File(main.getCacheDir(), "picked.png");
        // A decodable PNG is written because the picture is compressed before upload, so the
        // stored object is compared with the homework folder copy, not with this file.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertStoredFromHomework(awaitReply("nativeInsertImagesReply"));

        android.nativeTakePhoto();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries the bitmap itself in the data extra.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));
        assertStoredFromHomework(awaitReply("nativeTakePhotoReply"));
    }

    private File record(String keys) throws Exception {
        android.nativeInitData(keys);
        android.nativeStartUpimeRecorder("ml/1");
        // Listed while recording is still running, so the recording's file has to exist as soon as
        // recording starts.
        File[] records = main.getExternalFilesDir("homework").listFiles((dir, name) -> name.endsWith(".mp3"));
        android.nativeFinishRecord();
        // The greatest name is taken as this recording, which assumes later recordings sort after
        // earlier ones.
        return Arrays.stream(records).max(Comparator.comparing(File::getName)).get();
    }

    @Test
    public void recordingIsStoredAndAnsweredButNotWithRefusedKeys() throws Exception {
        // a microphone that, like the real one, blocks until a buffer is filled
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                // Every read reports the full requested size, so recording produces zero-filled
                // data at a steady pace.
                return size;
            }
        });
        try {
            // Same keys with a wrong secret: storage refuses them, so no reply reaches the page
            // and no object exists, although the local file is still written.
            JSONObject refused = new JSONObject(TestApi.stsKeys()).put("accessKeySecret", "not-the-secret");
            File first = record(refused.toString());
            assertTrue(first.length() > 0);
            assertNull(web.getLastEvaluatedJavascript());
            assertNull(TestApi.server().storage().get(TeacherApiServer.STORAGE_BUCKET, refused.getString("uploadPath") + "/" + first.getName()));

            File second = record(TestApi.stsKeys());
            // Unwraps the reply to get the URL; a script that does not match is left whole and
            // fails the endsWith check.
            String url = web.getLastEvaluatedJavascript().replaceAll("^javascript:nativeFinishRecordReply\\('(.*)'\\)$", "$1");
            assertTrue(url.endsWith(second.getName()));
            assertStoredFromHomework(url);
        } finally {
            // Restores the default audio source so later tests do not get the blocking reader.
            ShadowAudioRecord.clearSource();
        }
    }

    /** Answers the activity's pending permission request the way the system does. */
    private void answerPermissionRequest(int result) {
        Intent request;
        // Skips other starts until the permission request; if none was made, request becomes null
        // and the loop throws NullPointerException.
        do {
            request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction()));
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every requested permission receives the same result: two names answered DENIED give two
        // DENIED entries.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void downloadAsksForStorageAndFetchesTheStoredFileOnlyOnGrant() throws Exception {
        // Mounted external storage is a precondition for the download path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A permission request is already pending after setup; answering it first keeps it from
        // being mistaken for the download's request.
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        byte[] bytes = "第三单元讲义".getBytes("UTF-8");
        TestApi.server().storage().put(TeacherApiServer.STORAGE_BUCKET, "share/lesson.pdf", bytes, true);
        // Params name the stored object by URL and give the file name to save it under.
        String params = "{\"url\":\"" + TestApi.server().storage().endpoint() + "/teacher-files/share/lesson.pdf\",\"fileName\":\"lesson.pdf\"}";
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        int toasts = ShadowToast.shownToastCount();
        android.downLoadFile(params);
        assertArrayEquals(storage, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        // A denial shows no toast: the toast count is unchanged.
        assertEquals(toasts, ShadowToast.shownToastCount());

        android.downLoadFile(params);
        // Granting in the shadow before answering makes later permission checks agree with the
        // granted answer.
        shadowOf(main.getApplication()).grantPermissions(storage);
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("已下载到 "));
        // The saved path follows the five-character done prefix of the toast, and its contents
        // must equal the stored bytes.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(5));
        assertEquals("lesson.pdf", saved.getName());
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void startEditorOpensMarkingAndRepliesWithItsResult() {
        android.nativeStartEditor("{\"exerciseId\":\"ex-9\",\"imageList\":[\"https://img.example/1.jpg\"]}");
        Intent marking = nextStarted();
        assertEquals(CheckHomeWorkActivity.class.getName(), marking.getComponent().getClassName());
        assertEquals("ex-9", marking.getStringExtra("exerciseId"));
        // The image list is forwarded as JSON text, with slashes escaped the way org.json writes
        // them.
        assertEquals("[\"https:\\/\\/img.example\\/1.jpg\"]", marking.getStringExtra("image_url"));
        assertEquals("sdk4u2", marking.getStringExtra("app_id"));
        assertTrue(marking.getBooleanExtra("multi_label", false));

        // the marking screen asks for the SDK signature through the fragment
        String[] sign = new String[1];
        // Calls the signature hook the fragment installs, as the marking screen would; the
        // callback arrives asynchronously with 64 lowercase hex characters.
        SignatureUtil.getInstance().getSignatureInterface().getSignature(path -> sign[0] = path);
        waitFor(() -> sign[0] != null);
        assertTrue(sign[0].matches("[0-9a-f]{64}"));

        // The marking screen's return_results text is passed to the page unchanged.
        shadowOf(main).receiveResult(marking, Activity.RESULT_OK,
                new Intent().putExtra("return_results", "[{\"url\":\"marked.png\"}]"));
        assertEquals("javascript:nativeStartEditorReply('[{\"url\":\"marked.png\"}]')", web.getLastEvaluatedJavascript());
    }

    private SendMessageToWX.Req sentToWeChat() {
        Intent[] sent = new Intent[1];
        // Polls past unrelated starts until one targets the WeChat package, then rebuilds the SDK
        // request from that intent's extras.
        waitFor(() -> (sent[0] = nextStarted()) != null && "com.tencent.mm".equals(sent[0].getComponent().getPackageName()));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(sent[0].getExtras());
        return req;
    }

    @Test
    public void shareGoesToWeChatWithTheBuiltMessageAndAsksForQqFirst() throws Exception {
        // WeChat installed with the signature the SDK checks
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(main.getPackageManager()).installPackage(wechat);

        android.nativeShare("{\"title\":\"作业\",\"description\":\"第3课\",\"url\":\"https://h5.example/#/share?id=3\",\"type\":\"wx\"}");
        SendMessageToWX.Req session = sentToWeChat();
        // Type wx selects the chat scene; the share URL gains a channel parameter, joined with &
        // because the URL already has a query.
        assertEquals(SendMessageToWX.Req.WXSceneSession, session.scene);
        assertEquals("作业", session.message.title);
        assertEquals("第3课", session.message.description);
        assertEquals("https://h5.example/#/share?id=3&td_channelid=wechat_session", ((WXWebpageObject) session.message.mediaObject).webpageUrl);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        TestApi.server().storage().put(TeacherApiServer.STORAGE_BUCKET, "share/thumb.png", png.toByteArray(), true);
        String thumbnail = TestApi.server().storage().endpoint() + "/teacher-files/share/thumb.png";
        android.nativeShare("{\"title\":\"周报\",\"url\":\"https://h5.example/#/week?id=1\",\"type\":\"pyq\",\"thumbnail\":\"" + thumbnail + "\"}");
        SendMessageToWX.Req moments = sentToWeChat();
        // Type pyq selects the timeline scene, and the thumbnail fetched from storage becomes
        // non-empty thumbData.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("https://h5.example/#/week?id=1&td_channelid=wechat_moments", ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
        assertTrue(moments.message.thumbData.length > 0);

        android.nativeShare("{\"title\":\"作业\",\"url\":\"https://h5.example/#/share?id=3\",\"type\":\"qq\"}");
        // No QQ package is installed, so the qq type ends in a toast instead of a start.
        assertEquals("请先安装QQ再分享", ShadowToast.getTextOfLatestToast());
    }
}
