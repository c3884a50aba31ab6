/*
 * Gson-parsed reply whose "Data" array becomes TxnId entries, each holding a primary key id and an
 * encoded transaction id as strings.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TxnIdResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;
    /**
     * Stays null, not empty, when "Data" is absent; callers must check before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<TxnId> data = null;

    public List<TxnId> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing TxnIdResponse instance.
     */
    public class TxnId {

        @SerializedName("primarykeyid")
        @Expose
        private String primaryKeyId;
        @SerializedName("encodefptxnid")
        @Expose
        private String encodeFpTxnId;

        public String getEncodeFpTxnId() {
            return encodeFpTxnId;
        }

        public String getPrimaryKeyId() {
            return primaryKeyId;
        }
    }

}
