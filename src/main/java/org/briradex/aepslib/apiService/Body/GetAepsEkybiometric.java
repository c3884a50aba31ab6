/*
 * Holds sixteen strings for the biometric eKYC request, written by Gson under their
 * @SerializedName keys through setters only. Its keys differ from the transaction bodies for
 * similar values: bcid and rdver are lower case, and the device serial is devicesrno.
 * EncodeFPTxnId and PrimaryKeyId start with a capital letter. Copying a key name from another body
 * would therefore send the wrong key.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of gateway2ekycBioMetric: the eKYC transaction ids, the Aadhaar number and the parsed PID block.
 */
public class GetAepsEkybiometric {

    @Expose
    @SerializedName("aadhar")
    private String aadhar;
    @Expose
    @SerializedName("bcid")
    private String bcid;
    @Expose
    @SerializedName("ci")
    private String ci;
    @Expose
    @SerializedName("dc")
    private String dc;
    @Expose
    @SerializedName("devicesrno")
    private String devicesrno;
    @Expose
    @SerializedName("dpid")
    private String dpid;
    /**
     * No format is checked for EncodeFPTxnId or PrimaryKeyId; whatever the caller passes is sent
     * unchanged.
     */
    @Expose
    @SerializedName("EncodeFPTxnId")
    private String EncodeFPTxnId;
    @Expose
    @SerializedName("hmac")
    private String hmac;
    @Expose
    @SerializedName("mc")
    private String mc;
    @Expose
    @SerializedName("mi")
    private String mi;
    @Expose
    @SerializedName("nmPoints")
    private String nmPoints;
    @Expose
    @SerializedName("rdsid")
    private String rdsid;
    @Expose
    @SerializedName("rdver")
    private String rdver;
    @Expose
    @SerializedName("skey")
    private String skey;
    @Expose
    @SerializedName("PrimaryKeyId")
    private String PrimaryKeyId;
    /**
     * piddata is sent under its own key, separate from the parsed fields ci to skey, and nothing
     * here checks that they agree.
     */
    @Expose
    @SerializedName("piddata")
    private String piddata;

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setDevicesrno(String devicesrno) {
        this.devicesrno = devicesrno;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public void setEncodeFPTxnId(String EncodeFPTxnId) {
        this.EncodeFPTxnId = EncodeFPTxnId;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }

    public void setRdsid(String rdsid) {
        this.rdsid = rdsid;
    }

    public void setRdver(String rdver) {
        this.rdver = rdver;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setPrimaryKeyId(String PrimaryKeyId) {
        this.PrimaryKeyId = PrimaryKeyId;
    }

    public void setPiddata(String piddata) {
        this.piddata = piddata;
    }
}
