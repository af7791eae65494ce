/*
 * Walks a Storage Access Framework document tree and turns each readable, non-empty media file
 * into a Song record, skipping files that scannedFiles or countSongRows already account for. Each
 * file is opened through a file descriptor and probed with FFmpeg through JavaCV for its tags,
 * duration, bitrate and sample rate. The record is saved when the duration and size filters allow
 * it. scanTree recurses through directories and checks the shared scanning flag before each child.
 * It posts a progress message through MessageBus for every file it finishes parsing, and the
 * single instance holds the flag and counters shared across calls.
 */
package app.media;

import android.os.ParcelFileDescriptor;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.dranenex.app.MyApp;
import com.dranenex.app.constant.GlobalConstans;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.ChineseUtill;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.SongUtil;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.avformat.AVStream;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

public final class MediaScanner {

  /**
   * Published only after every field below is set in getInstance; volatile lets the double-checked
   * lock see a fully built object.
   */
  public static volatile MediaScanner instance;
  public Thread scanThread;
  /**
   * scanTree stops descending as soon as this is false, and it starts false, so a caller must set
   * it to true before scanning; clearing it ends a scan at the next directory entry.
   */
  public boolean scanning;
  /**
   * Looked up by absolute file path to skip a file; only its keys are checked.
   */
  public HashMap scannedFiles;

  /**
   * Bumped once per file that parses, whether or not the filters then let it be saved; sent as
   * "count" in each progress message.
   */
  public int scannedCount;

  public static MediaScanner getInstance() {
    if (instance == null) {
      synchronized (MediaScanner.class) {
        if (instance == null) {
          final MediaScanner scanner = new MediaScanner();
          scanner.scanThread = null;
          scanner.scanning = false;
          scanner.scannedFiles = new HashMap(); //已扫描文件  key = 绝对路径
          scanner.scannedCount = 0;  //已扫描文件数
          instance = scanner;
        }
      }
    }
    return instance;
  }

