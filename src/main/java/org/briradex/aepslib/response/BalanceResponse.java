/*
 * Holds the JSON reply of kotakBalanceEnquiry: a message, a status code and a Data list of balance
 * records. Gson fills each field only from the exact key named in @SerializedName, so the capital
 * D in Data and the lowercase statuscode must match the server's spelling. Otherwise the field
 * keeps its default. Each record exposes getters only, and every value, the balance included,
 * arrives as a String.
 */
package org.briradex.aepslib.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceResponse {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("statuscode")
    private String statusCode;
    /**
     * Null when Data is absent from the reply, and an empty list when the server sends an empty
     * array.
     */
    @Expose
    @SerializedName("Data")
    private List<BalanceDetail> data = null;

    public List<BalanceDetail> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * One transaction's result. Keys absent from the JSON leave their fields null, so any getter
     * may return null.
     */
    public class BalanceDetail {

        @Expose
        @SerializedName("iin")
        private String iin;

        public String getIin() {
            return iin;
        }

        /**
         * getIin sits above the field declarations below it; declaration order has no effect on
         * which key fills which field.
         */
        @Expose
        @SerializedName("stan_no")
        private String stanNo;
        @Expose
        @SerializedName("rrn")
        private String rrn;
        @Expose
        @SerializedName("txn_status")
        private String txnStatus;
        @Expose
        @SerializedName("bankstatuscode")
        private String bankStatusCode;
        @Expose
        @SerializedName("bankmessage")
        private String bankMessage;
        /**
         * Kept as raw text exactly as sent. Any numeric use needs the caller to parse it and
         * handle a blank or non-numeric value.
         */
        @Expose
        @SerializedName("balance_details")
        private String balanceDetails;
        @Expose
        @SerializedName("custno")
        private String custNo;
        @Expose
        @SerializedName("terminalid")
        private String terminalId;
        @Expose
        @SerializedName("bcmobile")
        private String bcMobile;
        @Expose
        @SerializedName("bcemail")
        private String bcEmail;
        @Expose
        @SerializedName("bcloc")
        private String bcLoc;
        @Expose
        @SerializedName("uidai_code")
        private String uidaiCode;
        @Expose
        @SerializedName("customeraadharno")
        private String customerAadharNo;
        @Expose
        @SerializedName("customername")
        private String customerName;
        @Expose
        @SerializedName("bcname")
        private String bcName;
        @Expose
        @SerializedName("refid")
        private String refId;
        /**
         * Held as text, not a date type, in whatever format the server sends.
         */
        @Expose
        @SerializedName("dt")
        private String dt;

        public String getStanNo() {
            return stanNo;
        }

        public String getRrn() {
            return rrn;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public String getBankStatusCode() {
            return bankStatusCode;
        }

        public String getBankMessage() {
            return bankMessage;
        }

        public String getBalanceDetails() {
            return balanceDetails;
        }

        public String getCustNo() {
            return custNo;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public String getBcMobile() {
            return bcMobile;
        }

        public String getBcEmail() {
            return bcEmail;
        }

        public String getBcLoc() {
            return bcLoc;
        }

        public String getUidaiCode() {
            return uidaiCode;
        }

        public String getCustomerAadharNo() {
            return customerAadharNo;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getBcName() {
            return bcName;
        }

        public String getRefId() {
            return refId;
        }

        public String getDt() {
            return dt;
        }

    }

}
