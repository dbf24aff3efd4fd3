package com.briretix.tiantong.teacher.utils;

import java.io.File;

/**
 * Description: 文件或文件夹大小
 */
public class FileSizeUtil {
    /**
     * Size of a file, or of all files under a folder, in the given unit (1 B, 2 KB, 3 MB, 4 GB), to two
     * decimals; 0 when nothing is there.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        double size = sizeOf(new File(filePath));
        // Divides sizeType - 1 times: 1536 bytes with 2 (KB) gives 1.5; a sizeType of 1 or less
        // leaves bytes.
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return Math.round(size * 100) / 100.0;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles is null for an unreadable folder, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
