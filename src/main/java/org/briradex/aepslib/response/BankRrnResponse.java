/*
 * Same three fields as BankMessageResponse, but mapped from the lower-case keys "bankmessage" and
 * "rrn", so each class parses only its own spelling; a missing key reads back as null.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankRrnResponse {
    @SerializedName("statuscode")
    @Expose
    private String statusCode;
    @SerializedName("bankmessage")
    @Expose
    private String bankMessage;
    @SerializedName("rrn")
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
