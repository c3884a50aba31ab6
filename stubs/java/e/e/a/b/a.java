// Stand-in for the location helper the app calls as e.e.a.b.a (its real name is not known): location
// updates from the platform's LocationManager, delivered on the main thread.
package e.e.a.b;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

public class a {
    private final Context context;
    private final LocationManager manager;
    private long interval = 10000;
    private int priority = 100;
    private int updatesWanted;
    private LocationListener listener;

    public a(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Whether a location can be had: permission granted and a location provider on. */
    public boolean a() {
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return permitted && manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Update interval and fastest interval in ms, and the priority (100 = high accuracy: GPS first). */
    public void a(int intervalMs, int fastestIntervalMs, int priority) {
        this.interval = Math.min(intervalMs, fastestIntervalMs);
        this.priority = priority;
    }

    /** Stops after this many fixes (0 = until b() is called). */
    public void a(int numberOfUpdates) {
        this.updatesWanted = numberOfUpdates;
    }

    /** Starts the updates. */
    public void a(final b callback) {
        String provider = priority == 100 && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        listener = new LocationListener() {
            private int received;

            @Override
            public void onLocationChanged(Location location) {
                received++;
                if (updatesWanted > 0 && received >= updatesWanted) b();
                callback.a(location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
                callback.a("Location provider " + p + " is disabled");
            }
        };
        try {
            manager.requestLocationUpdates(provider, interval, 0f, listener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            callback.a(e.getMessage());
        }
    }

    /** Stops the updates. */
    public void b() {
        if (listener != null) manager.removeUpdates(listener);
    }
}
