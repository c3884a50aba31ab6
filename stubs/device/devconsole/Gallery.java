// Stand-in for the device's gallery app: answers an image pick (ACTION_GET_CONTENT) with a photo, a
// small PNG it keeps in external storage (Pictures/photo.png), where file pickers find it too.
package devconsole;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class Gallery {

    static Intent pick(Intent request) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        File photo = new File(dir, "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return new Intent().setData(Uri.fromFile(photo));
    }

    private Gallery() { }
}
