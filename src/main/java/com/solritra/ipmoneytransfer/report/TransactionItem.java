/*
 * Holds the fourteen fields of one report row as strings. IPMTReport.toItem fills them with
 * optString, so every field built there is non-null, though possibly empty.
 */
package com.solritra.ipmoneytransfer.report;

/**
 * One money-transfer transaction of the report, shown on one card of TransactionReportPagerAdapter.
 */
public class TransactionItem {

    /**
     * Each field comes from one JSON key: transactionId TRNID, transactionDate TRNDATE,
     * customerName CNM, customerMobile CMNO, recipientName RNM, recipientMobile RMNO, bankName
     * BANK, accountNumber ACNO, paymentMode MODE, utrNo UTR, status STATUS, remark REMARK.
     */
    private String transactionId;
    private String transactionDate;
    private String customerName;
    private String customerMobile;
    private String recipientName;
    private String recipientMobile;
    /**
     * amount comes from AMT and is kept as the service's text, so no parsing or rounding happens
     * here. Any arithmetic must parse it first.
     */
    private String amount;
    private String bankName;
    private String accountNumber;
    private String paymentMode;
    private String utrNo;
    private String status;
    /**
     * transactionFee comes from FEE and, like amount, is kept as text. An empty string means the
     * row had no FEE key.
     */
    private String transactionFee;
    private String remark;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientMobile() {
        return recipientMobile;
    }

    public void setRecipientMobile(String recipientMobile) {
        this.recipientMobile = recipientMobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getUtrNo() {
        return utrNo;
    }

    public void setUtrNo(String utrNo) {
        this.utrNo = utrNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionFee() {
        return transactionFee;
    }

    public void setTransactionFee(String transactionFee) {
        this.transactionFee = transactionFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
