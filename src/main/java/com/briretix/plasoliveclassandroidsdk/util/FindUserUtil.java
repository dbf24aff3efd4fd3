package com.briretix.plasoliveclassandroidsdk.util;

/**
 * Finds the user id inside a stream key of the form "<name>_<id>".
 */
public class FindUserUtil {

    /**
     * The digits after the last '_', e.g. "teacher_1001" gives "1001"; null for a key without
     * such an id (a plain uid key is then compared as it is).
     */
    public static String getId(String key) {
        if (key == null) {
            return null;
        }
        int index = key.lastIndexOf('_');
        // No '_' or a trailing '_' gives null, e.g. "teacher_".
        if (index < 0 || index == key.length() - 1) {
            return null;
        }
        String id = key.substring(index + 1);
        // Every character after '_' must be a digit, so "a_b1" gives null. Character.isDigit also
        // accepts digits of other scripts.
        for (int i = 0; i < id.length(); i++) {
            if (!Character.isDigit(id.charAt(i))) {
                return null;
            }
        }
        return id;
    }
}
