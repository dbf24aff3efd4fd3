/*
 * Drives the homework-marking screen end to end under Robolectric. A local AnnotationServer serves
 * two 300×400 PNG pages and receives uploads. Each test starts the activity with an intent listing
 * page URLs and waits until every page has its own DrawingView. It then clicks tools, taps and
 * drags on the page layer, and reads back counters, views, dialogs and recorded commands. Several
 * pieces of state are static or singletons and so are shared between tests: the page path list,
 * the upload URL, DrawingView's paints and mode, the CmdsUtils command list and HomeWorkPopWindow.
 * setUp resets the path list and the URL. Downloads and uploads run off the main thread, so
 * waitFor alternates between running the main looper and sleeping until a condition holds.
 */
package cn.briretix.zypizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.briretix.zypizhu.dialog.ExitOperationDialog;
import cn.briretix.zypizhu.dialog.LoadingDialog;
import cn.briretix.zypizhu.dialog.NetworkFailDialog;
import cn.briretix.zypizhu.dialog.SendDialog;
import cn.briretix.zypizhu.dialog.SetTextDialog;
import cn.briretix.zypizhu.http.DataService;
import cn.briretix.zypizhu.popwindow.HomeWorkPopWindow;
import cn.briretix.zypizhu.stub.AnnotationServer;
import cn.briretix.zypizhu.utils.CmdsUtils;
import cn.briretix.zypizhu.utils.SignatureUtil;
import cn.briretix.zypizhu.view.AudioImageView;
import cn.briretix.zypizhu.view.DrawingView;
import cn.briretix.zypizhu.view.ImageViewSign;
import cn.briretix.zypizhu.view.MyText;

@RunWith(RobolectricTestRunner.class)
public class CheckHomeWorkActivityTest {

