/*
 * A ContentProvider used only for its startup hook. When Android creates it, onCreate initializes
 * SkinManager, records whether the device is a pad and registers pie chart attributes. Every data
 * method is a no-op returning 0 or null.
 */
package com.briretix.plasoliveclassandroidsdk.skin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import cn.briretix.Globals;

import com.briretix.plasoliveclassandroidsdk.skin.custom.PieChartAttrRegister;
import com.briretix.plasoliveclassandroidsdk.util.CommUtil;

public class SkinLoaderInitializer extends ContentProvider {
    public SkinLoaderInitializer() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.i("SkinLoaderInitializer", "onCreate: ");
        // SkinManager receives the provider's context. Returning true below tells Android the
        // provider started.
        SkinManager.get().init(getContext());
        Globals.INSTANCE.setPad(CommUtil.isPad(getContext()));
        PieChartAttrRegister.init();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
