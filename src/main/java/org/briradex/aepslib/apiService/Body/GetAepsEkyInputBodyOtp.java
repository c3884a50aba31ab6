package org.briradex.aepslib.apiService.Body;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * Same four fields and strings as GetAepsEkyResendInputBodyOtp; changing one without the other
 * makes them diverge.
 */
public class GetAepsEkyInputBodyOtp {

    @a
    @c_2("bcid")
    private String bcid;

    /**
     * "encodeFPTxnId" and "primaryKeyId" are camel case, unlike the lowercase "encodefptxnid" and
     * "primarykeyid" in GetEkycResendInputOtpModel.Datum.
     */
    @a
    @c_2("encodeFPTxnId")
    private String encodeFPTxnId;

    @a
    @c_2("otp")
    private String  otp;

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
