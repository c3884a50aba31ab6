/*
 * Holds one element of the JSON arrays returned by insertKyc1 to insertKyc4. Unlike most replies
 * here, its keys are capitalised, Message and StatusCode.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("StatusCode")
    private String statusCode;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

}
