/*
 * Opens ManufacturingAnswerActivity on the teacher page and calls its WebChromeClient's
 * onShowFileChooser directly, with a callback that stores what it receives. A confirmed pick
 * through the chooser wrapping ACTION_PICK must reach the callback as a one-element Uri array, and
 * a cancelled chooser must reach it as null.
 */
package com.briretix.tiantong.teacher.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.briretix.tiantong.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The answer app's file input answered with a gallery pick. */
@RunWith(RobolectricTestRunner.class)
public class ManufacturingAnswerActivityTest {

    @Test
    public void fileInputGetsThePickedImageOrNothingWhenCancelled() {
        ManufacturingAnswerActivity answer = Robolectric.buildActivity(ManufacturingAnswerActivity.class).setup().get();
        WebView web = answer.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/dist/index.html#/teacher/", shadowOf(web).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // A one-element holder so the lambda can record the array it is given.
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> input = value -> got[0] = value;
        Uri picked = Uri.parse("content://media/external/images/media/12");

        // true tells the WebView that the activity owns the callback and will answer it.
        assertTrue(chrome.onShowFileChooser(web, input, null));
        Intent chooser = shadowOf(answer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(answer).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);

        // Preset to an empty array so that a null below proves the callback was called with null
        // rather than not called at all.
        got[0] = new Uri[0];
        chrome.onShowFileChooser(web, input, null);
        chooser = shadowOf(answer).getNextStartedActivityForResult().intent;
        shadowOf(answer).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }
}
