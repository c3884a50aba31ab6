/*
 * Merchant profile read from one JSON reply by Gson: device data, branding, flags, amount limits,
 * two sets of contact details, keys, and the usual message and status code. There are no setters,
 * so values come only from parsing, and any key absent from the payload reads back as null.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantProfile {
    @SerializedName("UserId")
    @Expose
    private String userId;
    /**
     * "deviceid" and "device_sno" use different key styles, so each must be matched exactly as
     * written.
     */
    @SerializedName("deviceid")
    @Expose
    private String deviceId;
    @SerializedName("device_sno")
    @Expose
    private String deviceSno;
    @SerializedName("branding")
    @Expose
    private String branding;
    @SerializedName("AP")
    @Expose
    private String ap;
    @SerializedName("cd")
    @Expose
    private String cd;
    @SerializedName("pushtitle")
    @Expose
    private String pushTitle;
    @SerializedName("pushmsg")
    @Expose
    private String pushMsg;
    /**
     * Boolean, not boolean, so an absent key gives null; unboxing it directly, as in if
     * (getPipe2()), throws NullPointerException, and the same holds for every Boolean field here.
     */
    @SerializedName("pipe2")
    @Expose
    private Boolean pipe2;
    @SerializedName("isicicilive")
    @Expose
    private Boolean isIciciLive;
    @SerializedName("isequitaslive")
    @Expose
    private Boolean isEquitasLive;
    @SerializedName("iskotaklive")
    @Expose
    private Boolean isKotakLive;
    @SerializedName("pipe1")
    @Expose
    private Boolean pipe1;
    @SerializedName("pipe3")
    @Expose
    private Boolean pipe3;
    @SerializedName("bc_id")
    @Expose
    private String bcId;
    @SerializedName("PhoneBc")
    @Expose
    private String phoneBc;
    @SerializedName("EmailidBc")
    @Expose
    private String emailIdBc;
    /**
     * Amount limits arrive as strings; comparing an amount against them needs a parse that fails
     * on an empty or non-numeric value.
     */
    @SerializedName("miniamt")
    @Expose
    private String miniAmt;
    @SerializedName("maxamt")
    @Expose
    private String maxAmt;
    /**
     * Message and StatusCode use capitalised keys, so they fill only from those exact spellings.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    /**
     * The JSON key is "exstingcpid", while its neighbours use the "existingcp" prefix; only that
     * exact key fills this field.
     */
    @SerializedName("exstingcpid")
    @Expose
    private String existingCpId;
    @SerializedName("existingcpphone")
    @Expose
    private String existingCpPhone;
    @SerializedName("existingcpemail")
    @Expose
    private String existingCpEmail;
    @SerializedName("existingcplogourl")
    @Expose
    private String existingCpLogoUrl;
    @SerializedName("existingcpcompanyname")
    @Expose
    private String existingCpCompanyName;
    @SerializedName("androidlogourl")
    @Expose
    private String androidLogoUrl;
    /**
     * The newCp fields mirror the existingCp fields one for one, each with its own key, so one
     * reply can carry both contact sets at once.
     */
    @SerializedName("newcpid")
    @Expose
    private String newCpId;
    @SerializedName("newcpphone")
    @Expose
    private String newCpPhone;
    @SerializedName("newcpemail")
    @Expose
    private String newCpEmail;
    @SerializedName("newcplogourl")
    @Expose
    private String newCpLogoUrl;
    @SerializedName("newcpcompanyname")
    @Expose
    private String newCpCompanyName;
    /**
     * Both keys are kept as plain String fields and handed out unchanged by their getters.
     */
    @SerializedName("secretkey")
    @Expose
    private String secretKey;
    @SerializedName("saltkey")
    @Expose
    private String saltKey;

    /**
     * Getters only return the stored references; none converts, defaults or validates a value.
     */
    public Boolean getPipe2() {
        return pipe2;
    }

    public Boolean getPipe3() {
        return pipe3;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getSaltKey() {
        return saltKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getAp() {
        return ap;
    }

    public String getAndroidLogoUrl() {
        return androidLogoUrl;
    }

    public String getBcId() {
        return bcId;
    }

    public String getBranding() {
        return branding;
    }

    public String getCd() {
        return cd;
    }

    public String getDeviceSno() {
        return deviceSno;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmailIdBc() {
        return emailIdBc;
    }

    public String getExistingCpCompanyName() {
        return existingCpCompanyName;
    }

    public String getExistingCpEmail() {
        return existingCpEmail;
    }

    public String getExistingCpLogoUrl() {
        return existingCpLogoUrl;
    }

    public String getExistingCpPhone() {
        return existingCpPhone;
    }

    public String getExistingCpId() {
        return existingCpId;
    }

    /**
     * Getters for the is-named Boolean fields keep the "get" prefix, e.g. getIsIciciLive, and
     * return the boxed value as parsed.
     */
    public Boolean getIsEquitasLive() {
        return isEquitasLive;
    }

    public Boolean getIsIciciLive() {
        return isIciciLive;
    }

    public Boolean getIsKotakLive() {
        return isKotakLive;
    }

    public String getMaxAmt() {
        return maxAmt;
    }

    public String getMessage() {
        return message;
    }

    public String getMiniAmt() {
        return miniAmt;
    }

    public String getNewCpCompanyName() {
        return newCpCompanyName;
    }

    public String getNewCpEmail() {
        return newCpEmail;
    }

    public String getNewCpId() {
        return newCpId;
    }

    public String getNewCpLogoUrl() {
        return newCpLogoUrl;
    }

    public String getNewCpPhone() {
        return newCpPhone;
    }

    public String getPhoneBc() {
        return phoneBc;
    }

    public Boolean getPipe1() {
        return pipe1;
    }
}
