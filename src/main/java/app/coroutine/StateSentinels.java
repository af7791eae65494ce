/*
 * Holds two shared LoaderBuilder constants, NONE and PENDING, each built with its name and 7.
 */
package app.coroutine;

import app.song.LoaderBuilder;

public abstract class StateSentinels {

    public static final LoaderBuilder NONE = new LoaderBuilder("NONE", 7);

    public static final LoaderBuilder PENDING = new LoaderBuilder("PENDING", 7);
}
