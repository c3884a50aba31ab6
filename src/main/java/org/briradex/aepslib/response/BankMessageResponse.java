/*
 * Gson-parsed bank result holding a status code, a bank message and an RRN as strings, with no
 * setters.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankMessageResponse {
    @SerializedName("statuscode")
    @Expose
    private String statusCode;
    /**
     * Key matching is case-sensitive, so "BankMessage" and "RRN" fill only from that exact casing.
     */
    @SerializedName("BankMessage")
    @Expose
    private String bankMessage;
    @SerializedName("RRN")
    @Expose
    private String rrn;

    public String getBankMessage() {
        return bankMessage;
    }

    public String getRrn() {
        return rrn;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
