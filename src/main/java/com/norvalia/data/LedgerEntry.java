/*
 * Holds one ledger line as text values set by the caller; nothing here computes the balance from
 * credit and debit, so it is shown as received.
 */
package com.norvalia.data;

/**
 * One ledger line: particulars, date, credit, debit and the running balance.
 */
public class LedgerEntry {
    private String particulars;
    private String transactionDate;
    /**
     * Credit and debit are separate strings and neither is required; either may stay null.
     */
    private String credit;
    private String debit;
    /**
     * Running balance after this line, as supplied.
     */
    private String balance;

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
