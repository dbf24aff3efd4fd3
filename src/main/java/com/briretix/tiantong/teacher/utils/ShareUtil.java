package com.briretix.tiantong.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: SharedPreferences的简单封装
 * <p>
 */
@SuppressWarnings("unused")
public class ShareUtil {
    SharedPreferences preferences;
    private static volatile ShareUtil shareUtil;

    /**
     * The first caller's context builds the single instance. Later calls ignore cxt.
     */
    public static ShareUtil getInstance(Context cxt){
        if(shareUtil ==null){
            synchronized (ShareUtil.class){
                if(shareUtil ==null){
                    shareUtil =new ShareUtil(cxt);
                }
            }
        }
        return shareUtil;
    }
    private ShareUtil(Context cxt) {
        // All values share one private preferences file. Setting a fixed key through putString
        // also overwrites it.
        preferences=cxt.getSharedPreferences("briretix_tiantong_teacher", Context.MODE_PRIVATE);
    }
    public void saveToken(String token){
        // commit() writes synchronously, so the token is stored before this returns. All string
        // setters here use commit.
        preferences.edit().putString("token", token).commit();
    }
    public String getToken() {
        // Returns an empty string when no token was saved. Requests then send an empty
        // X-Access-Token header.
        return preferences.getString("token", "");
    }

    public void saveTeacherId(String teacherId){
        preferences.edit().putString("teacherId", teacherId).commit();
    }
    public String getTeacherId() {
        return preferences.getString("teacherId", "");
    }

    public void saveTimestamp(long timestamp){
        preferences.edit().putLong("timestamp", timestamp).commit();
    }
    public long getTimestamp() {
        // 0 means no timestamp has been saved.
        return preferences.getLong("timestamp", 0);
    }

    public void saveAccountName(String accountName){
        preferences.edit().putString("accountName", accountName).commit();
    }
    public String getAccountName() {
        return preferences.getString("accountName", "");
    }
    public void saveStudentName(String studentName){
        preferences.edit().putString("studentName", studentName).commit();
    }
    public String getStudentName() {
        return preferences.getString("studentName", "");
    }

    public void savePassword(String password){
        preferences.edit().putString("password",password).commit();
    }
    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void saveNick(String nick){
        preferences.edit().putString("nick",nick).commit();
    }
    public String getNick() {
        return preferences.getString("nick", "");
    }

    public void saveMail(String mail){
        preferences.edit().putString("mail",mail).commit();
    }
    public String getMail() {
        return preferences.getString("mail", "");
    }

    public void saveHeadUrl(String headUrl){
        preferences.edit().putString("headUrl",headUrl).commit();
    }
    public String getHeadUrl() {
        return preferences.getString("headUrl", "");
    }


    public void saveAcceptPrivacy(boolean accept){
        preferences.edit().putBoolean("acceptPrivacy",accept).commit();
    }
    public boolean getAcceptPrivacy() {
        // Defaults to false, so privacy counts as not accepted until it is saved.
        return preferences.getBoolean("acceptPrivacy", false);
    }

    public void putString(String key,String value){
        preferences.edit().putString(key,value).commit();
    }

    public String getString(String key,String defaultValue){
        return preferences.getString(key,defaultValue);
    }

    public void putInt(String key,int value){
        // apply() writes asynchronously, unlike the other setters, so the value may not be on disk
        // yet when this returns.
        preferences.edit().putInt(key, value).apply();
    }
    public int getInt(String key,int defaultValue){
        return preferences.getInt(key,defaultValue);
    }

}
