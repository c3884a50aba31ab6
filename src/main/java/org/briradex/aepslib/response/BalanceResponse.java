package org.briradex.aepslib.response;

import java.util.List;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * Data stays null when the key is absent, so check it before indexing.
 */
public class BalanceResponse {

    @a
    @c_2("message")
    private String message;
    @a
    @c_2("statuscode")
    private String statusCode;
    @a
    @c_2("Data")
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
     * Each value is a string exactly as sent; balance_details is not parsed into a number.
     */
    public class BalanceDetail {

        @a
        @c_2("iin")
        private String iin;

        public String getIin() {
            return iin;
        }

        @a
        @c_2("stan_no")
        private String stanNo;
        @a
        @c_2("rrn")
        private String rrn;
        /**
         * The transaction status and the bank status code are separate fields and can disagree.
         */
        @a
        @c_2("txn_status")
        private String txnStatus;
        @a
        @c_2("bankstatuscode")
        private String bankStatusCode;
        @a
        @c_2("bankmessage")
        private String bankMessage;
        @a
        @c_2("balance_details")
        private String balanceDetails;
        @a
        @c_2("custno")
        private String custNo;
        @a
        @c_2("terminalid")
        private String terminalId;
        @a
        @c_2("bcmobile")
        private String bcMobile;
        @a
        @c_2("bcemail")
        private String bcEmail;
        @a
        @c_2("bcloc")
        private String bcLoc;
        /**
         * Kept separate from bankStatusCode; each is read from its own key.
         */
        @a
        @c_2("uidai_code")
        private String uidaiCode;
        @a
        @c_2("customeraadharno")
        private String customerAadharNo;
        @a
        @c_2("customername")
        private String customerName;
        @a
        @c_2("bcname")
        private String bcName;
        @a
        @c_2("refid")
        private String refId;
        /**
         * The JSON key is just "dt", and its text is kept as sent.
         */
        @a
        @c_2("dt")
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
