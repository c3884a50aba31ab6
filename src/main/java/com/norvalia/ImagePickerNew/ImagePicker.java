/*
 * show builds the intent and hands it, with the camera's target Uri, to a fresh ResultFragment
 * added to the activity. The fragment starts the intent in its onCreate; when the result arrives
 * it calls deliver and removes itself. Each pair of setters and listener interfaces writes the
 * same field, so the one called last wins.
 */
package com.norvalia.ImagePickerNew;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Picks one image for a screen: mode 1 takes a photo with the camera into
 * {@code <files dir>/<folder>/<file name>.jpg}, mode 0 lets the user choose an image from the
 * gallery. The result reaches the listener as a Uri; a cancelled pick reaches the cancel listener.
 * The activity result is received by a headless fragment, so the calling screen needs no
 * onActivityResult of its own.
 */
public class ImagePicker {

    public interface OnImagePickedListener { void onImagePicked(Uri uri); }

    public interface ImageListener { void onImageSelected(Uri uri); }

    public interface OnCancelListener { void onCancel(); }

    public interface CancelListener { void onCancel(); }

    private static final String TAG = "ImagePickerFragment";
    private static final int REQUEST = 7301;

    private final Activity activity;
    private final int mode;
    /**
     * With mode 1 the photo is written to fileName + ".jpg", so captures made with the same name
     * overwrite one file.
     */
    private String fileName = "image";
    /**
     * Empty by default, which puts the photo directly in the files dir.
     */
    private String folderName = "";
    private int themeColor;
    private OnImagePickedListener pickedListener;
    private OnCancelListener cancelListener;

    public ImagePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setOnImagePickedListener(OnImagePickedListener listener) { pickedListener = listener; }

    public void setImageListener(ImageListener listener) { pickedListener = listener::onImageSelected; }

    public void setOnCancelListener(OnCancelListener listener) { cancelListener = listener; }

    public void setCancelListener(CancelListener listener) { cancelListener = listener::onCancel; }

    public void setFileName(String name) { fileName = name; }

    public void setImageName(String name) { fileName = name; }

    public void setFolderName(String folder) { folderName = folder; }

    public void setFolder(String folder) { folderName = folder; }

    public void setThemeColor(int color) { themeColor = color; }

    public void setColor(int color) { themeColor = color; }

    public void start() { show(); }

    /** Opens the camera or the gallery. */
    public void show() {
        Intent intent;
        Uri output = null;
        if (mode == 1) {
            File dir = new File(activity.getFilesDir(), folderName);
            dir.mkdirs();
            File file = new File(dir, fileName + ".jpg");
            // getUriForFile needs a FileProvider registered under this authority whose paths cover
            // the files dir; otherwise it throws IllegalArgumentException.
            output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".imagepicker", file);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // These grants let the camera app write to, and read, the content Uri it is handed.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        ResultFragment fragment = new ResultFragment();
        fragment.picker = this;
        fragment.intent = intent;
        fragment.output = output;
        FragmentManager fm = activity.getFragmentManager();
        // Any earlier picker fragment under TAG is removed first, so only the new one is left to
        // receive a result.
        Fragment old = fm.findFragmentByTag(TAG);
        if (old != null) fm.beginTransaction().remove(old).commitAllowingStateLoss();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * A null uri means the pick was cancelled or returned nothing; each listener is optional and
     * skipped when unset.
     */
    void deliver(Uri uri) {
        if (uri != null) {
            if (pickedListener != null) pickedListener.onImagePicked(uri);
        } else if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /** Headless fragment that starts the picker intent and hands its result back. */
    public static class ResultFragment extends Fragment {
        ImagePicker picker;
        Intent intent;
        Uri output;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Started from the fragment, not the activity, so the result comes back to this
            // fragment's onActivityResult.
            if (intent != null) startActivityForResult(intent, REQUEST);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST || picker == null) return;
            Uri uri = null;
            // For the camera, the Uri prepared in show is used whatever data holds; for the
            // gallery, the choice arrives as data.getData(). Any code other than RESULT_OK gives
            // null, which deliver treats as a cancel.
            if (resultCode == Activity.RESULT_OK) uri = output != null ? output : (data != null ? data.getData() : null);
            picker.deliver(uri);
            // The fragment removes itself after delivering, so each show yields at most one
            // callback.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
