package org.briradex.aepslib.apiService.Body;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * Field-for-field copy of GetAepsEkyInputBodyOtp. Both keep otp as a String, so an OTP with
 * leading zeros, such as "0123", keeps them.
 */
public class GetAepsEkyResendInputBodyOtp {

    @a
    @c_2("bcid")
    private String bcid;

    @a
    @c_2("encodeFPTxnId")
    private String encodeFPTxnId;

    @a
    @c_2("otp")
    private String otp;

    @a
    @c_2("primaryKeyId")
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
