package com.dranenex.app.cue;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.a_2;

import java.util.UUID;

public class Track implements Parcelable {

    public UUID uuid;

    public String title;

    public String performer;

    public String file;

    public String filePath;

    public int index;

    public int startFrame;

    public static final Creator<Track> CREATOR = new a_2(7);

    public final void writeToParcel(Parcel out, int flags) {
        // Fields go out as one array in the order uuid, title, performer, file, index, startFrame,
        // filePath; the reading side must unpack that same order.
        out.writeArray(new Object[]{this.uuid, this.title, this.performer, this.file, Integer.valueOf(this.index), Integer.valueOf(this.startFrame), this.filePath});
    }

    public final int describeContents() {
        return 0;
    }
}
