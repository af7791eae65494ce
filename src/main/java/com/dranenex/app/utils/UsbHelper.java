/*
 * Helpers that look for removable storage and mostly log what they find. getExternalPath lists
 * storage volumes through StorageManager and reads each volume's path by reflection. registerUsb
 * attaches a broadcast receiver that prints the files at the root of newly mounted media.
 * searchPath scans /proc/mounts for vfat entries and returns a mount point. The three methods
 * share no state and need no particular call order.
 */
package com.dranenex.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UsbHelper {

    // 只打印各存储卷的路径和描述，总是返回空字符串
    public static String getExternalPath(Context context,String extraPath ){
        StorageManager manager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        List<StorageVolume> storageVolumes = manager.getStorageVolumes();
        try {
            // getPath is looked up by reflection; any failure here or inside the loop is caught
            // below and only logged.
            Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getPath = volumeClass.getMethod("getPath");
            Method isRemovable = volumeClass.getMethod("isRemovable");
            for(int i = 0;i < storageVolumes.size(); i ++){
                StorageVolume storageVolume = storageVolumes.get(i);
                String storagePath = (String)getPath.invoke(storageVolume);
                ((Boolean) isRemovable.invoke(storageVolume)).booleanValue();
                String description = storageVolume.getDescription(context);
                System.out.println( storagePath);

                LogUtils.d("sssgetExternalPath--"," i=" + i +" ,storagePath="+storagePath
                        +" ,description=" +description);


            }
        } catch (Exception e) {
            LogUtils.d("sssgetExternalPath--"," e:"+ e);
        }

        return "";
    }

    public static void registerUsb(Context context) {

        // A new receiver is created and registered on each call.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action=intent.getAction();
                // Compares against the plain action string, which has the same value as
                // ACTION_MEDIA_EJECT in the filter.
                if(action.equals("android.intent.action.MEDIA_EJECT")){
                    System.out.println(123);
                } else if(action.equals(Intent.ACTION_MEDIA_MOUNTED)){
                    System.out.println(intent.getData().getPath());
                    // listFiles returns null when the path is not a readable directory, which is
                    // why the check below is needed.
                    File[] files = new File(intent.getData().getPath()).listFiles();
                    if (files != null) {
                        for (File f :
                                files) {
                            System.out.println(f.getName());
                        }
                    }
                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media mount and eject broadcasts carry a file URI as their data, so without the file
        // data scheme the filter would not match them.
        filter.addDataScheme("file");
        context.registerReceiver(receiver,filter);

    }


    public static String searchPath() {
        File mountFile = new File("/proc/mounts");

        ArrayList<String> devMountList =  new ArrayList<>();

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(mountFile);
            InputStreamReader inputStreamReader = null;
            // Each line of /proc/mounts is one mount record, with device, mount point, file system
            // type and options separated by spaces.
            inputStreamReader = new InputStreamReader(inputStream, "GBK");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;

            while ((line = reader.readLine()) != null){
                //将包含vfat的挂载记录下来
                if (line.contains("vfat")){
                    devMountList.add(line);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The last vfat line wins. With none found, also when the read above failed and was only
        // printed, an empty string is returned.
        if (devMountList.isEmpty()) {
            return "";
        }
        String str = devMountList.get(devMountList.size() -1);
        // Takes the text from the first "/mnt" up to " vfat". For example, "/dev/block/sda1
        // /mnt/usb vfat rw 0 0" gives "/mnt/usb". The chosen line must contain "/mnt" before "
        // vfat", otherwise substring throws StringIndexOutOfBoundsException.
        String mount = str.substring(str.indexOf("/mnt"), str.indexOf(" vfat"));
        Log.d("TAG_SelectBusLineDialog", "path: "+mount);
        return mount;
    }
}
