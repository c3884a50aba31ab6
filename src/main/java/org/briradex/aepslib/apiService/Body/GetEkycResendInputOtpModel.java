/*
 * Models a response made of a status code, a message and a list of Datum records, each holding two
 * identifiers and its own message. Gson fills the outer object and the Datum entries from JSON.
 * The identifiers share names, apart from casing, with the encodeFPTxnId and primaryKeyId fields
 * of the OTP input bodies.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEkycResendInputOtpModel {

    /**
     * The key is "Data" with a capital D. If the JSON lacks that key, the field keeps its null
     * initializer, so callers of getData must handle null as well as an empty list.
     */
    @Expose
    @SerializedName("Data")
    private List<Datum> data = null;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * statuscode is a string, so any check against it must compare strings, not numbers.
     */
    @Expose
    @SerializedName("statuscode")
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

    public class Datum {

        @Expose
        @SerializedName("encodefptxnid")
        private String encodefptxnid;

        @Expose
        @SerializedName("message")
        private String message;

        @Expose
        @SerializedName("primarykeyid")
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
