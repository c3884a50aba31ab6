/*
 * Holds the values of a cash deposit as plain strings, mapped to JSON keys through Gson
 * annotations. Setters store each value unchanged and getters return it, with no checks, defaults
 * or computed values in between. Several JSON keys differ from the Java field names, so the JSON
 * uses the annotated names.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field starts null and stays null until its setter runs. Gson by default leaves null fields
 * out of the JSON it writes, so an unset field produces no key at all rather than an empty value.
 */
public class CashDepositefinal {

    @Expose
    @SerializedName("accountNumber")
    private String accountNumber;
    /**
     * amount is a string, so whatever number format the caller passes is written quoted and as it
     * stands, and nothing here parses or range-checks it.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * The JSON key uses an underscore while the field is camel case, so renaming the field leaves
     * the wire key unchanged but editing the annotation does not.
     */
    @Expose
    @SerializedName("bc_id")
    private String bcId;
    @Expose
    @SerializedName("benename")
    private String benename;
    @Expose
    @SerializedName("cdpkid")
    private String cdpkid;
    /**
     * Gson matches keys case-sensitively, so incoming JSON must use the capital F exactly; a
     * lowercase key would leave this field null.
     */
    @Expose
    @SerializedName("Fingpayid")
    private String fingpayid;
    @Expose
    @SerializedName("iin")
    private String iin;
    @Expose
    @SerializedName("ip")
    private String ip;
    @Expose
    @SerializedName("otp")
    private String otp;
    @Expose
    @SerializedName("phone1")
    private String phone1;
    @Expose
    @SerializedName("rrn")
    private String rrn;
    /**
     * saltkey and secretkey are written as ordinary string fields in the body, in whatever form
     * the setter received them.
     */
    @Expose
    @SerializedName("saltkey")
    private String saltkey;
    @Expose
    @SerializedName("secretkey")
    private String secretkey;
    @Expose
    @SerializedName("stan")
    private String stan;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getBcId() {
        return bcId;
    }

    public String getBenename() {
        return benename;
    }

    public String getCdpkid() {
        return cdpkid;
    }

    public String getFingpayid() {
        return fingpayid;
    }

    public String getIin() {
        return iin;
    }

    public String getIp() {
        return ip;
    }

    public String getOtp() {
        return otp;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getRrn() {
        return rrn;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public String getStan() {
        return stan;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBenename(String benename) {
        this.benename = benename;
    }

    public void setCdpkid(String cdpkid) {
        this.cdpkid = cdpkid;
    }

    public void setFingpayid(String fingpayid) {
        this.fingpayid = fingpayid;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setStan(String stan) {
        this.stan = stan;
    }
}
