// Stand-in for the device's gallery app: answers a request to pick an image (GET_CONTENT) with a small
// PNG, one solid colour, written to the app's cache; the result carries the file's Uri as the picked image.
package devconsole;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class Gallery {
    private Gallery() { }

    static Intent pick(Intent request) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(40, 110, 190));
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return new Intent().setData(Uri.fromFile(file));
    }
}
