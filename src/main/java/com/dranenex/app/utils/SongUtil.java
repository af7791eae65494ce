/*
 * Gathers the audio helpers of a music player: display formatting of bit rate, sample rate, size
 * and time; FFmpeg metadata reading into a Song kept as JSON in a named in-memory cache; cover art
 * loading; LRC lyrics parsing; decoding whole files to PCM bytes; and extension checks for which
 * files count as songs. Cover art goes through a byte-bounded LRU cache plus a set of paths whose
 * picture failed to decode, both shared static state. Lyrics take the path loadLocalLyrics, then
 * loadLyricsBySeg (parseLyrics, then addEndTime), then getCurrentLine during playback, and each
 * step relies on the list the previous one built. parseSong returns nothing, so callers read its
 * result back with getSongMem under the same path.
 */
package com.dranenex.app.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.dranenex.app.MyApp;
import com.dranenex.app.model.LyricsLine;
import com.dranenex.app.model.Song;

import android.util.LruCache;

import androidx.documentfile.provider.DocumentFile;

import com.xuexiang.xutil.file.FileIOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.avformat.AVStream;
import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;

import static org.bytedeco.ffmpeg.global.avutil.AVMEDIA_TYPE_AUDIO;
import static org.bytedeco.ffmpeg.global.avutil.AVMEDIA_TYPE_VIDEO;
import static org.bytedeco.ffmpeg.global.avutil.AV_SAMPLE_FMT_S16;

public class SongUtil {
    /**
     * One minute in milliseconds (60000), applied to the minutes group of a time tag.
     */
    private static final int LRC_MINUTES_TO_MS_MULTIPLIER = 1000 * 60;
    /**
     * Kept as a float so fractional seconds survive until the final int cast, e.g. 05.50 seconds
     * gives 5500 ms.
     */
    private static final float LRC_SECONDS_TO_MS_MULTIPLIER = 1000f;
    /**
     * Group 1 takes a run of consecutive bracket tags and group 2 the rest of the line, e.g.
     * "[00:12.00][01:30.50]Hi" gives "[00:12.00][01:30.50]" and "Hi"; since '.' stops at '\r',
     * CRLF files leave no carriage return in the text.
     */
    private static final Pattern LRC_LINE_PATTERN = Pattern.compile("((?:\\[.*?])+)(.*)");
    /**
     * Minutes may have any number of digits, but seconds need exactly two digits plus an optional
     * fraction, so "[1:05]" matches and "[1:5]" does not.
     */
    private static final Pattern LRC_TIME_PATTERN = Pattern.compile("\\[(\\d+):(\\d\\d(?:\\.\\d+)?)]");
    /**
     * The key must contain no digit, so time tags never match. Because parseLyrics uses find, any
     * line holding such a bracket anywhere is treated as an attribute line and gives no lyrics,
     * even if it also carries time tags.
     */
    private static final Pattern LRC_ATTRIBUTE_PATTERN = Pattern.compile("\\[(\\D+):(.+)]");
    public static AndroidFrameConverter androidFrameConverter = new AndroidFrameConverter();
    /**
     * The budget is one tenth of the maximum heap in bytes, because sizeOf reports each bitmap's
     * byte count; a 256 MB heap allows about 25.6 MB of cover art before the least recently used
     * entries are evicted.
     */
    private static LruCache bitmapCache = new LruCache((int) Runtime.getRuntime().maxMemory() / 10) {
        @Override
        protected int sizeOf(Object key, Object value) {
            // Every cached value must be a Bitmap, or this cast throws.
            return ((Bitmap) value).getByteCount();
        }
    };
    // paths whose embedded picture could not be decoded
    private static Set<String> bitMapNull = new HashSet<>();

    /**
     * Divides to kilobits and rounds down, e.g. 320500 gives 320.5, floored to "320 kbps".
     */
    public static String formatBitRate(int bitRate) {
        return  Math.round(Math.floor(bitRate / 1000f)) + " kbps";
    }

    public static String formatSampleRate(int sampleRate) {
        // Float division keeps one decimal, e.g. 44100 gives "44.1 khz" and 48000 gives "48.0
        // khz".
        return  sampleRate / 1000f + " khz";
    }

    public static String formatSize(long size) {
        // Uses decimal megabytes, and the first division is integer, e.g. 5234567 bytes gives
        // 5234, then 5.234, shown with two decimals as "5.23 MB".
        return NumberUtils.format(size / 1000L / 1000f, 2) + " MB";
    }


    public static Song getSongMem(String path) {
        // Reads from the in-memory cache named "songInfo" with capacity 5000, the one putSongMem
        // writes. The song is stored as JSON text, so each call builds a new Song object and not
        // the instance that was put.
        String json = CacheMemoryUtils.getInstance("songInfo", 5000).get(path);
        return GsonUtils.fromJson(json, Song.class);
    }

