/*
 * Finds, describes and stores the user's songs, and turns LRC lyrics into timed lines for
 * playback. Songs come from one of three scans: a MediaStore query, a walk of real folders, or a
 * walk of a document tree. The two walks queue a ParseThread per audio file on the static
 * executorService, and each scan method creates that pool before walking and waits for it to drain
 * before returning, so the recursive listers need a live pool when they run. Progress goes out as
 * ScanSong events carrying "path" and "count". Lyrics flow from getLyricsStr through
 * loadLyricsBySeg (parseLyrics, then addEndTime) to getCurrentLine, which is called for each
 * playback position.
 */
package com.dranenex.app.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.LyricsLine;
import com.dranenex.app.model.Song;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.file.FileIOUtils;
import com.xuexiang.xutil.net.JsonUtil;

import androidx.documentfile.provider.DocumentFile;

import com.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import store.FolderStore;

import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

/**
 * Holds only static members, and the scan methods share one pool field, so only one folder or
 * document scan should run at a time; a new scan shuts down the pool of the previous one.
 */
public class MusicUtil {

    /**
     * Group 1 takes every bracket tag written back to back at the start of a line and group 2
     * takes the remaining text, so "[01:02.50]Hello" gives "[01:02.50]" and "Hello".
     */
    private static final Pattern LRC_LINE_PATTERN = Pattern.compile("((?:\\[.*?])+)(.*)");
    /**
     * Minutes may have any number of digits, but seconds need exactly two digits plus an optional
     * fraction, so "[1:02.5]" matches while "[1:2]" does not.
     */
    private static final Pattern LRC_TIME_PATTERN = Pattern.compile("\\[(\\d+):(\\d{2}(?:\\.\\d+)?)]");
    /**
     * The tag name may hold no digits, so time tags never match and tags such as "[ar:Name]" do.
     * Because find() searches the whole line, a lyric line that contains such a tag anywhere is
     * also treated as an attribute.
     */
    private static final Pattern LRC_ATTRIBUTE_PATTERN = Pattern.compile("\\[(\\D+):(.+)]");
    private static final int LRC_MINUTES_TO_MS_MULTIPLIER = 60 * 1000;
    private static final float LRC_SECONDS_TO_MS_MULTIPLIER = 1000f;

    /**
     * Owned by whichever folder or document scan is running, null between scans; the listers
     * submit their parse tasks here.
     */
    private static ExecutorService executorService = null;
    /**
     * Five long-lived threads used only by updateSongASYNC, so single-song refreshes do not depend
     * on a scan pool.
     */
    private static ExecutorService commonExecutor = Executors.newFixedThreadPool(5);


    /**
     * 从单曲列表里面删除歌曲
     *
     * @param song 删除的歌曲
     */
    public static List<Song> deleteFromSingle(Song song) {
        // The saved list is a JSON array of songs under "singleSongKey"; when it does not parse to
        // an array, an empty list comes back and nothing is written.
        String json = MMKVUtils.getString("singleSongKey", "");
        Song[] songArray = JsonUtil.fromJson(json, Song[].class);
        if (songArray == null) {
            return new ArrayList<>();
        }
        List<Song> songList = CollectionUtils.newArrayList(songArray);
        if (songList == null) {
            return new ArrayList<>();
        }
        // Songs are matched by path, and only the first song with an equal path is removed; the
        // list is written back only when a match was found.
        int index = -1;
        for (int i = 0; i < songList.size(); i++) {
            Song song1 = songList.get(i);
            if (song1.getPath().equals(song.getPath())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            songList.remove(index);
            String str = JsonUtil.toJson(songList);
            MMKVUtils.put("singleSongKey", str);
        }

        return songList;
    }


    /**
     * Decodes the cover art embedded in the file at the given path, returning null when the file
     * has no picture or when reading or decoding fails; the retriever is released in every case.
     */
    public static Bitmap getAlbumBitMap(String url) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(url);
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture != null) {
                bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
        } catch (Exception e) {
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }

