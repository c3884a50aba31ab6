/*
 * Parses a reply of a status code and a "Data" array whose records each hold one
 * "verificationtoken" String. Unlike VerificationDescriptionResponse, it carries no description.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerificationTokenResponse {

    /**
     * Null when "Data" is absent. getData returns this same list.
     */
    @SerializedName("Data")
    @Expose
    private List<VerificationTokenItem> data = null;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;

    public List<VerificationTokenItem> getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }


    public class VerificationTokenItem {

        @SerializedName("verificationtoken")
        @Expose
        private String verificationToken;

        public String getVerificationToken() {
            return verificationToken;
        }
    }

}
