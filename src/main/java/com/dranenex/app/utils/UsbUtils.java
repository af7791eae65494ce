/*
 * Finds storage volumes on Android N and later: by matching a volume's description to a name, or
 * by listing readable removable-disk volumes through the hidden VolumeInfo and DiskInfo classes
 * reached by reflection. The public getStorageVolumes call supplies a UUID-to-description map, and
 * the reflected volumes look their label up in it by the name of their mount directory. The two
 * listing methods run the same scan and differ only in their result type and fallback labels; any
 * reflection failure is logged and ends the scan with the entries gathered so far.
 */
package com.dranenex.app.utils;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.model.Storage;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * USB工具类
 */
public class UsbUtils {
    private static final String TAG = "UsbUtils";

    /**
     * Returns an empty string below Android N, when no volume's description equals name, or when
     * the reflection fails.
     */
    public static String getExternalPath(Context context, String name) {
        String path = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> volumes = storageManager.getStorageVolumes();
            try {
                // getPath is not called through the public StorageVolume API here but looked up by
                // reflection on the class.
                Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
                Method getPath = volumeClass.getMethod("getPath");
                //getPath是当前storage在设备中的一个抽象路径
                Method isRemovable = volumeClass.getMethod("isRemovable");
                // isRemovable是多媒体判断是否可以被移除，其实从某种角度来说跟内置扩展卡的判断差不多。
                for (int i = 0; i < volumes.size(); i++) {
                    StorageVolume storageVolume = volumes.get(i);
                    String storagePath = (String) getPath.invoke(storageVolume);
                    boolean removable = (boolean) isRemovable.invoke(storageVolume);
                    String description = storageVolume.getDescription(context);
                    // Matching is exact and case-sensitive, and the first matching volume wins.
                    if (name.equals(description)) {
                        return storagePath;
                    }
                    // Only volumes that did not match are logged.
                    Log.d(TAG, "getExternalPath i=" + i + " ,storagePath=" + storagePath + " ,description=" + description);
                }
            } catch (Exception e) {
                Log.d(TAG, "getExternalPath e:" + e);
            }
        }

