/*
 * Parses a reply with a status code, a description and a "Data" array whose records each hold one
 * verification token String.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerificationDescriptionResponse {

    /**
     * Null when "Data" is absent. Callers must check for null and for an empty list before taking
     * a token.
     */
    @SerializedName("Data")
    @Expose
    private List<VerificationItem> data = null;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;
    @SerializedName("description")
    @Expose
    private String description;

    public List<VerificationItem> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public class VerificationItem {

        @SerializedName("verificationtoken")
        @Expose
        private String verificationToken;

        public String getVerificationToken() {
            return verificationToken;
        }
    }
}
