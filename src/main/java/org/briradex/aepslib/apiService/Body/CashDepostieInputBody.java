/*
 * Carries five string values for a cash deposit input, which Gson writes under the annotated keys;
 * setters store values unchanged and getters return them.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashDepostieInputBody {

    @Expose
    @SerializedName("accountNumber")
    private String accountNumber;
    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * The key here is "bcid", all lower case, unlike "bc_id" in CashDepositefinal, so JSON for one
     * class will not bind this value in the other.
     */
    @Expose
    @SerializedName("bcid")
    private String bcid;
    @Expose
    @SerializedName("iin")
    private String iin;
    /**
     * An unset mobileNumber stays null and is skipped by Gson's default serializer.
     */
    @Expose
    @SerializedName("mobileNumber")
    private String mobileNumber;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getBcid() {
        return bcid;
    }

    public String getIin() {
        return iin;
    }

    public String getMobileNumber() {
        return mobileNumber;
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

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
