/*
 * Holds the four identifiers for a transaction re-check, as a Gson-mapped bean with plain getters
 * and setters.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public  class AepsIciciReCheckTxnBody {

    /**
     * The JSON key is "Bcid" with a capital B, unlike "bcId" in most of the other request bodies,
     * and Gson matches keys case-sensitively.
     */
    @Expose
    @SerializedName("Bcid")
    private String bcid;

    @Expose
    @SerializedName("rrnNo")
    private String rrnNo;

    @Expose
    @SerializedName("stanNo")
    private String stanNo;

    @Expose
    @SerializedName("trxId")
    private String trxId;

    public String getBcid() {
        return bcid;
    }

    public String getRrnNo() {
        return rrnNo;
    }

    public String getStanNo() {
        return stanNo;
    }

    public String getTrxId() {
        return trxId;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setRrnNo(String rrnNo) {
        this.rrnNo = rrnNo;
    }

    public void setStanNo(String stanNo) {
        this.stanNo = stanNo;
    }

    public void setTrxId(String trxId) {
        this.trxId = trxId;
    }
}
