/*
 * A bank entry mapped from JSON by Gson through the SerializedName keys; unlike the sibling
 * response types it also has setters, so it can be built by hand.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankInfo {

    @SerializedName("ID")
    @Expose
    private Integer bankId;
    @SerializedName("NAME")
    @Expose
    private String bankName;
    /**
     * As an Integer, the IIN keeps no leading zeros and is null when the key is absent.
     */
    @SerializedName("IIN")
    @Expose
    private Integer iin;
    @SerializedName("Url")
    @Expose
    private String url;

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Integer getIin() {
        return iin;
    }

    public void setIin(Integer iin) {
        this.iin = iin;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBankName() {
        return bankName;
    }

    public String getUrl() {
        return url;
    }
}
