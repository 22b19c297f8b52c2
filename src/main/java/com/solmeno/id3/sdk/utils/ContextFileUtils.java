package com.solmeno.id3.sdk.utils;

import android.content.Context;

import java.io.File;

/** Files in the application's private storage. */
public class ContextFileUtils {

    public static boolean hasContextFile(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }

    public static void deleteContextFile(Context context, String name) {
        context.deleteFile(name);
    }

    /** The app's own folder of that type (Environment.DIRECTORY_...), created when missing. */
    public static String getPrivateFilePath(Context context, String dirType) {
        File dir = context.getExternalFilesDir(dirType);
        if (dir == null) {
            dir = new File(context.getFilesDir(), dirType);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
