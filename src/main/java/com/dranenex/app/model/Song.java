/*
 * A song row persisted through the Model base, with one annotated column per tag, file and storage
 * field and id as primary key. Besides plain accessors, it derives display strings from bitRate,
 * size and sampleRate, and getPlayUri picks which stored location to hand to a player. selected
 * lives only in memory for list selection and is not a column.
 */
package com.dranenex.app.model;

import android.net.Uri;

import app.database.Model;

import com.blankj.utilcode.util.NumberUtils;

import schema.Column;
import schema.PrimaryKey;
import schema.Table;

/**
 * 歌曲。一行属于一个歌单：sheetId 为 0 是扫描到的曲库，否则是歌单、专辑或歌手的 id。
 * dtype 0 是文件路径，1 是 SAF 文档（path 为文档 uri，safPath 为显示路径）；mtype 0 音频，1 视频。
 */
@Table
public class Song extends Model {
    private static final long serialVersionUID = 1L;
    @Column
    @PrimaryKey
    public long id;
    /**
     * One file in several lists means several rows with different id and sheetId values; updating
     * one row leaves the others unchanged.
     */
    @Column
    public long sheetId;
    @Column
    public String path;
    @Column
    public String fileName;
    @Column
    public String title;
    @Column
    public String artist;
    @Column
    public String album;
    @Column
    public int duration;
    @Column
    public long size;
    @Column
    public String format;
    @Column
    public int bitRate;
    @Column
    public int sampleRate;
    @Column
    public long updateTime;
    @Column
    public String pinyin;
    /**
     * getPlayUri does not read dtype; it tells a file path from a document uri by the leading
     * slash instead.
     */
    @Column
    public int dtype;
    @Column
    public int mtype;
    @Column
    public String lyrics;
    @Column
    public String albumArt;
    @Column
    public String safPath;
    /**
     * When set and non-empty, this wins over path in getPlayUri.
     */
    @Column
    public String uri;
    @Column
    public long audioId;
    @Column
    public String year;
    @Column
    public String track;
    @Column
    public int isShare;
    public transient boolean selected;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSheetId() {
        return this.sheetId;
    }

    public void setSheetId(long sheetId) {
        this.sheetId = sheetId;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getBitRate() {
        return this.bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getDtype() {
        return this.dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public int getMtype() {
        return this.mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public String getLyrics() {
        return this.lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getAlbumArt() {
        return this.albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public String getSafPath() {
        return this.safPath;
    }

    public void setSafPath(String safPath) {
        this.safPath = safPath;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getAudioId() {
        return this.audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTrack() {
        return this.track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public int getIsShare() {
        return this.isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 比特率，如 "320 kbps"
     */
    public String getBitRateFormat() {
        // bitRate / 1000 is integer division, so it truncates: 320000 and 320999 both give "320
        // kbps", and anything under 1000 gives "0 kbps".
        return (this.bitRate / 1000) + " kbps";
    }

    /**
     * 文件大小，如 "3.52 MB"
     */
    public String getSizeFormat() {
        // size is first divided by 1000 as a long, dropping its last three digits, then by 1000 as
        // a float and formatted to two places: 3520000 gives "3.52 MB".
        return NumberUtils.format(this.size / 1000L / 1000f, 2) + " MB";
    }

    /**
     * 采样率，如 "44.1 khz"
     */
    public String getSampleRateFormat() {
        // Float division keeps the fraction: 44100 gives "44.1 khz", and 48000 gives "48.0 khz",
        // since Java prints a whole float with ".0".
        return this.sampleRate / 1000f + " khz";
    }

    /**
     * 播放地址：有 uri 时用 uri，否则用 path（文件路径或文档 uri）
     */
    public Uri getPlayUri() {
        // A null or empty uri falls through to path.
        if (this.uri != null && !this.uri.isEmpty()) {
            return Uri.parse(this.uri);
        }
        // With neither uri nor path there is nothing to play, so callers get null.
        if (this.path == null) {
            return null;
        }
        return this.path.startsWith("/") ? Uri.fromFile(new java.io.File(this.path)) : Uri.parse(this.path);
    }
}
