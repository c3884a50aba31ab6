// Stand-in for EasyLocation (akhgupta; not served): the settings of one location request, made by
// EasyLocationRequestBuilder.
package com.akhgupta.easylocation;

import com.google.android.gms.location.LocationRequest;

public class EasyLocationRequest {
    LocationRequest locationRequest;
    long fallBackToLastLocationTime;
    String permissionDialogTitle, permissionDialogMessage, permissionNegativeText, permissionPositiveText;
    String settingsDialogTitle, settingsDialogMessage;
}
