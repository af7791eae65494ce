// Stand-in for XUtil's FileIOUtils (com.xuexiang:xutil-core, not served): reads and writes files
// (the work is done by the served utilcode FileIOUtils).
package com.xuexiang.xutil.file;

import java.io.File;
import java.io.InputStream;

public class FileIOUtils {
    public static String readFile2String(File file) {
        return com.blankj.utilcode.util.FileIOUtils.readFile2String(file);
    }

    public static String readFile2String(String filePath) {
        return com.blankj.utilcode.util.FileIOUtils.readFile2String(filePath);
    }

    public static boolean writeFileFromString(File file, String content) {
        return com.blankj.utilcode.util.FileIOUtils.writeFileFromString(file, content);
    }

    public static boolean writeFileFromString(String filePath, String content) {
        return com.blankj.utilcode.util.FileIOUtils.writeFileFromString(filePath, content);
    }

    public static boolean writeFileFromIS(File file, InputStream is) {
        return com.blankj.utilcode.util.FileIOUtils.writeFileFromIS(file, is);
    }

    public static String readInputStream2String(InputStream is, String charsetName) {
        return com.blankj.utilcode.util.ConvertUtils.inputStream2String(is, charsetName);
    }
}