        return path;
    }

    /**
     * 获取usb设备列表
     */
    public static List<Map<String, Object>> getUsbStorages(Context context) {
        List<Map<String, Object>> usbStoragesList = new ArrayList<Map<String, Object>>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> volumes = storageManager.getStorageVolumes();
            // Keys are volume UUIDs; a volume without a UUID is stored under the null key, which
            // HashMap accepts.
            Map<String, String> descriptionMap = new HashMap<String, String>();
            for (int i=0; i<volumes.size(); i++) {
                String attDescription = volumes.get(i).getDescription(context);
                String uuid = volumes.get(i).getUuid();
                descriptionMap.put(uuid, attDescription);
            }
            try {
                Class<?> volumeInfoClass = Class.forName("android.os.storage.VolumeInfo");
                Class<?> diskInfoClass = Class.forName("android.os.storage.DiskInfo");
                // getVolumes is a hidden StorageManager method, so where it is absent the lookup
                // throws and the catch below returns the still-empty list.
                Method getVolumes = StorageManager.class.getMethod("getVolumes");
                Method isMountedReadable = volumeInfoClass.getMethod("isMountedReadable");
                Method getType = volumeInfoClass.getMethod("getType");
                Method getPath = volumeInfoClass.getMethod("getPath");
                Method getDisk = volumeInfoClass.getMethod("getDisk");
                Method isUsb = diskInfoClass.getMethod("isUsb");
                Method isSd = diskInfoClass.getMethod("isSd");
                List<?> volumeInfos = (List<?>) getVolumes.invoke(storageManager);
                // An empty volume list returns null, not an empty list, so callers must handle
                // both.
                if(volumeInfos.size()==0){
                    return null;
                }
                for (int i = 0; i < volumeInfos.size(); i++) {
                    Object volumeInfo = volumeInfos.get(i);
                    // Null entries are skipped rather than ending the loop.
                    if (volumeInfo == null) {
                        continue;
                    }
                    // 去除内部存储，此处只显示USB存储设备以及SD卡
                    if ((boolean) isMountedReadable.invoke(volumeInfo) && ((int) getType.invoke(volumeInfo)) == 0) {
                        File file = (File) getPath.invoke(volumeInfo);
                        Object disk = getDisk.invoke(volumeInfo);
                        // A volume whose disk is null makes this invoke throw, which goes to the
                        // catch and ends the scan.
                        boolean sd = (boolean) isSd.invoke(disk);
                        boolean usb = (boolean) isUsb.invoke(disk);

                        // A label is found only when the mount directory's last segment equals a
                        // volume UUID; otherwise it is null.
                        String attDescription = (String) descriptionMap.get(file.getName());
                        String name = attDescription;
                        // The fixed labels are used only when no description was found; a disk
                        // that is neither SD nor USB keeps the description, even if it is null.
                        if (sd) {
                            if(StringUtils.isEmpty(attDescription)) name = "SD Card";
                            else name = attDescription;
                        } else if (usb){
                            if(StringUtils.isEmpty(attDescription)) name = "U Disk";
                            else name = attDescription;
                        }

                        Map<String, Object> usbStorage = new HashMap<>();
                        usbStorage.put("name", name);
                        // The path is stored as the File itself under the key path, next to the
                        // label under name.
                        usbStorage.put("path", file);
                        usbStoragesList.add(usbStorage);
                    }
                }
            } catch (Exception e) {
                // Logged at error level; the returned list holds whatever was added before the
                // failure.
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return usbStoragesList;
    }

    /**
     * Same scan as getUsbStorages, returning Storage objects that carry the path as a string, with
     * different fallback labels.
     */
    public static List<Storage> getUsbStoragesNew(Context context) {
        List<Storage> storageList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> volumes = storageManager.getStorageVolumes();
            Map<String, String> descriptionMap = new HashMap<String, String>();
            for (int i=0; i<volumes.size(); i++) {
                String attDescription = volumes.get(i).getDescription(context);
                String uuid = volumes.get(i).getUuid();
                descriptionMap.put(uuid, attDescription);
            }
            try {
                Class<?> volumeInfoClass = Class.forName("android.os.storage.VolumeInfo");
                Class<?> diskInfoClass = Class.forName("android.os.storage.DiskInfo");
                Method getVolumes = StorageManager.class.getMethod("getVolumes");
                Method isMountedReadable = volumeInfoClass.getMethod("isMountedReadable");
                Method getType = volumeInfoClass.getMethod("getType");
                Method getPath = volumeInfoClass.getMethod("getPath");
                Method getDisk = volumeInfoClass.getMethod("getDisk");
                Method isUsb = diskInfoClass.getMethod("isUsb");
                Method isSd = diskInfoClass.getMethod("isSd");
                List<?> volumeInfos = (List<?>) getVolumes.invoke(storageManager);
                // As above, an empty hidden volume list returns null instead of the empty list.
                if(volumeInfos.size()==0){
                    return null;
                }
                for (int i = 0; i < volumeInfos.size(); i++) {
                    Object volumeInfo = volumeInfos.get(i);
                    if (volumeInfo == null) {
                        continue;
                    }
                    // 去除内部存储，此处只显示USB存储设备以及SD卡
                    if ((boolean) isMountedReadable.invoke(volumeInfo) && ((int) getType.invoke(volumeInfo)) == 0) {
                        File file = (File) getPath.invoke(volumeInfo);
                        Object disk = getDisk.invoke(volumeInfo);
                        boolean sd = (boolean) isSd.invoke(disk);
                        boolean usb = (boolean) isUsb.invoke(disk);

                        String attDescription = (String) descriptionMap.get(file.getName());
                        String name = attDescription;
                        if (sd) {
                            // Fallback labels, used only when no description was found.
                            if(StringUtils.isEmpty(attDescription)) name = "SD卡";
                            else name = attDescription;
                        } else if (usb){
                            if(StringUtils.isEmpty(attDescription)) name = "U盘";
                            else name = attDescription;
                        }

                        Storage storage = new Storage();
                        storage.setName(name);
                        // Stores the absolute path string rather than the File.
                        storage.setPath(file.getAbsolutePath());
                        storageList.add(storage);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return storageList;
    }

}
