/*
 * Parses a flat JSON reply of message, status code and customer name. Gson matches the capitalised
 * keys case-sensitively, so lowercase keys would leave the fields null.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerNameResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("CustName")
    @Expose
    private String custName;

    public String getCustName() {
        return custName;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
