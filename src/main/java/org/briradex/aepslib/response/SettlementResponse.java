/*
 * Parses a settlement JSON reply: a status code, a message and a "Data" array of records. Each
 * record gives a "bc_id", an available limit, a transaction amount and fee, a redeem type, a
 * status, two reference values, a settlement reference and a date. Gson fills fields by exact key
 * and the getters return the stored Strings, so any arithmetic on amounts, fees or limits requires
 * the caller to parse them first.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettlementResponse {

    /**
     * Null when "Data" is absent. getData returns it by reference.
     */
    @SerializedName("Data")
    @Expose
    private List<SettlementItem> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;

    public List<SettlementItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }


    public class SettlementItem {

        @SerializedName("bc_id")
        @Expose
        private String bcId;
        /**
         * Bound to the key as sent, "avail_limt". The Java field name differs, so renaming the
         * field is harmless, but the annotation value must stay.
         */
        @SerializedName("avail_limt")
        @Expose
        private String availLimit;
        @SerializedName("txn_amt")
        @Expose
        private String txnAmount;
        @SerializedName("redeemtype")
        @Expose
        private String redeemType;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * The keys "refernceid" and "refernceno" are spelled as the reply sends them and must not
         * be corrected.
         */
        @SerializedName("refernceid")
        @Expose
        private String referenceId;
        @SerializedName("refernceno")
        @Expose
        private String referenceNo;
        @SerializedName("txndate")
        @Expose
        private String txnDate;
        @SerializedName("txnfee")
        @Expose
        private String txnFee;
        @SerializedName("settlementreferid")
        @Expose
        private String settlementReferId;

        public String getAvailLimit() {
            return availLimit;
        }

        public String getBcId() {
            return bcId;
        }

        public String getRedeemType() {
            return redeemType;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getReferenceNo() {
            return referenceNo;
        }

        public String getSettlementReferId() {
            return settlementReferId;
        }

        public String getStatus() {
            return status;
        }

        public String getTxnAmount() {
            return txnAmount;
        }

        public String getTxnDate() {
            return txnDate;
        }

        public String getTxnFee() {
            return txnFee;
        }
    }

}
