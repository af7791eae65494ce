/*
 * Flat holder for the metadata of the track being played, with one-line getters and setters that
 * store values unchecked. Every field except currentPosition describes the file and is set when it
 * is loaded; currentPosition is the one field that keeps changing during playback.
 */
package com.dranenex.app.model;

/**
 * What the player read from the current file's tags and streams (PlaybackController.loadMediaInfo),
 * plus the position the progress tick fills in. duration and currentPosition are in milliseconds,
 * size in KiB.
 */
public class MediaInfo {
    private String path;
    private String fileName;
    private String title;
    private String artist;
    private String album;
    private String lyrics;
    private String format;
    /**
     * An int of milliseconds tops out near 24.8 days, far above any track length.
     */
    private int duration;
    /**
     * Readers get whatever the last tick wrote; on a new object it is 0 until the first tick.
     */
    private int currentPosition;
    private int bitRate;
    private int sampleRate;
    /**
     * A long, unlike the int duration and currentPosition fields.
     */
    private long size;
    /**
     * A long, like Song.updateTime.
     */
    private long updateTime;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getLyrics() { return lyrics; }
    public void setLyrics(String lyrics) { this.lyrics = lyrics; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getCurrentPosition() { return currentPosition; }
    public void setCurrentPosition(int currentPosition) { this.currentPosition = currentPosition; }
    public int getBitRate() { return bitRate; }
    public void setBitRate(int bitRate) { this.bitRate = bitRate; }
    public int getSampleRate() { return sampleRate; }
    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
}
