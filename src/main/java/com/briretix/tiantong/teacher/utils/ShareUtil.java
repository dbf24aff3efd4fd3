/*
 * Keeps the teacher app's session and profile values (token, ids, names, contact details, avatar
 * URL, privacy consent, a password hash) in one app-private SharedPreferences file, reached
 * through a single lazily created instance. Each typed pair writes a fixed key and reads it back
 * with a default of "", 0 or false. The generic putString/getString and putInt/getInt pairs write
 * into the same file, so a caller key equal to a fixed key overwrites that value.
 */
package com.briretix.tiantong.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Description: SharedPreferences的简单封装
 * <p>
 */
@SuppressWarnings("unused")
public class ShareUtil {
    SharedPreferences preferences;
    /**
     * Volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ShareUtil shareUtil;

    /**
     * Only the Context of the first call is used to open the file; contexts passed later are
     * ignored.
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
        // The instance keeps only this preferences handle, not the Context itself.
        preferences=cxt.getSharedPreferences("briretix_tiantong_teacher", Context.MODE_PRIVATE);
    }
    public void saveToken(String token){
        // commit writes synchronously and blocks the calling thread until the value is on disk.
        preferences.edit().putString("token", token).commit();
    }
    public String getToken() {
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
        // A result of 0 means no timestamp has been saved.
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

    /**
     * Only whether a password is saved is read back, so a salted PBKDF2 hash of it is kept, never the
     * password itself; an empty password clears it.
     */
    public void savePassword(String password){
        preferences.edit().putString("password", TextUtils.isEmpty(password) ? "" : hash(password)).commit();
    }

    private static String hash(String password) {
        // A fresh 16-byte salt on every call means hashing the same password twice gives different
        // strings, so stored values cannot be matched by comparing strings.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // 10000 iterations with a 256-bit key gives 32 bytes; Base64 turns the salt into 24
            // characters and the key into 44, so the stored "salt:key" string is 69 characters
            // long.
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Failures are rethrown unchecked, so savePassword needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
    public String getPassword() {
        // Returns the "salt:key" string, or "" when no password has been saved.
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
        return preferences.getBoolean("acceptPrivacy", false);
    }

    public void putString(String key,String value){
        preferences.edit().putString(key,value).commit();
    }

    public String getString(String key,String defaultValue){
        return preferences.getString(key,defaultValue);
    }

    public void putInt(String key,int value){
        // Unlike the other writes, apply returns before the value reaches disk.
        preferences.edit().putInt(key, value).apply();
    }
    public int getInt(String key,int defaultValue){
        return preferences.getInt(key,defaultValue);
    }

}
