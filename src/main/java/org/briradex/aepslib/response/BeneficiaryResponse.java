/*
 * Parses a JSON reply with a status code, a message and a "Data" array of records. Each record
 * holds the "bankrrn" and "beneficiaryname" values, kept as Strings.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeneficiaryResponse {

    /**
     * Left null when "Data" is absent. getData passes this reference straight out.
     */
    @SerializedName("Data")
    @Expose
    private List<BeneficiaryItem> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statusCode;

    public List<BeneficiaryItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }


    public class BeneficiaryItem {

        @SerializedName("bankrrn")
        @Expose
        private String bankRrn;
        @SerializedName("beneficiaryname")
        @Expose
        private String beneficiaryName;

        public String getBankRrn() {
            return bankRrn;
        }

        public String getBeneficiaryName() {
            return beneficiaryName;
        }
    }
}
