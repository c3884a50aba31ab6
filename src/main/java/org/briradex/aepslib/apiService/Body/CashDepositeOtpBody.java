/*
 * Request body for a cash-deposit OTP step. It carries accountNumber, amount, iin, mobileNumber,
 * otp and several reference ids as nine flat string keys. Gson maps each field to its
 * @SerializedName key, and nothing is computed or checked, so each value is sent exactly as it was
 * set.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashDepositeOtpBody {

    @Expose
    @SerializedName("accountNumber")
    private String accountNumber;
    /**
     * amount is text, so "500" and "500.00" are sent as different strings.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    /**
     * The key "bcid" is all lower case here, unlike "bcId" and "Bcid" in the other bodies, and
     * Gson matches keys case-sensitively.
     */
    @Expose
    @SerializedName("bcid")
    private String bcid;
    @Expose
    @SerializedName("cdPkId")
    private String cdPkId;
    @Expose
    @SerializedName("fingpayTransactionId")
    private String fingpayTransactionId;
    @Expose
    @SerializedName("iin")
    private String iin;
    /**
     * The field mHreferid maps to the key "MHreferid". Its accessors are getMHreferid and
     * setMHreferid, so bean introspection sees a property named MHreferid.
     */
    @Expose
    @SerializedName("MHreferid")
    private String mHreferid;
    @Expose
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @Expose
    @SerializedName("otp")
    private String otp;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getBcid() {
        return bcid;
    }

    public String getCdPkId() {
        return cdPkId;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getIin() {
        return iin;
    }

    public String getMHreferid() {
        return mHreferid;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOtp() {
        return otp;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setCdPkId(String cdPkId) {
        this.cdPkId = cdPkId;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setMHreferid(String mHreferid) {
        this.mHreferid = mHreferid;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
