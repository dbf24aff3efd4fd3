/*
 * Each test opens the my tab, acts through one of its rows, and checks the result both on screen
 * and outside it. For feedback that is the text the test API server records for the account; for
 * the cache it is a file removed from the app's external cache directory.
 */
package com.briretix.tiantong.teacher.fragment;

import static com.briretix.tiantong.teacher.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The feedback and clear-cache rows of the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyTabRowsTest {
    /**
     * Feedback recorded by the server is looked up by this account.
     */
    private String account;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        account = TestApi.newAccount("周老师");
        main = Robolectric.buildActivity(MainActivity.class, TestApi.logIn(account)).setup().get();
    }

    private void openMyTab() {
        main.findViewById(R.id.my).performClick();
        // Runs the tab switch's posted work so the tab's rows exist before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndOtherwiseReachesTheServer() throws Exception {
        openMyTab();
        main.findViewById(R.id.tv_feedback).performClick();
        // The feedback row opens a dialog, taken here as the most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Empty input is refused before anything is sent: a toast appears and the dialog stays
        // open.
        dialog.findViewById(R.id.send).performClick();
        assertEquals("反馈内容不能为空哦", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_describe)).setText("作业列表希望能按班级筛选");
        dialog.findViewById(R.id.send).performClick();
        // Waiting for the dialog to close lets the send finish before the server is queried.
        waitFor(() -> !dialog.isShowing());
        // Exactly one entry also shows that the earlier empty send recorded nothing.
        assertEquals(1, TestApi.server().feedbackOf(account).size());
        assertEquals("作业列表希望能按班级筛选", TestApi.server().feedbackOf(account).get(0));
    }

    @Test
    public void clearCacheShowsTheSizeAndEmptiesTheCache() throws Exception {
        File cache = main.getExternalCacheDir();
        // 2048 bytes are written before the tab opens; sizes are shown with two decimals, so 2048
        // bytes read 2.00KB and an empty cache reads 0.00B.
        Files.write(new File(cache, "page.bin").toPath(), new byte[2048]);
        openMyTab();
        TextView size = main.findViewById(R.id.tv_cache_size);
        assertEquals("2.00KB", size.getText().toString());

        main.findViewById(R.id.ll_clear_cache).performClick();
        waitFor(() -> "0.00B".equals(size.getText().toString()));
        // The file itself must be gone, not only the label reset.
        assertFalse(new File(cache, "page.bin").exists());
    }
}
