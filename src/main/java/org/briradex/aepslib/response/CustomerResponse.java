package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-parsed reply carrying a customer name alongside a message and a status code.
 */
public class CustomerResponse {
    /**
     * Keys here start upper-case ("Message", "StatusCode"), unlike BasicResponse, so a lower-case
     * payload leaves them null.
     */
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
