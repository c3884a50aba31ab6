/*
 * Holds the JSON reply of initiateAirtelTransaction: a message, a status code, a top-level stanno
 * value, and a Data list of withdrawal records. Gson matches each field by its exact
 * @SerializedName key, and any key missing from the reply leaves its field null. All values,
 * amounts and balances included, are Strings, so the caller must parse them before any arithmetic
 * or formatting.
 */
package org.briradex.aepslib.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashWithdrawalResponse {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("statuscode")
    private String statusCode;
    /**
     * Sits on the outer object, not on each record, so the reply carries one stanno however many
     * records Data holds.
     */
    @Expose
    @SerializedName("stanno")
    private String stanNo;
    /**
     * Null when Data is absent; check it and its size before reading an element.
     */
    @Expose
    @SerializedName("Data")
    private List<WithdrawalDetail> data = null;

    public List<WithdrawalDetail> getData() {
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

    public class WithdrawalDetail {

        @Expose
        @SerializedName("terminalid")
        private String terminalId;
        @Expose
        @SerializedName("aadhaarid")
        private String aadhaarId;
        @Expose
        @SerializedName("customername")
        private String customerName;
        /**
         * amount and availablebalance arrive as text, so parsing must handle null and non-numeric
         * values.
         */
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("availablebalance")
        private String availableBalance;
        @Expose
        @SerializedName("rrn")
        private String rrn;
        @Expose
        @SerializedName("uidaiauthcode")
        private String uidaiAuthCode;
        /**
         * code and description belong to each record and are separate from the outer statuscode
         * and message, so one reply can carry status at both levels.
         */
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("bcname")
        private String bcName;
        @Expose
        @SerializedName("txndate")
        private String txnDate;
        @Expose
        @SerializedName("bclocation")
        private String bcLocation;

        public String getTerminalId() {
            return terminalId;
        }

        public String getAadhaarId() {
            return aadhaarId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getAmount() {
            return amount;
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

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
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
