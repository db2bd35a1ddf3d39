package com.solbevel.pajx_hb_android.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Student photos live in <external storage>/pajx/stu_photo/<class>/<student number>.jpg, their crops
 * in <class>/crop/; downloads in <external storage>/pajx/download/.
 */
public class FileUtil {

    private static String getPhotoDir() {
        return Environment.getExternalStorageDirectory() + "/pajx/stu_photo/";
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The download directory, created if missing; ends with a separator.
     */
    public static String getDownloadPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "pajx/download");
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    public static File getPhotoFile(String clsName, String stuNo) {
        return new File(getPhotoDir() + clsName + "/" + stuNo + ".jpg");
    }

    /**
     * Paths of the full photos taken for the class.
     */
    public static List<String> getPhotoFiles(String clsName) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(getPhotoDir() + clsName).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".jpg")) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * Writes the bitmap as a JPEG to <photo dir>/<dir>/<name>.jpg, creating the directories.
     */
    public static File saveBitmap(Bitmap bitmap, String dir, String name) {
        File file = getPhotoFile(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
