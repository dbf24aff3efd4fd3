/*
 * Keeps a fixed table of paper skins keyed by id and tracks which one is current. A skin choice
 * has two effects: a BkPaperRequest carrying the skin's image, border and color, and a switch of
 * SkinManager resources between its default set and a light skin package unpacked from the app's
 * assets. setSkin(int) and resetSkin change the id and send the request. setSkin(Context,
 * SkinBean) and setSkinId change the id and the resources but send no request. setDefaultTheme
 * fills a request parameter map from the same table, and all state is static and shared by every
 * caller.
 */
package com.briretix.plasoliveclassandroidsdk.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.briretix.bridge.SubjectManager;
import cn.briretix.server.req.dealtool.BkPaperRequest;

import com.briretix.plasoliveclassandroidsdk.skin.util.AssetFileUtils;
import com.briretix.plasoliveclassandroidsdk.view.data.SkinBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SkinHelper {

    private static final String DEFAULT_THEME_BKCOLOR = "#2E3038";
    private static final String DEFAULT_THEME_BKIMAGE = "paper_bg_blackboard.png";
    private static final String DEFAULT_THEME_BORDER = "border_bg_blackboard.png";
    /**
     * Registered skins by id: 101–107 share background color #F5F8FA and 201–206 share #2E3038. An
     * empty border string means the skin has no border image. Scans walk HashMap order, so which
     * of several equal matches is found first is not fixed.
     */
    private static final Map<Integer, SkinBean> skinList = new HashMap<>();
    /**
     * Set once the cached skin package has been copied or version-checked in this process, so
     * later setLocalLightSkin calls skip the version check and only reload the file.
     */
    private static boolean skinIsNew = false;

    static {
        skinList.put(101, new SkinBean(101, "paper_bg_blank.png",
                "", "#F5F8FA", "极简白", "空白"));
        skinList.put(102, new SkinBean(102, "paper_bg_line.png",
                "", "#F5F8FA", "极简白", "横线"));
        skinList.put(103, new SkinBean(103, "paper_bg_square.png",
                "", "#F5F8FA", "极简白", "方格"));
        skinList.put(104, new SkinBean(104, "paper_bg_dot.png",
                "", "#F5F8FA", "极简白", "圆点"));
        skinList.put(105, new SkinBean(105, "paper_bg_english.png",
                "", "#F5F8FA", "极简白", "英语"));
        skinList.put(106, new SkinBean(106, "paper_bg_whiteboard.png",
                "border_bg_whiteboard.png", "#F5F8FA", "极简白", "白板"));
        skinList.put(107, new SkinBean(107, "paper_bg_blackboard.png",
                "border_bg_blackboard.png", "#F5F8FA", "极简白", "黑板"));
        skinList.put(201, new SkinBean(201, "paper_bg_blank.png",
                "", "#2E3038", "炫酷黑", "空白"));
        skinList.put(202, new SkinBean(202, "paper_bg_line-black.png",
                "", "#2E3038", "炫酷黑", "横线"));
        skinList.put(203, new SkinBean(203, "paper_bg_square-black.png",
                "", "#2E3038", "炫酷黑", "方格"));
        skinList.put(204, new SkinBean(204, "paper_bg_dot-black.png",
                "", "#2E3038", "炫酷黑", "圆点"));
        skinList.put(205, new SkinBean(205, "paper_bg_english-black.png",
                "", "#2E3038", "炫酷黑", "英语"));
        skinList.put(206, new SkinBean(206, "paper_bg_blackboard.png",
                "border_bg_blackboard.png", "#2E3038", "炫酷黑", "黑板"));
    }

    /**
     * 查找与给定皮肤相等的已注册皮肤
     */
    public static SkinBean findSkin(SkinBean bean) {
        // Linear scan by SkinBean.equals; returns null when no registered skin matches.
        SkinBean result = null;

        for (Integer key : skinList.keySet()) {
            SkinBean skinBean = skinList.get(key);
            if (skinBean.equals(bean)) {
                result = skinBean;
                break;
            }
        }

        return result;
    }

    /**
     * 通过背景图、边框和背景色查找皮肤
     */
    public static SkinBean findSkin(String bgImage, String border, String bgColor) {
        SkinBean result = null;

        for (Integer key : skinList.keySet()) {
            SkinBean skinBean = skinList.get(key);
            // All three fields are compared ignoring case, so "PAPER_BG_LINE.png", "" and
            // "#f5f8fa" find skin 102. None of the three arguments may be null, because each is
            // lowercased. Skins 101 and 201 share an image and differ only in color.
            if (TextUtils.equals(bgImage.toLowerCase(), skinBean.getBgImag().toLowerCase()) &&
                    TextUtils.equals(border.toLowerCase(), skinBean.getBorder().toLowerCase()) &&
                    TextUtils.equals(bgColor.toLowerCase(), skinBean.getBgColor().toLowerCase())) {
                result = skinBean;
                break;
            }
        }

        return result;
    }

    /**
     * 设置默认的主题
     */
    public static void setDefaultTheme(Map<String, Object> bkParams) {
        // The fallback uses the blackboard image and border on the dark color, the same values as
        // skin 206.
        bkParams.put("theme", Arrays.asList(1, DEFAULT_THEME_BKIMAGE, 1, DEFAULT_THEME_BORDER, DEFAULT_THEME_BKCOLOR));
    }

    /**
     * 设置默认
     * @param bkParams
     * @param type  如果是服务器返回的主题id
     */
    public static void setDefaultTheme(Map<String, Object> bkParams, int type) {
        // These ranges are exactly the registered ids, so the lookup below never returns null. Any
        // other id, for example 150, gets the blackboard default.
        if ((type >= 101 && type <= 107) || (type >= 201 && type <= 206)) {
            SkinBean skinBean = skinList.get(type);
            bkParams.put("theme", Arrays.asList(1, skinBean.getBgImag(), 1, skinBean.getBorder(), skinBean.getBgColor()));
        } else {
            bkParams.put("theme", Arrays.asList(1, DEFAULT_THEME_BKIMAGE, 1, DEFAULT_THEME_BORDER, DEFAULT_THEME_BKCOLOR));
        }
    }

    /**
     * Starts at 206, which is also the id stored for a null skin in setSkin(Context, SkinBean).
     */
    private static int currentSkin = 206;

    public static SkinBean resetSkin() {
        // Puts SkinManager back on its default resources before choosing 206. If 206 is already
        // current, setSkin returns early and no paper request is sent.
        setLocalDarkSkin();
        return setSkin(206);
    }


    public static SkinBean setSkin(int skinId) {
        // Re-selecting the current id sends no request.
        if (currentSkin == skinId) {
            return skinList.get(skinId);
        }
        SkinBean skin = null;
        // An unregistered id returns null and leaves currentSkin unchanged.
        if (skinList.containsKey(skinId)) {
            currentSkin = skinId;
            skin = skinList.get(skinId);
            changUpimeBg(skin);
        }
        return skin;
    }

    private static void changUpimeBg(SkinBean skin) {
        new BkPaperRequest(skin.getBgImag(), skin.getBorder(), skin.getBgColor()).send();
    }

    /**
     * 设置一个app内部的包，如果没有这个皮肤包该方法会去获取apk中的assets目录下的皮肤包
     */
    public static void setLocalLightSkin(Context context) {
        final int needVersion = 5;

        // Target is <cacheDir>/skins/plasoskin.skin, copied from the asset skins/plasomipmap.apk.
        String path = context.getCacheDir().getAbsolutePath() + "/skins";
        final File file = new File(path + File.separator + "/plasoskin.skin");
        // needVersion reaches the map as integer; the file work runs on the io scheduler and the
        // load runs on the main thread.
        Observable.just(needVersion).map(
                new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Throwable {
                        // A missing file is copied with no version check. An existing file is
                        // checked once per process and overwritten when its version code is below
                        // 5, which includes -1 for an unreadable archive.
                        if (!file.exists()) {
                            AssetFileUtils.copyAssetFile(context, "skins/plasomipmap.apk", path, "/plasoskin.skin");
                            skinIsNew = true;
                        } else {
                            if (!skinIsNew) {
                                long versionCode = getVersionCode(context, file.getAbsolutePath());
                                //如果本地的版本低于所需版本，需要覆盖。
                                if (versionCode < integer) {
                                    AssetFileUtils.copyAssetFile(context, "skins/plasomipmap.apk", path, "/plasoskin.skin");
                                }
                                skinIsNew = true;
                            }
                        }
                        // The skin is loaded below only when the file exists after this step.
                        return file.exists();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SubjectManager.HelperObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    SkinManager.get().loadSkin(file.getAbsolutePath());
                                }

                            }
                        }
                );
    }

    public static long getVersionCode(Context ctx, String path) {
        PackageManager pm = ctx.getPackageManager();
        // Reads the versionCode from the archive file without installing it; an archive that
        // cannot be parsed reports -1, so the caller overwrites it.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            return -1;
        }

        return packageInfo.versionCode;
    }

    /**
     * 使用其他皮肤的时候调用此方法
     */
    public static void setLocalDarkSkin() {
        // Called by resetSkin and whenever a non-white skin is chosen.
        SkinManager.get().restoreToDefaultSkin();
    }

    /**
     * 获取当前皮肤
     */
    public static SkinBean getCurrentSkin() {
        return skinList.get(currentSkin);
    }

    public static boolean isWhiteSkin() {
        SkinBean skin = getCurrentSkin();
        // False when currentSkin has no registered bean.
        return skin != null && skin.isWhiteSkin();
    }

    public static void setSkinId(Context context, int skinId) {
        // An unknown id yields null, which setSkin treats as skin 206 on default resources.
        setSkin(context, skinList.get(skinId));
    }

    public static void setSkin(Context context, SkinBean skinBean) {
        // A null bean falls back to id 206. Unlike setSkin(int), this path switches SkinManager
        // resources but sends no BkPaperRequest, and it stores the id even when it is not in the
        // table.
        int skinId = skinBean == null ? 206 : skinBean.getId();
        // 是否使用白色皮肤
        if (skinBean != null && skinBean.isWhiteSkin()) {
            SkinHelper.setLocalLightSkin(context);
        } else {
            SkinHelper.setLocalDarkSkin();
        }
        // Assigned at once, while the light package may still be loading in the background.
        currentSkin = skinId;
    }
}
