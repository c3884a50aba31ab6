// Stand-in for EasyLocation (com.akhgupta.easylocation), which is not served: an activity that asks
// for the location permission, then follows the device's location through the framework's
// LocationManager and reports fixes, permission answers and provider changes to its subclass.
// Written from the app's calls.
package com.akhgupta.easylocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class EasyLocationAppCompatActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST = 7401;
    private static final String PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    private EasyLocationRequest request;
    private LocationManager locationManager;
    private boolean fixReceived;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            fixReceived = true;
            onLocationReceived(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            onLocationProviderEnabled();
        }

        @Override
        public void onProviderDisabled(String provider) {
            onLocationProviderDisabled();
        }
    };

    public abstract void onLocationPermissionGranted();

    public abstract void onLocationPermissionDenied();

    public abstract void onLocationReceived(Location location);

    public abstract void onLocationProviderEnabled();

    public abstract void onLocationProviderDisabled();

    protected void requestLocationUpdates(EasyLocationRequest easyLocationRequest) {
        request = easyLocationRequest;
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted();
            startUpdates();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSION)) {
            new AlertDialog.Builder(this)
                    .setTitle(request.permissionDialogTitle)
                    .setMessage(request.permissionDialogMessage)
                    .setPositiveButton(request.permissionPositiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            askPermission();
                        }
                    })
                    .setNegativeButton(request.permissionNegativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onLocationPermissionDenied();
                        }
                    })
                    .show();
        } else {
            askPermission();
        }
    }

    private void askPermission() {
        ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted();
            startUpdates();
        } else {
            onLocationPermissionDenied();
        }
    }

    @SuppressLint("MissingPermission")
    private void startUpdates() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            onLocationProviderDisabled();
            new AlertDialog.Builder(this)
                    .setTitle(request.settingsDialogTitle)
                    .setMessage(request.settingsDialogMessage)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        fixReceived = false;
        // Only the request's interval and smallest displacement reach LocationManager here, on the
        // one provider picked above; the LocationRequest's priority and fastest interval are
        // ignored in this stub, unlike the fused location provider of Google Play services, which
        // takes the whole LocationRequest.
        locationManager.requestLocationUpdates(provider, request.locationRequest.getInterval(),
                request.locationRequest.getSmallestDisplacement(), listener, Looper.getMainLooper());
        final String lastProvider = provider;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Location last = locationManager.getLastKnownLocation(lastProvider);
                if (!fixReceived && last != null) {
                    onLocationReceived(last);
                }
            }
        }, request.fallBackToLastLocationTime);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        super.onDestroy();
    }
}
