/*
 * Holds one offline bill-payment transaction for the offline report: its id and date, the
 * customer's mobile, number and name, the bill number, the amount, the service, a receipt flag and
 * the status. Every value except the flag is text, kept exactly as it was set.
 */
package com.norvalia.model;

/**
 * One offline-service (bill payment) transaction of the offline report.
 */
public class OfflineTransaction {
    private String transactionId;
    private String transactionDate;
    private String customerMobile;
    /**
     * amount is a string, and nothing here parses or checks it.
     */
    private String amount;
    private String serviceName;
    private String customerNo;
    private String customerName;
    private String billNo;
    /**
     * receiptFlag is an int, so an object that was never given one reads 0 rather than null; no
     * meaning for any value is fixed here.
     */
    private int receiptFlag;
    /**
     * status is free text, and nothing here limits it to a set of values.
     */
    private String status;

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

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getReceiptFlag() {
        return receiptFlag;
    }

    public void setReceiptFlag(int receiptFlag) {
        this.receiptFlag = receiptFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
