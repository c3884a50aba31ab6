/*
 * Parses a JSON reply carrying a status code and a "Data" array. Each record holds an access token
 * together with its create, expire and current dates, a status and two step values. Gson fills the
 * fields by exact key and the getters return them unchanged as Strings, so any expiry comparison
 * needs the caller to parse the date strings.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccessTokenResponse {

    /**
     * Null when the reply lacks "Data", and an empty array gives an empty list, so check both
     * before reading the first token.
     */
    @SerializedName("Data")
    @Expose
    private List<AccessTokenItem> data = null;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;

    public List<AccessTokenItem> getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }


    public class AccessTokenItem {

        @SerializedName("step1")
        @Expose
        private String step1;
        @SerializedName("step2")
        @Expose
        private String step2;
        @SerializedName("accesstoken")
        @Expose
        private String accessToken;
        @SerializedName("createdate")
        @Expose
        private String createDate;
        @SerializedName("expiredate")
        @Expose
        private String expireDate;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("currentdate")
        @Expose
        private String currentDate;

        public String getAccessToken() {
            return accessToken;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCurrentDate() {
            return currentDate;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getStatus() {
            return status;
        }

        public String getStep1() {
            return step1;
        }

        public String getStep2() {
            return step2;
        }
    }

}
