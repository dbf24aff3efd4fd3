/*
 * Lets a teacher edit their profile: the stored nickname and mailbox are shown, the mailbox can be
 * edited, and an avatar is picked either from four preset images or from a photo taken or chosen
 * through ImageCropActivity. Each tap on one of the five avatar slots sets selectedHeadIndex and
 * highlights that slot, and a crop result fills slot 0. On save, a preset slot sends its
 * DEFAULT_IMGS entry. Slot 0 first fetches temporary OSS credentials, saves the bitmap to a file,
 * uploads it on a worker thread and then sends the object key. The profile is posted as JSON, and
 * an answer with code "0" updates ShareUtil and closes the screen with RESULT_OK.
 */
package com.briretix.tiantong.teacher.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.bean.OssFilePubStsBean;
import com.briretix.tiantong.teacher.config.Constants;
import com.briretix.tiantong.teacher.config.UrlSet;
import com.briretix.tiantong.teacher.oss.OSSPublicMessageUtil;
import com.briretix.tiantong.teacher.utils.BitmapUtil;
import com.briretix.tiantong.teacher.utils.GsonUtil;
import com.briretix.tiantong.teacher.utils.HashUtil;
import com.briretix.tiantong.teacher.utils.OkHttpControl;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.briretix.tiantong.teacher.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class PersonInfoActivity extends AppCompatActivity {
    private static final String HEAD_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/head.jpg";

    private static final String TAG = PersonInfoActivity.class.getSimpleName();

    @BindView(R.id.photo_choose)
    TextView photoChoose;
    @BindView(R.id.photo_layout)
    RelativeLayout photoLayout;
    @BindView(R.id.head_img1)
    CircleImageView headImg1;
    @BindView(R.id.head_img2)
    CircleImageView headImg2;
    @BindView(R.id.head_img3)
    CircleImageView headImg3;
    @BindView(R.id.head_img4)
    CircleImageView headImg4;
    @BindView(R.id.tvTeacher_name)
    TextView teacherName;
    @BindView(R.id.mail_add)
    EditText mailAdd;
    @BindView(R.id.save_edit)
    Button saveEdit;
    @BindView(R.id.xuanze1)
    ImageView xuanze1;
    @BindView(R.id.xuanze2)
    ImageView xuanze2;
    @BindView(R.id.xuanze3)
    ImageView xuanze3;
    @BindView(R.id.xuanze4)
    ImageView xuanze4;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.xuanze)
    ImageView xuanze;
    @BindView(R.id.go_back)
    ImageView goBack;

    private PopupWindow window;
    private Bitmap bitmap;
    /**
     * Becomes true once a cropped photo is shown in headImg; until then, tapping slot 0 opens the
     * photo chooser instead of selecting the slot.
     */
    boolean hasShootPic = false;
    private String orientation = null;
    private List<CircleImageView> list = new ArrayList<CircleImageView>();
    /**
     * -1 means no slot chosen, 0 the photo slot and 1 to 4 the preset avatars; the value also
     * indexes list, whose order initList fixes.
     */
    private int selectedHeadIndex = -1;
    /**
     * Value sent as imageUrl: a DEFAULT_IMGS entry for a preset, the OSS object key after a photo
     * upload, or empty, in which case the field is left out of the request.
     */
    private String uploadImageUrl;
    private String objectKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Binding must follow setContentView, because the binder looks the views up in the
        // window's decor view; getIntentData and initList read the bound fields, so they come
        // after it.
        ButterKnife.bind(this);

        getIntentData();
        initList();
        initData();
    }

    private void initData() {
        // Loads the saved avatar URL into the photo slot; with no saved URL the layout's own image
        // stays.
        String headUrl = ShareUtil.getInstance(this).getHeadUrl();
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(this).load(headUrl).into(headImg);
        }
    }

    @OnClick({R.id.go_back, R.id.photo_choose, R.id.save_edit, R.id.head_img, R.id.head_img1, R.id.head_img2, R.id.head_img3, R.id.head_img4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.photo_choose:
                showPhotoChoose();
                break;
            case R.id.save_edit:
                upload();
                break;
            case R.id.head_img:
                // The photo slot can be selected only once it holds a cropped photo; before that,
                // a tap opens the chooser.
                if(hasShootPic){
                    initState();
                    headImg.setBorderColor(getResources().getColor(R.color.green));
                    xuanze.setVisibility(View.VISIBLE);
                    selectedHeadIndex = 0;
                }else {
                    showPhotoChoose();
                }
                break;
            case R.id.head_img1:
                // initState clears every slot's highlight first, so only the tapped slot ends up
                // with the green border and the tick.
                initState();
                headImg1.setBorderColor(getResources().getColor(R.color.green));
                xuanze1.setVisibility(View.VISIBLE);
                selectedHeadIndex = 1;
                break;
            case R.id.head_img2:
                initState();
                headImg2.setBorderColor(getResources().getColor(R.color.green));
                xuanze2.setVisibility(View.VISIBLE);
                selectedHeadIndex = 2;
                break;
            case R.id.head_img3:
                initState();
                headImg3.setBorderColor(getResources().getColor(R.color.green));
                xuanze3.setVisibility(View.VISIBLE);
                selectedHeadIndex = 3;
                break;
            case R.id.head_img4:
                initState();
                headImg4.setBorderColor(getResources().getColor(R.color.green));
                xuanze4.setVisibility(View.VISIBLE);
                selectedHeadIndex = 4;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one actionProfilePic uses for ImageCropActivity. A cancel (result
        // 0) is ignored; any other non-OK result shows the crop screen's error_msg.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("image-path");
                showCroppedImage(path);
            } else if (resultCode != 0) {
                String error = data.getStringExtra("error_msg");
                Toast.makeText(this, error, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showCroppedImage(String path) {
        if (path != null) {
            // Each non-null path makes the photo slot the selected avatar. window is the chooser
            // popup from showPhotoChoose, through which the crop screen is opened, so it is
            // dismissed here.
            selectedHeadIndex = 0;
            initState();
            headImg.setBorderColor(getResources().getColor(R.color.green));
            xuanze.setVisibility(View.VISIBLE);
            hasShootPic = true;
            window.dismiss();

            // decodeFile returns null for an unreadable file, which clears headImg while slot 0
            // stays selected.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            headImg.setImageBitmap(bitmap);
        }
    }

    private void uploadHeadToOss(String path, OssFilePubStsBean bean) {
        // The object key is the upload folder from the credentials followed by a key that HashUtil
        // derives from the file path.
        objectKey = bean.data.uploadPath + HashUtil.getObjectImageKey(path);
        uploadImageUrl = OSSPublicMessageUtil.getInstance().upload(this, bean.data.accessKeyId, bean.data.accessKeySecret, bean.data.stsToken,
                bean.data.expire, bean.data.endPoint, bean.data.bucket, objectKey, path);
        // A non-empty return from upload counts as success and is replaced by the bare object key;
        // the host prefix is added only when saving locally after the profile update. An empty
        // return leaves uploadImageUrl empty, so no imageUrl is sent.
        if (!TextUtils.isEmpty(uploadImageUrl)) {
            uploadImageUrl = objectKey;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant for request code 1 opens the crop screen in gallery mode, and a grant for code 2
        // opens it in camera mode. A grant returns early, while a denial shows a toast and falls
        // through to the superclass.
        if (requestCode == 1) {//拍摄照片
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                actionProfilePic("action-gallery");
                return;
            } else {
                ToastUtil.show("拒绝权限，无法拍照");
            }
        } else if (requestCode == 2) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                actionProfilePic("action-camera");
                return;
            } else {
                ToastUtil.show("拒绝权限，无法选择相册图片");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The action string tells ImageCropActivity whether to capture or pick; request code 1 routes
     * its result to onActivityResult.
     */
    private void actionProfilePic(String action) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("ACTION", action);
        startActivityForResult(intent, 1);
    }

    private void showPhotoChoose() {
        // A new popup is built on each call and replaces window, which both showCroppedImage and
        // the cancel button dismiss.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_photo_choose, null);
        TextView takingPictures = popupView.findViewById(R.id.taking_pictures);
        TextView photo = popupView.findViewById(R.id.photo);
        TextView cancel = popupView.findViewById(R.id.cancel);
        takingPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionProfilePic("action-camera");
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionProfilePic("action-gallery");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);

        window.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置背景透明
        // The activity window is dimmed to half opacity while the popup shows; the dismiss
        // listener below restores full opacity whichever way the popup closes.
        setBackgroundAlpha(0.5f);
        window.setContentView(popupView);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = alpha;
        this.getWindow().setAttributes(lp);
    }

    private void takingPictures() {
        // Asks for the camera permission with request code 1 when it is missing; once it is
        // granted, the system camera is launched with the same request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Resets all five slots to a white border and hides every tick, so callers can then highlight
     * exactly one.
     */
    private void initState() {
        headImg.setBorderColor(getResources().getColor(R.color.white));
        headImg1.setBorderColor(getResources().getColor(R.color.white));
        headImg2.setBorderColor(getResources().getColor(R.color.white));
        headImg3.setBorderColor(getResources().getColor(R.color.white));
        headImg4.setBorderColor(getResources().getColor(R.color.white));
        xuanze.setVisibility(View.GONE);
        xuanze1.setVisibility(View.GONE);
        xuanze2.setVisibility(View.GONE);
        xuanze3.setVisibility(View.GONE);
        xuanze4.setVisibility(View.GONE);
    }

    private void getIntentData() {
        // Fills the mailbox and nickname from ShareUtil, not from the launching Intent.
        mailAdd.setText(ShareUtil.getInstance(this).getMail());
        teacherName.setText(ShareUtil.getInstance(this).getNick());
    }


    private void initList() {
        // Order matters: list.get(i) must be the slot whose selectedHeadIndex is i, because upload
        // reads the photo through list.get(selectedHeadIndex).
        list.add(headImg);
        list.add(headImg1);
        list.add(headImg2);
        list.add(headImg3);
        list.add(headImg4);
    }

    private void initOSSData(OSSInterface ossInterface) {
        // Requests temporary OSS credentials with no parameters. The parsed bean is stored in the
        // field, and succeed runs only when parsing gives a non-null bean. A failure is only
        // logged, so the save goes no further.
        HashMap<String, String> params = new HashMap<>();
        OkHttpControl.getRequest(this, UrlSet.OSS_PUBLIC_FILE, params, null, new OkHttpControl.Callback() {
            @Override
            public void onFailed(Exception e) {
                Log.i(TAG, "onFailed: " + e.toString());
            }

            @Override
            public void onSuccess(String ret) {
                // the response carries temporary OSS credentials, so it is not logged
                Log.i(TAG, "onSuccess");
                bean = GsonUtil.GsonToBean(ret, OssFilePubStsBean.class);
                if (bean != null) {
                    ossInterface.succeed();
                }
            }

        });
    }

    private void upload() {
        // Any index other than 0, including -1 for no choice, takes the preset path;
        // getDefaultImage returns an empty string for -1, so only the mailbox and teacherId are
        // sent.
        if (selectedHeadIndex != 0) {
            uploadImageUrl = getDefaultImage();
            uploadPersonInfo();
        } else {
            // Slot 0 is saved from the bitmap that headImg currently shows, set by
            // showCroppedImage; BitmapUtil.bitmapSaved writes it out and returns the file path. An
            // empty path stops the save.
            final String headPath = BitmapUtil.bitmapSaved(((BitmapDrawable) list.get(selectedHeadIndex).getDrawable()).getBitmap());
            // Fresh credentials are fetched on every save in the photo slot.
            if (!TextUtils.isEmpty(headPath)) {
                initOSSData(new OSSInterface() {
                    @Override
                    public void succeed() {
                        // the OSS put is synchronous: off the main thread, then back for the update
                        new Thread(() -> {
                            uploadHeadToOss(headPath, bean);
                            runOnUiThread(() -> uploadPersonInfo());
                        }).start();
                    }

                });
            }
        }
    }

    /**
     * Maps slots 1 to 4 onto DEFAULT_IMGS indexes 0 to 3, so slot 3 gives DEFAULT_IMGS[2]. An
     * out-of-range index, such as -2 when nothing is selected, throws inside the try and yields an
     * empty string.
     */
    private String getDefaultImage() {
        String str = "";
        try {
            str = Constants.DEFAULT_IMGS[selectedHeadIndex-1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private void uploadPersonInfo() {
        // Fields are added only when non-empty, and teacherId is parsed to an int. Any exception
        // in this block is swallowed, so the request is still sent with whatever was put before
        // it.
        JSONObject object = new JSONObject();
        try {
            if(!TextUtils.isEmpty(uploadImageUrl)){
                object.put("imageUrl", uploadImageUrl);
            }
            if(!TextUtils.isEmpty(mailAdd.getText().toString())){
                object.put("mailbox", mailAdd.getText().toString());
            }
            object.put("teacherId", Integer.parseInt(ShareUtil.getInstance(this).getTeacherId()));
        } catch (Exception e) { }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Request.Builder builder = new Request.Builder()
                .url(UrlSet.UPDATE_TEACHER_INFO)
                .post(body);
        // The session token from ShareUtil goes in the X-Access-Token header.
        builder.addHeader("X-Access-Token", ShareUtil.getInstance(this).getToken());
        Request request = builder.build();
        // enqueue runs these callbacks on an OkHttp worker thread, so the code switches to the UI
        // thread before touching views and finishing. A network failure is only logged, and the
        // screen stays open.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "失败 " );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only an answer with code "0" counts here. The local mailbox, nickname
                // and avatar are saved, and the screen closes with RESULT_OK.
                String json = response.body().string();
                Log.i(TAG, "onSuccess: " + json);
                try {
                    if (!new JSONObject(json).optString("code").equals("0")) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ShareUtil.getInstance(PersonInfoActivity.this).saveMail(mailAdd.getText().toString());
                        ShareUtil.getInstance(PersonInfoActivity.this).saveNick(teacherName.getText().toString());
                        if(!TextUtils.isEmpty(uploadImageUrl)){
                            // The stored head URL is a fixed host followed by uploadImageUrl,
                            // which holds either a preset entry or an object key.
                            ShareUtil.getInstance(PersonInfoActivity.this).saveHeadUrl("http://avatar-store.example/" +uploadImageUrl);
                        }
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

            }
        });
    }

    /**
     * Callback that initOSSData runs once the credentials have been parsed into bean.
     */
    public interface OSSInterface {
        void succeed();
    }

    /**
     * Credentials from the last initOSSData call; uploadHeadToOss reads its data fields.
     */
    OssFilePubStsBean bean;

    /**
     * Empty handler; the binding calls it right after onViewClicked(View) on each head_img click,
     * so it adds no behavior.
     */
    @OnClick(R.id.head_img)
    public void onViewClicked() {
    }
}
