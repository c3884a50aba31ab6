/*
 * Holds the request as strings, set one by one through setters with no getters, so Java code only
 * writes it and Gson reads it at serialization. The JSON keys come from @SerializedName, not from
 * the field names, so renaming a field leaves its key unchanged.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the cash-withdrawal routes and gateway2aadharpay: the BC, the customer, the bank, the amount and
 * the parsed PID block.
 */
public class AepsCashWithdrawScanBody {

    /**
     * bcId, saltkey and secretkey carry the BC's id and keys, the same three values that the
     * registration and lookup bodies send.
     */
    @Expose
    @SerializedName("bcId")
    private String bcId;
    @Expose
    @SerializedName("saltkey")
    private String saltkey;
    @Expose
    @SerializedName("secretkey")
    private String secretkey;
    /**
     * The IIN key is upper case, and the server receives exactly "IIN".
     */
    @Expose
    @SerializedName("IIN")
    private String IIN;
    @Expose
    @SerializedName("aadhar")
    private String aadhar;
    @Expose
    @SerializedName("custno")
    private String custno;
    /**
     * The amount is a string, so it goes out in whatever form the caller passes, for example
     * "150.50" rather than a JSON number.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("bnknme")
    private String bnknme;
    @Expose
    @SerializedName("ip")
    private String ip;
    @Expose
    @SerializedName("userid")
    private String userid;
    @Expose
    @SerializedName("phone1")
    private String phone1;
    /**
     * From dpid to nmPoints, the fields hold values parsed from the fingerprint capture. ts, hmac,
     * skey and ci are plain strings like the rest, so any encoding is left to the caller.
     */
    @Expose
    @SerializedName("dpid")
    private String dpid;
    @Expose
    @SerializedName("rdsid")
    private String rdsid;
    @Expose
    @SerializedName("rdVer")
    private String rdVer;
    @Expose
    @SerializedName("mi")
    private String mi;
    @Expose
    @SerializedName("mc")
    private String mc;
    @Expose
    @SerializedName("dc")
    private String dc;
    /**
     * This body sends the device serial as "deviceSn", while the eKYC body uses devicesrno, so the
     * two bodies cannot be filled with one key map.
     */
    @Expose
    @SerializedName("deviceSn")
    private String deviceSn;
    @Expose
    @SerializedName("ts")
    private String ts;
    @Expose
    @SerializedName("sysId")
    private String sysId;
    @Expose
    @SerializedName("hmac")
    private String hmac;
    @Expose
    @SerializedName("skey")
    private String skey;
    @Expose
    @SerializedName("ci")
    private String ci;
    @Expose
    @SerializedName("fingerdata")
    private String fingerdata;
    @Expose
    @SerializedName("nmPoints")
    private String nmPoints;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setIIN(String IIN) {
        this.IIN = IIN;
    }

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBnknme(String bnknme) {
        this.bnknme = bnknme;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public void setRdsid(String rdsid) {
        this.rdsid = rdsid;
    }

    public void setRdVer(String rdVer) {
        this.rdVer = rdVer;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setFingerdata(String fingerdata) {
        this.fingerdata = fingerdata;
    }

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }
}
