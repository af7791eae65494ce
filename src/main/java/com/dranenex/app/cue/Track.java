/*
 * Holds one track's identity, text fields, index and start frame, and lets Android pass it through
 * a Parcel. writeToParcel packs all seven fields into a single Object array, and CREATOR rebuilds
 * a Track by reading that array back by position.
 */
package com.dranenex.app.cue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Track implements Parcelable {

    public UUID uuid;

    public String title;

    public String performer;

    public String file;

    public String filePath;

    public int index;

    public int startFrame;

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            // Unpacks the array writeToParcel wrote, in the same order.
            Object[] values = in.readArray(Track.class.getClassLoader());
            Track track = new Track();
            track.uuid = (UUID) values[0];
            track.title = (String) values[1];
            track.performer = (String) values[2];
            track.file = (String) values[3];
            track.index = (Integer) values[4];
            track.startFrame = (Integer) values[5];
            track.filePath = (String) values[6];
            return track;
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public final void writeToParcel(Parcel out, int flags) {
        // The array order is the only link to createFromParcel. index and startFrame are boxed so
        // they can sit in the array, and filePath is last, at position 6. Adding or moving a field
        // means changing both sides the same way.
        out.writeArray(new Object[]{this.uuid, this.title, this.performer, this.file, Integer.valueOf(this.index), Integer.valueOf(this.startFrame), this.filePath});
    }

    public final int describeContents() {
        return 0;
    }
}
