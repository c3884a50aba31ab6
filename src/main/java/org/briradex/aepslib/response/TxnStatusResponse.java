/*
 * Transaction status lookup reply parsed by Gson: a message, a status code and a "Data" array
 * mapped into TxnStatusEntry items, each a flat set of string fields with getters only.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TxnStatusResponse {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;
    /**
     * Null, not an empty list, when "Data" is absent, so check before reading entries.
     */
    @SerializedName("Data")
    @Expose
    private List<TxnStatusEntry> data = null;

    public List<TxnStatusEntry> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Non-static inner class: constructing one in code needs an enclosing TxnStatusResponse.
     * Shares its keys with TxnListResponse.TxnEntry, adding "iin" and dropping "txnamount".
     */
    public class TxnStatusEntry {
        /**
         * Here the IIN is a String, while BankInfo holds it as Integer, so matching the two needs
         * a conversion, and the String keeps leading zeros that the Integer drops.
         */
        @SerializedName("iin")
        @Expose
        private String iin;
        @SerializedName("stan_no")
        @Expose
        private String stanNo;
        @SerializedName("rrn")
        @Expose
        private String rrn;
        /**
         * txn_status and bankstatuscode arrive as independent strings; no mapping between them is
         * done here.
         */
        @SerializedName("txn_status")
        @Expose
        private String txnStatus;
        @SerializedName("bankstatuscode")
        @Expose
        private String bankStatusCode;
        /**
         * Balance details are one string; any figure inside it is left for the caller to parse.
         */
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
        @SerializedName("bcloc")
        @Expose
        private String bcLoc;
        @SerializedName("bcname")
        @Expose
        private String bcName;
        /**
         * "dt" is the raw date string, not parsed or checked here.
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

        public String getIin() {
            return iin;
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
    }


}
