package org.briradex.aepslib.apiService.Body;

import e.g.c.v.a;
import e.g.c.v.c_2;

import java.util.List;

/**
 * data starts null and stays null unless set, so callers must check for both null and an empty
 * list before reading data.get(0).
 */
public class GetEkycResendInputOtpModel {

    @a
    @c_2("Data")
    private List<Datum> data = null;

    @a
    @c_2("message")
    private String message;

    /**
     * statuscode is text; compare it as a String, not as a number.
     */
    @a
    @c_2("statuscode")
    private String statuscode;

    public List<Datum> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * Datum is a non-static inner class, so each instance is bound to an enclosing
     * GetEkycResendInputOtpModel and cannot be built with new Datum() from a static context.
     */
    public class Datum {

        @a
        @c_2("encodefptxnid")
        private String encodefptxnid;

        @a
        @c_2("message")
        private String message;

        @a
        @c_2("primarykeyid")
        private String primarykeyid;

        public String getEncodefptxnid() {
            return encodefptxnid;
        }

        public String getMessage() {
            return message;
        }

        public String getPrimarykeyid() {
            return primarykeyid;
        }

        public void setEncodefptxnid(String encodefptxnid) {
            this.encodefptxnid = encodefptxnid;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPrimarykeyid(String primarykeyid) {
            this.primarykeyid = primarykeyid;
        }
    }


}
