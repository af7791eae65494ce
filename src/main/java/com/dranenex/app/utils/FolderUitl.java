/*
 * Builds a ScanFolder list from the folder trees the app holds persisted URI permissions for. For
 * each one it reads the root folder's display name through DocumentFile and stores that name with
 * the original tree URI string.
 */
package com.dranenex.app.utils;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import com.dranenex.app.model.ScanFolder;
import com.xuexiang.xutil.XUtil;

import java.util.ArrayList;
import java.util.List;

public class FolderUitl {

    public static List<ScanFolder> loadFolder(){
        List<UriPermission> uriPermissions = XUtil.getContext().getContentResolver().getPersistedUriPermissions();
        ArrayList<ScanFolder> mVisFileList = new ArrayList<>();
        for (UriPermission permission : uriPermissions) {
            Uri uri = permission.getUri();

            Context context = XUtil.getContext();
           // getTreeDocumentId gives the root document id, which buildDocumentUriUsingTree needs
           // to address the picked folder itself as a single document.
           Uri documentFileUri =  DocumentsContract
                    .buildDocumentUriUsingTree(uri,DocumentsContract.getTreeDocumentId(uri));
            com.dranenex.app.model.ScanFolder visFile = new ScanFolder();

            String name =  DocumentFile.fromSingleUri(context, documentFileUri).getName();
            visFile.setName(name);
            visFile.setUri(uri.toString());

            mVisFileList.add(visFile);
        }

        return mVisFileList;
    }
}
