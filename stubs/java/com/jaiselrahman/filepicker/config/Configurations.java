// Stand-in for the FilePicker library's picker settings (jaiselrahman FilePicker; not served): the
// settings the app's caller sets, passed to FilePickerActivity under the extra "CONFIGS".
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaiselrahman.filepicker.model.MediaFile;

import java.util.ArrayList;

public class Configurations implements Parcelable {
    /**
     * Only showImages, showFiles and skipZeroSizeFiles are read by this picker; the other settings
     * travel through the Parcel unused, whereas the library's picker acts on them, for example
     * capturing images or listing videos.
     */
    boolean checkPermission, showFiles, showImages = true, showVideos, imageCapture, skipZeroSizeFiles;
    int imageSize, maxSelection = 1;
    ArrayList<MediaFile> selectedMediaFiles = new ArrayList<>();

    public boolean isShowImages() { return showImages; }

    public boolean isShowFiles() { return showFiles; }

    public boolean isSkipZeroSizeFiles() { return skipZeroSizeFiles; }

    public static class Builder {
        private final Configurations c = new Configurations();

        public Builder setCheckPermission(boolean v) { c.checkPermission = v; return this; }
        public Builder setSelectedMediaFiles(ArrayList<MediaFile> files) { if (files != null) c.selectedMediaFiles = files; return this; }
        public Builder setShowFiles(boolean v) { c.showFiles = v; return this; }
        public Builder setShowImages(boolean v) { c.showImages = v; return this; }
        public Builder setShowVideos(boolean v) { c.showVideos = v; return this; }
        public Builder enableImageCapture(boolean v) { c.imageCapture = v; return this; }
        public Builder setImageSize(int size) { c.imageSize = size; return this; }
        public Builder setMaxSelection(int max) { c.maxSelection = max; return this; }
        public Builder setSkipZeroSizeFiles(boolean v) { c.skipZeroSizeFiles = v; return this; }
        public Configurations build() { return c; }
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeBooleanArray(new boolean[]{checkPermission, showFiles, showImages, showVideos, imageCapture, skipZeroSizeFiles});
        out.writeInt(imageSize);
        out.writeInt(maxSelection);
        out.writeTypedList(selectedMediaFiles);
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override public Configurations createFromParcel(Parcel in) {
            Configurations c = new Configurations();
            boolean[] b = new boolean[6];
            in.readBooleanArray(b);
            c.checkPermission = b[0]; c.showFiles = b[1]; c.showImages = b[2]; c.showVideos = b[3]; c.imageCapture = b[4]; c.skipZeroSizeFiles = b[5];
            c.imageSize = in.readInt();
            c.maxSelection = in.readInt();
            in.readTypedList(c.selectedMediaFiles, MediaFile.CREATOR);
            return c;
        }
        @Override public Configurations[] newArray(int size) { return new Configurations[size]; }
    };
}
