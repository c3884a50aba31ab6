/*
 * Holds one recipient's ids, contact details, bank details and a verified flag. Being
 * Serializable, it can be put into an Intent or Bundle as a single extra. Every field is a String
 * or a boolean, so serialising it needs nothing more.
 */
package com.solritra.ipmoneytransfer.model;

import java.io.Serializable;

/**
 * One recipient of a sender: RNO, RID, RNM, RMNO, RBNM, RIFSC and RACNO of the service's RECP rows.
 * The name and mobile are read and written under two names each (getName = getRecipientName,
 * getMobile = getRecipientMobile).
 */
public class Beneficiary implements Serializable {

    private String recipientNo;
    private String recipientId;
    private String recipientName;
    private String recipientMobile;
    private String bankName;
    private String ifsc;
    private String accountNo;
    /**
     * Defaults to false until setVerified is called. Nothing in this class derives it from the
     * other fields.
     */
    private boolean verified;

    public String getRecipientNo() {
        return recipientNo;
    }

    public void setRecipientNo(String recipientNo) {
        this.recipientNo = recipientNo;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    /**
     * Reads the same field as getRecipientName, so the two always agree. A write through setName
     * is likewise seen by getRecipientName.
     */
    public String getName() {
        return recipientName;
    }

    public void setName(String name) {
        this.recipientName = name;
    }

    public String getRecipientMobile() {
        return recipientMobile;
    }

    public void setRecipientMobile(String recipientMobile) {
        this.recipientMobile = recipientMobile;
    }

    /**
     * Shares recipientMobile with getRecipientMobile and setRecipientMobile, so a write under
     * either name changes both reads.
     */
    public String getMobile() {
        return recipientMobile;
    }

    public void setMobile(String mobile) {
        this.recipientMobile = mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
