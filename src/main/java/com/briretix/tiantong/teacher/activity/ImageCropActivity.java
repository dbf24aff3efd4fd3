/*
 * Gets one image from the camera or the gallery, shrinks it and hands it to ClipImageActivity for
 * cropping, then returns the path of the cropped file. onCreate launches the picker only on a
 * fresh start. onActivityResult turns the picker's reply into a file path and calls clip, which
 * decodes a downsampled bitmap and starts the crop screen. The crop reply comes back through
 * onActivityResult to clipped, which saves it. Every error goes through fail, and a cancel at
 * either step ends as RESULT_CANCELED.
 */
package com.briretix.tiantong.teacher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.briretix.tiantong.teacher.config.Constants;
import com.briretix.tiantong.teacher.utils.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 取一张图片：extra "ACTION" 为 action-camera（拍照）或 action-gallery（相册），再经裁剪页裁剪。
 * 成功返回 RESULT_OK 和 "image-path"；出错返回 RESULT_FIRST_USER 和 "error_msg"；取消返回 RESULT_CANCELED。
 */
public class ImageCropActivity extends AppCompatActivity {
    /**
     * Request codes tell onActivityResult which step is answering: 1 and 2 are the picker, and 3
     * is the crop screen.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CLIP = 3;
    /**
     * Longest side, in pixels, that clip lets the decoded bitmap keep before it is sent to the
     * crop screen.
     */
    private static final int CLIP_INPUT_SIZE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker or crop screen started earlier is still pending and delivers
        // its result here, so launching again would open a second one.
        if (savedInstanceState != null) {
            return;
        }
        String action = getIntent().getStringExtra("ACTION");
        try {
            if (Constants.IntentExtras.ACTION_CAMERA.equals(action)) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } else if (Constants.IntentExtras.ACTION_GALLERY.equals(action)) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
            } else {
                // An unknown or missing ACTION closes the screen at once with an error result.
                fail("未知的操作：" + action);
            }
        } catch (Exception e) {
            // startActivityForResult throws when no app can handle the intent, for example when
            // there is no camera app; that becomes an error result instead of a crash.
            fail("无法打开相机或相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop reply is checked first because its success code is 200, not RESULT_OK, so the
        // general check below would treat it as a cancel.
        if (requestCode == REQUEST_CLIP) {
            clipped(resultCode, data);
            return;
        }
        // A cancelled capture or pick, or a reply without data, counts as a cancel, not an error.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            String path;
            if (requestCode == REQUEST_CAMERA) {
                // The camera app's picture arrives as a Bitmap in the "data" extra and is written
                // to a file through BitmapUtil.
                path = BitmapUtil.bitmapSaved((Bitmap) data.getExtras().get("data"));
            } else {
                // The gallery returns a content URI, not a file path. Its bytes are therefore
                // copied into a cache file named after the current time, because decodeFile in
                // clip needs a real path.
                File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                try (InputStream is = getContentResolver().openInputStream(data.getData());
                     OutputStream os = new FileOutputStream(file)) {
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    // try-with-resources closes both streams even when a read fails.
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
                path = file.getPath();
            }
            clip(path);
        } catch (Exception e) {
            // Any failure here gives the read-failure message: a missing extras bundle, a URI that
            // cannot be opened, or an IO error.
            fail("图片读取失败");
        }
    }

    /**
     * 裁剪页（ClipImageActivity）：传入 "bmp"，确认时以结果码 200 带回裁剪后的 "bmp"
     */
    private void clip(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills options.outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 大图缩小后再交给裁剪页，Intent 里的 Bitmap 受 binder 大小限制
        int maxSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size until the rounded-up longest side fits within 1024. For a
        // 4000-pixel side: 4000 with size 1, then 2000 with size 2, then 1000 with size 4, where
        // the loop stops. Keeping the size a power of two matches how BitmapFactory applies it.
        while ((maxSide + sampleSize - 1) / sampleSize > CLIP_INPUT_SIZE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null decode, for example from a file that is not an image, ends with an error result.
        if (bitmap == null) {
            fail("图片读取失败");
            return;
        }
        // The crop screen's answer comes back to onActivityResult under REQUEST_CLIP.
        startActivityForResult(new Intent(this, ClipImageActivity.class).putExtra("bmp", bitmap), REQUEST_CLIP);
    }

    private void clipped(int resultCode, Intent data) {
        // Only result code 200 with a "bmp" extra counts as a finished crop. Backing out of the
        // crop screen, or any other code, gives null and is treated as a cancel.
        Bitmap bitmap = resultCode == 200 && data != null ? data.getParcelableExtra("bmp") : null;
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String path = BitmapUtil.bitmapSaved(bitmap);
        // An empty path from BitmapUtil is treated as a failed save.
        if (path.isEmpty()) {
            fail("图片保存失败");
            return;
        }
        // The caller reads the saved file's path from the Constants.IntentExtras.IMAGE_PATH extra.
        setResult(RESULT_OK, new Intent().putExtra(Constants.IntentExtras.IMAGE_PATH, path));
        finish();
    }

    /**
     * Errors use RESULT_FIRST_USER with the text in "error_msg", so callers can tell them apart
     * from a plain RESULT_CANCELED.
     */
    private void fail(String msg) {
        setResult(RESULT_FIRST_USER, new Intent().putExtra("error_msg", msg));
        finish();
    }
}
