/*
 * Holds the parsed form of a JSON reply whose top level carries a status code, a message, a stan
 * number and a "Data" array of transaction records. Gson fills the private fields by matching each
 * @SerializedName key exactly, case included. The getters only hand the stored values back, so
 * nothing is checked or converted here. Every value, including the balance and the date, stays a
 * String as sent, so parsing into numbers or dates is left to callers.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AadhaarTransactionResponse {

    /**
     * Stays null when the reply has no "Data" key, so callers must check for null before
     * iterating. getData returns this same list, not a copy.
     */
    @SerializedName("Data")
    @Expose
    private List<AadhaarTransactionItem> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("stanno")
    @Expose
    private String stanNo;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;

    public List<AadhaarTransactionItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStanNo() {
        return stanNo;
    }

    public String getStatusCode() {
        return statusCode;
    }


    /**
     * One record of the "Data" array. Its keys are all lowercase with no separators, so a key sent
     * as "terminalId" or "TerminalID" would leave the matching field null.
     */
    public class AadhaarTransactionItem {

        @SerializedName("terminalid")
        @Expose
        private String terminalId;
        @SerializedName("aadhaarid")
        @Expose
        private String aadhaarId;
        @SerializedName("customername")
        @Expose
        private String customerName;
        @SerializedName("availablebalance")
        @Expose
        private String availableBalance;
        @SerializedName("rrn")
        @Expose
        private String rrn;
        @SerializedName("uidaiauthcode")
        @Expose
        private String uidaiAuthCode;
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("bcname")
        @Expose
        private String bcName;
        @SerializedName("txndate")
        @Expose
        private String txnDate;
        @SerializedName("bclocation")
        @Expose
        private String bcLocation;

        public String getCode() {
            return code;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public String getAadhaarId() {
            return aadhaarId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getAvailableBalance() {
            return availableBalance;
        }

        public String getRrn() {
            return rrn;
        }

        public String getUidaiAuthCode() {
            return uidaiAuthCode;
        }

        public String getDescription() {
            return description;
        }

        public String getStatus() {
            return status;
        }

        public String getBcName() {
            return bcName;
        }

        public String getTxnDate() {
            return txnDate;
        }

        public String getBcLocation() {
            return bcLocation;
        }
    }
}
