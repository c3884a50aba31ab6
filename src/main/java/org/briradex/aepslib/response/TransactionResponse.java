/*
 * Parses a transaction JSON reply: a status code, a message and a "Data" array of records. Each
 * record carries references (stan, RRN, "refid") and a transaction status with its bank status
 * code and bank message. It also holds the amount and balance details, customer number, Aadhaar
 * number and name, the "bc" contact and location fields, a terminal id, a UIDAI code and a date.
 * Gson fills fields by exact key, and the getters return the stored Strings with no conversion or
 * checks.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionResponse {

    /**
     * Null if "Data" is missing and empty if it is an empty array. Callers reading the first
     * record need to check both.
     */
    @SerializedName("Data")
    @Expose
    private List<TransactionItem> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;

    public List<TransactionItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }


    /**
     * Keys mix snake case ("stan_no", "uidai_code", "balance_details") with run-together lowercase
     * ("txnamount", "bankstatuscode"). Each must match the reply exactly.
     */
    public class TransactionItem {

        @SerializedName("stan_no")
        @Expose
        private String stanNo;
        @SerializedName("rrn")
        @Expose
        private String rrn;
        /**
         * The transaction status and the bank status code come from separate keys, "txn_status"
         * and "bankstatuscode". They are not reconciled here, so the caller decides how to combine
         * them.
         */
        @SerializedName("txn_status")
        @Expose
        private String txnStatus;
        @SerializedName("bankstatuscode")
        @Expose
        private String bankStatusCode;
        @SerializedName("balance_details")
        @Expose
        private String balanceDetails;
        /**
         * Kept as a String, so the amount's formatting, such as its decimal places, is whatever
         * the reply sent.
         */
        @SerializedName("txnamount")
        @Expose
        private String txnAmount;
        @SerializedName("custno")
        @Expose
        private String custNo;
        @SerializedName("bcmobile")
        @Expose
        private String bcMobile;
        @SerializedName("bcemail")
        @Expose
        private String bcEmail;
        @SerializedName("bcloc")
        @Expose
        private String bcLoc;
        @SerializedName("bcname")
        @Expose
        private String bcName;
        @SerializedName("dt")
        @Expose
        private String date;
        @SerializedName("bankmessage")
        @Expose
        private String bankMessage;
        @SerializedName("terminalid")
        @Expose
        private String terminalId;
        @SerializedName("uidai_code")
        @Expose
        private String uidaiCode;
        /**
         * Read from the key spelled "customeraadharno", and that spelling must stay as sent.
         */
        @SerializedName("customeraadharno")
        @Expose
        private String customerAadharNo;
        @SerializedName("customername")
        @Expose
        private String customerName;
        @SerializedName("refid")
        @Expose
        private String refId;

        public String getBalanceDetails() {
            return balanceDetails;
        }

        public String getBankMessage() {
            return bankMessage;
        }

        public String getBankStatusCode() {
            return bankStatusCode;
        }

        public String getBcEmail() {
            return bcEmail;
        }

        public String getBcLoc() {
            return bcLoc;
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

        public String getCustomerName() {
            return customerName;
        }

        public String getDate() {
            return date;
        }

        public String getRefId() {
            return refId;
        }

        public String getRrn() {
            return rrn;
        }

        public String getStanNo() {
            return stanNo;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public String getTxnAmount() {
            return txnAmount;
        }

        public String getUidaiCode() {
            return uidaiCode;
        }
    }
}
