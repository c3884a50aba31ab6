package org.briradex.aepslib.response;

import java.util.List;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * Status code is a string, so callers must compare it as text, not as a number.
 */
public class TxnHistoryResponse {

    @a
    @c_2("statuscode")
    private String statusCode;
    @a
    @c_2("message")
    private String message;
    /**
     * Stays null, not empty, when the response has no Data key.
     */
    @a
    @c_2("Data")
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
     * Every record value, including amount and date, arrives as a string; callers parse them as
     * needed.
     */
    public class TxnRecord {

        @a
        @c_2("id")
        private String id;

        public String getId() {
            return id;
        }

        @a
        @c_2("cp_id")
        private String cpId;
        @a
        @c_2("bc_id")
        private String bcId;
        /**
         * The JSON key is "typeoftxn"; the Java name differs, so renaming the field does not
         * change what is read.
         */
        @a
        @c_2("typeoftxn")
        private String txnType;
        @a
        @c_2("amount")
        private String amount;
        /**
         * Date text is kept exactly as sent, with no parsing here.
         */
        @a
        @c_2("trnx_date")
        private String trnxDate;
        @a
        @c_2("bc_loc")
        private String bcLoc;
        @a
        @c_2("bcname")
        private String bcName;
        @a
        @c_2("bankname")
        private String bankName;
        @a
        @c_2("phone1")
        private String phone1;
        @a
        @c_2("custmobile")
        private String custMobile;
        @a
        @c_2("emailid")
        private String emailId;
        @a
        @c_2("rrn")
        private String rrn;
        @a
        @c_2("stan_no")
        private String stanNo;
        @a
        @c_2("status")
        private String status;
        @a
        @c_2("tid")
        private String tid;
        @a
        @c_2("remarks")
        private String remarks;
        @a
        @c_2("mhreferid")
        private String mhReferId;
        @a
        @c_2("custname")
        private String custName;
        @a
        @c_2("aadhar")
        private String aadhar;
        @a
        @c_2("to_account")
        private String toAccount;
        /**
         * Only udf4 is mapped; other keys in a record are ignored.
         */
        @a
        @c_2("udf4")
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
