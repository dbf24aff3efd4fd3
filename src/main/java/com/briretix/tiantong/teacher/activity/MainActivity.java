/*
 * Runs the main screen: a bottom RadioGroup switches among up to three fragments that share one
 * FrameLayout, and they are shown and hidden rather than replaced, so each keeps its state. The
 * homework fragment is added in onCreate. The other two are created the first time their tab is
 * checked, and hideFragment hides whichever exist before the chosen one is shown. Hosted fragments
 * call back into this activity to lock orientation, hide the bottom bar, take the Back key first,
 * or start a QQ or WX share from a JSON string. A WX share may first download a thumbnail and
 * flatten it on a worker thread.
 */
package com.briretix.tiantong.teacher.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.config.Constants;
import com.briretix.tiantong.teacher.fragment.MyFragment;
import com.briretix.tiantong.teacher.fragment.WebFragment;
import com.briretix.tiantong.teacher.share.WXShare;
import com.briretix.tiantong.teacher.utils.ToastUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Compared with the JSON "type" field in nativeShare. Any type other than "qq" takes the WX
     * path, where "wx" picks the session channel and every other value picks moments.
     */
    private static final String SHATE_TO_QQ = "qq";
    private static final String SHARE_TO_WX = "wx";

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.homework)
    RadioButton homework;
    @BindView(R.id.data_center)
    RadioButton dataCenter;
    @BindView(R.id.my)
    RadioButton my;
    @BindView(R.id.mask_view)
    View maskView;
    @BindView(R.id.navigation)
    RadioGroup navigation;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    /**
     * A new transaction is begun for every tab switch, because a committed transaction cannot be
     * committed again.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Assigned in onCreate, so it is the only tab fragment that exists from the start.
     */
    Fragment homeworkFragent;
    /**
     * Stays null until the data-center tab is first checked, and hideFragment skips it while it is
     * null.
     */
    Fragment dataCenterWebFragment;
    /**
     * Kept as MyFragment rather than Fragment, so the delayed getUnReadNum call can reach it; it
     * is null until the "my" tab is first checked.
     */
    MyFragment myFragment;

    /**
     * Set by a hosted fragment so that onBackPressed can offer it the key before the activity
     * finishes.
     */
    public BackPressedInterface backPressedInterface;
    private Tencent mTencent;
    private WXShare wxShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans instead of resizing when the soft keyboard opens, so the bottom bar is
        // not pushed up over the content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        navigation.setOnCheckedChangeListener(this);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After recreation the FragmentManager restores the old fragments, while the fields above
        // start out null. Removing every restored fragment first keeps untracked copies from
        // stacking under the new homework fragment.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            fragmentTransaction.remove(restored);
        }
        homeworkFragent = WebFragment.newInstance(Constants.Weburl.HOMEWORK_LIST);
        fragmentTransaction.add(R.id.frameLayout, homeworkFragent);
        fragmentTransaction.show(homeworkFragent);
        fragmentTransaction.commit();
        // When the changePWD extra is true, the password screen opens and the permission request
        // is skipped for this launch.
        if (getIntent().getBooleanExtra("changePWD", false)) {
            //如果需要修改密码
            startActivity(new Intent(this, FModifyPwActivity.class));
        } else {
            permissionRequest(this);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case hides every existing tab fragment, shows the chosen one and colours its button
        // white and the other two gray.
        switch (checkedId) {
            case R.id.homework:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                hideFragment(fragmentTransaction, null);
                fragmentTransaction.show(homeworkFragent);
                fragmentTransaction.commit();
                homework.setTextColor(getResources().getColor(R.color.white));
                dataCenter.setTextColor(getResources().getColor(R.color.gray));
                my.setTextColor(getResources().getColor(R.color.gray));
                break;
            case R.id.data_center:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                hideFragment(fragmentTransaction, null);
                // Created and added only once; later visits just show the kept instance.
                if (dataCenterWebFragment == null) {
                    dataCenterWebFragment = WebFragment.newInstance(Constants.Weburl.FILE_SYSTEM);
                    fragmentTransaction.add(R.id.frameLayout, dataCenterWebFragment);
                }
                fragmentTransaction.show(dataCenterWebFragment);
                fragmentTransaction.commit();
                homework.setTextColor(getResources().getColor(R.color.gray));
                dataCenter.setTextColor(getResources().getColor(R.color.white));
                my.setTextColor(getResources().getColor(R.color.gray));
                break;
            case R.id.my:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                hideFragment(fragmentTransaction, null);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.frameLayout, myFragment);
                }
                fragmentTransaction.show(myFragment).commit();
                homework.setTextColor(getResources().getColor(R.color.gray));
                dataCenter.setTextColor(getResources().getColor(R.color.gray));
                my.setTextColor(getResources().getColor(R.color.white));
                //当点击我的  poshMessage

                new Handler().postDelayed(() -> {
                    // Runs 500 ms later on the main looper. By then the asynchronously committed
                    // transaction has normally run, so the fragment is attached.
                    myFragment.getUnReadNum();
                }, 500);

                break;
            default:
                break;
        }

    }

    /**
     * 隐藏所有fragment
     *
     * @param fragmentTransaction
     * @param fragment
     */
    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        // A null argument hides every tab fragment that exists, and a non-null one hides only that
        // fragment. Every caller here passes null.
        if (fragment == null) {
            if (homeworkFragent != null) {
                fragmentTransaction.hide(homeworkFragent);
            }
            if (dataCenterWebFragment != null) {
                fragmentTransaction.hide(dataCenterWebFragment);
            }
            if (myFragment != null) {
                fragmentTransaction.hide(myFragment);
            }
        } else {
            fragmentTransaction.hide(fragment);
        }
    }

    /**
     * Only forwards to super, which goes on dispatching results to fragments that started
     * activities.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true locks landscape and false locks portrait; neither value returns the screen to
     * sensor-driven rotation.
     */
    public void isNativeHorizontalScreen(boolean horizontal) {
        if (horizontal) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void isNativeFullScreen(boolean fullScreen) {
        // GONE removes the bottom bar from layout, so the fragment area can take its height;
        // VISIBLE puts it back.
        bottomLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * Only one handler is held: a later call replaces the earlier one, and passing null clears it.
     */
    public void setBackPressedInterface(BackPressedInterface backPressedInterface) {
        this.backPressedInterface = backPressedInterface;
    }

    //返回键
    @Override
    public void onBackPressed() {
        // Back is consumed only when a handler exists and returns true; otherwise the activity
        // finishes.
        if (backPressedInterface != null && backPressedInterface.backClick()) {
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // wxShare is set only once a WX share has started, so the null check covers sessions that
        // never shared.
        if (wxShare != null) {
            wxShare.unregister();
        }
        super.onDestroy();
    }

    /**
     * 调起分享
     *
     * @param shareParams
     */
    public void nativeShare(String shareParams) {
        // Malformed JSON throws inside the try and is only printed, so nothing is shared. A
        // missing "url" reads as an empty string, and the channel parameter is appended with a
        // leading '&', so url is expected to already carry a query string.
        try {
            JSONObject jsonObject = new JSONObject(shareParams);
            String title = jsonObject.optString("title", "");
            String description = jsonObject.optString("description", "");
            String url = jsonObject.optString("url");
            String type = jsonObject.optString("type");
            String thumbnail = jsonObject.optString("thumbnail", "");
            if (TextUtils.equals(type, SHATE_TO_QQ)) {
                if (!isQQClientAvailable(this)) {
                    ToastUtil.show("请先安装QQ再分享");
                    return;
                }

                shareImageText(this, url + "&td_channelid=qq", thumbnail, title, description);
            } else {

                // With a thumbnail, sharing waits for returnBitMap's callback. If the download or
                // decode fails, the callback never runs and no share starts.
                if (!TextUtils.isEmpty(thumbnail)) {
                    returnBitMap(thumbnail, bitmap -> {
                        // Runs on returnBitMap's worker thread. Type "wx" gives
                        // "...&td_channelid=wechat_session", and any other non-qq type gives
                        // "...&td_channelid=wechat_moments".
                        String shareUrl = url + (TextUtils.equals(type, SHARE_TO_WX) ? "&td_channelid=wechat_session" : "&td_channelid=wechat_moments");
                        // A fresh instance is registered for each share and kept in wxShare, so
                        // that onDestroy can unregister it.
                        wxShare = new WXShare(this);
                        wxShare.register();
                        wxShare.shareUrl(TextUtils.equals(type, SHARE_TO_WX), shareUrl, title, description, bitmap);
                    });
                } else {
                    String shareUrl = url + (TextUtils.equals(type, SHARE_TO_WX) ? "&td_channelid=wechat_session" : "&td_channelid=wechat_moments");
                    wxShare = new WXShare(this);
                    wxShare.register();
                    wxShare.shareUrl(TextUtils.equals(type, SHARE_TO_WX), shareUrl, title, description, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * backClick returns true when the fragment handled Back itself, which stops the activity from
     * finishing.
     */
    public interface BackPressedInterface {
        boolean backClick();
    }

    /**
     * permissionRequest asks for all four permissions at once if any one of them is missing.
     * Permissions already granted are re-listed, but the system does not prompt for them again.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x0111;
    //在Activity内合适的地方执行这个函数
    public static void permissionRequest(Activity context) {
        //校验是否已具有相机、录音和存储权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            //申请所需的权限
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Builds a default image-and-text QQ share with title, summary and target link. The thumbnail
     * is passed as a URL for the SDK to load, not as a bitmap. A Tencent instance is created per
     * share from the app id resource, and the share is started with a null listener.
     */
    private void shareImageText(Activity activity, String target, String thumbnail, String title, String description) {
        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, target);
        if (!TextUtils.isEmpty(thumbnail)) {
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, thumbnail);//imageURL
        }
        mTencent = Tencent.createInstance(getString(R.string.qq_share_id), this);
        mTencent.shareToQQ(activity, bundle, null);
    }


    /**
     * Scans every installed package for either of the two QQ package names. It returns false when
     * the list is null or neither name is found.
     */
    private boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq") || pn.equalsIgnoreCase("com.tencent.minihd.qq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Downloads on a new thread. A malformed URL, an IOException or an undecodable stream ends the
     * thread without calling back. On success the callback receives the flattened bitmap on that
     * worker thread, not the main thread.
     */
    public void returnBitMap(final String url, BitmapURLInterface bitmapURLInterface) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageUrl = null;
                try {
                    imageUrl = new URL(url);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap == null) {
                        is.close();
                        return;
                    }
                    // Drawing onto a white fill makes transparent areas of the thumbnail come out
                    // white.
                    bitmap = getBitmapByBg(bitmap, Color.rgb(255, 255, 255));
                    is.close();
                    bitmapURLInterface.completeImage(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns a new bitmap the same size as the input, filled with bg and with the original drawn
     * at the origin. ARGB_4444 uses 2 bytes per pixel, so a 200x100 image takes 40,000 bytes.
     */
    private Bitmap getBitmapByBg(Bitmap originBitmap, int bg) {
        Bitmap resultBitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(bg);
        canvas.drawBitmap(originBitmap, 0, 0, new Paint());
        return resultBitmap;
    }

    /**
     * completeImage receives a non-null bitmap, because returnBitMap returns early instead of
     * passing null.
     */
    interface BitmapURLInterface {
        void completeImage(Bitmap bitmap);
    }
}
