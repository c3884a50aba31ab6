package org.briradex.aepslib.apiService.Body;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * Five String fields, all null until set and never validated here. amount is text, so its number
 * format is whatever the caller writes.
 */
public class CashDepostieInputBody {

    @a
    @c_2("accountNumber")
    private String accountNumber;
    @a
    @c_2("amount")
    private String amount;
    /**
     * "bcid" here and "bc_id" in CashDepositefinal are spelled differently for the same kind of
     * value.
     */
    @a
    @c_2("bcid")
    private String bcid;
    @a
    @c_2("iin")
    private String iin;
    @a
    @c_2("mobileNumber")
    private String mobileNumber;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getBcid() {
        return bcid;
    }

    public String getIin() {
        return iin;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
