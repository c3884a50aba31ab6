package org.briradex.aepslib.response;

import java.util.List;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * The stan number sits at the top level here, not inside each detail record.
 */
public class CashWithdrawalResponse {

    @a
    @c_2("message")
    private String message;
    @a
    @c_2("statuscode")
    private String statusCode;
    @a
    @c_2("stanno")
    private String stanNo;
    /**
     * Stays null when the Data key is absent.
     */
    @a
    @c_2("Data")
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

        @a
        @c_2("terminalid")
        private String terminalId;
        @a
        @c_2("aadhaarid")
        private String aadhaarId;
        @a
        @c_2("customername")
        private String customerName;
        @a
        @c_2("amount")
        private String amount;
        /**
         * Amount and available balance are strings, so arithmetic needs explicit parsing.
         */
        @a
        @c_2("availablebalance")
        private String availableBalance;
        @a
        @c_2("rrn")
        private String rrn;
        @a
        @c_2("uidaiauthcode")
        private String uidaiAuthCode;
        /**
         * A per-record code and description, separate from the top-level status code and message.
         */
        @a
        @c_2("code")
        private String code;
        @a
        @c_2("description")
        private String description;
        @a
        @c_2("bcname")
        private String bcName;
        @a
        @c_2("txndate")
        private String txnDate;
        @a
        @c_2("bclocation")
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
