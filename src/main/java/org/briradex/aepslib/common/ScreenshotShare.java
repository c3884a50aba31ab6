/*
 * Renders a receipt screen to a bitmap, stores it as a PNG in the app cache and opens a share
 * chooser for it through a FileProvider URI.
 */
package org.briradex.aepslib.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares a receipt as a picture: the title bar over the whole content of the scroll view, saved as
 * a PNG in the cache and offered to the apps that take an image.
 */
public class ScreenshotShare {

    public void shareScreenshot(ScrollView scrollView, View titleBar, Context context) {
        try {
            View content = scrollView.getChildAt(0);
            // The floor of 1 keeps createBitmap from throwing when the views are not laid out yet
            // and measure zero.
            int width = Math.max(1, content.getWidth());
            int barHeight = titleBar == null ? 0 : titleBar.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, barHeight + content.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // The bar is drawn first and the canvas is then shifted down by its height, so the
            // content lands below it.
            if (barHeight > 0) {
                titleBar.draw(canvas);
                canvas.translate(0, barHeight);
            }
            content.draw(canvas);
            File dir = new File(context.getCacheDir(), "aeps");
            dir.mkdirs();
            // The timestamp gives each share its own file name.
            File file = new File(dir, "receipt_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The authority must match a FileProvider declared in the app manifest. Otherwise
            // getUriForFile throws and the share ends in the catch.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".aeps.fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK lets this start from a non-Activity context, and the read grant lets the
            // receiving app open the cached file.
            context.startActivity(Intent.createChooser(share, "Share receipt").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // Failures are only logged; the user sees no message.
            e.printStackTrace();
        }
    }
}
