/*
 * Holds one voucher of the voucher report, with all five values as plain text and no checks; each
 * is null until its setter runs.
 */
package com.norvalia.model;

/**
 * A voucher entry of the voucher report: VOUCHERNO, FIRMNAME, VOUCHERDATE, AMOUNT, REMARKS.
 */
public class VoucherItem {
    private String voucherNo;
    private String firmName;
    private String date;
    /**
     * amount is a string that nothing here parses, so a report that totals vouchers must parse
     * each amount and handle bad text.
     */
    private String amount;
    private String remarks;

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
