/*
 * Holds four string values sent as an OTP submission body, with Gson keys given by the
 * annotations; it has no logic beyond storing and returning each value.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAepsEkyInputBodyOtp {

    @Expose
    @SerializedName("bcid")
    private String bcid;

    /**
     * The JSON key keeps the capital "FP" casing, so incoming JSON that uses any other casing will
     * not bind to this field.
     */
    @Expose
    @SerializedName("encodeFPTxnId")
    private String encodeFPTxnId;

    @Expose
    @SerializedName("otp")
    private String  otp;

    @Expose
    @SerializedName("primaryKeyId")
    private String primaryKeyId;

    public String getBcid() {
        return bcid;
    }

    public String getEncodeFPTxnId() {
        return encodeFPTxnId;
    }

    public String getOtp() {
        return otp;
    }

    public String getPrimaryKeyId() {
        return primaryKeyId;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setEncodeFPTxnId(String encodeFPTxnId) {
        this.encodeFPTxnId = encodeFPTxnId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }
}
