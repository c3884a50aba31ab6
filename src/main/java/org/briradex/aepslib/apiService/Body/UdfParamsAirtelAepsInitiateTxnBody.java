/*
 * Gathers seven string values for a transaction-initiation body, each written by Gson under its
 * annotated key. The class has only setters and getters and no logic.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UdfParamsAirtelAepsInitiateTxnBody {

    /**
     * Keys mix casing: "bcIP", "bcId" and "bcMobile" are camel case, while "userid" is all lower
     * case. Each key must be matched exactly as annotated.
     */
    @Expose
    @SerializedName("bcIP")
    private String bcIP;

    @Expose
    @SerializedName("bcId")
    private String bcId;

    @Expose
    @SerializedName("bcMobile")
    private String bcMobile;

    @Expose
    @SerializedName("clientRefId")
    private String clientRefId;

    /**
     * The field keeps the underscore of its JSON key "device_sn", and its accessors are named
     * getDevice_sn and setDevice_sn to match. Renaming the field would leave the key unchanged as
     * long as the annotation stays.
     */
    @Expose
    @SerializedName("device_sn")
    private String device_sn;

    @Expose
    @SerializedName("routeType")
    private String routeType;

    @Expose
    @SerializedName("userid")
    private String userid;

    public String getBcIP() {
        return bcIP;
    }

    public String getBcId() {
        return bcId;
    }

    public String getBcMobile() {
        return bcMobile;
    }

    public String getClientRefId() {
        return clientRefId;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public String getRouteType() {
        return routeType;
    }

    public String getUserid() {
        return userid;
    }

    public void setBcIP(String bcIP) {
        this.bcIP = bcIP;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBcMobile(String bcMobile) {
        this.bcMobile = bcMobile;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
