/*
 * Drives ImageCropActivity through values of its ACTION extra. For the gallery, a real PNG file
 * answers the pick, the activity passes the image as a Bitmap extra to ClipImageActivity, and the
 * clip screen's result is forwarded by hand. The crop screen then finishes with the clipped file's
 * path. An unknown action answers an error at once, and a cancelled camera shot finishes with
 * RESULT_CANCELED.
 */
package com.briretix.tiantong.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.briretix.tiantong.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {

    /**
     * The action goes in the ACTION extra, and setup runs onCreate, where the activity acts on it.
     */
    private static ImageCropActivity start(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class).putExtra("ACTION", action);
        return Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
    }

    @Test
    public void galleryPickGoesThroughTheClipScreenAndAnswersTheClippedImage() throws Exception {
        ImageCropActivity crop = start("action-gallery");
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real PNG in the cache dir, since the activity decodes the picked Uri.
        File picked = new File(crop.getCacheDir(), "picked.png");
        try (FileOutputStream os = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent toClip = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(ClipImageActivity.class.getName(), toClip.getComponent().getClassName());
        // visible() attaches and lays out the window, so the clip view has a size before confirm
        // is tapped.
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, toClip).setup().visible().get();
        clip.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in later tests
        // The clip screen's own result is passed back to the crop screen, as Robolectric does not
        // forward it.
        shadowOf(crop).receiveResult(toClip, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        ShadowActivity result = shadowOf(crop);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        Bitmap clipped = BitmapFactory.decodeFile(result.getResultIntent().getStringExtra("image-path"));
        // The saved file must have the width of the clip view's clipped bitmap, read through its
        // clipImg field.
        assertEquals(clip.clipImg.getClipImage().getWidth(), clipped.getWidth());
    }

    @Test
    public void aPhotoOfSomeThousandPixelsReachesTheClipScreenShrunkToTheClipInputSize() throws Exception {
        ImageCropActivity crop = start("action-gallery");
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        File picked = new File(crop.getCacheDir(), "photo.png");
        try (FileOutputStream os = new FileOutputStream(picked)) {
            // A photo of 3000 by 2000 pixels; the Bitmap extra must arrive with its longer side at
            // most 1024.
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Bitmap toClip = shadowOf(crop).getNextStartedActivityForResult().intent.getParcelableExtra("bmp");
        // The message gives the received size when the check fails.
        assertTrue(toClip.getWidth() + "x" + toClip.getHeight(), Math.max(toClip.getWidth(), toClip.getHeight()) <= 1024);
    }

    @Test
    public void unknownActionAnswersAnErrorAndCancelAnswersNothing() {
        ImageCropActivity crop = start("action-video");
        // An unknown action gets RESULT_FIRST_USER and an error_msg that names it, already set
        // during setup.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(crop).getResultCode());
        assertEquals("未知的操作：action-video", shadowOf(crop).getResultIntent().getStringExtra("error_msg"));

        crop = start("action-camera");
        Intent camera = shadowOf(crop).getNextStartedActivityForResult().intent;
        // A cancelled camera answers with no data Intent.
        shadowOf(crop).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }
}
