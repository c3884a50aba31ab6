/*
 * Collects identity, contact and location values for an OTP request as strings, which Gson writes
 * under the annotated keys. The class neither validates nor formats any of these values.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAepsEkycOtp {
    @Expose
    @SerializedName("aadharnumber")
    private String aadharnumber;

    @Expose
    @SerializedName("bcid")
    private String bcid;

    /**
     * latitude and longitude are strings, not doubles, so the caller chooses their precision and
     * decimal format. Gson emits them quoted, for example "12.9716" rather than 12.9716.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * Every key in this class is all lower case, such as "mobilenumber", unlike "mobileNumber" in
     * CashDepostieInputBody.
     */
    @Expose
    @SerializedName("mobilenumber")
    private String mobilenumber;

    @Expose
    @SerializedName("pannumber")
    private String pannumber;

    public String getAadharnumber() {
        return aadharnumber;
    }

    public String getBcid() {
        return bcid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getPannumber() {
        return pannumber;
    }

    public void setAadharnumber(String aadharnumber) {
        this.aadharnumber = aadharnumber;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setPannumber(String pannumber) {
        this.pannumber = pannumber;
    }
}
