package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.dranenex.app.model.Artist;
import com.dranenex.app.model.Song;

import java.io.File;
import java.util.ArrayList;

import app.database.DatabaseHelper;
import query.QueryBuilder;

/**
 * Song store (rows of the Song table; sheetId 0 is the scanned library, any other value the sheet,
 * album or artist the row belongs to), the artist list, and the view lookup the bindings use.
 */
public final class e_2 {

    private e_2() {
    }

    /**
     * The first view with this id among root's descendants (root itself is not
     * checked); null when root is no ViewGroup or nothing matches.
     */
    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static QueryBuilder songs() {
        return DatabaseHelper.obtainSession(Utils.getApp()).query(Song.class);
    }

    /**
     * Order chosen in the toolbar's sort menu ("sortType"): 0 name ascending, 1 name descending,
     * 2 date ascending, 3 date descending.
     */
    private static String songOrder() {
        switch (SPStaticUtils.getInt("sortType", 0)) {
            case 1:
                return "pinyin COLLATE NOCASE DESC, fileName COLLATE NOCASE DESC";
            case 2:
                return "updateTime ASC";
            case 3:
                return "updateTime DESC";
            default:
                return "pinyin COLLATE NOCASE ASC, fileName COLLATE NOCASE ASC";
        }
    }

    /**
     * Songs of one sheet (0 = the library), in the chosen order. A non-empty query keeps the
     * songs whose title, artist, album, file name or pinyin contains it.
     */
    public static ArrayList<Song> getSongs(long sheetId, String query) {
        QueryBuilder builder = songs();
        builder.where("sheetId = ?", sheetId);
        if (!TextUtils.isEmpty(query)) {
            String like = "%" + query.trim() + "%";
            builder.where("title LIKE ? OR artist LIKE ? OR album LIKE ? OR fileName LIKE ? OR pinyin LIKE ?", like, like, like, like, like);
        }
        builder.orderBy(songOrder());
        return builder.find();
    }

    /**
     * Artists by name; a non-empty query keeps those whose name or pinyin contains it.
     */
    public static ArrayList<Artist> getArtists(String query) {
        QueryBuilder builder = DatabaseHelper.obtainSession(Utils.getApp()).query(Artist.class);
        if (!TextUtils.isEmpty(query)) {
            String like = "%" + query.trim() + "%";
            builder.where("name LIKE ? OR pinyin LIKE ?", like, like);
        }
        builder.orderBy("pinyin COLLATE NOCASE ASC");
        return builder.find();
    }

    /**
     * Stores the song in the sheet; a row of the same path already in that sheet is replaced.
     */
    public static void saveSong(Song song, long sheetId) {
        QueryBuilder existing = songs();
        existing.where("path = ? AND sheetId = ?", song.path, sheetId);
        existing.delete();
        Song row = com.blankj.utilcode.util.GsonUtils.fromJson(com.blankj.utilcode.util.GsonUtils.toJson(song), Song.class);
        row.id = 0;
        row.sheetId = sheetId;
        songs().save(row);
    }

    /**
     * How many rows of this song's path the sheet holds.
     */
    public static long countSongRows(Song song, long sheetId) {
        QueryBuilder builder = songs();
        builder.where("path = ? AND sheetId = ?", song.path, sheetId);
        return builder.count();
    }

    /**
     * The library row of this path, or null.
     */
    public static Song getLibrarySong(String path) {
        QueryBuilder builder = songs();
        builder.where("path = ? AND sheetId = ?", path, 0L);
        return (Song) builder.findFirst();
    }

    /**
     * Removes every song row of one sheet, album or artist.
     */
    public static void deleteSheetSongs(long sheetId) {
        QueryBuilder builder = songs();
        builder.where("sheetId = ?", sheetId);
        builder.delete();
    }

    /**
     * Removes the song's row. With deleteFile the file itself is deleted as well, and with it the
     * song's rows in every sheet.
     */
    public static void deleteSong(Song song, boolean deleteFile) {
        QueryBuilder builder = songs();
        if (deleteFile) {
            builder.where("path = ?", song.path);
            builder.delete();
            if (song.dtype == 1 || (song.path != null && song.path.startsWith("content://"))) {
                try {
                    DocumentsContract.deleteDocument(Utils.getApp().getContentResolver(), Uri.parse(song.path));
                } catch (Exception ignored) {
                    // A document that cannot be deleted stays; its rows are gone.
                }
            } else if (song.path != null) {
                new File(song.path).delete();
            }
            return;
        }
        if (song.id != 0) {
            builder.where("id = ?", song.id);
        } else {
            builder.where("path = ? AND sheetId = ?", song.path, song.sheetId);
        }
        builder.delete();
    }

    /**
     * Whether the app may draw over other apps (needed for the floating windows).
     */
    public static boolean g(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
