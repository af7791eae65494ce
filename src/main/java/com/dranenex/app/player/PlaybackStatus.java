/*
 * Playback lifecycle states JPlayer moves between and checks before starting, seeking or pausing.
 */
package com.dranenex.app.player;

public enum PlaybackStatus {
    IDLE,
    /**
     * 已播放
     */
    PLAYING,
    /**
     * 已暂停
     */
    PAUSED,
    /**
     * 预加载
     */
    PREPARING,
    /**
     * 加载完成准备播放
     */
    PREPARED,
    STOPPED;
}
