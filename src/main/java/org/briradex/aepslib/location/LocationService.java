/*
 * Finds the device's position through LocationManager and asks Play services whether location
 * settings meet a high-accuracy request. The constructor runs updateLocation at once. That method
 * reads provider state and registers locationListener with the network provider, and with GPS when
 * no cached fix was found, then returns the last known Location. The listener keeps the latitude
 * and longitude fields current while updates arrive, until stopUpdates removes it.
 * checkLocationSettings shares no state with the rest.
 */
package org.briradex.aepslib.location;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class LocationService extends Service {

    protected LocationManager locationManager;
    public boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Set only by updateLocation from getLastKnownLocation and never by the listener, so it can be
     * older than latitude and longitude.
     */
    Location lastLocation;
    Activity activity;
    double latitude,longitude;
    private Context context;

    public LocationService(Context context)
    {
        this.context=context;
        // activity stays null when the context is not an Activity, and the permission checks and
        // requests below use it.
        activity = context instanceof Activity ? (Activity) context : null;
        updateLocation();
    }

    public Location updateLocation() {
        try {
            // The lookup uses the stored context, and each call refreshes gpsEnabled and
            // networkEnabled from the current provider state.
            locationManager = (LocationManager) context
                    .getSystemService(LOCATION_SERVICE);
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // The network provider is used whenever it is enabled, with or without GPS.
            if (networkEnabled) {
                if (networkEnabled) {
                    // Updates need fine or coarse permission. With neither granted, this asks for
                    // fine location with request code 50, whose answer goes to the activity's
                    // onRequestPermissionsResult, and registers nothing this time.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 50);
                    } else {
                        // Asks for fixes with a minimum interval of 10000 ms and a minimum
                        // distance of 1000 m.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER, 10000, 1000,
                                locationListener);
                        Log.d("Network", "Network");
                        if (locationManager != null) {
                            // Seeds lastLocation from the provider's cache, which is null when the
                            // provider holds no stored fix.
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (lastLocation != null) {
                                lastLocation.getLatitude();
                                lastLocation.getLongitude();
                            }
                        }
                    }
                }
            }
            // if GPS Enabled get lat/long using GPS Services
            if (gpsEnabled) {
                // GPS is tried only while lastLocation is null. Because lastLocation survives
                // between calls, a fix found by an earlier call also skips this block.
                if (lastLocation == null) {
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 50);
                    } else {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                10000,
                                1000, locationListener);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (lastLocation != null) {
                                lastLocation.getLatitude();
                                lastLocation.getLongitude();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the method then returns whatever
            // lastLocation holds, possibly null.
            e.printStackTrace();
        }
        return lastLocation;
    }


    /**
     * One listener serves both providers. It copies only non-null fixes into latitude and
     * longitude, and its provider callbacks do nothing.
     */
    private final LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {

            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /** Stops the updates that updateLocation asked for; the owner calls it when it is destroyed. */
    public void stopUpdates() {
        // removeUpdates drops the listener from every provider it was registered with, so one call
        // covers both network and GPS.
        if (locationManager != null) locationManager.removeUpdates(locationListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    //Method to check Location Settings.
    public void checkLocationSettings(final Context context, final int requestCode) {
        GoogleApiClient googleApiClient;
        final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
        googleApiClient.connect();
        // This request is used only to test the device settings, never to receive fixes.
        final LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        final LocationSettingsRequest.Builder builder1 = new LocationSettingsRequest.Builder();
        builder1.addLocationRequest(locationRequest);
        // setAlwaysShow(true) makes the resolution dialog offer only yes or no, with no "never"
        // choice.
        builder1.setAlwaysShow(true);
        final PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder1.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i("Constraints", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("Constraints", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // The context must be an Activity here, or the cast throws
                            // ClassCastException. The user's answer returns to that activity's
                            // onActivityResult with requestCode.
                            status.startResolutionForResult( (Activity)context, requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("Constraints", "PendingIntent unable to execute request.");
                        }
                        break;
                    // Only a log line is written here. Status codes other than these three pass
                    // through the switch with no action.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("Constraints", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }
}
