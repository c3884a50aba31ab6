/*
 * Parses a mini-statement JSON reply: a status code, a message and a "Data" array of records. Each
 * record carries stan and RRN references, a transaction status, balance details, customer number
 * and Aadhaar number, the "bc" mobile, email and name, a date, a bank message and the statement
 * text. Gson fills fields by exact key and the getters return the stored Strings untouched. The
 * statement body arrives as one String, so the caller must split or format it.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiniStatementResponse {

    /**
     * Null when "Data" is missing, so check before use. getData returns this same list.
     */
    @SerializedName("Data")
    @Expose
    private List<MiniStatementItem> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;

    public List<MiniStatementItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }


    /**
     * Declares Serializable. Its keys mix snake case ("stan_no", "txn_status") with run-together
     * forms ("custno", "bcmobile"), and each must match the reply exactly.
     */
    public class MiniStatementItem implements Serializable {

        @SerializedName("stan_no")
        @Expose
        private String stanNo;
        @SerializedName("rrn")
        @Expose
        private String rrn;
        @SerializedName("txn_status")
        @Expose
        private String txnStatus;
        @SerializedName("balance_details")
        @Expose
        private String balanceDetails;
        @SerializedName("custno")
        @Expose
        private String custNo;
        @SerializedName("bcmobile")
        @Expose
        private String bcMobile;
        @SerializedName("bcemail")
        @Expose
        private String bcEmail;
        @SerializedName("bcname")
        @Expose
        private String bcName;
        @SerializedName("dt")
        @Expose
        private String date;
        @SerializedName("bankmessage")
        @Expose
        private String bankMessage;
        @SerializedName("customeraadharno")
        @Expose
        private String customerAadharNo;
        /**
         * The JSON key is spelled "ministatment" and must stay so, because Gson matches it
         * literally. Correcting the spelling here would leave this field null.
         */
        @SerializedName("ministatment")
        @Expose
        private String miniStatement;

        public String getMiniStatement() {
            return miniStatement;
        }

        public String getBalanceDetails() {
            return balanceDetails;
        }

        public String getBankMessage() {
            return bankMessage;
        }

        public String getBcEmail() {
            return bcEmail;
        }

        public String getBcMobile() {
            return bcMobile;
        }

        public String getBcName() {
            return bcName;
        }

        public String getCustNo() {
            return custNo;
        }

        public String getCustomerAadharNo() {
            return customerAadharNo;
        }

        public String getDate() {
            return date;
        }

        public String getRrn() {
            return rrn;
        }

        public String getStanNo() {
            return stanNo;
        }

        public String getTxnStatus() {
            return txnStatus;
        }
    }
}
