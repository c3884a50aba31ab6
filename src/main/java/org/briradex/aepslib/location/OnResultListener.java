/*
 * Callback carrying lat, lng and address as strings, plus the isLastLocation flag.
 */
package org.briradex.aepslib.location;

public interface OnResultListener {
    void onResult(String lat, String lng, String address, boolean isLastLocation);
}
