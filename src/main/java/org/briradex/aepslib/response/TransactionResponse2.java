/*
 * One transaction result parsed by Gson: identifiers (STAN, RRN), customer and agent details,
 * UIDAI code, date, bank message, balance and status, all kept as strings with no setters.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionResponse2 {
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    /**
     * Keys mix casings ("Stan_no", "TXN_Status", "bcmobile"); the list entry classes use
     * lower-case "stan_no" and "txn_status", so a lower-case payload would leave these fields
     * null.
     */
    @SerializedName("Stan_no")
    @Expose
    private String stanNo;
    @SerializedName("RRN")
    @Expose
    private String rrn;
    @SerializedName("CustNo")
    @Expose
    private String custNo;
    @SerializedName("bcmobile")
    @Expose
    private String bcMobile;
    @SerializedName("bcemail")
    @Expose
    private String bcEmail;
    @SerializedName("bcloc")
    @Expose
    private String bcLoc;
    @SerializedName("bcname")
    @Expose
    private String bcName;
    @SerializedName("UIDAI_Code")
    @Expose
    private String uidaiCode;
    /**
     * "dt" is kept as the raw string; no date parsing or format check happens here.
     */
    @SerializedName("dt")
    @Expose
    private String txnDate;
    @SerializedName("bankmessage")
    @Expose
    private String bankMessage;
    /**
     * Balance details stay a single string; any amount inside must be parsed by the caller.
     */
    @SerializedName("Balance_Details")
    @Expose
    private String balanceDetails;
    @SerializedName("TXN_Status")
    @Expose
    private String txnStatus;

    public String getBalanceDetails() { return balanceDetails; }

    public String getBankMessage() { return bankMessage; }

    public String getBcEmail() { return bcEmail; }

    public String getBcLoc() { return bcLoc; }

    public String getBcMobile() { return bcMobile; }

    public String getBcName() { return bcName; }

    public String getCustNo() { return custNo; }

    public String getTxnDate() { return txnDate; }

    public String getMessage() {
        return message;
    }

    public String getRrn() {
        return rrn;
    }

    public String getStanNo() {
        return stanNo;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getTxnStatus() { return txnStatus; }

    public String getUidaiCode() { return uidaiCode; }
}
