// Stand-in for the permission helper's permission groups (see e.i.a.b.b).
package e.i.a.a;

import android.Manifest;

public enum a {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    CAMERA(Manifest.permission.CAMERA);

    public final String[] permissions;

    a(String... permissions) {
        this.permissions = permissions;
    }
}
