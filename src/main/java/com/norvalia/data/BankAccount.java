/*
 * Holds one settlement account for a list or spinner. Values are stored exactly as set, with no
 * validation. accountId stays 0 until setAccountId is called, which is the same value the
 * placeholder row uses.
 */
package com.norvalia.data;

/**
 * A member's own bank account for AEPS settlement: AccountID, BankName, AccountName, AccountNo,
 * IFSCCode. Id 0 with bank name "Select" is the spinner's placeholder row.
 */
public class BankAccount {
    /**
     * Numeric, unlike the string ids of BankDetail; 0 is also its default before it is set.
     */
    private int accountId;
    private String bankName;
    private String accountName;
    private String accountNo;
    private String ifscCode;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }
}
