/*
 * Parses the JSON reply of a fund transfer: a status code, a message and a "Data" array of
 * records. Each record holds several reference values (transaction id, "cdpkid", two RRN values,
 * "stan", merchant transaction id) plus a response code and message, account and mobile numbers, a
 * beneficiary name and a timestamp. Gson fills each field by its exact lowercase key, and the
 * getters return the stored Strings unchanged.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundTransferResponse {

    /**
     * Null if the reply omits "Data". The getter exposes this same list, so changes made through
     * it are visible to every later caller.
     */
    @SerializedName("Data")
    @Expose
    private List<FundTransferItem> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;

    public List<FundTransferItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }


    /**
     * Every field is a String, including the account number and the timestamp. Leading zeros in
     * numbers survive, but no format is checked.
     */
    public class FundTransferItem {

        @SerializedName("fingpaytransactionid")
        @Expose
        private String fingpayTransactionId;
        @SerializedName("cdpkid")
        @Expose
        private String cdpkId;
        @SerializedName("bankrrn")
        @Expose
        private String bankRrn;
        /**
         * Read from the "fprrn" key, distinct from "bankrrn" above. Both values are kept side by
         * side.
         */
        @SerializedName("fprrn")
        @Expose
        private String fpRrn;
        @SerializedName("stan")
        @Expose
        private String stan;
        @SerializedName("merchanttranid")
        @Expose
        private String merchantTranId;
        @SerializedName("responsecode")
        @Expose
        private String responseCode;
        @SerializedName("responsemessage")
        @Expose
        private String responseMessage;
        @SerializedName("accountnumber")
        @Expose
        private String accountNumber;
        @SerializedName("mobilenumber")
        @Expose
        private String mobileNumber;
        @SerializedName("beneficiaryname")
        @Expose
        private String beneficiaryName;
        @SerializedName("transactiontimestamp")
        @Expose
        private String transactionTimestamp;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankRrn() {
            return bankRrn;
        }

        public String getBeneficiaryName() {
            return beneficiaryName;
        }

        public String getCdpkId() {
            return cdpkId;
        }

        public String getFingpayTransactionId() {
            return fingpayTransactionId;
        }

        public String getFpRrn() {
            return fpRrn;
        }

        public String getMerchantTranId() {
            return merchantTranId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getResponseCode() {
            return responseCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public String getStan() {
            return stan;
        }

        public String getTransactionTimestamp() {
            return transactionTimestamp;
        }
    }
}
