/*
 * Holds the JSON reply of topTenTxn: a status code, a message and a Data list of transaction
 * records. Gson fills each field from its exact @SerializedName key, so a record field reads null
 * when the server omits that key. Records expose getters only. Every value, amounts and dates
 * included, is a String the caller must parse.
 */
package org.briradex.aepslib.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TxnHistoryResponse {

    @Expose
    @SerializedName("statuscode")
    private String statusCode;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Null when Data is absent, and an empty list for an empty array, so both cases need handling
     * before display.
     */
    @Expose
    @SerializedName("Data")
    private List<TxnRecord> data = null;

    public List<TxnRecord> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * One past transaction. getId sits above the other fields, but declaration order does not
     * affect which key fills which field.
     */
    public class TxnRecord {

        @Expose
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }

        @Expose
        @SerializedName("cp_id")
        private String cpId;
        @Expose
        @SerializedName("bc_id")
        private String bcId;
        @Expose
        @SerializedName("typeoftxn")
        private String txnType;
        /**
         * amount is text, so numeric totals need parsing that handles null.
         */
        @Expose
        @SerializedName("amount")
        private String amount;
        /**
         * trnx_date is kept as plain text in the server's own format, so sorting or comparing
         * dates needs parsing first.
         */
        @Expose
        @SerializedName("trnx_date")
        private String trnxDate;
        @Expose
        @SerializedName("bc_loc")
        private String bcLoc;
        @Expose
        @SerializedName("bcname")
        private String bcName;
        @Expose
        @SerializedName("bankname")
        private String bankName;
        @Expose
        @SerializedName("phone1")
        private String phone1;
        @Expose
        @SerializedName("custmobile")
        private String custMobile;
        @Expose
        @SerializedName("emailid")
        private String emailId;
        @Expose
        @SerializedName("rrn")
        private String rrn;
        @Expose
        @SerializedName("stan_no")
        private String stanNo;
        /**
         * status is the record's own text value, separate from the outer statuscode.
         */
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("tid")
        private String tid;
        @Expose
        @SerializedName("remarks")
        private String remarks;
        @Expose
        @SerializedName("mhreferid")
        private String mhReferId;
        @Expose
        @SerializedName("custname")
        private String custName;
        @Expose
        @SerializedName("aadhar")
        private String aadhar;
        @Expose
        @SerializedName("to_account")
        private String toAccount;
        @Expose
        @SerializedName("udf4")
        private String udf4;

        public String getCpId() {
            return cpId;
        }

        public String getBcId() {
            return bcId;
        }

        public String getTxnType() {
            return txnType;
        }

        public String getAmount() {
            return amount;
        }

        public String getTrnxDate() {
            return trnxDate;
        }

        public String getBcLoc() {
            return bcLoc;
        }

        public String getBcName() {
            return bcName;
        }

        public String getBankName() {
            return bankName;
        }

        public String getPhone1() {
            return phone1;
        }

        public String getCustMobile() {
            return custMobile;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getRrn() {
            return rrn;
        }

        public String getStanNo() {
            return stanNo;
        }

        public String getStatus() {
            return status;
        }

        public String getTid() {
            return tid;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getMhReferId() {
            return mhReferId;
        }

        public String getCustName() {
            return custName;
        }

        public String getAadhar() {
            return aadhar;
        }

        public String getToAccount() {
            return toAccount;
        }

        public String getUdf4() {
            return udf4;
        }

    }

}
