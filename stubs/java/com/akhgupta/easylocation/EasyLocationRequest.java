// Stand-in for EasyLocation (com.akhgupta.easylocation), which is not served: what
// EasyLocationAppCompatActivity.requestLocationUpdates is asked for. Written from the app's calls.
package com.akhgupta.easylocation;

import com.google.android.gms.location.LocationRequest;

public class EasyLocationRequest {
    final LocationRequest locationRequest;
    final long fallBackToLastLocationTime;
    final String permissionDialogTitle, permissionDialogMessage, permissionNegativeText, permissionPositiveText;
    final String settingsDialogTitle, settingsDialogMessage;

    EasyLocationRequest(EasyLocationRequestBuilder b) {
        locationRequest = b.locationRequest;
        fallBackToLastLocationTime = b.fallBackToLastLocationTime;
        permissionDialogTitle = b.permissionDialogTitle;
        permissionDialogMessage = b.permissionDialogMessage;
        permissionNegativeText = b.permissionNegativeText;
        permissionPositiveText = b.permissionPositiveText;
        settingsDialogTitle = b.settingsDialogTitle;
        settingsDialogMessage = b.settingsDialogMessage;
    }
}
