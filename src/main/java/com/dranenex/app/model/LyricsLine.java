/*
 * Holds a text with start and end times and a link to the following line, so lines form a singly
 * linked chain that is walked through getNextLine until it returns null.
 */
package com.dranenex.app.model;

public class LyricsLine {
    /**
     * Start and end default to 0, and no check keeps start before end.
     */
    private long startTime;
    private long endTime;
    private LyricsLine nextLine;
    private String text;

    public long getEndTime() {
        return endTime;
    }

    public LyricsLine getNextLine() {
        return nextLine;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public void setEndTime(long v) {
        endTime = v;
    }

    public void setNextLine(LyricsLine lyricsLine) {
        nextLine = lyricsLine;
    }

    public void setStartTime(long v) {
        startTime = v;
    }

    public void setText(String v) {
        text = v;
    }
}
