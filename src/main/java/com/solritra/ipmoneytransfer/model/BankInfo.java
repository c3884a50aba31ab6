/*
 * Holds one bank's id, name, master IFSC and account-verify value as plain fields.
 * BankDatabase.insertBanks writes them to the BankID, BankName, IFSCStatus and ACC_VER columns.
 */
package com.solritra.ipmoneytransfer.model;

/**
 * One bank of the money-transfer bank list (IP_GetBankList): BANKID, BANKNAME, MASTERIFSC, ACCVERIFY.
 */
public class BankInfo {

    private int bankId;
    private String bankName;
    private String masterIfsc;
    /**
     * Kept as an int and bound with bindLong into ACC_VER, the only numeric column besides BankID.
     */
    private int accountVerify;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getMasterIfsc() {
        return masterIfsc;
    }

    public void setMasterIfsc(String masterIfsc) {
        this.masterIfsc = masterIfsc;
    }

    public int getAccountVerify() {
        return accountVerify;
    }

    public void setAccountVerify(int accountVerify) {
        this.accountVerify = accountVerify;
    }
}