    private AnnotationServer server;
    private CheckHomeWorkActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new AnnotationServer();
        server.putFile("/page1.png", png(Color.WHITE));
        server.putFile("/page2.png", png(Color.YELLOW));
        // uploadUrl is static, so every test points it at this test's server; one test later swaps
        // it for a path the server does not serve.
        DataService.uploadUrl = server.uploadUrl();
        // imagePathList is static and survives between tests, so it is emptied before each start.
        CheckHomeWorkActivity.imagePathList.clear();
        // The signing hook answers at once with "signed-query", which the send tests then find in
        // the upload's query field.
        SignatureUtil.getInstance().setSignatureInterface(callBack -> callBack.processPath("signed-query"));
        // Granted up front so that recording, camera and file access do not stop at a permission
        // prompt; one test takes microphone access back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
        // Leaves no paced microphone behind for a later test.
        ShadowAudioRecord.clearSource();
    }

    // ---- start ----

    @Test
    public void startDownloadsEachPageIntoItsOwnDrawingView() {
        // Two pages download into two DrawingViews. The first page is shown in imageLayer, the
        // loading dialog has closed, and the counter starts at 1/2 with the previous-page button
        // hidden.
        start(true, false, "/page1.png", "/page2.png");
        assertEquals(2, activity.drawViewList.size());
        assertEquals(10, (int) activity.pidList.get(0));
        assertEquals(13, (int) activity.pidList.get(1));
        assertSame(activity.drawViewList.get(0), activity.imageLayer.getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1/2", text(R.id.page_sign));
        assertEquals(View.GONE, view(R.id.pre_page).getVisibility());
        // The second page was stored as a non-empty local file whose path sits in imagePathList.
        assertTrue(new File(CheckHomeWorkActivity.imagePathList.get(1)).length() > 0);
    }

    @Test
    public void failedDownloadClosesTheScreen() {
        // The server does not serve the second URL, so one failed page is enough to close the
        // screen.
        Intent intent = intent(true, false, "/page1.png", "/missing.png");
        activity = Robolectric.buildActivity(CheckHomeWorkActivity.class, intent).setup().get();
        waitFor(() -> activity.isFinishing());
        assertTrue(CheckHomeWorkActivity.imagePathList.isEmpty());
        // A failed download finishes without a result and clears the stored page paths.
        assertNull(shadowOf(activity).getResultIntent());
    }

    // ---- tools ----

    @Test
    public void penDrawsWithChosenWidthAndColour() {
        start(true, false, "/page1.png");
        // The first click on the pen button opens its panel, and the later click closes it.
        click(R.id.paint_bt);
        assertEquals(View.VISIBLE, view(R.id.teacher_paint_layout).getVisibility());
        // Size 3 gives a stroke width of 8, and view9 both sets the pen colour and paints the
        // colour swatch with it.
        view(R.id.rl_paintsize3).performClick();
        view(R.id.teacher_paint_layout).findViewById(R.id.view9).performClick();
        // mPaint is static, so the chosen width and colour hold for every page's DrawingView.
        assertEquals(8f, DrawingView.mPaint.getStrokeWidth(), 0f);
        assertEquals(Color.rgb(22, 149, 243), DrawingView.mPaint.getColor());
        assertEquals(Color.rgb(22, 149, 243), ((ColorDrawable) view(R.id.paint_color).getBackground()).getColor());
        click(R.id.paint_bt);
        assertEquals(View.GONE, view(R.id.teacher_paint_layout).getVisibility());

        // One down-move-up gesture records one path, and the undo icon turns green once there is
        // something to undo.
        stroke(activity.imageLayer);
        assertEquals(1, activity.drawViewList.get(0).drawPathList.size());
        assertEquals(R.drawable.undo_bg_green, iconOf(R.id.undo_bt_icon));
    }

    @Test
    public void eraserSizePanelSetsEraserWidth() {
        start(true, false, "/page1.png");
        // The first click switches DrawingView to mode 2 without opening the size panel; the
        // second, with the eraser already chosen, opens it.
        click(R.id.eraser_bt);
        assertEquals(2, DrawingView.mMode);
        click(R.id.eraser_bt);
        assertEquals(View.VISIBLE, view(R.id.layout_eraserSize).getVisibility());
        // erasersize_30 sets the eraser width to 45, and an eraser stroke is also kept as one
        // path.
        view(R.id.erasersize_30).performClick();
        assertEquals(45f, DrawingView.mEraserPaint.getStrokeWidth(), 0f);
        stroke(activity.imageLayer);
        assertEquals(1, activity.drawViewList.get(0).drawPathList.size());
    }

    @Test
    public void undoTakesBackTheLastStrokeAndTheLastMark() {
        start(true, false, "/page1.png");
        stroke(activity.imageLayer);
        // right_bt picks the tick tool; the tap then places a tick, which also goes into
        // drawPathList, making two entries.
        click(R.id.right_bt);
        tap(activity.imageLayer, 100, 100);
        assertEquals(2, activity.drawViewList.get(0).drawPathList.size());

        // Undo runs newest first. The first undo takes back the tick together with its count,
        // accuracy text and command. The second removes the stroke and resets the icon.
        click(R.id.undo_bt);
        assertEquals(0, activity.rightNum);
        assertEquals("--", text(R.id.accuracy_text));
        assertTrue(CmdsUtils.getInstance().cmdsList.isEmpty());
        click(R.id.undo_bt);
        assertEquals(0, activity.drawViewList.get(0).drawPathList.size());
        assertEquals(R.drawable.undo_bg2, iconOf(R.id.undo_bt_icon));
    }

    @Test
    public void ticksAndCrossesCountErrorsAndAccuracy() {
        start(true, false, "/page1.png");
        click(R.id.right_bt);
        // The marks sit at different heights so each tap places its own mark.
        tap(activity.imageLayer, 40, 40);
        tap(activity.imageLayer, 40, 150);
        click(R.id.error_bt);
        tap(activity.imageLayer, 40, 250);
        // Two ticks and one cross give one error, and an accuracy of 2 of 3 shown as 67%.
        assertEquals("1", text(R.id.error_count));
        assertEquals("67%", text(R.id.accuracy_text));
        assertEquals(3, CmdsUtils.getInstance().cmdsList.size());

        // the last mark shows its delete icon; a tap on it removes it
        ImageViewSign cross = (ImageViewSign) activity.imageLayer.getChildAt(activity.imageLayer.getChildCount() - 1);
        // The cross was added last, so it is the last child of imageLayer. A tap at (5, 5) in its
        // own coordinates removes it, leaving 2 of 2 right (100%) and two commands.
        tap(cross, 5, 5);
        assertEquals("0", text(R.id.error_count));
        assertEquals("100%", text(R.id.accuracy_text));
        assertEquals(2, CmdsUtils.getInstance().cmdsList.size());
    }

    @Test
    public void textNoteIsAddedEditedColouredMovedAndDeleted() {
        start(true, false, "/page1.png");
        // As with the eraser, the first click selects the text tool and the second opens its
        // panel, where view5 picks the note colour.
        click(R.id.text_bt);
        click(R.id.text_bt);
        view(R.id.teacher_text_layout).findViewById(R.id.view5).performClick();
        // A tap on the page with the text tool adds a MyText note in the chosen colour.
        tap(activity.imageLayer, 50, 60);
        MyText note = findChild(MyText.class);
        assertNotNull(note);
        assertEquals(Color.rgb(255, 88, 0), note.getColor());

        View tv = note.findViewById(R.id.tv_move);
        // A tap on the note's tv_move area opens the text dialog; confirming with tv_sure copies
        // the edited text into the note.
        tapAt(note, tv);
        SetTextDialog dialog = (SetTextDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.edit_content.setText("第2题步骤不全");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("第2题步骤不全", note.getTv().getText().toString());

        int left = note.getLeft();
        float[] c = centre(note, tv);
        long down = SystemClock.uptimeMillis();
        // Dragging from the tv_move area moves the note: a move of 30 to the right shifts its left
        // edge by 30.
        note.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        note.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 20, 0));
        note.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, c[0] + 30, c[1] + 20, 0));
        // Runs pending main-thread work before the new position is read.
        idle();
        assertEquals(left + 30, note.getLeft());

        // The close icon removes the note from imageLayer entirely.
        tapAt(note, note.findViewById(R.id.text_close));
        assertNull(findChild(MyText.class));
    }

    @Test
    public void sealPopupPlacesTheChosenGrade() {
        start(true, false, "/page1.png");
        // more_bt opens the pMore popup, whose seal item opens the shared HomeWorkPopWindow with
        // the grades to choose from.
        click(R.id.more_bt);
        assertTrue(activity.pMore.isShowing());
        activity.pMore.getContentView().findViewById(R.id.pigai_gaiz).performClick();
        View seals = HomeWorkPopWindow.getInstance().popupWindow.getContentView();
        // good_layout sets grade 3, records the command [0, 300, 3] and places a seal image on the
        // page.
        seals.findViewById(R.id.good_layout).performClick();
        idle();
        assertEquals(3, activity.grade);
        assertEquals("[0, 300, 3]", CmdsUtils.getInstance().cmdsList.get(0).toString());
        assertNotNull(findChild(ImageViewSign.class));
    }

    @Test
    public void voiceNoteRecordsWithTimerAndAddsItsIcon() {
        // Installed before the activity starts, so the recorder reads from it.
        ShadowAudioRecord.setSource(pacedMicrophone());
        start(true, false, "/page1.png");
        click(R.id.more_bt);
        activity.pMore.getContentView().findViewById(R.id.pigai_mic).performClick();
        View record = HomeWorkPopWindow.getInstance().popupWindow.getContentView();
        // The same record_image button starts and stops recording.
        record.findViewById(R.id.record_image).performClick();
        assertTrue(activity.mp3Recorder.isRecording());
        // Advancing the main looper by 3.1 seconds lets the on-screen timer reach 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("00:03", ((TextView) record.findViewById(R.id.record_time)).getText().toString());

        // Stopping adds one AudioImageView with a non-empty file to the page. It also records
        // command 203, whose fifth entry names the file twice, as the view's sign plus ".mp3", and
        // ends with 3, matching the timer's 00:03.
        record.findViewById(R.id.record_image).performClick();
        assertFalse(activity.mp3Recorder.isRecording());
        assertEquals(1, activity.audioImageList.size());
        AudioImageView voice = activity.audioImageList.get(0);
        assertTrue(voice.file.length() > 0);
        assertSame(activity.imageLayer, voice.getParent());
        List<Object> cmd = (List<Object>) CmdsUtils.getInstance().cmdsList.get(0);
        assertEquals(203, cmd.get(1));
        assertEquals("[" + voice.sign + ".mp3," + voice.sign + ".mp3,,,,3]", cmd.get(4));
    }

    @Test
    public void voiceNoteAskedForMicrophoneRecordsUnderThePopupsName() {
        ShadowAudioRecord.setSource(pacedMicrophone());
        // With microphone access denied, the record button asks for it with request code 888
        // instead of recording.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        start(true, false, "/page1.png");
        click(R.id.more_bt);
        activity.pMore.getContentView().findViewById(R.id.pigai_mic).performClick();
        View record = HomeWorkPopWindow.getInstance().popupWindow.getContentView();
        record.findViewById(R.id.record_image).performClick();
        assertEquals(888, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is delivered by hand. The click before the idle has already started recording,
        // and the next click stops it with a non-empty file.
        activity.onRequestPermissionsResult(888, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        record.findViewById(R.id.record_image).performClick();
        assertTrue(activity.audioImageList.get(0).file.length() > 0);
    }

    @Test
    public void cancelledVideoRecordingAddsNoVideo() {
        start(true, false, "/page1.png");
        // A cancelled camera result with no data adds neither a video view nor a command.
        activity.onActivityResult(CheckHomeWorkActivity.TAKE_VIDEO, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(activity.videoImageList.isEmpty());
        assertTrue(CmdsUtils.getInstance().cmdsList.isEmpty());
    }

    @Test
    public void rotateTurnsThePageAQuarter() {
        start(true, false, "/page1.png");
        int width = activity.imageLayer.getLayoutParams().width;
        // The 300×400 page turns to 270 degrees. The width is kept and the height follows the
        // turned proportions, so a layer 400 wide becomes 400×300.
        click(R.id.rotate_bt);
        assertEquals(270f, activity.drawViewList.get(0).getRotatex(), 0f);
        assertEquals(width, activity.imageLayer.getLayoutParams().width);
        assertEquals(width * 300 / 400, activity.imageLayer.getLayoutParams().height);
    }

    @Test
    public void previousAndNextPage() {
        start(true, false, "/page1.png", "/page2.png");
        click(R.id.next_page);
        assertEquals("2/2", text(R.id.page_sign));
        // Changing page swaps which DrawingView is imageLayer's first child; the next button hides
        // on the last page.
        assertSame(activity.drawViewList.get(1), activity.imageLayer.getChildAt(0));
        assertEquals(View.GONE, view(R.id.next_page).getVisibility());
        click(R.id.pre_page);
        assertEquals("1/2", text(R.id.page_sign));
        assertSame(activity.drawViewList.get(0), activity.imageLayer.getChildAt(0));
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletShowsPageThumbnailsThatOpenTheirPage() {
        start(true, false, "/page1.png", "/page2.png");
        assertTrue(CheckHomeWorkActivity.isPad);
        RecyclerView thumbnails = (RecyclerView) view(R.id.scroll_view);
        assertEquals(View.VISIBLE, thumbnails.getVisibility());
        assertEquals(2, thumbnails.getChildCount());
        // Clicking the second thumbnail opens page 2, because currentPage counts from 1.
        thumbnails.getChildAt(1).performClick();
        idle();
        assertEquals(2, activity.currentPage);
        assertSame(activity.drawViewList.get(1), activity.imageLayer.getChildAt(0));
    }

    @Test
    public void guideOverlayHidesOnIKnow() {
        start(true, false, "/page1.png");
        assertEquals(View.VISIBLE, view(R.id.rl_guide).getVisibility());
        click(R.id.tip_know_rl);
        assertEquals(View.GONE, view(R.id.rl_guide).getVisibility());
    }

    @Test
    public void closeDialogFinishesWithoutResult() {
        start(true, false, "/page1.png");
        // Back opens the exit dialog; cancel dismisses it and keeps the screen open.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitOperationDialog && dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(activity.isFinishing());
        // The close button asks the same way. Confirming finishes with no result and clears the
        // page paths, as a failed download does.
        click(R.id.close_page);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
        assertTrue(CheckHomeWorkActivity.imagePathList.isEmpty());
    }

    // ---- send ----

    @Test
    public void sendUploadsEachPageAndReturnsItsRecords() throws Exception {
        start(true, false, "/page1.png", "/page2.png");
        // Page 1 gets two ticks and a cross; page 2 is left unmarked.
        click(R.id.right_bt);
        tap(activity.imageLayer, 40, 40);
        tap(activity.imageLayer, 40, 150);
        click(R.id.error_bt);
        tap(activity.imageLayer, 40, 250);
        // With MULTI_LABEL on and no evaluate dialog, send uploads straight away, one upload per
        // page.
        click(R.id.send_homework);
        waitFor(() -> activity.isFinishing());

        List<AnnotationServer.Upload> uploads = server.getUploads();
        assertEquals(2, uploads.size());
        AnnotationServer.Upload first = uploads.get(0);
        // The query comes from the signing hook; appId and exerciseId come from the intent extras.
        assertEquals("signed-query", first.fields.get("query"));
        assertEquals("app-1", first.fields.get("appId"));
        assertEquals("exercise-9", first.fields.get("exerciseId"));
        // The commands file's part name starts with "rcmds_"; if it does not, the failure message
        // shows the names.
        assertTrue(first.files.keySet().toString(), first.files.keySet().iterator().next().startsWith("rcmds_"));
        assertTrue(first.files.values().iterator().next().length > 0);
        // info.plist is JSON. commentInfo carries the score, matching the 67% accuracy, and grade
        // -1 because no seal was set.
        JSONObject plist = new JSONObject(new String(first.files.get("info.plist"), StandardCharsets.UTF_8));
        assertEquals(67, plist.getJSONObject("commentInfo").getInt("currentScore"));
        assertEquals(-1, plist.getJSONObject("commentInfo").getInt("currentGrade"));
        // rcmds opens with command 206, whose fourth value, 10, equals the first pidList entry,
        // and ends with 207. Entry 3 is the 301 command with 2 right and 1 wrong.
        JSONArray rcmds = plist.getJSONArray("rcmds");
        assertEquals(206, rcmds.getJSONArray(0).getInt(1));
        assertEquals(10, rcmds.getJSONArray(0).getInt(3));
        assertEquals("[0,301,2,1]", rcmds.getJSONArray(3).toString());
        assertEquals(207, rcmds.getJSONArray(rcmds.length() - 1).getInt(1));
        // cmds holds one 201 entry naming the file twice; substring(6) drops the six characters of
        // "rcmds_" from the part name.
        assertEquals("[[0,201,10,0,[\"" + first.files.keySet().iterator().next().substring(6)
                + "\",\"" + first.files.keySet().iterator().next().substring(6) + "\"],[0,0]]]",
                plist.getJSONArray("cmds").toString());
        // The unmarked page still sends its counts, 0 and 0, and a grade command with -1.
        JSONObject second = new JSONObject(new String(uploads.get(1).files.get("info.plist"), StandardCharsets.UTF_8));
        assertEquals("[[0,301,0,0],[0,300,-1]]", second.getJSONArray("rcmds").toString());

        // The result holds one JSON object per page, with the server's recordId and the counts
        // from that page's ticks and crosses.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONArray results = new JSONArray(shadowOf(activity).getResultIntent().getStringExtra(CheckHomeWorkActivity.RETURN_RESULTS));
        assertEquals(2, results.length());
        assertEquals(first.recordId, results.getJSONObject(0).getString("recordId"));
        assertEquals(2, results.getJSONObject(0).getInt("correctNum"));
        assertEquals(1, results.getJSONObject(0).getInt("wrongNum"));
        assertEquals(uploads.get(1).recordId, results.getJSONObject(1).getString("recordId"));
    }

    @Test
    public void sendDialogCommitSealsTheGradeAndSendsAllPagesAtOnce() throws Exception {
        // With MULTI_LABEL off and the evaluate dialog on, send first shows SendDialog.
        start(false, true, "/page1.png", "/page2.png");
        click(R.id.send_homework);
        SendDialog dialog = (SendDialog) ShadowDialog.getLatestDialog();
        // image_good sets grade 2 and places a seal; commit then sends both pages in a single
        // upload.
        dialog.findViewById(R.id.image_good).performClick();
        dialog.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> activity.isFinishing());

        assertEquals(2, activity.grade);
        assertNotNull(findChild(ImageViewSign.class));
        List<AnnotationServer.Upload> uploads = server.getUploads();
        assertEquals(1, uploads.size());
        JSONObject plist = new JSONObject(new String(uploads.get(0).files.get("info.plist"), StandardCharsets.UTF_8));
        assertEquals(2, plist.getJSONObject("commentInfo").getInt("currentGrade"));
        assertEquals(5, plist.getJSONArray("cmds").length());
        assertTrue(plist.getJSONArray("rcmds").toString().contains("[0,300,2]"));
        // That single upload holds three files, and its plist lists the seal's [0,300,2] among its
        // commands.
        assertEquals(3, uploads.get(0).files.size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(uploads.get(0).recordId, new JSONArray(shadowOf(activity).getResultIntent()
                .getStringExtra(CheckHomeWorkActivity.RETURN_RESULTS)).getJSONObject(0).getString("recordId"));
    }

    @Test
    public void sendDialogSkipSendsWithoutGrade() throws Exception {
        start(true, true, "/page1.png");
        click(R.id.send_homework);
        // tv_jump sends without picking a grade, so both the plist and the result report -1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_jump).performClick();
        waitFor(() -> activity.isFinishing());
        JSONObject plist = new JSONObject(new String(server.getUploads().get(0).files.get("info.plist"), StandardCharsets.UTF_8));
        assertEquals(-1, plist.getJSONObject("commentInfo").getInt("currentGrade"));
        assertEquals(-1, new JSONArray(shadowOf(activity).getResultIntent()
                .getStringExtra(CheckHomeWorkActivity.RETURN_RESULTS)).getJSONObject(0).getInt("grade"));
    }

    @Test
    public void sendDialogOfflineShowsNetworkFailDialog() {
        start(true, true, "/page1.png");
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // With no active network, commit shows NetworkFailDialog instead of uploading, and the
        // screen stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.send_homework);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkFailDialog && dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(server.getUploads().isEmpty());
    }

    @Test
    public void uploadAnsweredWithAnErrorClosesWithoutResult() {
        start(true, false, "/page1.png");
        // The server does not serve this path, so the upload is answered with an error; the screen
        // still closes, but without a result.
        DataService.uploadUrl = server.url("/no/such/upload");
        click(R.id.send_homework);
        waitFor(() -> activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    // ---- helpers ----

    private Intent intent(boolean multiLabel, boolean evaluate, String... pages) {
        // Page URLs travel as a JSON array string. The appId and exerciseId set here are the
        // values the send tests look for in the upload.
        JSONArray urls = new JSONArray();
        for (String page : pages) {
            urls.put(server.url(page));
        }
        return new Intent(RuntimeEnvironment.getApplication(), CheckHomeWorkActivity.class)
                .putExtra(CheckHomeWorkActivity.IMAGE_URLS, urls.toString())
                .putExtra(CheckHomeWorkActivity.APP_ID, "app-1")
                .putExtra(CheckHomeWorkActivity.EXERCISE_ID, "exercise-9")
                .putExtra(CheckHomeWorkActivity.MULTI_LABEL, multiLabel)
                .putExtra(CheckHomeWorkActivity.SHOW_EVALUATE_DIALOG, evaluate);
    }

    private void start(boolean multiLabel, boolean evaluate, String... pages) {
        // setup runs the activity through create, start and resume. Pages download asynchronously,
        // so the wait for one DrawingView per page comes before any test step.
        activity = Robolectric.buildActivity(CheckHomeWorkActivity.class, intent(multiLabel, evaluate, pages)).setup().get();
        waitFor(() -> activity.drawViewList.size() == pages.length);
        idle();
    }

    /** A microphone that, like the real one, blocks until a buffer is filled. */
    private static ShadowAudioRecord.AudioRecordSource pacedMicrophone() {
        // Reports a full buffer on each read without writing into data, so the recorder gets blank
        // audio at a paced rate.
        return new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The 20 ms pause per read keeps the recording thread from looping at full
                    // speed; an interrupt only cuts the pause short.
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        };
    }

    private static byte[] png(int colour) {
        // 300 wide by 400 tall, the proportions the rotate test relies on; PNG ignores the quality
        // argument of 100.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void idle() {
        // Advances the main looper's clock by 50 ms and runs everything due within it, which
        // covers short posted delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of 30 seconds; the assertion fails the test with "timed out" instead of
        // looping forever.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs main-thread work posted by the download or upload threads, then
            // sleeps so that those threads can progress.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private int iconOf(int id) {
        // Reads which drawable resource the icon was created from, so tests can compare it with
        // R.drawable ids.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private <T extends View> T findChild(Class<T> type) {
        // Returns the first direct child of imageLayer that has the given type, or null if there
        // is none.
        for (int i = 0; i < activity.imageLayer.getChildCount(); i++) {
            if (type.isInstance(activity.imageLayer.getChildAt(i))) {
                return type.cast(activity.imageLayer.getChildAt(i));
            }
        }
        return null;
    }

    private static void tap(View target, float x, float y) {
        // Down and up at one point, 50 ms apart, in the target's own coordinates.
        long down = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static float[] centre(View ancestor, View child) {
        // Starts from the child's centre and adds each view's offset up to, but not including, the
        // ancestor. For example, a child 40 wide at left 10, inside a view at left 100 under the
        // ancestor, gives 20 + 10 + 100 = 130.
        float x = child.getWidth() / 2f;
        float y = child.getHeight() / 2f;
        // The child must lie inside the ancestor, or the walk runs past the root.
        for (View v = child; v != ancestor; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        return new float[]{x, y};
    }

    private static void tapAt(View ancestor, View child) {
        float[] c = centre(ancestor, child);
        tap(ancestor, c[0], c[1]);
    }

    private static void stroke(View target) {
        long down = SystemClock.uptimeMillis();
        // A drawing gesture: down at (20, 20), two moves ending at (120, 90), and up there, which
        // records one path.
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 60, 50, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, 120, 90, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 120, 90, 0));
        idle();
    }
}
