/*
 * Parses one transaction's details from a flat JSON object rather than a "Data" array. It holds a
 * message and status code, a date, terminal and agent ids, RRN and stan references, a transaction
 * status, an amount, balance details, a customer number, the "bc" contact and location fields, a
 * bank message and a "UIDAI_Code" value. Every value is a String and the getters return it
 * unchanged.
 */
package org.briradex.aepslib.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionDetailsResponse {

    /**
     * Keys here use several casings ("Message", "Terminal_id", "agent_Id", "RRN", "bcmobile").
     * Gson matches each one literally, so the annotation values must copy the reply exactly or the
     * field stays null.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("dt")
    @Expose
    private String date;
    @SerializedName("Terminal_id")
    @Expose
    private String terminalId;
    @SerializedName("agent_Id")
    @Expose
    private String agentId;
    @SerializedName("RRN")
    @Expose
    private String rrn;
    @SerializedName("Stan_no")
    @Expose
    private String stanNo;
    @SerializedName("txn_status")
    @Expose
    private String txnStatus;
    /**
     * The amount and the balance details arrive as Strings and are not parsed here. A malformed
     * figure is only noticed where a caller converts it.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("Balance_Details")
    @Expose
    private String balanceDetails;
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
    @SerializedName("bankmessage")
    @Expose
    private String bankMessage;
    @SerializedName("UIDAI_Code")
    @Expose
    private String uidaiCode;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getDate() {
        return date;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getRrn() {
        return rrn;
    }

    public String getStanNo() {
        return stanNo;
    }

    public String getTxnStatus() {
        return txnStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalanceDetails() {
        return balanceDetails;
    }

    public String getCustNo() {
        return custNo;
    }

    public String getBcLoc() {
        return bcLoc;
    }

    public String getBcMobile() {
        return bcMobile;
    }

    public String getBcEmail() {
        return bcEmail;
    }

    public String getBcName() {
        return bcName;
    }

    public String getBankMessage() {
        return bankMessage;
    }

    public String getUidaiCode() {
        return uidaiCode;
    }
}
