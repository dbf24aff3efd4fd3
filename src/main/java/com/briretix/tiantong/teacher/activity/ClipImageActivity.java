/*
 * Shows the bitmap from the "bmp" extra in a ClipImageView so the user can crop it. Confirm
 * returns the cropped bitmap from getClipImage under the same "bmp" key with result code 200, then
 * closes. Cancel closes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.briretix.tiantong.teacher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.view.ClipImageView;

import java.util.Objects;

/**
 * 剪切图片
 */
public class ClipImageActivity extends AppCompatActivity {

    @BindView(R.id.clipImg)
    ClipImageView clipImg;
    @BindView(R.id.confirm)
    ImageView confirm;
    @BindView(R.id.cancel)
    ImageView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        ButterKnife.bind(this);

        // A missing "bmp" extra fails here with NullPointerException instead of later inside the
        // view.
        Bitmap bmp = Objects.requireNonNull(getIntent().getParcelableExtra("bmp"));
        clipImg.setImageBitmap(bmp);
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:{
                this.finish();
                break;
            }
            case R.id.confirm:{
                Intent intent = new Intent();
                Bitmap bitmap = clipImg.getClipImage();
                intent.putExtra("bmp", bitmap);
                // Uses result code 200 rather than RESULT_OK, so a caller that checks for
                // RESULT_OK will not match.
                setResult(200, intent);
                this.finish();
                break;
            }
        }
    }
}
