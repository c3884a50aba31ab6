/*
 * Response model that holds a message, a status code kept as text and a list of Datum entries read
 * from the capitalised "Data" key. Each Datum holds two strings, authchallengeuri and
 * challengeorder, and neither is parsed here.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Airtelaepsmodel {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("statuscode")
    private String statuscode;
    /**
     * The key is "Data" with a capital D, so a payload that uses "data" leaves this list null, and
     * getData then returns null rather than an empty list.
     */
    @Expose
    @SerializedName("Data")
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * Datum is an inner class, not a static one, so creating it in Java code needs an enclosing
     * instance, as in model.new Datum().
     */
    public class Datum {

        @Expose
        @SerializedName("authchallengeuri")
        private String authchallengeuri;
        @Expose
        @SerializedName("challengeorder")
        private String challengeorder;

        public String getAuthchallengeuri() {
            return authchallengeuri;
        }

        public String getChallengeorder() {
            return challengeorder;
        }

        public void setAuthchallengeuri(String authchallengeuri) {
            this.authchallengeuri = authchallengeuri;
        }

        public void setChallengeorder(String challengeorder) {
            this.challengeorder = challengeorder;
        }
    }

}
