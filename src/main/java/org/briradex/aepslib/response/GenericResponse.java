/*
 * Reply with a message, a status code and an untyped Data list, parsed by Gson.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenericResponse {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;
    /**
     * Typed Object, so Gson turns JSON objects into maps and numbers into Double; without a "Data"
     * key this stays null, not empty.
     */
    @SerializedName("Data")
    @Expose
    private List<Object> data = null;

    public List<Object> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
