/*
 * Replaces the app's colours and drawables with same-named ones from a skin apk that is read as a
 * file without being installed. init keeps the application context. loadSkin builds a Resources
 * for the archive and keeps its package name. getColor and setViewBackground turn each app
 * resource id into its entry name and look that name up in the skin, and they fall back to the
 * app's own resource when the skin has no match. init has to run first, or loadSkin returns false.
 */
package com.briretix.plasoliveclassandroidsdk.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Loads a skin package (an apk holding resources under the app's names) and gives its colours and
 * drawables in place of the app's own; without a loaded skin the app's resources are used.
 */
public class SkinManager {

    /**
     * Created eagerly, so every get() returns the same object and all callers share one skin
     * state.
     */
    private static final SkinManager instance = new SkinManager();

    private Context context;
    private Resources pluginResources;
    private String pluginPackage;

    public static SkinManager get() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so this long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns whether the package at path could be read; on failure the current skin stays.
     */
    public boolean loadSkin(String path) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return false;
        }
        // getResourcesForApplication builds Resources from these directories, so pointing both at
        // path makes it read the archive file itself.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        try {
            pluginResources = pm.getResourcesForApplication(info.applicationInfo);
            // Set only after Resources were built, so a failed load leaves the earlier skin and
            // package in place.
            pluginPackage = info.packageName;
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void restoreToDefaultSkin() {
        pluginResources = null;
        pluginPackage = null;
    }

    /**
     * Null while no skin is loaded and after restoreToDefaultSkin.
     */
    public Resources getPlugintResources() {
        return pluginResources;
    }

    public int getColor(int colorRes) {
        int id = pluginId(colorRes, "color");
        if (id != 0) {
            return pluginResources.getColor(id, null);
        }
        return ContextCompat.getColor(context, colorRes);
    }

    public void setViewBackground(View view, int drawableRes) {
        int id = pluginId(drawableRes, "drawable");
        if (id != 0) {
            view.setBackground(pluginResources.getDrawable(id, null));
        } else {
            view.setBackgroundResource(drawableRes);
        }
    }

    /**
     * Maps by name, not id: an app colour whose entry name is "main_bg" resolves to the skin's
     * "main_bg" of the same type. A result of 0 means no skin is loaded or the skin lacks that
     * name, and callers then use the app resource.
     */
    private int pluginId(int res, String type) {
        if (pluginResources == null || context == null) {
            return 0;
        }
        String name = context.getResources().getResourceEntryName(res);
        return pluginResources.getIdentifier(name, type, pluginPackage);
    }
}
