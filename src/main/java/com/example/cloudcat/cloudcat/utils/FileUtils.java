/*
 * Empties the app's internal and external cache directories while keeping the directories
 * themselves.
 */
package com.example.cloudcat.cloudcat.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 清除内部和外部缓存目录中的文件
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        for (File file : dir.listFiles()) {
            // Children are removed first because File.delete fails on a non-empty directory.
            deleteContents(file);
            file.delete();
        }
    }
}