  /**
   * prefix carries the parent directories' path, and each level appends "/name": a file "a.mp3" in
   * folder "Music" under prefix "" gets the SAF path "/Music/a.mp3".
   */
  public void scanTree(DocumentFile fe, String prefix) {
    if (fe.isDirectory()) {
      final String path = prefix + "/" + fe.getName();
      final DocumentFile[] documents = fe.listFiles();
      if (documents == null) {
        return;
      }
      for (final DocumentFile it2 : documents) {
        // 如果停止扫描
        if (!this.scanning) {
          return;
        }
        scanTree(it2, path);
      }
    } else if (fe.canRead()) {
      // The video filter setting is read for each file, and isSong receives its negation as the
      // second argument.
      final boolean filterVideo = SPStaticUtils.getBoolean(GlobalConstans.filterVideoKey, false);
      if (!SongUtil.isSong(fe.getName(), !filterVideo)) return;
      // When the URI does not map to a real file, f is null and the scannedFiles check is
      // bypassed.
      final File f = UriUtils.uri2FileNoCacheCopy(fe.getUri());
      // 已扫描过则跳过
      if (f != null && this.scannedFiles.containsKey(f.getAbsolutePath())) return;
      final String path = prefix + "/" + fe.getName(); //SAF路径
      if (fe.length() == 0) return; //过滤空文件

      final Song song = new Song();
      song.setDtype(1);
      song.setPath(fe.getUri().toString());
      song.setSafPath(path);

      // A positive count for this song (type 1, same URI) means it is already stored, so the file
      // is not probed again.
      if (com.bumptech.glide.e_2.countSongRows(song, 0L) > 0) {
        // 已存在则跳过
        return;
      }

      ParcelFileDescriptor pfd = null;
      String fdPath = null;
      try {
        // FFmpeg is given a path, so the document is opened read-only and reached through this
        // process's /proc/<pid>/fd entry; any failure leaves pfd or fdPath null and the file is
        // skipped.
        pfd = MyApp.instance.getContentResolver().openFileDescriptor(fe.getUri(), "r");
        fdPath = "/proc/" + android.os.Process.myPid() + "/fd/" + pfd.getFd();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (Exception e) {
      }
      if (pfd == null || fdPath == null) {
        return;
      }

      FFmpegFrameGrabber grabber;
      boolean parseSuccess = false;
      grabber = new FFmpegFrameGrabber(fdPath);
      grabber.setImageWidth(100);
      grabber.setImageHeight(100);
      try {
        // start() opens the container and reads its headers; an exception here means the path
        // route could not parse the file.
        grabber.start();
        parseSuccess = true;
      } catch (Exception e) {
        e.printStackTrace();
      }

      // 备用解析（文件 <= 100 MB）
      if (!parseSuccess && fe.length() / 1024 <= 100 * 1024) {
        // The fallback reads the same descriptor as a stream, only when the size in whole KiB is
        // at most 102400 (100 MiB): 104,857,600 bytes passes, 104,858,624 does not.
        ParcelFileDescriptor.AutoCloseInputStream ais = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
        grabber = new FFmpegFrameGrabber(ais);
        grabber.setImageWidth(100);
        grabber.setImageHeight(100);
        try {
          grabber.start();
          parseSuccess = true;
        } catch (Exception e) {
          e.printStackTrace();
          try {
            pfd.close();
          } catch (Exception ex) {
          }
        }
      }

      if (!parseSuccess) {
        try {
          pfd.close();
        } catch (Exception ex) {
        }
        return;
      }

      String title = "", artist = "", album = "", lrcForCheckTitle = "", //歌词
              artistKey = "", titleKey = "", albumKey = "", lrcKey = "";
      final Map<String, String> metadata = grabber.getMetadata();
      // Without a tag map the grabber is closed and the file skipped.
      if (metadata == null) {
        try {
          grabber.close();
        } catch (FrameGrabber.Exception ex) {
        }
        return;
      }
      final Set<String> keySet = metadata.keySet();
      if (keySet != null) {
        // Keys are matched by substring in the order title, artist, lyrics, album, so
        // "album_artist" lands in artist and "album title" in title; a later matching key
        // overwrites an earlier one.
        for (final String key : keySet) {
          final String keyLowerCase = key.toLowerCase();
          if (keyLowerCase.contains("title") || keyLowerCase.contains("name")) {
            title = metadata.get(key);
            titleKey = key;
          } else if (keyLowerCase.contains("artist") || keyLowerCase.contains("singer")) {
            artist = metadata.get(key);
            artistKey = key;
          } else if (keyLowerCase.contains("lyrics") || keyLowerCase.contains("lrc")) {
            lrcForCheckTitle = metadata.get(key);
            lrcKey = key;
          } else if (keyLowerCase.contains("album")) {
            album = metadata.get(key);
            albumKey = key;
          }
        }
      }

      //乱码检测
      final ArrayList<String> messyKeyList = new ArrayList<>(4);
      if (ChineseUtill.isMessyCode(title)) messyKeyList.add(titleKey);
      if (ChineseUtill.isMessyCode(artist)) messyKeyList.add(artistKey);
      if (ChineseUtill.isMessyCode(album)) messyKeyList.add(albumKey);
      // Lyrics are tested only when longer than 20 characters, and only on their first 19.
      if (lrcForCheckTitle.length() > 20
              && ChineseUtill.isMessyCode(lrcForCheckTitle.substring(0, 19))) {
        messyKeyList.add(lrcKey);
      }
      //乱码字段改用 GBK 重新读取
      if (!messyKeyList.isEmpty()) {
        // Tags flagged as garbled are read again after switching the grabber to GBK, and only
        // those keys are replaced; the re-read lyrics value stays in a local.
        grabber.setCharset(Charset.forName("gbk"));
        final Map<String, String> metadataGbk = grabber.getMetadata();
        for (String it : messyKeyList) {
          if (titleKey.equals(it)) {
            title = metadataGbk.get(titleKey);
          } else if (artistKey.equals(it)) {
            artist = metadataGbk.get(artistKey);
          } else if (lrcKey.equals(it)) {
            final String lrc = metadataGbk.get(lrcKey);
          } else if (albumKey.equals(it)) {
            album = metadataGbk.get(albumKey);
          }
        }
      }

      // Duration is kept in milliseconds: getLengthInTime gives microseconds, so 215,000,000
      // becomes 215,000; if it throws or yields 0, the container duration, also in microseconds,
      // is tried.
      int duration = 0;
      try {
        //时长
        duration = Math.round(grabber.getLengthInTime() / 1000); //单位ms
      } catch (Exception ex) {
      }
      if (duration == 0) {
        try {
          duration = Math.round(grabber.getFormatContext().duration() / 1000); //单位ms
        } catch (Exception ex) {
        }
      }
      final AVFormatContext formatContext = grabber.getFormatContext();//文件的相关信息
      //比特率
      int bitrate = 0;
      // Codec types follow FFmpeg's numbering, 0 video and 1 audio; video streams are skipped, an
      // audio stream sets its codec bitrate, any other type sets the container bitrate, and later
      // streams overwrite earlier ones.
      if (formatContext != null) {
        final int nb_streams = formatContext.nb_streams();
        AVStream[] streams = new AVStream[nb_streams];
        for (int i = 0; i < nb_streams; i++) {
          streams[i] = new AVStream(formatContext.streams(i));
          int codec_type = streams[i].codecpar().codec_type();
          if (codec_type == 0) { //如果为视频
            continue;
          } else if (codec_type == 1) { //如果为音频
            bitrate = Convert.to(streams[i].codecpar().bit_rate(), 0);
          } else {
            bitrate = Convert.to(formatContext.bit_rate(), 0);
          }
        }
      }

      // "a.b.mp3" gives the name "a.b" and format "mp3"; a name with no dot throws in substring,
      // so the whole name is kept and the title is not filled from it.
      String fileName = fe.getName();
      String fileNameWithOutFormat;
      try {
        fileNameWithOutFormat = fileName.substring(0, fileName.lastIndexOf("."));
        if (StringUtils.isEmpty(title)) {
          title = fileNameWithOutFormat;
        }
      } catch (Exception e) {
        fileNameWithOutFormat = fileName;
      }
      if (StringUtils.isEmpty(artist)) {
        artist = "Unknown";
      }
      String format;
      try {
        format = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
      } catch (Exception e) {
        format = "Unknown";
      }
      song.setTitle(title);

      song.setFileName(fileNameWithOutFormat);
      song.setArtist(artist);
      song.setAlbum(album);
      song.setSize(fe.length());
      song.setFormat(format);
      song.setBitRate(bitrate);
      song.setDuration(duration);
      song.setUpdateTime(fe.lastModified());
      song.setSampleRate(grabber.getSampleRate());
      // Pinyin is built from the file name, not from the title.
      song.setPinyin(Pinyin.toPinyin(fileNameWithOutFormat, ""));

      System.out.println(fe.getName());
      // 设置中存在 - 文件 [播放时长] [大小] 过滤，的标志
      boolean filterDuration = SPStaticUtils.getBoolean(GlobalConstans.filterDurationKey, true);
      boolean filterFileSize = SPStaticUtils.getBoolean(GlobalConstans.filterFileSizeKey, true);
      if ((!filterDuration || duration >= 60000)
              && (!filterFileSize || fe.length() >= 500 * 1024))
        com.bumptech.glide.e_2.saveSong(song, 0L);

      // Native resources are released before reporting progress, in the order format context,
      // grabber, descriptor, each ignoring close errors.
      if (formatContext != null) formatContext.close();
      try {
        grabber.close();
      } catch (Exception ex) {
      }
      try {
        pfd.close();
      } catch (Exception ex) {
      }

      // 发送进度提示
      ++this.scannedCount;
      // The message with what = 1 carries the SAF path and the running count of parsed files.
      final HashMap<String, Object> item = new HashMap<>();
      item.put("path", path);
      item.put("count", this.scannedCount);
      final Message2 msg = new Message2();
      msg.what = 1;
      msg.payload = item;
      MessageBus.getInstance().post(msg);
    }
  }
}
