package org.briradex.aepslib.apiService.Body;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * Six String fields, each null until set, with no format checks. latitude and longitude are text,
 * so their precision and format are whatever the caller writes.
 */
public class GetAepsEkycOtp {
    @a
    @c_2("aadharnumber")
    private String aadharnumber;

    @a
    @c_2("bcid")
    private String bcid;

    @a
    @c_2("latitude")
    private String latitude;

    @a
    @c_2("longitude")
    private String longitude;

    /**
     * "mobilenumber" is all lowercase, unlike "mobileNumber" in CashDepostieInputBody.
     */
    @a
    @c_2("mobilenumber")
    private String mobilenumber;

    @a
    @c_2("pannumber")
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
