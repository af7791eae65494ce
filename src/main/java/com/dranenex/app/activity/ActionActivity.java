/*
 * Handles a shared or opened file: when launched with a VIEW intent carrying a URI, it probes the
 * file with FFmpeg to build a Song from its tags, duration, bit rate and sample rate, then queues
 * it for immediate playback. A content descriptor is opened once and reused, first through its
 * /proc path and then, for smaller files, as an input stream if the path attempt fails. Each
 * branch that gives up closes the grabber and descriptor it opened. Whatever the outcome, it
 * nudges a running playback service, opens MainActivity and finishes itself.
 */
package com.dranenex.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.e_2;
import com.github.promeg.pinyinhelper.Pinyin;
import com.dranenex.app.MyApp;
import com.dranenex.app.R;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.ChineseUtill;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.PlayUtil;

import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.media.PlayQueue;

import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.avformat.AVStream;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

import document.DocumentFileInfo;
import document.DocumentNode;

public class ActionActivity extends BaseActivity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        // 播放分享的文件
        if (getIntent().getAction() != null && getIntent().getData() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                DocumentFileInfo mDf = DocumentNode.fromUri(MyApp.instance, uri);
                Song song = null;
                // A zero size skips probing entirely, so song stays null and nothing is queued.
                if (mDf.getSize() != 0) {
                    Song s = new Song();
                    s.setDtype(1);
                    s.setPath(mDf.uri.toString());
                    ParcelFileDescriptor dup = null;
                    String path = null;
                    try {
                        dup = getContentResolver().openFileDescriptor(mDf.uri, "r");
                        // The /proc/<pid>/fd/<fd> path lets FFmpeg open a content URI as an
                        // ordinary file path through this process's open descriptor, so dup must
                        // stay open until the grabber is done.
                        path = "/proc/" + Process.myPid() + "/fd/" + dup.getFd();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }

                    boolean isOk = false;
                    FFmpegFrameGrabber grabber = null;

                    // Probing needs both an open descriptor and its path; if either step threw,
                    // isOk stays false and no Song is built.
                    if (dup != null && path != null) {
                        grabber = new FFmpegFrameGrabber(path);
                        grabber.setImageWidth(100);
                        grabber.setImageHeight(100);
                        try {
                            grabber.start();
                            isOk = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The failed path-based grabber is closed here before it is replaced by
                        // the stream-based one.
                        if (!isOk) {
                            try {
                                grabber.close();
                            } catch (Exception e) {
                            }
                        }
                        // fall back to reading the file as a stream when it is at most 100 MB
                        if (!isOk && mDf.getSize() / 1024L <= 100 * 1024) {
                            grabber = new FFmpegFrameGrabber(new ParcelFileDescriptor.AutoCloseInputStream(dup));
                            grabber.setImageWidth(100);
                            grabber.setImageHeight(100);
                            try {
                                grabber.start();
                                isOk = true;
                            } catch (Exception er) {
                                er.printStackTrace();
                                try {
                                    dup.close();
                                } catch (Exception e) {
                                }
                            }
                        } else if (!isOk) {
                            try {
                                dup.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (isOk) {
                        Map<String, String> metadata = grabber.getMetadata();
                        // Without metadata nothing is recorded; both native resources are released
                        // and the song stays null.
                        if (metadata == null) {
                            try {
                                grabber.close();
                            } catch (FrameGrabber.Exception ex) {
                            }
                            try {
                                dup.close();
                            } catch (Exception e) {
                            }
                        } else {
                            Set<String> keys = metadata.keySet();

                            String valTag = "";
                            String val = "";
                            String artTag = "";
                            String art = "";
                            String aTag = "";
                            String a = "";
                            String lTag = "";
                            String lrc = "";
                            if (keys != null) {
                                // Keys are matched case-insensitively in this else-if order and a
                                // later match overwrites an earlier one, so "album_artist" lands
                                // in the artist slot (not album) because "artist" is tested first.
                                for (String key : keys) {
                                    String lowerKey = key.toLowerCase();
                                    if (lowerKey.contains("title") || lowerKey.contains("name")) {
                                        val = metadata.get(key);
                                        valTag = key;
                                    } else if (lowerKey.contains("artist") || lowerKey.contains("singer")) {
                                        art = metadata.get(key);
                                        artTag = key;
                                    } else if (lowerKey.contains("lyrics") || lowerKey.contains("lrc")) {
                                        lrc = metadata.get(key);
                                        lTag = key;
                                    } else if (lowerKey.contains("album")) {
                                        a = metadata.get(key);
                                        aTag = key;
                                    }
                                }
                            }

                            // tags whose text looks garbled are read again as GBK
                            ArrayList<String> needToCharsetTag = new ArrayList<>();
                            if (ChineseUtill.isMessyCode(val)) {
                                needToCharsetTag.add(valTag);
                            }
                            if (ChineseUtill.isMessyCode(art)) {
                                needToCharsetTag.add(artTag);
                            }
                            if (ChineseUtill.isMessyCode(a)) {
                                needToCharsetTag.add(aTag);
                            }
                            // Lyrics are only checked when longer than 20 characters, and only
                            // their first 19 characters are tested.
                            if (lrc.length() > 20 && ChineseUtill.isMessyCode(lrc.substring(0, 19))) {
                                needToCharsetTag.add(lTag);
                            }
                            if (!needToCharsetTag.isEmpty()) {
                                // After switching the charset the metadata is read again, and only
                                // the tags flagged above take the re-read value; the others keep
                                // their first reading.
                                grabber.setCharset(Charset.forName("gbk"));
                                Map<String, String> newMetadata = grabber.getMetadata();

                                for (String t : needToCharsetTag) {
                                    if (valTag.equals(t)) {
                                        val = newMetadata.get(valTag);
                                    } else if (artTag.equals(t)) {
                                        art = newMetadata.get(artTag);
                                    } else if (lTag.equals(t)) {
                                        lrc = newMetadata.get(lTag);
                                    } else if (aTag.equals(t)) {
                                        a = newMetadata.get(aTag);
                                    }
                                }
                            }

                            int duration = 0;
                            try {
                                // The grabber reports length in microseconds, so dividing by 1000
                                // gives milliseconds, e.g. 215,000,000 becomes 215,000 (3 min 35
                                // s).
                                duration = Math.round(grabber.getLengthInTime() / 1000L);
                            } catch (Exception e) {
                            }
                            // If the grabber length threw or was zero, the container's own
                            // duration (also microseconds) is tried instead.
                            if (duration == 0) {
                                try {
                                    duration = Math.round(grabber.getFormatContext().duration() / 1000L);
                                } catch (Exception e) {
                                }
                            }
                            int bitRate = 0;
                            AVFormatContext pFormatCtx = grabber.getFormatContext();
                            if (pFormatCtx != null) {
                                int numStreams = pFormatCtx.nb_streams();
                                AVStream[] streams = new AVStream[numStreams];
                                // Streams of codec type 0 (video) are skipped; type 1 (audio)
                                // supplies its own bit rate and any other type falls back to the
                                // container rate, and the last qualifying stream wins.
                                for (int i = 0; i < numStreams; i++) {
                                    streams[i] = new AVStream(pFormatCtx.streams(i));
                                    if (streams[i].codecpar().codec_type() != 0) {
                                        if (streams[i].codecpar().codec_type() == 1) {
                                            bitRate = Convert.to(streams[i].codecpar().bit_rate(), 0);
                                        } else {
                                            bitRate = Convert.to(pFormatCtx.bit_rate(), 0);
                                        }
                                    }
                                }
                            }
                            String fullName = mDf.getFileName();
                            String fName;
                            try {
                                // For "song.mp3" this yields "song"; a name with no dot makes
                                // lastIndexOf return -1, substring throws, and the full name is
                                // used while the title is left as read from the tags.
                                fName = fullName.substring(0, fullName.lastIndexOf("."));
                                if (StringUtils.isEmpty(val)) {
                                    val = fName;
                                }
                            } catch (Exception er) {
                                fName = fullName;
                            }
                            if (StringUtils.isEmpty(art)) {
                                art = "Unknown";
                            }
                            String format = "Unknown";
                            try {
                                // For "song.mp3" this gives "mp3"; with no dot, lastIndexOf is -1
                                // and the whole file name becomes the format.
                                format = fullName.substring(fullName.lastIndexOf(".") + 1, fullName.length());
                            } catch (Exception er) {
                            }
                            s.setTitle(val);
                            s.setFileName(fName);
                            s.setArtist(art);
                            s.setAlbum(a);
                            s.setSize(mDf.getSize());
                            s.setFormat(format);
                            s.setBitRate(bitRate);
                            s.setDuration(duration);
                            s.setUpdateTime(mDf.getLastModified());
                            s.setSampleRate(grabber.getSampleRate());
                            s.setPinyin(Pinyin.toPinyin(fName, ""));

                            System.out.println(mDf.getFileName());
                            // Both filters default to on when no preference is stored.
                            boolean fDuration = SPStaticUtils.getBoolean(GlobalConstans.filterDurationKey, true);
                            boolean fFileSize = SPStaticUtils.getBoolean(GlobalConstans.filterFileSizeKey, true);
                            // With a filter on, files under 60,000 ms or under 512,000 bytes are
                            // not passed to e_2.saveSong, e.g. a 45-second clip is skipped; it is
                            // still played because song is set either way.
                            if (!(fDuration && duration < 60 * 1000) && !(fFileSize && mDf.getSize() < 500 * 1024)) {
                                e_2.saveSong(s, 0L);
                            }
                            song = s;
                            // The format context, grabber and descriptor are all released once the
                            // Song has been filled.
                            if (pFormatCtx != null) {
                                pFormatCtx.close();
                            }
                            try {
                                grabber.close();
                            } catch (Exception e) {
                            }
                            try {
                                dup.close();
                            } catch (Exception e) {
                            }
                        }
                    }

                }
                // Only a successfully probed song is flagged as shared and played now.
                if (song != null) {
                    song.setIsShare(1);
                    PlayQueue.getInstance().playSongNow(song);
                }
            }
        }
        // Runs for every launch, including ones with no shared data.
        if (ServiceUtils.isServiceRunning(MediaPlaybackService.class)) {
            PlayUtil.sendPlayEvent();
        }

        // MainActivity is always opened with the playByFileManage flag and this activity finishes,
        // so it never stays on screen.
        final Bundle bundle2 = new Bundle();
        bundle2.putBoolean("playByFileManage", true);
        ActivityUtils.startActivity(MainActivity.class, bundle2);
        finish();
    }
}
