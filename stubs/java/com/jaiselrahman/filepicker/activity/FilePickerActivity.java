// Stand-in for the FilePicker library's picker screen (jaiselrahman FilePicker; not served): lists
// the image files (or all files) under external storage; a tap returns that file as a MediaFile in
// the result extra "MEDIA_FILES".
package com.jaiselrahman.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {
    public static final String CONFIGS = "CONFIGS";
    public static final String MEDIA_FILES = "MEDIA_FILES";

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configurations config = getIntent().getParcelableExtra(CONFIGS);
        if (config == null) config = new Configurations.Builder().build();
        collect(Environment.getExternalStorageDirectory(), config);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        // A tap returns exactly one file and closes, even when maxSelection allows more, unlike
        // the library's picker, which lets several be selected.
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<MediaFile> picked = new ArrayList<>();
            picked.add(new MediaFile(paths.get(position)));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MEDIA_FILES, picked));
            finish();
        });
        setContentView(list);
    }

    private void collect(File dir, Configurations config) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) { collect(f, config); continue; }
            if (config.isSkipZeroSizeFiles() && f.length() == 0) continue;
            String n = f.getName().toLowerCase();
            boolean image = n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
            if ((image && config.isShowImages()) || config.isShowFiles()) paths.add(f.getAbsolutePath());
        }
    }
}
