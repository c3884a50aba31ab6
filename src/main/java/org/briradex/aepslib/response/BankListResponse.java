/*
 * Holds the JSON reply of getAirtelBanks: a status code and a Data list of banks, each with a
 * name, an iin and an enabled flag.
 */
package org.briradex.aepslib.response;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankListResponse {

    @Expose
    @SerializedName("statuscode")
    private String statusCode;
    @Expose
    @SerializedName("Data")
    private ArrayList<Bank> data = null;

    public ArrayList<Bank> getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public class Bank {

        @Expose
        @SerializedName("bankname")
        private String bankName;
        @Expose
        @SerializedName("iin")
        private String iin;
        /**
         * Kept as a String, so callers compare text rather than test a boolean. A missing key
         * leaves it null.
         */
        @Expose
        @SerializedName("enabled")
        private String enabled;

        public String getBankName() {
            return bankName;
        }

        public String getEnabled() {
            return enabled;
        }

        public String getIin() {
            return iin;
        }

    }

}
