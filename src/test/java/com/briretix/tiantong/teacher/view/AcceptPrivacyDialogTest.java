/*
 * Checks under Robolectric that the login activity, on its first start, adds a dialog fragment
 * tagged "privacy" and handles its buttons and links. Declining shows a toast and keeps the dialog
 * open. Agreeing stores the consent through ShareUtil and removes the dialog, so a later start
 * shows none. The dialog is still there after the activity is recreated. The two clickable spans
 * in its text each start PrivacyActivity, which loads the matching HTML asset into its WebView.
 * Every test finds the dialog by its tag through privacyOf.
 */
package com.briretix.tiantong.teacher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.TestApi;
import com.briretix.tiantong.teacher.activity.LoginActivity;
import com.briretix.tiantong.teacher.activity.PrivacyActivity;
import com.briretix.tiantong.teacher.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The launcher's privacy consent on the first start, its links and its answer. */
@RunWith(RobolectricTestRunner.class)
public class AcceptPrivacyDialogTest {

    @Before
    public void setUp() throws Exception {
        TestApi.server();
    }

    private static DialogFragment privacyOf(LoginActivity launcher) {
        // Gives null when no fragment has the tag, and the tests rely on this to prove the dialog
        // is gone or was never added.
        return (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("privacy");
    }

    @Test
    public void shownOnTheFirstStartUntilAgreedAndNotAgain() {
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        DialogFragment privacy = privacyOf(launcher);
        assertTrue(privacy.getDialog().isShowing());

        // Disagreeing must leave the dialog open and only show the privacy_tip toast.
        privacy.requireView().findViewById(R.id.disagree).performClick();
        assertEquals(launcher.getString(R.string.privacy_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.getDialog().isShowing());

        privacy.requireView().findViewById(R.id.agree).performClick();
        // Runs the tasks queued on the main looper, so anything the agree click posted is finished
        // before the stored flag and the fragment are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShareUtil.getInstance(launcher).getAcceptPrivacy());
        assertNull(privacyOf(launcher));

        // A fresh activity in the same test reads the consent stored above, so it adds no dialog.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(privacyOf(again));
    }

    @Test
    public void stillShownAfterTheScreenTurns() {
        // recreate() destroys the activity and builds it again, as on a configuration change, and
        // get() returns the new instance, so the dialog must be restored on it.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        assertTrue(privacyOf(launcher).getDialog().isShowing());
    }

    @Test
    public void linksOpenTheAgreementAndThePolicyPages() throws Exception {
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView content = privacyOf(launcher).requireView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The loop expects at least two spans, in the same order as labels; fewer would throw
        // ArrayIndexOutOfBoundsException.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] labels = {"user_agreement", "privacy_policy"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            // Takes the intent off the shadow's queue of started activities, so each pass sees
            // only the one its own click started.
            Intent open = shadowOf(launcher).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(labels[i], open.getStringExtra("label"));
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, open).setup().get();
            assertEquals("file:///android_asset/privacy/" + labels[i] + ".html",
                    shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
            // Opening the asset throws IOException if the HTML file is missing, which fails the
            // test even though the URL above matched.
            page.getAssets().open("privacy/" + labels[i] + ".html").close();
        }
    }
}
