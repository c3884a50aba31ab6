// Stand-in for EasyLocation (akhgupta; not served): an AppCompatActivity that asks for the location
// permission, listens to the platform LocationManager's enabled providers and reports each fix,
// falling back to the last known location after the request's fallback time.
package com.akhgupta.easylocation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class EasyLocationAppCompatActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST = 7401;
    private EasyLocationRequest pending;
    private LocationManager manager;
    private boolean gotFix;

    private final LocationListener listener = new LocationListener() {
        @Override public void onLocationChanged(Location location) { gotFix = true; onLocationReceived(location); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override public void onProviderEnabled(String provider) { onLocationProviderEnabled(); }
        @Override public void onProviderDisabled(String provider) { onLocationProviderDisabled(); }
    };

    public abstract void onLocationPermissionGranted();

    public abstract void onLocationPermissionDenied();

    public abstract void onLocationReceived(Location location);

    public abstract void onLocationProviderEnabled();

    public abstract void onLocationProviderDisabled();

    protected void requestLocationUpdates(EasyLocationRequest request) {
        pending = request;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST);
            return;
        }
        start();
    }

    private void start() {
        manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (manager == null) return;
        long interval = pending.locationRequest != null ? pending.locationRequest.getInterval() : 5000L;
        boolean any = false;
        try {
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, interval, 0f, listener, Looper.getMainLooper());
                any = true;
            }
        } catch (SecurityException e) {
            onLocationPermissionDenied();
            return;
        }
        if (!any) { onLocationProviderDisabled(); return; }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (gotFix || manager == null) return;
            try {
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) { onLocationReceived(last); return; }
                }
            } catch (SecurityException ignored) {
            }
        }, pending.fallBackToLastLocationTime);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted();
            start();
        } else {
            onLocationPermissionDenied();
        }
    }

    @Override
    protected void onDestroy() {
        if (manager != null) manager.removeUpdates(listener);
        super.onDestroy();
    }
}
