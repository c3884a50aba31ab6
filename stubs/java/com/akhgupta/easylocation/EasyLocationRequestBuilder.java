// Stand-in for EasyLocation (akhgupta; not served): builds an EasyLocationRequest.
package com.akhgupta.easylocation;

import com.google.android.gms.location.LocationRequest;

public class EasyLocationRequestBuilder {
    private final EasyLocationRequest r = new EasyLocationRequest();

    public EasyLocationRequestBuilder setLocationRequest(LocationRequest request) { r.locationRequest = request; return this; }
    public EasyLocationRequestBuilder setFallBackToLastLocationTime(long ms) { r.fallBackToLastLocationTime = ms; return this; }
    public EasyLocationRequestBuilder setLocationPermissionDialogTitle(String s) { r.permissionDialogTitle = s; return this; }
    public EasyLocationRequestBuilder setLocationPermissionDialogMessage(String s) { r.permissionDialogMessage = s; return this; }
    public EasyLocationRequestBuilder setLocationPermissionDialogNegativeButtonText(String s) { r.permissionNegativeText = s; return this; }
    public EasyLocationRequestBuilder setLocationPermissionDialogPositiveButtonText(String s) { r.permissionPositiveText = s; return this; }
    public EasyLocationRequestBuilder setLocationSettingsDialogTitle(String s) { r.settingsDialogTitle = s; return this; }
    public EasyLocationRequestBuilder setLocationSettingsDialogMessage(String s) { r.settingsDialogMessage = s; return this; }
    public EasyLocationRequest build() { return r; }
}
