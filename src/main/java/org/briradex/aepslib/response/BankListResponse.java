package org.briradex.aepslib.response;

import java.util.ArrayList;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * Unlike the other responses, this one has no message or description field.
 */
public class BankListResponse {

    @a
    @c_2("statuscode")
    private String statusCode;
    @a
    @c_2("Data")
    private ArrayList<Bank> data = null;

    public ArrayList<Bank> getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public class Bank {

        @a
        @c_2("bankname")
        private String bankName;
        @a
        @c_2("iin")
        private String iin;
        /**
         * Enabled is a string, not a boolean, so its values are compared as text.
         */
        @a
        @c_2("enabled")
        private String enabled;

        public String getBankName() {
            return bankName;
        }

        public String getEnabled() {
            return enabled;
        }

        public String getIin() {
            return iin;
        }

    }

}
