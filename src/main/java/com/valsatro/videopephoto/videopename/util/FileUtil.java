/*
 * Manages the app's folders under external storage: VideoEffect/Cut, VideoEffect/Image and
 * VideoEffect/Video. It creates these folders, returns their paths, and deletes files recursively.
 */
package com.valsatro.videopephoto.videopename.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtil {
    public static final String VIDEO_DIR = "/VideoEffect";
    public static final String CUT_VIDEO = "/Cut";
    public static final String IMAGE = "/Image";
    public static final String MY_VIDEO = "/Video";

    /**
     * mkdirs also creates VideoEffect and any other missing parent, so this is the call that
     * builds the full tree.
     */
    public static void createVideoFolders() {
        String[] FOLDERS = {CUT_VIDEO, IMAGE, MY_VIDEO};
        for (String directoryName : FOLDERS) {
            File filePath = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + directoryName);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
        }
    }

    /**
     * Deletes a file, or a directory with all of its contents, depth first.
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        // An entry that is not writable is skipped along with everything under it. A directory
        // whose children could not all be removed stays, because delete fails on a non-empty
        // directory.
        if (file.canWrite() && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();

                if (files != null) {
                    for (File f : files) {
                        deleteFile(f);
                    }
                }
            }
            // Runs after the children are gone, since only an empty directory can be deleted.
            file.delete();
        }
    }

    /**
     * A null or empty path does nothing.
     */
    public static void deleteFileInDir(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            deleteFileInDir(new File(dir));
        }
    }

    /**
     * Removes everything inside the directory but keeps the directory itself. Input that is null,
     * missing, not writable or not a directory is ignored.
     */
    public static void deleteFileInDir(File dir) {
        if (dir != null && dir.canWrite() && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteFile(file);
                }
            }
        }
    }

    /**
     * mkdir creates only the last folder, so it fails silently when VideoEffect does not exist
     * yet. The path is returned either way. getImage and getMyVideo behave the same.
     */
    public static String getCutVideo() {
        File folder = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + CUT_VIDEO);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return Environment.getExternalStorageDirectory() + VIDEO_DIR + CUT_VIDEO;
    }

    public static String getImage() {
        File folder = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + IMAGE);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return Environment.getExternalStorageDirectory() + VIDEO_DIR + IMAGE;
    }

    public static String getMyVideo() {
        File folder = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + MY_VIDEO);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return Environment.getExternalStorageDirectory() + VIDEO_DIR + MY_VIDEO;
    }
}
