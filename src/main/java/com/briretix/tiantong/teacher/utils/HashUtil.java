package com.briretix.tiantong.teacher.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Description: 文件 md5，作 OSS 对象名
 */
public class HashUtil {

    /**
     * "/" + md5 of the file's bytes + its extension, appended to the upload path; the same picture
     * always gets the same key.
     */
    public static String getObjectImageKey(String path) {
        // Only a dot after the last slash counts: "/a.b/c" gets ".jpg".
        String ext = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.substring(path.lastIndexOf('.')) : ".jpg";
        try (InputStream is = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                md5.update(buf, 0, len);
            }
            StringBuilder sb = new StringBuilder("/");
            for (byte b : md5.digest()) {
                // Two lowercase hex digits per byte: 32 characters for MD5.
                sb.append(String.format("%02x", b));
            }
            return sb.append(ext).toString();
        } catch (Exception e) {
            // An unreadable file gets a time-based key, so the same file may get different keys.
            return "/" + System.currentTimeMillis() + ext;
        }
    }
}
