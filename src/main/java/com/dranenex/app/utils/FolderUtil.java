/*
 * Lists subfolders on the file system. findAll and findChild walk a tree depth-first and add the
 * absolute path of every directory not starting with a dot to a caller's HashSet; hidden
 * directories are skipped with everything beneath them. loadFolders returns only the immediate
 * non-hidden subfolders as VisFiles, marks those whose path is in the JSON array stored under
 * chooseFolderKey, and sorts them by name.
 */
package com.dranenex.app.utils;

import com.dranenex.app.model.VisFile;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class FolderUtil {
    public static void findAll(File root,HashSet<String> list){
        File[] files = root.listFiles();
        // listFiles returns null when root is not a directory or cannot be read, so such a folder
        // adds nothing.
        if (files == null) {
            return;
        }

        for(File file:files){
                if(file.isDirectory() && ! file.getName().startsWith(".") ){
                    list.add(file.getAbsolutePath());
                    findChild(file,list);
                }
            }

            // The whole set is printed, including paths the caller put in before this call.
            for(String item:list) {
                System.out.println(item);
            }
        }

    public static void findChild(File root,HashSet<String> list){
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }

        for(File file:files){
            if(file.isDirectory()  && ! file.getName().startsWith(".")){
                list.add(file.getAbsolutePath());
                findChild(file,list);
            }
        }
    }

    public static List<VisFile> loadFolders(File file) {
        ArrayList<VisFile> mVisFileList = new ArrayList<>();

        if (!file.exists() )
        {
            return mVisFileList;
        }

        String  chooseFolder = MMKVUtils.getString("chooseFolderKey", "");

        String[]  chooseFolderArr = null;
        chooseFolderArr = JsonUtil.fromJson(chooseFolder, String[].class);

        if(StringUtils.isEmpty(chooseFolder)){

        }

        HashSet<String> selectHash = new HashSet<>();
        // Selection matches exact absolute path strings, so a stored path that differs in any
        // character, such as a trailing slash, leaves the folder unselected.
        if(chooseFolderArr != null){
            selectHash =new HashSet<String>(Arrays.asList(chooseFolderArr));
        }

        File[] files = file.listFiles();
        if (files == null) {
            return mVisFileList;
        }

        for (File item : files) {
            if(item.isDirectory() && ! item.getName().startsWith(".") ){
                VisFile visFile = new VisFile();
                visFile.setDir(true);
                visFile.setName(item.getName());
                visFile.setPath(item.getAbsolutePath());

                if(selectHash.contains(visFile.getPath())){
                    visFile.setSelected(true);
                }
                mVisFileList.add(visFile);
            }
        }


        // A Collator for the China locale orders names by that locale's rules instead of raw char
        // codes.
        Collator comparer = Collator.getInstance(Locale.CHINA);
        Collections.sort(mVisFileList, new Comparator<VisFile>() {
             @Override
            public int compare(VisFile file, VisFile t1) {
                return comparer.compare(file.getName(), t1.getName());
            }
        });

        return mVisFileList;
    }

    public static List<VisFile> loadFolders(VisFile visFile){
        File file = new File(visFile.getPath());
        return loadFolders(file);
    }
}