        return bitmap;
    }

    /**
     * Reads the album_art column of the album's row in the external media store, returning null
     * when the query yields no cursor or no row.
     */
    private static String getCoverPath(Context context, long albumId) {
        String coverPath = null;
        ContentResolver res = context.getContentResolver();
        Uri uri = Uri.parse("content://media/external/audio/albums/" + albumId);
        Cursor cursor = res.query(uri, new String[]{"album_art"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext() && cursor.getColumnCount() > 0) {
                coverPath = cursor.getString(0);
            }
            cursor.close();
        }
        return coverPath;
    }

    /**
     * Returns black for a null bitmap; otherwise the filtered downscale blends the whole image
     * into one pixel, whose colour is taken as the dominant one. Only the temporary one-pixel
     * bitmap is recycled, and the caller's bitmap is left alone.
     */
    public static int getDominantColorFromThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            return Color.BLACK;
        }
        // 缩放为单个像素, 取其颜色作为主色
        Bitmap pixelBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int color = pixelBitmap.getPixel(0, 0);
        pixelBitmap.recycle();
        return color;
    }

    /**
     * Expects the list sorted by start time. Each line ends where the next one starts, and the
     * last one lasts 10 seconds: starts 0, 5000 and 12000 give ends 5000, 12000 and 22000. Two
     * lines with the same start produce a zero-length line that getCurrentLine can never select.
     */
    private static void addEndTime(List<LyricsLine> lyricsLineList) {
        for (int i = 0; i < lyricsLineList.size(); i++) {
            LyricsLine currentLyricsLine = lyricsLineList.get(i);
            if ((i + 1) < lyricsLineList.size()) {
                //如果有下一段
                LyricsLine nextData = lyricsLineList.get(i + 1);
                currentLyricsLine.setEndTime(nextData.getStartTime());
            } else {
                //如果没有下一段,则说明这是最后一段,直接增加10秒
                currentLyricsLine.setEndTime(currentLyricsLine.getStartTime() + 10 * 1000);
            }
        }
    }

    /**
     * Returns the first line whose half-open range [start, end) holds playTime and links it to the
     * following line. If no line matches, the loop variable is left on the last element, which is
     * returned without changing its next link; with ends 5000, 12000 and 22000, a playTime of
     * 30000 returns the third line. An empty list returns null.
     */
    public static LyricsLine getCurrentLine(List<LyricsLine> lyricsLineList, long playTime) {

        if (lyricsLineList == null) {
            return null;
        }
        LyricsLine currentLine = null;
        for (int i = 0; i < lyricsLineList.size(); i++) {
            currentLine = lyricsLineList.get(i);
            if (currentLine.getStartTime() <= playTime && playTime < currentLine.getEndTime()) {
                //找到了相交的那一段, 给它设置下一段数据
                if ((i + 1) < lyricsLineList.size()) {
                    currentLine.setNextLine(lyricsLineList.get(i + 1));
                } else {
                    currentLine.setNextLine(null);
                }
                break;
            }
        }

        return currentLine;
    }

    /**
     * Turns milliseconds into mm:ss, dropping the leftover milliseconds: 65432 gives 65 seconds,
     * which is "01:05". Minutes are not capped at two digits, so 6000000 gives "100:00".
     */
    public static String formatTime(int number) {
        int totalSec = number / 1000;
        int minute = totalSec / 60;
        int second = totalSec % 60;
        String minuteStr = (minute < 10) ? "0" + minute : minute + "";
        String secondStr = (second < 10) ? "0" + second : second + "";
        return minuteStr + ":" + secondStr;
    }

    /**
     * Returns null for empty text. Otherwise it returns the sorted lines with end times set, which
     * is an empty list when no line carries a time tag.
     */
    public static List<LyricsLine> loadLyricsBySeg(String lyrics) {
        if (StringUtils.isEmpty(lyrics)) {
            return null;
        }
        List<LyricsLine> lyricsLineList = parseLyrics(lyrics);
        addEndTime(lyricsLineList);

        return lyricsLineList;
    }

    /**
     * Returns "" when the file is missing. It then tries three fixed metadata keys in turn, then
     * any key containing "lyric", and finally the .lrc file beside the audio. Metadata failures
     * are swallowed, so a file FFmpeg cannot open still gets the .lrc lookup.
     */
    public static String getLyricsStr(Context context, String path) {
        File file = new File(path);
        String lyrics = "";
        if (!file.exists()) {
            return "";
        }
        try {
            FFmpegFrameGrabber fFmpegFrameGrabber = new FFmpegFrameGrabber(file);
            fFmpegFrameGrabber.start();
            Map<String, String> metadata = fFmpegFrameGrabber.getMetadata();
            lyrics = metadata.get("lyrics-   ");
            if (StringUtils.isEmpty(lyrics)) {
                lyrics = metadata.get("LYRICS");
                if (StringUtils.isEmpty(lyrics)) {
                    lyrics = metadata.get("lyrics-XXX");
                    if (StringUtils.isEmpty(lyrics)) {
                        Set<String> keySet = metadata.keySet();
                        if (keySet != null && !keySet.isEmpty()) {
                            for (String key : keySet) {
                                // indexOf(...) >= 0 matches keys that contain "lyric" anywhere,
                                // including keys that begin with it. The first matching key in
                                // the map's iteration order wins.
                                if (key.toLowerCase().indexOf("lyric") >= 0) {
                                    lyrics = metadata.get(key);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            fFmpegFrameGrabber.close();
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(lyrics)) {
            //读取同名的lrc文件
            try {
                String audioPath = file.getAbsolutePath();
                // Builds the .lrc path by cutting at the last dot, so "/music/a.flac" reads
                // "/music/a.lrc". A name with no dot makes substring throw; the exception is
                // caught and lyrics keeps whatever the metadata gave.
                lyrics = FileIOUtils.readFile2String(audioPath.substring(0, audioPath.lastIndexOf(".")) + ".lrc");
            } catch (Exception e) {
            }
        }
        return lyrics;
    }


    /**
     * Returns an empty list for empty content. Lines are split on "\n" only; a trailing "\r" does
     * not reach the text, because "." in the line pattern stops at line terminators.
     */
    private static List<LyricsLine> parseLyrics(String content) {
        String[] lyricsLineArray;
        List<LyricsLine> lyricsLineList = new ArrayList<>();

        if (StringUtils.isEmpty(content)) {
            return lyricsLineList;
        }
        lyricsLineArray = content.split("\n");

        Matcher attributeMatcher;
        for (String lyricsLine : lyricsLineArray) {
            // Attribute lines are matched and then skipped, so their values never reach the
            // result.
            attributeMatcher = LRC_ATTRIBUTE_PATTERN.matcher(lyricsLine);
            if (attributeMatcher.find()) {
                try {
                    attributeMatcher.group(1).toLowerCase();
                    attributeMatcher.group(2).toLowerCase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                continue;
            }
            Matcher lyricsLineMatcher = LRC_LINE_PATTERN.matcher(lyricsLine);
            if (lyricsLineMatcher.find()) {
                // A line with several time tags, such as "[00:10.00][01:20.00]Chorus", adds one
                // entry per tag with the same text. Entries are sorted by start time before
                // addEndTime runs.
                lyricsLineList.addAll(parseLyricsLine(lyricsLineMatcher.group(1), lyricsLineMatcher.group(2)));
            }
        }
        // Collections.sort is stable, so lines sharing a start time keep the order they had in the
        // file.
        Collections.sort(lyricsLineList, new Comparator<LyricsLine>() {
            @Override
            public int compare(LyricsLine l1, LyricsLine l2) {
                return Long.compare(l1.getStartTime(), l2.getStartTime());
            }
        });
        return lyricsLineList;
    }

    /**
     * Builds one entry per time tag, all with the same text. "[01:02.50]" gives 1 × 60000 +
     * (int)(2.50 × 1000) = 62500 ms. If a number fails to parse, min and sec stay 0 and the entry
     * starts at 0 ms.
     */
    private static List<LyricsLine> parseLyricsLine(String lyricsLineTime, String lyricsLineContent) {
        int lyricsLineTimeInMs;
        Matcher matcher = LRC_TIME_PATTERN.matcher(lyricsLineTime);
        List<LyricsLine> lyricsLines = new ArrayList<LyricsLine>();
        while (matcher.find()) {
            int min = 0;
            float sec = 0.0f;
            try {
                min = Integer.parseInt(matcher.group(1));
                sec = Float.parseFloat(matcher.group(2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            lyricsLineTimeInMs = (min * LRC_MINUTES_TO_MS_MULTIPLIER) + (int) (sec * LRC_SECONDS_TO_MS_MULTIPLIER);
            LyricsLine lyricsLine = new LyricsLine();
            lyricsLine.setText(lyricsLineContent);
            lyricsLine.setStartTime(lyricsLineTimeInMs);
            lyricsLines.add(lyricsLine);
        }

        return lyricsLines;
    }


    /**
     * Lists external audio rows flagged as music, ordered by title key. Recordings and tracks
     * shorter than the stored filter are dropped, and one progress event is posted per accepted
     * song. The cursor is read on the calling thread, which can stop the scan by interrupting
     * itself.
     */
    public static List<Song> scanByMediaStore(Context context) {

        List<Song> list = new ArrayList<>();
        // On Android Q and later the ninth column is the bucket (folder) name; on older versions
        // it is the file path again, from which the folder is derived below.
        String projection[] = {
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.YEAR,
                MediaStore.Audio.AudioColumns.TRACK,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.ALBUM,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME : MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DATE_MODIFIED,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.SIZE,
        };


        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.AudioColumns.IS_MUSIC + " = 1", null, MediaStore.Audio.Media.TITLE_KEY);
        int ARTIST = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST);
        int YEAR = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.YEAR);
        int TRACK = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TRACK);
        int TITLE = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
        int DISPLAY_NAME = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
        int DURATION = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION);
        int ALBUM_ID = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID);
        int ALBUM = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM);
        int BUCKET_DISPLAY_NAME = cursor.getColumnIndexOrThrow(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Audio.AudioColumns.BUCKET_DISPLAY_NAME : MediaStore.Audio.AudioColumns.DATA);
        int _ID = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID);
        int DATE_MODIFIED = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_MODIFIED);
        int DATA = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
        int SIZE = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE);

        // The minimum length in seconds, which scanSong places in the memory cache; 0 keeps every
        // track.
        int CACHE_SECOND = CacheMemoryStaticUtils.get("scanFilterSecondsKey", 0);


        // One Event and one map serve the whole scan; each post carries the same map object,
        // refreshed with the latest path and count.
        Event event = new Event();
        Map<String, Object> eventMap = new HashMap<>();
        event.setCommand(Event.Command.ScanSong);
        event.setData(eventMap);

        while (cursor.moveToNext()) {

            // An interrupted thread stops reading rows, and the songs collected so far are still
            // returned after the cursor is closed.
            boolean isInterrupted = Thread.currentThread().isInterrupted();
            if (isInterrupted) {
                //线程被打断
                break;
            }

            String artist = cursor.getString(ARTIST);
            String title = cursor.getString(TITLE);
            String display_name = cursor.getString(DISPLAY_NAME);
            String album = cursor.getString(ALBUM);
            String bucket_display_name = cursor.getString(BUCKET_DISPLAY_NAME);
            //bucket_display_name：这首歌文件的所在目录,比如在SD卡根目录下有一个MyMusic目录,所有的音频文件直接放置在MyMusic这一个目录下
            //这里查询的时候我们查询的是音频文件这张表的其中一个列：BUCKET_DISPLAY_NAME，于是查询的结果是：比如一首歌叫Sugar，它的BUCKET_DISPLAY_NAME就是MyMusic

            //直接获取到的是绝对路径
            String path = cursor.getString(DATA);
            //获取歌曲文件的大小，单位为字节
            long size = cursor.getLong(SIZE);
            // Gives a folder name with a trailing slash: on Q and later the bucket name plus "/",
            // on older versions the parent directory's name, so "/sdcard/MyMusic/a.mp3" becomes
            // "MyMusic/". A missing path gives "/".
            String folder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? bucket_display_name + "/" : bucket_display_name;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (folder != null) {
                    // folder is a filepath
                    File f = new File(folder);
                    File parent = f.getParentFile();
                    folder = parent == null ? folder : parent.getName() + "/";
                } else {
                    folder = "/";
                }
            }

            int lastModify = cursor.getInt(DATE_MODIFIED);
            cursor.getLong(_ID);
            long albumId = cursor.getLong(ALBUM_ID);
            int duration = cursor.getInt(DURATION);

            // A row counts as a recording when "record" appears in the path with the title removed
            // (ignoring case), or in the raw path or the title (matching case), or when the
            // Chinese word for recording appears in the path or title.
            boolean ignore = path.replace(title, "").toLowerCase().contains("record") ||
                    path.contains("录音") ||
                    title.contains("录音") ||
                    path.contains("record") ||
                    title.contains("record");
            if (!ignore) {
                //不是录音
                if (duration >= CACHE_SECOND * 1000) {

                    Uri albumArtUri = Uri.parse("");
                    boolean isAlbum = folder.contains(album);
                    if (!isAlbum) {
                        Uri uri = Uri.parse("content://media/external/audio/albumart");
                        albumArtUri = ContentUris.withAppendedId(uri, albumId);

                    }

                    // Takes the text after the last dot as the format; a path with no dot yields
                    // the whole path.
                    String fileType = "未知格式";
                    try {
                        String[] sa = path.split("\\.");
                        fileType = sa[sa.length - 1];
                    } catch (Exception e) {
                    }
                    // Only MediaStore values are copied; album, folder and art are not stored on
                    // the song.
                    Song song = new Song();
                    song.setTitle(title);
                    song.setArtist(artist);
                    song.setDuration(duration);
                    song.setPath(path);
                    song.setFormat(fileType);
                    song.setFileName(display_name);
                    song.setSize(size);
                    song.setUpdateTime(lastModify);
                    list.add(song);
                    eventMap.put("path", path);
                    eventMap.put("count", list.size());
                    EventBusUtil.getEvent().post(event);

                }
            }

        }
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return list;
    }


    /**
     * Walks the folders chosen in FolderStore on a fresh pool sized at twice the processor count,
     * then waits up to 60 minutes for the parse tasks. An interrupt during that wait is printed,
     * and the list is returned with whatever parsing has finished.
     */
    public static List<Song> scanByFile() {
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        List<Song> list = new ArrayList<>();
        List<String> pathlList = FolderStore.getInstance().pathList;

        ArrayList<String> arrayList = new ArrayList<String>(pathlList);
        ArrayList<String> arList2 = new ArrayList<String>();

        //过滤非顶层的文件夹
        for (int i = 0; i < arrayList.size(); i++) {
            String s1 = arrayList.get(i);
            boolean befind = true;
            for (int j = 0; j < arrayList.size(); j++) {
                String s2 = arrayList.get(j);
                if (s1.equals(s2)) {
                    continue;
                }
                int index = s1.indexOf(s2);
                if (index < 0) {
                    continue;
                }
                int nextIndex = index + s2.length();
                if (s1.length() <= nextIndex) {
                    continue;
                }
                char s = s1.charAt(nextIndex);
                boolean equalsIgnoreCase = File.separator.equalsIgnoreCase(Character.toString(s));
                if (equalsIgnoreCase) {
                    befind = false;
                    break;
                }
            }
            if (befind) {
                arList2.add(s1);
            }
        }
        for (String path : arList2) {
            getFileChild(new File(path), list);
        }
        executorService.shutdown();
        try {
            executorService.awaitTermination(60, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        executorService = null;

        return list;
    }

    /**
     * Recurses depth-first into every subfolder, with no name filtering, and returns when
     * listFiles gives null (unreadable or not a directory). Each audio file with a non-zero size
     * is added and queued for parsing, and every non-directory file, audio or not, posts a
     * progress event.
     */
    private static void getFileChild(File file, List<Song> list) {
        File[] fs = file.listFiles();

        Event event = new Event();
        Map<String, Object> eventMap = new HashMap<>();
        event.setCommand(Event.Command.ScanSong);
        event.setData(eventMap);

        if (fs == null) {
            return;
        }
        for (File f : fs) {
            if (Thread.currentThread().isInterrupted()) {
                //线程被打断
                return;
            }
            if (f.isDirectory()) {
                getFileChild(f, list);
            } else {
                if (isSong(f.getName())) {
                    Song song = new Song();
                    song.setUpdateTime(f.lastModified());
                    String fileType = "未知格式";
                    try {
                        String[] sa = f.getName().split("\\.");
                        fileType = sa[sa.length - 1];
                    } catch (Exception e) {
                    }
                    song.setFileName(f.getName());
                    song.setPath(f.getAbsolutePath());
                    song.setSize(f.length());
                    song.setFormat(fileType.toLowerCase());
                    if (song.getSize() > 0) {
                        // ParseThread is run as a plain Runnable on a pool thread and is never
                        // started as a thread of its own.
                        Runnable parseThread = new ParseThread(song);
                        executorService.submit(parseThread);
                        list.add(song);
                    }
                }
                eventMap.put("path", f.getAbsolutePath());
                eventMap.put("count", list.size());
                event.setData(eventMap);
                EventBusUtil.getEvent().post(event);
            }
        }
    }

    /**
     * 遍历文档树生成歌曲列表
     *
     * @param context  Context.
     * @param fileUri  文件夹的 {@link DocumentFile}.
     * @param filePath 文件夹的路径.
     */
    public static List<Song> scanAllByDocumentTree(final Context context, final int pathType, DocumentFile fileUri, final String filePath) {

        List<Song> list = new ArrayList<>();
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        executorService = Executors.newFixedThreadPool(20);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) executorService;
        listAllFiles(context, pathType, list, fileUri, filePath);

        // Polls every 100 ms until every submitted task has finished, so the songs in the list
        // have had their metadata parsed before the list is returned. Interrupts during the sleep
        // are swallowed and the loop keeps waiting.
        executorService.shutdown();
        while (!executor.isTerminated()) {
            try {
                Thread.sleep(100);

            } catch (InterruptedException e) {
            }
        }
        // The pool is already shut down here, so this second call changes nothing before the field
        // is cleared.
        executorService.shutdown();
        executorService = null;

        return list;
    }


    /**
     * Same flow as scanAllByDocumentTree but over a real folder, with one pool thread per
     * processor; song paths start from the folder's absolute path.
     */
    public static List<Song> loadAllSongByFile(final Context context, File file) {
        List<Song> list = new ArrayList<>();
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }

        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

        listAllFilesByFile(context, list, file, file.getAbsolutePath());
        ThreadPoolExecutor executor = (ThreadPoolExecutor) executorService;
        // The count is read right after traversal, so the toast appears only when more than 8
        // parse tasks are still running or queued at that moment.
        if (executor.getActiveCount() + executor.getQueue().size() > 8) {
            ThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    XToastUtils.toast("正在更新元数据");
                }
            });
        }
        executorService.shutdown();
        while (!executor.isTerminated()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }

        executorService.shutdown();
        executorService = null;

        return list;
    }

    /**
     * Needs executorService created by the calling scan before it runs. It skips folders whose
     * lowercased name starts with a dot or equals "android", and names containing "cache" after
     * the first character: "mycache" is skipped, while "cache" and "cachefiles" are walked because
     * indexOf returns 0.
     */
    public static List<Song> listAllFilesByFile(final Context context, List<Song> list, File file, String filePath) {


        File[] fs = file.listFiles();

        Event event = new Event();
        Map<String, Object> eventMap = new HashMap<>();
        event.setCommand(Event.Command.ScanSong);
        event.setData(eventMap);

        if (fs != null) {
            for (File f : fs) {

                boolean isInterrupted = Thread.currentThread().isInterrupted();
                if (isInterrupted) {
                    //线程被打断
                    break;
                }
                if (f.isDirectory()) {

                    String fileName = f.getName().toLowerCase();
                    if (fileName.startsWith(".")) {
                        //如果文件命名前面有点
                        continue;
                    }
                    if (fileName.equals("android")) {
                        //忽略安卓文件夹
                        continue;
                    }
                    int indexOf = fileName.indexOf("cache");
                    if (indexOf > 0) {
                        //忽略含有cache的目录名
                        continue;
                    }

                    //获取文件相对路径
                    String relativePath = filePath + File.separator + f.getName();

                    listAllFilesByFile(context, list, f, relativePath);

                } else {

                    boolean isSong = isSong(f.getName());
                    if (isSong) {
                        Song song = new Song();

                        String fileType = "未知格式";
                        try {
                            String[] sa = f.getName().split("\\.");
                            fileType = sa[sa.length - 1];
                        } catch (Exception e) {
                        }

                        song.setFileName(f.getName());
                        // Song paths are built from the filePath argument plus names, not taken
                        // from f, so they match f only when the caller passes the folder's own
                        // path.
                        song.setPath(filePath + File.separator + f.getName());
                        song.setSize(f.length());
                        song.setFormat(fileType.toLowerCase());
                        long s = song.getSize();
                        // Zero-byte files are left out. For them the map is not updated, so the
                        // event posted below still carries the previous file's path and count.
                        if (s > 0) {
                            Runnable parseThread = new ParseThread(song);
                            executorService.submit(parseThread);
                            list.add(song);
                            eventMap.put("path", filePath + File.separator + f.getName());
                            eventMap.put("count", list.size());
                        }

                    } else {
                        eventMap.put("path", filePath + File.separator + f.getName());
                        eventMap.put("count", list.size());
                    }

                    EventBusUtil.getEvent().post(event);

                }
            }
        }

        return list;
    }

    /**
     * @param context  Context.
     * @param fileUri    文件夹的 {@link DocumentFile}.
     * @param filePath 文件夹的路径.
     */
    private static List<Song> listAllFiles(final Context context, final int pathType, List<Song> list, DocumentFile fileUri, String filePath) {

        DocumentFile[] files = fileUri.listFiles();


        Event event = new Event();
        Map<String, Object> eventMap = new HashMap<>();
        event.setCommand(Event.Command.ScanSong);
        event.setData(eventMap);

        for (DocumentFile f : files) {

            boolean isInterrupted = Thread.currentThread().isInterrupted();
            if (isInterrupted) {
                //线程被打断
                break;
            }

            // The MIME type is queried once per child to tell folders from files.
            if (f.isDirectory()) {

                String fileName = f.getName().toLowerCase();
                if (fileName.startsWith(".")) {
                    //如果文件命名前面有点
                    continue;
                }
                if (fileName.equals("android")) {
                    //忽略安卓文件夹
                    continue;
                }
                int indexOf = fileName.indexOf("cache");
                if (indexOf > 0) {
                    //忽略含有cache的目录名
                    continue;
                }

                //获取文件相对路径
                String relativePath = filePath + File.separator + f.getName();

                listAllFiles(context, pathType, list, f, relativePath);

            } else {

                boolean isSong = isSong(f.getName());
                if (isSong) {
                    Song song = new Song();

                    String fileType = "未知格式";
                    try {
                        String[] sa = f.getName().split("\\.");
                        fileType = sa[sa.length - 1];
                    } catch (Exception e) {
                    }
                    song.setFileName(f.getName());
                    song.setPath(filePath + File.separator + f.getName());

                    // The size comes from the provider's OpenableColumns.SIZE column; a failed
                    // query or a null value leaves it at 0, and the song is then left out.
                    Uri uri = f.getUri();
                    ContentResolver resolver = context.getContentResolver();
                    final String[] SIZE = { OpenableColumns.SIZE };
                    long size = 0;
                    Cursor c = null;
                    try {
                        c = resolver.query(uri, SIZE, null, null, null);
                        if (c.moveToFirst() && !c.isNull(0)) {
                            size = c.getLong(0);
                        }
                    } catch (Exception e) {
                        Log.w("DocumentFile", "Failed query: " + e);
                    } finally {
                        CloseUtils.closeIOQuietly(c);
                    }
                    song.setSize(size);
                    song.setFormat(fileType.toLowerCase());
                    long s = song.getSize();
                    if (s > 0) {
                        Runnable parseThread = new ParseThread(song);
                        executorService.submit(parseThread);
                        list.add(song);
                        eventMap.put("path", filePath + File.separator + f.getName());
                        eventMap.put("count", list.size());
                    }

                    EventBusUtil.getEvent().post(event);

                } else {
                    eventMap.put("path", filePath + File.separator + f.getName());
                    eventMap.put("count", list.size());
                    EventBusUtil.getEvent().post(event);
                }
            }
        }

        return list;
    }

    /**
     * Fills a song's tags synchronously from its file, reading title, artist, lyrics, duration,
     * bit rate and sample rate. If the file is missing or unreadable nothing changes, and if
     * FFmpeg cannot start only the file name has been set. Title and artist are written only when
     * the song has none; the other fields are always overwritten.
     */
    public static void updateSong(Song song) {
        File f = new File(song.getPath());
        if (!(f.exists() && f.canRead())) {
            return;
        }

        song.setFileName(f.getName());
        String title = null;
        String artist = null;
        String lyrics = null;
        String fileArtist = null;
        FFmpegFrameGrabber fFmpegFrameGrabber = new FFmpegFrameGrabber(f);
        //执行初始化操作(对音视频混合数据或音频类文件进行读取数据)
        try {
            fFmpegFrameGrabber.start();
        } catch (FFmpegFrameGrabber.Exception e) {
            return;
        }

        Map<String, String> metadata = fFmpegFrameGrabber.getMetadata();
        if (metadata != null) {
            Set<String> keySet = metadata.keySet();
            if (keySet != null) {
                // For each field the last matching key in iteration order wins. "title" is tested
                // first, so a key holding both words counts as a title, and a key such as
                // "album_artist" also feeds artist.
                for (String key : keySet) {
                    String keyStr = key.toLowerCase();
                    if (keyStr.contains("title")) {
                        title = metadata.get(key);
                    } else if (keyStr.contains("artist")) {
                        artist = metadata.get(key);
                    } else if (keyStr.contains("lyrics")) {
                        lyrics = metadata.get(key);
                    }
                }
            }
        }
        // Falls back to the file name: "Artist - Song.mp3" gives artist "Artist" and title "Song".
        // "A - B - C.mp3" splits into three parts, so the title becomes "A - B - C" and the artist
        // unknown. A name with no dot keeps its full text, because substring(0, -1) throws and is
        // caught.
        if (StringUtils.isEmpty(title)) {
            title = song.getFileName();
            if (title.indexOf(" - ") > 0) {
                String[] values = title.split(" - ");
                if (values.length == 2) {
                    fileArtist = values[0];
                    try {
                        int index = values[1].lastIndexOf(".");
                        title = values[1].substring(0, index);
                    } catch (Exception e) {
                        title = values[1];
                    }
                } else {
                    fileArtist = "未知歌手";
                    try {
                        int index = title.lastIndexOf(".");
                        title = title.substring(0, index);
                    } catch (Exception e) {
                    }
                }
            } else {
                fileArtist = "未知歌手";
                try {
                    int index = title.lastIndexOf(".");
                    title = title.substring(0, index);
                } catch (Exception e) {
                }
            }
        }
        if (StringUtils.isEmpty(artist)) {
            artist = StringUtils.isEmpty(fileArtist) ? "未知歌手" : fileArtist;
        }
        if (StringUtils.isEmpty(lyrics)) {
            //读取同名的lrc文件
            try {
                String audioPath = f.getAbsolutePath();
                lyrics = FileIOUtils.readFile2String(audioPath.substring(0, audioPath.lastIndexOf(".")) + ".lrc");
            } catch (Exception e) {
            }
        }
        int duration;
        try {
            //获取音视频时长
            duration = Math.round(fFmpegFrameGrabber.getLengthInTime() / 1000);
        } catch (Exception e) {
            duration = 0;
        }
        AVFormatContext formatContext = fFmpegFrameGrabber.getFormatContext();
        // The container's bit rate is in bits per second; with no format context it stays 0.
        int bitRate = formatContext != null ? Convert.to(formatContext.bit_rate(), 0) : 0;
        song.setSampleRate(Convert.to(fFmpegFrameGrabber.getSampleRate(), 0));
        song.setDuration(Convert.to(duration, 0));
        song.setBitRate(bitRate);
        song.setLyrics(lyrics);
        if (StringUtils.isEmpty(song.getTitle())) {
            song.setTitle(title);
        }
        if (StringUtils.isEmpty(song.getArtist())) {
            song.setArtist(artist);
        }

        //关闭，清空内存
        try {
            fFmpegFrameGrabber.close();
        } catch (FrameGrabber.Exception e) {
        }
    }

    /**
     * Fills the song on the shared five-thread pool, then posts updateSongInfo carrying the same
     * Song object from that pool thread, so listeners see the filled fields.
     */
    public static void updateSongASYNC(Song song) {
        commonExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MusicUtil.updateSong(song);
                Event event = new Event();
                event.setCommand(Event.Command.updateSongInfo);
                event.setData(song);
                EventBusUtil.getEvent().post(event);
            }
        });
    }

    /**
     * Fills one song's title, artist, duration, bit rate and sample rate from its file on a scan
     * pool thread. Unlike updateSong, it always overwrites title and artist and does not read
     * lyrics.
     */
    public static class ParseThread extends Thread {

        private Song song;

        public ParseThread(Song song) {
            this.song = song;
        }


        @Override
        public void run() {

            File f = new File(song.getPath());
            boolean canRead = f.exists() && f.canRead();
            // An unreadable or missing file gets zeroed numbers, its file name as title and an
            // empty artist, so the song still shows up in the list.
            if (!canRead) {
                song.setSampleRate(0);
                song.setDuration(0);
                song.setBitRate(0);
                song.setTitle(f.getName());
                song.setArtist("");
                return;
            }

            song.setFileName(f.getName());
            Map<String, String> metadata;
            String title = null;
            String artist = null;
            String fileArtist = null;
            int duration = 0;
            int bitRate = 0;
            FFmpegFrameGrabber fFmpegFrameGrabber = new FFmpegFrameGrabber(f);
            //执行初始化操作(对音视频混合数据或音频类文件进行读取数据)
            try {
                fFmpegFrameGrabber.start();
            } catch (FFmpegFrameGrabber.Exception e) {

                // Each file that FFmpeg cannot open posts its own toast to the UI thread, so a
                // scan with many such files shows many toasts.
                ThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        XToastUtils.toast("您的设备或系统不支持");
                    }
                });
                song.setSampleRate(0);
                song.setDuration(0);
                song.setBitRate(0);
                song.setTitle(f.getName());
                song.setArtist("");
                return;
            }


            metadata = fFmpegFrameGrabber.getMetadata();
            if (metadata != null) {
                Set<String> keySet = metadata.keySet();
                if (keySet != null) {
                    for (String key : keySet) {
                        String keyStr = key.toLowerCase();
                        if (keyStr.contains("title")) {
                            title = metadata.get(key);
                        } else if (keyStr.contains("artist")) {
                            artist = metadata.get(key);
                        } else if (keyStr.contains("lyrics")) {
                            // 此处不读取歌词
                        }
                    }

                }
            }
            if (StringUtils.isEmpty(title)) {
                title = song.getFileName();
                if (title.indexOf(" - ") > 0) {
                    String[] values = title.split(" - ");
                    if (values.length == 2) {
                        fileArtist = values[0];
                        try {
                            int index = values[1].lastIndexOf(".");
                            title = values[1].substring(0, index);
                        } catch (Exception e) {
                            title = values[1];
                        }
                    } else {
                        fileArtist = "未知歌手";
                        try {
                            int index = title.lastIndexOf(".");
                            title = title.substring(0, index);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    fileArtist = "未知歌手";
                    try {
                        int index = title.lastIndexOf(".");
                        title = title.substring(0, index);
                    } catch (Exception e) {
                    }
                }
            }
            if (StringUtils.isEmpty(artist)) {
                artist = StringUtils.isEmpty(fileArtist) ? "未知歌手" : fileArtist;
            }
            // A length failure keeps the duration at 0 instead of stopping the parse.
            duration = 0;
            try {
                //获取音视频时长
                duration = Math.round(fFmpegFrameGrabber.getLengthInTime() / 1000);
            } catch (Exception e) {
            }
            AVFormatContext formatContext = fFmpegFrameGrabber.getFormatContext();
            if (formatContext != null) {
                long bit_rate = formatContext.bit_rate();
                bitRate = Convert.to(bit_rate, 0);
            } else {
                bitRate = 0;
            }
            song.setSampleRate(Convert.to(fFmpegFrameGrabber.getSampleRate(), 0));
            song.setDuration(Convert.to(duration, 0));
            song.setBitRate(bitRate);
            song.setTitle(title);
            song.setArtist(artist);


            //关闭，清空内存
            try {
                fFmpegFrameGrabber.close();
            } catch (FrameGrabber.Exception e) {
            }


        }
    }

    /**
     * Matches by lowercased extension only and returns false for empty names. The list also holds
     * video and raw stream extensions such as .mp4, .mkv and .ts, so those files are treated as
     * songs too.
     */
    public static boolean isSong(String displayName) {

        if (StringUtils.isEmpty(displayName)) {
            return false;
        }

        String fileName = displayName.toLowerCase();
        boolean isSong = fileName.endsWith(".mp3") ||
                fileName.endsWith(".aac") ||
                fileName.endsWith(".wav") ||
                fileName.endsWith(".wma") ||
                fileName.endsWith(".cda") ||
                fileName.endsWith(".flac") ||
                fileName.endsWith(".m4a") ||
                fileName.endsWith(".mid") ||
                fileName.endsWith(".mka") ||
                fileName.endsWith(".mp2") ||
                fileName.endsWith(".mpa") ||
                fileName.endsWith(".mpc") ||
                fileName.endsWith(".ape") ||
                fileName.endsWith(".ofr") ||
                fileName.endsWith(".ogg") ||
                fileName.endsWith(".ra") ||
                fileName.endsWith(".wv") ||
                fileName.endsWith(".tta") ||
                fileName.endsWith(".ac3") ||
                fileName.endsWith(".dts") ||
                fileName.endsWith(".dff") ||
                fileName.endsWith(".dsf") ||
                fileName.endsWith(".dsd") ||
                fileName.endsWith(".aiff") ||
                fileName.endsWith(".mp4") ||
                fileName.endsWith(".h264") ||
                fileName.endsWith(".flv") ||
                fileName.endsWith(".h265") ||
                fileName.endsWith(".hevc") ||
                fileName.endsWith(".avc") ||
                fileName.endsWith(".mv") ||
                fileName.endsWith(".mkv") ||
                fileName.endsWith(".h263") ||
                fileName.endsWith(".mpeg") ||
                fileName.endsWith(".mpg") ||
                fileName.endsWith(".ts");

        return isSong;
    }


    public static List<Song> loadAllSong() {
        return loadAllSong(true);
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the parsed array, so callers can reorder or
     * set items but not add or remove them. Sort key 2 puts the newest updateTime first whatever
     * the format key is. Key 0 sorts by file name when formatKey is 0 and by title when it is 1,
     * and key 1 sorts by artist in both cases. Any other pair compares equal and keeps the stored
     * order.
     */
    public static List<Song> loadAllSong(boolean needSort) {
        String json = MMKVUtils.getString("singleSongKey", "");
        Song[] songArray = JsonUtil.fromJson(json, Song[].class);
        if (songArray == null) {
            return new ArrayList<>();
        }
        List<Song> songList = Arrays.asList(songArray);
        if (songList == null) {
            return new ArrayList<>();
        }

        if (!needSort) {
            return songList;
        }

        int sortKey = MMKVUtils.getInt("itemSortKey", 0);
        int formatKey = MMKVUtils.getInt("itemFormatKey", 0);
        Collections.sort(songList, new Comparator<Song>() {
            @Override
            public int compare(Song song1, Song song2) {
                Collator collator = Collator.getInstance(Locale.CHINA);

                if (sortKey == 2) {
                    //更新时间
                    long update = song1.updateTime - song2.updateTime;
                    if (update < 0) {
                        return 1;
                    }
                    if (update > 0) {
                        return -1;
                    }
                    return 0;
                }
                if (formatKey == 0 && sortKey == 0) {
                    //名称
                    String p1 = PinYinUtil.getFirstSpell(song1.getFileName());
                    String p2 = PinYinUtil.getFirstSpell(song2.getFileName());
                    // Compares first-spell strings with a Chinese-locale Collator, so the order
                    // follows those strings rather than raw character codes.
                    return collator.compare(p1, p2);
                }
                if (formatKey == 0 && sortKey == 1) {
                    String p1 = PinYinUtil.getFirstSpell(song1.getArtist());
                    String p2 = PinYinUtil.getFirstSpell(song2.getArtist());
                    return collator.compare(p1, p2);
                }

                if (formatKey == 1 && sortKey == 0) {

                    String p1 = PinYinUtil.getFirstSpell(song1.getTitle());
                    String p2 = PinYinUtil.getFirstSpell(song2.getTitle());
                    return collator.compare(p1, p2);
                }
                if (formatKey == 1 && sortKey == 1) {
                    String p1 = PinYinUtil.getFirstSpell(song1.getArtist());
                    String p2 = PinYinUtil.getFirstSpell(song2.getArtist());
                    return collator.compare(p1, p2);
                }

                return 0;
            }
        });
        return songList;
    }

    /**
     * True when at least one activity on the device resolves the intent.
     */
    private static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        return packageManager.resolveActivity(intent, PackageManager.GET_RESOLVED_FILTER) != null;
    }

    /**
     * Tells whether any installed app offers the system audio effect panel, which callers can
     * check before launching it.
     */
    public static boolean isAudioControlPanelAvailable(final Context context) {
        return isIntentAvailable(context, new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL));
    }

    /**
     * 判断uri是否为需要使用DocumentFile来访问的文档uri。
     *
     * @param context 应用程序 context.
     * @param uri     传入的uri.
     * @return true 该uri是DocumentFile
     */
    public static boolean isDocumentUri(final Context context, final Uri uri) {
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            return true;
        }
        if ("content".equals(uri.getScheme()) && uri.getPath().startsWith("/document/")) {
            return true;
        }
        return false;
    }

    // The older pages call the following with a content uri.

    /**
     * The embedded picture of the song at uri, or null.
     */
    public static Bitmap getAlbumBitMap(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(context, uri);
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture != null) {
                bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
        } catch (Exception e) {
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }

    /**
     * The song's lyrics lines (embedded or from the .lrc beside the file), or null when it has none.
     */
    public static List<LyricsLine> getLyrics(Context context, Uri uri, String path) {
        return loadLyricsBySeg(getLyricsStr(context, path));
    }

    /**
     * A song for a file opened from another app: title, artist, album and duration from its tags,
     * the file name (or the uri) as title when it has none.
     */
    public static Song getSong(Context context, Uri uri) {
        Song song = new Song();
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
        String name = documentFile == null ? null : documentFile.getName();
        song.setFileName(name);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            song.setTitle(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
            song.setArtist(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            song.setAlbum(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            song.setDuration(Convert.to(duration, 0));
        } catch (Exception e) {
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        if (StringUtils.isEmpty(song.getTitle())) {
            song.setTitle(StringUtils.isEmpty(name) ? uri.toString() : name);
        }
        return song;
    }

    /**
     * Fills the song's tag details from its file (see updateSong).
     */
    public static void updateSongOther(Context context, Uri uri, Song song) {
        updateSong(song);
    }

    /**
     * Scans the media store; unless scanAll, songs shorter than filterSecond seconds are left out.
     */
    public static List<Song> scanSong(Context context, boolean scanAll, int filterSecond) {
        CacheMemoryStaticUtils.put("scanFilterSecondsKey", scanAll ? 0 : filterSecond);
        return scanByMediaStore(context);
    }
}
