/*
 * Has the same four fields and JSON keys as GetAepsEkyInputBodyOtp, so both classes produce JSON
 * of identical shape. Because they are separate types, a change to one class's keys is not carried
 * over to the other.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAepsEkyResendInputBodyOtp {

    @Expose
    @SerializedName("bcid")
    private String bcid;

    @Expose
    @SerializedName("encodeFPTxnId")
    private String encodeFPTxnId;

    /**
     * otp is part of this body as well; if it is left unset it stays null, and Gson by default
     * omits the key.
     */
    @Expose
    @SerializedName("otp")
    private String otp;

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
