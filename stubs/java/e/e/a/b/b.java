// Stand-in for the location helper's callback (see e.e.a.b.a).
package e.e.a.b;

import android.location.Location;

public interface b {
    /** No location can be had: the reason. */
    void a(String reason);

    /** A location fix. */
    void a(Location location);
}
