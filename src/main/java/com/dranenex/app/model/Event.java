/*
 * Carries one Command together with an untyped payload. Whoever reads getData() has to cast it to
 * the type that goes with that command, because nothing here ties a payload type to a command.
 */
package com.dranenex.app.model;

public class Event {
    /**
     * Null until one of the two command setters runs.
     */
    private Command command;
    private Object data;

    public Command getCommand() {
        return this.command;
    }

    public Object getData() {
        return this.data;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    /**
     * Writes the same field as setCommand, so calling either one gives the same result.
     */
    public void setType(Command command) {
        this.command = command;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Command tags. The constants keep their mixed casing, so every reference must use the exact
     * spelling.
     */
    public enum Command {
        updatePlayStatus,
        BufferingUpdate,
        Prepared,
        StateChange,
        Completion,
        ScanSong,
        UpdateFolder,
        ScanSongFinish,
        setVolume,
        clickItem,
        updateEffect,
        decodePcm,
        computeFatigue,
        playFromFileManager,
        deleteLocalSongFromSingle,
        updateUserInfo,
        autoLogin,
        multiEditModeFromSingle,
        multiEditCompleteFromSingle,
        removeFromSongListFromSingle,
        addToSongListFromSingle,
        multiEditChooseAllFromSingle,
        deleteSong,
        deleteSongFromSingle,
        deleteLocalSongFromFolder,
        deleteSongFromFolder,
        deleteLocalSongFromSongList,
        multiEditCompleteFromFolder,
        multiEditChooseAllFromFolder,
        addToSongListFromFolder,
        removeFromSongListFromFolder,
        multiEditModeFromFolder,
        updateSonglist,
        playSong,
        updateUDisk,
        updateSongInfo,
        loudness,
        downVolume,
        upVolume
    }
}
