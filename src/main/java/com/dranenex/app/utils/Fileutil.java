/*
 * Queries MediaStore for images and builds a content URI for each row, logging each one under the
 * tag continue. On Android Q and later it reads the external volume and keeps only images whose
 * bucket display name equals the fixed selection argument. Before Q it reads the external content
 * table with no filter. The URIs are collected in a list local to getFile.
 */
package com.dranenex.app.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

public class Fileutil {

    public void getFile(Context context) {
        final ArrayList<Uri> uris = new ArrayList<>();

        final Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        final String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
        };

        // Below Q, both the selection and its arguments are null, so the query returns every
        // image.
        final String selection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " =? "
                : null;

        final String[] selectionArgs = selection != null ? new String[]{
                "Your folder name",
        } : null;

        // Rows come back in ascending order of display name.
        final String sortOrder = MediaStore.Images.Media.DISPLAY_NAME + " ASC";

        Cursor cursor = context.getContentResolver().query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder
        );
        // Cache column indices.
        if (cursor != null && cursor.moveToFirst()) {
            Log.d("continue", "not null");
            // Column indices are looked up once before the loop. getColumnIndexOrThrow throws if
            // the projection lacks a column.
            int idColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int nameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int sizeColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

            do {
                long id = cursor.getLong(idColumn);
                String name = cursor.getString(nameColumn);
                int size = cursor.getInt(sizeColumn);

                // Each row's URI is the external images URI with the row id appended.
                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                );
                Log.d("continue", "path-->" + contentUri);
                uris.add(contentUri);
            } while (cursor.moveToNext());
            // The cursor is closed on both the filled path and the empty path.
            cursor.close();
            return;
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.d("continue", "null return");
    }
}
