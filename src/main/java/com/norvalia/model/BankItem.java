/*
 * Holds one bank entry for lists and account screens. The id is a long, and every other value is
 * text as set, with no checks. For a plain bank-list entry only the id and name are filled; the
 * account fields stay null unless their setters are called.
 */
package com.norvalia.model;

/**
 * A bank from the bank list (BANKID, BANKNAME), with the account details shown when it stands
 * for a saved bank account.
 */
public class BankItem {
    /**
     * A long, so ids parsed from text must fit in 64 bits; 0 until set.
     */
    private long bankId;
    private String bankName;
    private String branchName;
    private String accountNo;
    private String accountHolderName;
    private String ifscCode;
    /**
     * Account type as free text; no fixed set of values is enforced.
     */
    private String accountType;

    public long getBankId() {
        return bankId;
    }

    public void setBankId(long bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
