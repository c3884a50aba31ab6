/*
 * Holds the JSON reply of airtelBiometric: a status code, a description, and a Data list of
 * objects that each carry one accesstoken string.
 */
package org.briradex.aepslib.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthTokenResponse {

    @Expose
    @SerializedName("statuscode")
    private String statusCode;

    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Stays null, not empty, when the reply has no Data key, so check for null before iterating.
     */
    @Expose
    @SerializedName("Data")
    private List<AccessToken> data = null;

    public List<AccessToken> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public class AccessToken {

        @Expose
        @SerializedName("accesstoken")
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }

    }

}