    public static void putSongMem(String path, Song song) {
        // An empty path or null song is dropped, so the cache never holds such keys or values.
        if (StringUtils.isEmpty(path) || song == null) {
            return;
        }
        CacheMemoryUtils.getInstance("songInfo", 5000).put(path, GsonUtils.toJson(song));
    }

    public static boolean containsSong(String path) {
        // This checks the SharedPreferences file "songInfo", which is separate from the same-named
        // memory cache, so putSongMem has no effect on it.
        return SPUtils.getInstance("songInfo").contains(path);
    }

    public static boolean isMediaStore(String path) {
        // True only when the path is a key in the "mediaStore" preferences file.
        return SPUtils.getInstance("mediaStore").contains(path);
    }

    public static Bitmap getThumbnail(Context context, String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        // The path is treated as a URI string opened through the ContentResolver, so it must be a
        // URI the resolver can open; any failure to open or decode gives null.
        Uri uri = Uri.parse(path);
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd == null) {
                return null;
            }
            // Decodes the full-size image straight from the descriptor, with no sampling.
            bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            pfd.close();
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }


    public static void saveAlbumArt(String key, Bitmap bitmap) {
        // The file goes into the app-specific external "AlbumArt" directory and is named from a
        // hash of the key, so the same key always overwrites the same file.
        File file = new File(MyApp.instance.getExternalFilesDir("AlbumArt"), Convert.to(Md5Utils.hash(key), ""));
        Bitmap compressBitmap = ImageUtils.compressByScale(bitmap, SizeUtils.dp2px(250), SizeUtils.dp2px(250));
        ImageUtils.save(compressBitmap, file, Bitmap.CompressFormat.JPEG);
    }


    /**
     * Runs the grabber over mediaPath, collects tags, fills gaps from the file name, and stores
     * the Song in the memory cache under mediaPath. If start fails, no Song is cached and the
     * caller sees no result.
     */
    public static void parseSong(String mediaPath, String fileName) {
        //获取媒体信息
        FFmpegFrameGrabber ffMpegFrameGrabber = new FFmpegFrameGrabber(mediaPath);
        ffMpegFrameGrabber.setImageHeight(60);
        ffMpegFrameGrabber.setImageWidth(60);
        try {
            ffMpegFrameGrabber.start();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ffMpegFrameGrabber.close();
            } catch (FrameGrabber.Exception ignored) {
            }
            return;
        }
        Map<String, String> metadata = ffMpegFrameGrabber.getMetadata();
        // Without metadata no Song is built or cached.
        if (metadata == null) {
            return;
        }
        String title = "";
        String artist = "";
        String album = "";
        String lyrics = "";
        Set<String> keySets = metadata.keySet();
        if (keySets != null) {
            // Matching is by substring of the lowercased key and the checks run in order, so a key
            // such as "album_artist" lands in artist because that test comes first, and "filename"
            // counts as a title. When several keys match one field, whichever the map iterates
            // last wins.
            for (String key : keySets) {
                String key_toLowerCase = key.toLowerCase();

                if (key_toLowerCase.contains("title") || key_toLowerCase.contains("name")) {
                    title = metadata.get(key);
                } else if (key_toLowerCase.contains("artist") || key_toLowerCase.contains("singer")) {
                    artist = metadata.get(key);
                } else if (key_toLowerCase.contains("lyrics") || key_toLowerCase.contains("lrc")) {
                    lyrics = metadata.get(key);
                } else if (key_toLowerCase.contains("album")) {
                    album = metadata.get(key);
                }
            }
        }
        int duration = 0;
        try {
            // getLengthInTime is in microseconds, so dividing by 1000 gives milliseconds, e.g.
            // 215400000 becomes 215400; a thrown error leaves duration at 0.
            duration = Math.round(ffMpegFrameGrabber.getLengthInTime() / 1000L);
        } catch (Exception ignored) {

        }

        // Falls back to the container duration, also in microseconds, when the first value was 0
        // or failed.
        if (duration == 0) {
            try {
                duration = Math.round(ffMpegFrameGrabber.getFormatContext().duration() / 1000L);
            } catch (Exception ignored) {

            }
        }

        // Video streams are skipped. An audio stream gives its own bit rate, and any other stream
        // type stores the container bit rate. The last non-video stream in order wins, so a data
        // stream after the audio stream replaces the audio value.
        int bit_rate = 0;
        AVFormatContext av_format_ctx = ffMpegFrameGrabber.getFormatContext();
        if (av_format_ctx != null) {
            int nb_stream = av_format_ctx.nb_streams();
            AVStream[] avStream = new AVStream[nb_stream];
            for (int i = 0; i < nb_stream; i++) {
                avStream[i] = new AVStream(av_format_ctx.streams(i));
                if (avStream[i].codecpar().codec_type() == AVMEDIA_TYPE_VIDEO) {
                    continue;
                }
                if (avStream[i].codecpar().codec_type() == AVMEDIA_TYPE_AUDIO) {
                    bit_rate = Convert.to(avStream[i].codecpar().bit_rate(), 0);
                } else {
                    bit_rate = Convert.to(av_format_ctx.bit_rate(), 0);
                }
            }
        }

        // Missing artist tags become "Unknown", while a missing album stays empty.
        if (StringUtils.isEmpty(artist)) {
            artist = "Unknown";
        }
        // "track.flac" gives "track". With no dot, lastIndexOf returns -1 and substring throws, so
        // the full name is kept and the title stays empty when the tags had none.
        String fileName_noSuffix = fileName;
        try {
            fileName_noSuffix = fileName.substring(0, fileName.lastIndexOf("."));
            if (StringUtils.isEmpty(title)) {
                title = fileName_noSuffix;
            }
        } catch (Exception ignored) {
        }

        // With no dot, lastIndexOf + 1 is 0 and the whole name becomes the format, e.g. "README";
        // only a thrown exception, such as from a null name, keeps "Unknown".
        String format = "Unknown";
        try {
            format = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        } catch (Exception ignored) {
        }
        Song song = new Song();
        song.setTitle(title);
        song.setFileName(fileName_noSuffix);
        song.setArtist(artist);
        song.setAlbum(album);
        song.setPath(mediaPath);
        // Size and update time are not measured here and are stored as 0.
        song.setSize(0);
        song.setFormat(format);
        song.setBitRate(bit_rate);
        song.setDuration(duration);
        song.setUpdateTime(0);
        song.setSampleRate(ffMpegFrameGrabber.getSampleRate());
        // Pinyin is built from the suffix-free file name with no separator between syllables, not
        // from the title.
        song.setPinyin(Pinyin.toPinyin(fileName_noSuffix, ""));
        // The Song is cached before the native context and grabber are closed.
        SongUtil.putSongMem(mediaPath, song);

        if (av_format_ctx != null) {
            av_format_ctx.close();
        }

        try {
            ffMpegFrameGrabber.close();
        } catch (FrameGrabber.Exception e) {
        }

    }


    /**
     * Each line ends where the next one starts, and the last line gets a fixed ten seconds. For
     * example, starts of 0, 12000 and 30500 give ends of 12000, 30500 and 40500. This needs the
     * list sorted by start time, and two lines with the same start leave the first with a
     * zero-length span.
     */
    private static void addEndTime(List<LyricsLine> lyrics) {
        int i = 0;
        while (i < lyrics.size()) {
            LyricsLine currentLine = lyrics.get(i++);
            if (i < lyrics.size()) {
                LyricsLine nextLine = lyrics.get(i);
                currentLine.setEndTime(nextLine.getStartTime());
            } else {
                currentLine.setEndTime(currentLine.getStartTime() + DateUtils.SECOND_IN_MILLIS * 10);
            }
        }
    }

    /**
     * Compares by path with equals and returns the first match, or -1 when the song is absent.
     */
    public static int getCurrentIndex(List<Song> data, Song currentSong) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPath().equals(currentSong.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * "a.b.mp3" gives "a.b". A name without a dot throws inside the try and gives "Unknown",
     * unlike parseSong, which keeps the full name.
     */
    public static String getTitleFromFileName(String fileName) {
        String title = "Unknown";
        if (!StringUtils.isEmpty(fileName)) {
            try {
                title = fileName.substring(0, fileName.lastIndexOf("."));
            } catch (Exception ignored) {
            }
        }
        return title;
    }

    /**
     * With no dot the whole name is returned, and a null name falls into the catch and gives
     * "Unknown".
     */
    public static String getFormatFromFileName(String fileName) {
        String format = "Unknown";
        try {
            format = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        } catch (Exception ignored) {
        }
        return format;
    }


    /**
     * Makes two queries: the song URI gives its album id, and that album's row gives the ALBUM_ART
     * file path, which is then decoded. Each cursor is closed on its own branch, and an empty or
     * null cursor at either step gives null.
     */
    public Bitmap getAlbumArtFromMediaStore(Context context, Uri songUri) {
        // 使用 ContentResolver 查询 MediaStore 获取歌曲对应的专辑 ID
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {MediaStore.Audio.Media.ALBUM_ID};
        Cursor cursor = contentResolver.query(songUri, projection, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            // 获取专辑 ID
            long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            cursor.close();

            // 使用专辑 ID 查询 MediaStore 获取专辑封面的 URI
            Uri albumArtUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            String[] artProjection = {MediaStore.Audio.Albums.ALBUM_ART};
            Cursor albumCursor = contentResolver.query(
                    Uri.withAppendedPath(albumArtUri, String.valueOf(albumId)), artProjection, null, null, null);

            if (albumCursor != null && albumCursor.moveToFirst()) {
                // 获取专辑封面的文件路径
                String albumArtPath = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                albumCursor.close();

                // 使用专辑封面路径解码位图
                Bitmap albumArtBitmap = null;
                try {
                    albumArtBitmap = BitmapFactory.decodeFile(albumArtPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return albumArtBitmap;
            } else if (albumCursor != null) {
                albumCursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return null;
    }

    public static String loadLocalLyrics(Context context, Song song) {
        String loadLyrics = "";
        try {
            // Builds the sibling lyrics path by swapping the text from the last dot onward for
            // ".lrc", e.g. ".../song.mp3" becomes ".../song.lrc". Any failure, such as no dot or
            // an unreadable URI, leaves the empty string.
            String abslPath = song.getPath().replace(song.getPath().substring(song.getPath().lastIndexOf("."), song.getPath().length()), ".lrc");
            Uri uri = Uri.parse(abslPath);
            // Reads the whole stream as UTF-8.
            loadLyrics = FileIOUtils.readInputStream2String(context.getContentResolver().openInputStream(uri), "utf-8");
        } catch (Exception ignored) {
        }
        return loadLyrics;
    }

    public static List<LyricsLine> loadLyricsBySeg(String lyricsRaw) {
        // Empty input gives null, but lyrics with no time tags give an empty list, so callers must
        // handle both.
        if (StringUtils.isEmpty(lyricsRaw)) {
            return null;
        }
        List<LyricsLine> lyrics = parseLyrics(lyricsRaw);
        addEndTime(lyrics);
        return lyrics;
    }

    private static List<LyricsLine> parseLyrics(String lyricsRaw) {
        final List<LyricsLine> lines = new ArrayList<>();
        if (StringUtils.isEmpty(lyricsRaw)) {
            return lines;
        }
        // Splits on "\n" only. Each raw line is either an attribute line or a lyric line, never
        // both.
        for (String rawLine : lyricsRaw.split("\n")) {
            Matcher matcher = LRC_ATTRIBUTE_PATTERN.matcher(rawLine);
            if (matcher.find()) {
                // attribute tags such as [ti:...] are read but not kept
                try {
                    matcher.group(1).toLowerCase();
                    matcher.group(2).toLowerCase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // this line contains song lyric line
                Matcher lineMatcher = LRC_LINE_PATTERN.matcher(rawLine);
                if (lineMatcher.find()) {
                    String timeTags = lineMatcher.group(1); // [ti::sds][ar:dsdsd][00:00.35]
                    String text = lineMatcher.group(2);
                    Matcher timeMatcher = LRC_TIME_PATTERN.matcher(timeTags);
                    // Each time tag becomes its own LyricsLine with the same text, e.g.
                    // "[00:12.00][01:30.50]Hi" gives lines at 12000 and 90500 ms; this is why the
                    // list is sorted afterwards.
                    while (timeMatcher.find()) {
                        // group(0) is the entire matched text: e.g. [00:00.35]
                        // group(1) is minutes: e.g. 00
                        // group(2) is seconds: e.g. 00.35
                        int minutes = 0;
                        float seconds = 0;
                        try {
                            // The regex guarantees digits, so parsing fails only on overflow, such
                            // as a very long minutes field; the minutes then stay 0 and the line
                            // is still added.
                            minutes = Integer.parseInt(timeMatcher.group(1));
                            seconds = Float.parseFloat(timeMatcher.group(2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // For example, [01:05.50] gives 1 * 60000 + 5500 = 65500 ms.
                        int startTime = minutes * LRC_MINUTES_TO_MS_MULTIPLIER + (int) (seconds * LRC_SECONDS_TO_MS_MULTIPLIER);

                        LyricsLine line = new LyricsLine();
                        line.setText(text);
                        line.setStartTime(startTime);
                        lines.add(line);
                    }
                }
            }
        }
        // A line with several time tags adds entries out of time order, and addEndTime needs
        // them in ascending start time.
        Collections.sort(lines, new Comparator<LyricsLine>() {
            @Override
            public int compare(LyricsLine l1, LyricsLine l2) {
                // Collections.sort is stable, so lines with equal start times keep their file
                // order.
                return Long.compare(l1.getStartTime(), l2.getStartTime());
            }
        });
        return lines;
    }


    /**
     * Scans linearly for the line whose start is at or before time and whose end is after it, and
     * links that line to its successor with setNextLine. When no line covers time, the loop ends
     * with the last element, so that element is returned without a next link; null comes back only
     * for a null or empty list.
     */
    public static LyricsLine getCurrentLine(List<LyricsLine> mLrcLines, long time) {
        if (mLrcLines == null) {
            return null;
        }
        LyricsLine currentLyricsLine = null;
        for (int i = 0; i < mLrcLines.size(); i++) {
            currentLyricsLine = mLrcLines.get(i);
            if ((currentLyricsLine.getStartTime() <= time) && (time < currentLyricsLine.getEndTime())) {
                int nextIndex = i + 1;
                currentLyricsLine.setNextLine(nextIndex < mLrcLines.size() ? mLrcLines.get(nextIndex) : null);
                break;
            }
        }
        return currentLyricsLine;
    }

    /**
     * Returns raw bytes for ".pcm" files. Any other file is decoded through FFmpeg into 16-bit
     * little-endian stereo PCM. A failed open or start gives null, and an interrupt, end of stream
     * or grab error stops the loop and returns the bytes collected so far.
     */
    public static byte[] loadPulseFile(Context context, Uri uri) {
        FFmpegFrameGrabber grabber = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            return null;
        }

        String fileName = DocumentFile.fromSingleUri(context, uri).getName();
        if (fileName.toLowerCase().endsWith(".pcm")) {
            // The PCM branch hands the stream to loadPcmToByte, which closes it.
            byte[] pcmByte = loadPcmToByte(inputStream);
            return pcmByte;
        }

        grabber = new FFmpegFrameGrabber(inputStream, 0);
        // These two settings request stereo, signed 16-bit output, which the ShortBuffer cast
        // below relies on.
        grabber.setAudioChannels(2);
        grabber.setSampleFormat(AV_SAMPLE_FMT_S16);

        try {
            grabber.start();
        } catch (FFmpegFrameGrabber.Exception e) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            try {
                grabber.close();
            } catch (FrameGrabber.Exception ignored) {
            }
            return null;
        }
        ByteArrayOutputStream audioByteOutputStream = new ByteArrayOutputStream();

        while (true) {
            // Lets a background thread be cancelled by interruption, while still returning partial
            // audio.
            if (Thread.currentThread().isInterrupted()) break;
            Frame grab;
            try {
                grab = grabber.grabSamples();

                if (grab == null) {
                    break;
                }
            } catch (Exception ignored) {
                break;
            }
            // Frames without audio samples, such as video frames, are skipped.
            if (grab.samples == null || grab.samples.length <= 0) {
                continue;
            }
            // With the packed S16 format, both channels come interleaved in samples[0], and limit
            // is the count of shorts, e.g. 1152 stereo frames give 2304 shorts, which become 4608
            // bytes.
            ShortBuffer channelSamplesShortBuffer = (ShortBuffer) grab.samples[0];
            int channelSamplesShortBufferLength = channelSamplesShortBuffer.limit();

            byte[] outBuffer = new byte[channelSamplesShortBufferLength * 2];
            // Writes little-endian whatever the platform byte order, and put consumes the buffer
            // from its position to its limit.
            ByteBuffer.wrap(outBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(channelSamplesShortBuffer);
            audioByteOutputStream.write(outBuffer, 0, outBuffer.length);
        }

        try {
            inputStream.close();
        } catch (IOException ignored) {

        }
        try {
            grabber.close();
        } catch (FrameGrabber.Exception ignored) {
        }


        byte[] result = audioByteOutputStream.toByteArray();
        try {
            audioByteOutputStream.close();
        } catch (IOException e) {
        }
        return result;
    }


    /**
     * Looks in order at the LRU cache, then the set of failed paths, then skips http and https
     * URLs, and only then reads the embedded picture. Successful decodes are cached and failed
     * decodes are recorded, but a file with no picture or one that throws is recorded nowhere, so
     * it is retried on every call.
     */
    public static Bitmap parseBitmap(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = (Bitmap) bitmapCache.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        if (bitMapNull.contains(path)) {
            return bitmap;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return bitmap;
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // The String overload takes a file path.
            mmr.setDataSource(path);
            byte[] album = mmr.getEmbeddedPicture();
            try {
                mmr.release();
            } catch (IOException ignored) {
            }
            if (album == null || album.length <= 0) {
                return bitmap;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Halves each dimension, so a 1000x1000 cover decodes to 500x500 at a quarter of the
            // memory.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeByteArray(album, 0, album.length, options);
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                bitMapNull.add(path);
                bitmap = null;
            } else {
                bitmapCache.put(path, bitmap);
            }
        } catch (Exception ignored) {
            try {
                mmr.release();
            } catch (IOException e) {
            }
        }
        return bitmap;

    }

    /**
     * A case-insensitive suffix test that includes video containers such as .mp4 and .mkv but not
     * .opus, so it differs from the two-argument version with true.
     */
    public static boolean isSong(String mediaPathorUri) {
        if (StringUtils.isEmpty(mediaPathorUri)) {
            return false;
        }
        String mediaPathorUri_toLowCase = mediaPathorUri.toLowerCase();
        return mediaPathorUri_toLowCase.endsWith(".mp3") || mediaPathorUri_toLowCase.endsWith(".aac")
                || mediaPathorUri_toLowCase.endsWith(".wav") || mediaPathorUri_toLowCase.endsWith(".wma")
                || mediaPathorUri_toLowCase.endsWith(".cda") || mediaPathorUri_toLowCase.endsWith(".flac")
                || mediaPathorUri_toLowCase.endsWith(".m4a") || mediaPathorUri_toLowCase.endsWith(".mid")
                || mediaPathorUri_toLowCase.endsWith(".mka") || mediaPathorUri_toLowCase.endsWith(".mp2")
                || mediaPathorUri_toLowCase.endsWith(".mpa") || mediaPathorUri_toLowCase.endsWith(".mpc")
                || mediaPathorUri_toLowCase.endsWith(".ape") || mediaPathorUri_toLowCase.endsWith(".ofr")
                || mediaPathorUri_toLowCase.endsWith(".ogg") || mediaPathorUri_toLowCase.endsWith(".ra")
                || mediaPathorUri_toLowCase.endsWith(".wv") || mediaPathorUri_toLowCase.endsWith(".tta")
                || mediaPathorUri_toLowCase.endsWith(".ac3") || mediaPathorUri_toLowCase.endsWith(".dts")
                || mediaPathorUri_toLowCase.endsWith(".dff") || mediaPathorUri_toLowCase.endsWith(".dsf")
                || mediaPathorUri_toLowCase.endsWith(".dsd") || mediaPathorUri_toLowCase.endsWith(".aiff")
                || mediaPathorUri_toLowCase.endsWith(".mp4") || mediaPathorUri_toLowCase.endsWith(".h264")
                || mediaPathorUri_toLowCase.endsWith(".flv") || mediaPathorUri_toLowCase.endsWith(".h265")
                || mediaPathorUri_toLowCase.endsWith(".hevc") || mediaPathorUri_toLowCase.endsWith(".avc")
                || mediaPathorUri_toLowCase.endsWith(".mv") || mediaPathorUri_toLowCase.endsWith(".mkv")
                || mediaPathorUri_toLowCase.endsWith(".h263") || mediaPathorUri_toLowCase.endsWith(".mpeg")
                || mediaPathorUri_toLowCase.endsWith(".mpg") || mediaPathorUri_toLowCase.endsWith(".ts");
    }

    public static boolean isSong(String mediaPathorUri, boolean buildInPlayer) {
        if (StringUtils.isEmpty(mediaPathorUri)) {
            return false;
        }

        String mediaPathorUri_toLowCase = mediaPathorUri.toLowerCase();
        // True gives the full list plus .opus. False drops .mp4, .h264, .flv, .h265, .hevc, .avc,
        // .mkv, .h263, .mpeg, .mpg and .ts but keeps .opus.
        if (buildInPlayer) {
            return mediaPathorUri_toLowCase.endsWith(".mp3") || mediaPathorUri_toLowCase.endsWith(".aac")
                    || mediaPathorUri_toLowCase.endsWith(".wav") || mediaPathorUri_toLowCase.endsWith(".wma")
                    || mediaPathorUri_toLowCase.endsWith(".cda") || mediaPathorUri_toLowCase.endsWith(".flac")
                    || mediaPathorUri_toLowCase.endsWith(".m4a") || mediaPathorUri_toLowCase.endsWith(".mid")
                    || mediaPathorUri_toLowCase.endsWith(".mka") || mediaPathorUri_toLowCase.endsWith(".mp2")
                    || mediaPathorUri_toLowCase.endsWith(".mpa") || mediaPathorUri_toLowCase.endsWith(".mpc")
                    || mediaPathorUri_toLowCase.endsWith(".ape") || mediaPathorUri_toLowCase.endsWith(".ofr")
                    || mediaPathorUri_toLowCase.endsWith(".ogg") || mediaPathorUri_toLowCase.endsWith(".ra")
                    || mediaPathorUri_toLowCase.endsWith(".wv") || mediaPathorUri_toLowCase.endsWith(".tta")
                    || mediaPathorUri_toLowCase.endsWith(".ac3") || mediaPathorUri_toLowCase.endsWith(".dts")
                    || mediaPathorUri_toLowCase.endsWith(".dff") || mediaPathorUri_toLowCase.endsWith(".dsf")
                    || mediaPathorUri_toLowCase.endsWith(".dsd") || mediaPathorUri_toLowCase.endsWith(".aiff")
                    || mediaPathorUri_toLowCase.endsWith(".mp4") || mediaPathorUri_toLowCase.endsWith(".h264")
                    || mediaPathorUri_toLowCase.endsWith(".flv") || mediaPathorUri_toLowCase.endsWith(".h265")
                    || mediaPathorUri_toLowCase.endsWith(".hevc") || mediaPathorUri_toLowCase.endsWith(".avc")
                    || mediaPathorUri_toLowCase.endsWith(".mv") || mediaPathorUri_toLowCase.endsWith(".mkv")
                    || mediaPathorUri_toLowCase.endsWith(".h263") || mediaPathorUri_toLowCase.endsWith(".mpeg")
                    || mediaPathorUri_toLowCase.endsWith(".mpg") || mediaPathorUri_toLowCase.endsWith(".ts") || mediaPathorUri_toLowCase.endsWith(".opus");
        } else {
            return mediaPathorUri_toLowCase.endsWith(".mp3") || mediaPathorUri_toLowCase.endsWith(".aac")
                    || mediaPathorUri_toLowCase.endsWith(".wav") || mediaPathorUri_toLowCase.endsWith(".wma")
                    || mediaPathorUri_toLowCase.endsWith(".cda") || mediaPathorUri_toLowCase.endsWith(".flac")
                    || mediaPathorUri_toLowCase.endsWith(".m4a") || mediaPathorUri_toLowCase.endsWith(".mid")
                    || mediaPathorUri_toLowCase.endsWith(".mka") || mediaPathorUri_toLowCase.endsWith(".mp2")
                    || mediaPathorUri_toLowCase.endsWith(".mpa") || mediaPathorUri_toLowCase.endsWith(".mpc")
                    || mediaPathorUri_toLowCase.endsWith(".ape") || mediaPathorUri_toLowCase.endsWith(".ofr")
                    || mediaPathorUri_toLowCase.endsWith(".ogg") || mediaPathorUri_toLowCase.endsWith(".ra")
                    || mediaPathorUri_toLowCase.endsWith(".wv") || mediaPathorUri_toLowCase.endsWith(".tta")
                    || mediaPathorUri_toLowCase.endsWith(".ac3") || mediaPathorUri_toLowCase.endsWith(".dts")
                    || mediaPathorUri_toLowCase.endsWith(".dff") || mediaPathorUri_toLowCase.endsWith(".dsf")
                    || mediaPathorUri_toLowCase.endsWith(".dsd") || mediaPathorUri_toLowCase.endsWith(".aiff")
                    || mediaPathorUri_toLowCase.endsWith(".mv") || mediaPathorUri_toLowCase.endsWith(".opus");
        }
    }


    public static String loadLocalLyrics(Context context, Uri uri) {
        String loadLyrics = "";
        try {
            // Reads the given URI as UTF-8, and any failure gives the empty string.
            loadLyrics = FileIOUtils.readInputStream2String(context.getContentResolver().openInputStream(uri), "utf-8");
        } catch (Exception ignored) {
        }
        return loadLyrics;
    }


    public static boolean isSong(Uri uri) {
        //获取文件名
        String title = DocumentFile.fromSingleUri(MyApp.instance, uri).getName();
        if (StringUtils.isEmpty(title)) {
            return false;
        }
        String title_toLowCase = title.toLowerCase();
        return title_toLowCase.endsWith(".mp3") || title_toLowCase.endsWith(".aac")
                || title_toLowCase.endsWith(".wav") || title_toLowCase.endsWith(".wma")
                || title_toLowCase.endsWith(".cda") || title_toLowCase.endsWith(".flac")
                || title_toLowCase.endsWith(".m4a") || title_toLowCase.endsWith(".mid")
                || title_toLowCase.endsWith(".mka") || title_toLowCase.endsWith(".mp2")
                || title_toLowCase.endsWith(".mpa") || title_toLowCase.endsWith(".mpc")
                || title_toLowCase.endsWith(".ape") || title_toLowCase.endsWith(".ofr")
                || title_toLowCase.endsWith(".ogg") || title_toLowCase.endsWith(".ra")
                || title_toLowCase.endsWith(".wv") || title_toLowCase.endsWith(".tta")
                || title_toLowCase.endsWith(".ac3") || title_toLowCase.endsWith(".dts")
                || title_toLowCase.endsWith(".dff") || title_toLowCase.endsWith(".dsf")
                || title_toLowCase.endsWith(".dsd") || title_toLowCase.endsWith(".aiff")
                || title_toLowCase.endsWith(".mp4") || title_toLowCase.endsWith(".h264")
                || title_toLowCase.endsWith(".flv") || title_toLowCase.endsWith(".h265")
                || title_toLowCase.endsWith(".hevc") || title_toLowCase.endsWith(".avc")
                || title_toLowCase.endsWith(".mv") || title_toLowCase.endsWith(".mkv")
                || title_toLowCase.endsWith(".h263") || title_toLowCase.endsWith(".mpeg")
                || title_toLowCase.endsWith(".mpg") || title_toLowCase.endsWith(".ts") || title_toLowCase.endsWith(".opus");
    }


    /**
     * Copies until read returns -1. An IOException mid-read returns the bytes read so far. The
     * method closes the caller's stream, so the caller must not reuse it.
     */
    public static byte[] loadPcmToByte(InputStream pcm) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        try {
            while ((n = pcm.read(buffer)) >= 0) {
                output.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
        }
        byte[] bytes = output.toByteArray();
        try {
            pcm.close();
            output.close();
        } catch (IOException ignored) {
        }
        return bytes;
    }


    /**
     * Minutes are not wrapped into hours, e.g. 125900 ms gives "02:05" and 3725000 ms gives
     * "62:05".
     */
    public static String formatTime(int ms) {
        int seconds = ms / 1000;
        int mm = seconds / 60;
        int ss = seconds % 60;
        String minString = mm < 10 ? "0" + mm : "" + mm;
        String secondString = ss < 10 ? "0" + ss : "" + ss;
        return minString + ":" + secondString;
    }

    public static void scanSongs() {

        Uri uri;
        String album;
        // Android Q and later query the external volume and read BUCKET_DISPLAY_NAME; older
        // versions use the legacy URI and the DATA column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            album = MediaStore.Audio.Media.BUCKET_DISPLAY_NAME;
        } else {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            album = MediaStore.Files.FileColumns.DATA;
        }
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                album,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
        };
        // Only rows with a duration of at least 5000 ms are returned.
        String selection = MediaStore.Audio.Media.DURATION + " >= ?";
        String[] selectionArgs = {
                String.valueOf(5000)
        };
        String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " ASC";

        // try-with-resources closes the cursor on both the normal and the exception path.
        try (Cursor cursor = MyApp.instance.getContentResolver().query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder
        )) {
            // Cache column indices.
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int nameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            int durationColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            int sizeColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);

            while (cursor.moveToNext()) {
                // Get values of columns for a given song.
                long id = cursor.getLong(idColumn);
                String name = cursor.getString(nameColumn);
                int duration = cursor.getInt(durationColumn);
                int size = cursor.getInt(sizeColumn);

                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);


                if (name.contains("月亮")) {
                    File realFile = UriUtils.uri2FileNoCacheCopy(contentUri);
                    System.out.println(realFile.canRead() + "--" + realFile.canWrite());
                    System.out.println(realFile.getAbsolutePath());
                }


            }
        }
    }

    public static void scanSongs2() {

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later this queries the general Files table with no selection, so every row
            // on the external volume is returned, not only audio.
            uri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
        };
        String[] selectionArgs = {
                String.valueOf(5000)
        };

        try (Cursor cursor = MyApp.instance.getContentResolver().query(
                uri,
                projection,
                null,
                null,
                null
        )) {
            // Cache column indices.
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int nameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            int durationColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            int sizeColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
            int dataColumn =
                    cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

            while (cursor.moveToNext()) {
                // Get values of columns for a given song.
                long id = cursor.getLong(idColumn);
                String name = cursor.getString(nameColumn);
                int duration = cursor.getInt(durationColumn);
                int size = cursor.getInt(sizeColumn);
                String pathStr = cursor.getString(dataColumn);


                if (pathStr.contains("音乐1")) {
                    File realFile = new File(pathStr);
                    System.out.println(realFile.canRead() + "--" + realFile.canWrite());
                    System.out.println(realFile.getAbsolutePath());
                }


            }
        }
    }



    // The older pages reach the library and the play queue through the calls below.

    /**
     * Every song of the library.
     */
    public static List<Song> getAllSong() {
        return com.bumptech.glide.e_2.getSongs(0L, "");
    }

    public static int getSongIndex() {
        return app.media.PlayQueue.getInstance().position;
    }

    /**
     * Makes the list the queue with the song at position current (list id "Id_Single").
     */
    public static void clickSingleFile(int position, List<Song> songs) {
        MMKVUtils.put("playListIdKey", "Id_Single");
        // Copying into a new ArrayList keeps later changes to the caller's list out of the queue,
        // though the Song objects are shared.
        app.media.PlayQueue.getInstance().resetQueue(position, new ArrayList<>(songs));
    }

    /**
     * With an empty queue, the song becomes the queue.
     */
    public static void initDefault(Song song) {
        app.media.PlayQueue queue = app.media.PlayQueue.getInstance();
        // The song is queued only when the queue is empty; otherwise the call does nothing.
        if (queue.playQueue.isEmpty()) {
            ArrayList<Song> songs = new ArrayList<>();
            songs.add(song);
            queue.resetQueue(0, songs);
        }
    }
}
