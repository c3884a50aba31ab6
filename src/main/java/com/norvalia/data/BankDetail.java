/*
 * Holds one company bank account to choose for a top-up payment; all three values, including the
 * id, are kept as strings exactly as received, with no parsing or checks.
 */
package com.norvalia.data;

/**
 * A company bank account a top-up payment can be made to: BANKID, BANKNAME, ACNO.
 */
public class BankDetail {
    private String bankId;
    private String bankName;
    private String accountNo;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
