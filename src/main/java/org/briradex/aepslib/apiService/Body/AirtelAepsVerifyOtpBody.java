/*
 * Request body that sends bcId, bcMobile, otp and verificationToken as four flat string keys, with
 * no checks on any of them.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelAepsVerifyOtpBody {
    @Expose
    @SerializedName("bcId")
    private String bcId;

    @Expose
    @SerializedName("bcMobile")
    private String bcMobile;

    /**
     * otp is a String, so leading zeros in a code such as "012345" are kept, which a numeric field
     * would drop.
     */
    @Expose
    @SerializedName("otp")
    private String otp;

    @Expose
    @SerializedName("verificationToken")
    private String verificationToken;

    public String getBcId() {
        return bcId;
    }

    public String getBcMobile() {
        return bcMobile;
    }

    public String getOtp() {
        return otp;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBcMobile(String bcMobile) {
        this.bcMobile = bcMobile;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }
}
