/*
 * Parses a service-status JSON reply that combines several short String codes ("BE", "MS", "CW",
 * "CD", "AP") and two e-KYC values with boolean live flags, a device id, a status and a status
 * code. Gson writes each field from its exact key, and the getters only return what it stored.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceStatusResponse {

    @SerializedName("BE")
    @Expose
    private String be;
    @SerializedName("MS")
    @Expose
    private String ms;
    @SerializedName("CW")
    @Expose
    private String cw;
    @SerializedName("CD")
    @Expose
    private String cd;
    @SerializedName("checkekyc")
    @Expose
    private String checkEkyc;
    /**
     * These are primitive booleans, so when a key is absent they keep Java's default false. A
     * missing flag therefore reads the same as one reported not live.
     */
    @SerializedName("isservicelive")
    @Expose
    private boolean serviceLive;
    @SerializedName("isicicilive")
    @Expose
    private boolean iciciLive;
    @SerializedName("iskotaklive")
    @Expose
    private boolean kotakLive;
    @SerializedName("deviceid")
    @Expose
    private String deviceId;
    /**
     * Both "status" and "StatusCode" are read from separate keys and are not reconciled here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("AP")
    @Expose
    private String ap;
    @SerializedName("pipe2_ekyc")
    @Expose
    private String pipe2Ekyc;
    /**
     * The key "isairtelAePSlive" has mixed case and must be matched exactly.
     */
    @SerializedName("isairtelAePSlive")
    @Expose
    private boolean airtelAePSLive;

    public String getBe() {
        return be;
    }

    public String getCd() {
        return cd;
    }

    public String getCw() {
        return cw;
    }

    public String getCheckEkyc() {
        return checkEkyc;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isIciciLive() {
        return iciciLive;
    }

    public boolean isKotakLive() {
        return kotakLive;
    }

    public boolean isServiceLive() {
        return serviceLive;
    }

    public boolean isAirtelAePSLive() {
        return airtelAePSLive;
    }

    public String getMs() {
        return ms;
    }

    public String getPipe2Ekyc() {
        return pipe2Ekyc;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getAp() {
        return ap;
    }
}
