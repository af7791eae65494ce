package com.dranenex.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies results from the app's cache into the public Download folder.
 */
public class FileCopyUtil {

    /**
     * Copies source to Download/folderName/displayName (folder created on first use) and returns
     * the copy, or null when the source cannot be read or the copy cannot be written.
     */
    public static File copyCacheToDownloads(Context context, File source, String displayName, String folderName) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File folder = new File(downloads, folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File target = new File(folder, displayName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
        return target;
    }
}
