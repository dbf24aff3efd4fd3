// Stand-in for PictureChooseLib's PictureProcess (net.soulwolf.image:pictureChoose, no longer served; the app
// used a copy with orientation and isClip): picks up to maxPictureCount images from the gallery, or one photo
// from the camera (cut to a centred square when clip is set), and hands their file paths to the listener.
package net.soulwolf.image.picturelib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import net.soulwolf.image.picturelib.exception.CameraOpenException;
import net.soulwolf.image.picturelib.listener.OnPicturePickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureProcess {
    public static final int REQUEST_GALLERY = 0x5a01;
    public static final int REQUEST_CAMERA = 0x5a02;

    private final Fragment fragment;
    private PictureFrom pictureFrom = PictureFrom.GALLERY;
    private int orientation;
    private boolean clip;
    private int maxPictureCount = 1;
    private OnPicturePickListener listener;

    public PictureProcess(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isClip() {
        return clip;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }

    public void setPictureFrom(PictureFrom pictureFrom) {
        this.pictureFrom = pictureFrom;
    }

    public void setMaxPictureCount(int maxPictureCount) {
        this.maxPictureCount = maxPictureCount;
    }

    public void execute(OnPicturePickListener listener) {
        this.listener = listener;
        if (pictureFrom == PictureFrom.CAMERA) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                fragment.startActivityForResult(intent, REQUEST_CAMERA);
            } catch (Exception e) {
                listener.onError(new CameraOpenException(e.toString()));
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPictureCount > 1);
            fragment.startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    public void onProcessResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) || listener == null) return;
        if (resultCode != Activity.RESULT_OK || data == null) return;
        Context context = fragment.requireContext();
        List<String> paths = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAMERA) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (clip) {
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                }
                File file = newFile(context, ".jpg");
                try (OutputStream os = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
                paths.add(file.getPath());
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) uris.add(clipData.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris.subList(0, Math.min(uris.size(), maxPictureCount))) {
                    String type = context.getContentResolver().getType(uri);
                    File file = newFile(context, "image/gif".equals(type) ? ".gif" : ".jpg");
                    try (InputStream is = context.getContentResolver().openInputStream(uri);
                         OutputStream os = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = is.read(buf)) != -1) os.write(buf, 0, len);
                    }
                    paths.add(file.getPath());
                }
            }
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess(paths);
    }

    private static File newFile(Context context, String suffix) {
        File dir = new File(context.getCacheDir(), "picture");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + suffix);
    }
}
