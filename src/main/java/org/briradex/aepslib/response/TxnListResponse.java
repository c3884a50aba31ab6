/*
 * List of past transactions parsed by Gson: a message and a status code, plus a "Data" array
 * mapped element by element into TxnEntry. Every value, including amounts and dates, is a string,
 * and no class here has setters.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TxnListResponse {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;
    /**
     * Null rather than empty when the "Data" key is missing, so iterate only after a null check.
     */
    @SerializedName("Data")
    @Expose
    private List<TxnEntry> data = null;

    public List<TxnEntry> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Non-static inner class: building one in code requires an enclosing TxnListResponse. Its
     * fields match TxnStatusEntry except that it carries "txnamount" and lacks "iin".
     */
    public class TxnEntry {
        @SerializedName("stan_no")
        @Expose
        private String stanNo;
        @SerializedName("rrn")
        @Expose
        private String rrn;
        /**
         * txn_status and bankstatuscode are separate keys; the entry keeps both as given without
         * relating them.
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
         * The amount is a string; summing or comparing amounts needs parsing, which fails on an
         * empty or non-numeric value.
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
        /**
         * "dt" stays a raw string, so ordering entries by date needs the caller to parse it.
         */
        @SerializedName("dt")
        @Expose
        private String txnDate;
        @SerializedName("bankmessage")
        @Expose
        private String bankMessage;
        @SerializedName("terminalid")
        @Expose
        private String terminalId;
        /**
         * Returned as sent; this class applies no masking or formatting.
         */
        @SerializedName("customeraadharno")
        @Expose
        private String customerAadharNo;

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

        public String getTxnDate() {
            return txnDate;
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
    }
}
