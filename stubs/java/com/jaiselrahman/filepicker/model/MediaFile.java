// Stand-in for the FilePicker library's picked-file record (jaiselrahman FilePicker; not served).
package com.jaiselrahman.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Path only; the library's MediaFile also holds name, size, MIME type, URI.
 */
public class MediaFile implements Parcelable {
    private final String path;

    public MediaFile(String path) { this.path = path; }

    public String getPath() { return path; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel out, int flags) { out.writeString(path); }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override public MediaFile createFromParcel(Parcel in) { return new MediaFile(in.readString()); }
        @Override public MediaFile[] newArray(int size) { return new MediaFile[size]; }
    };
}
