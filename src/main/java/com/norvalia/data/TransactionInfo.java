/*
 * Plain holder for one bank-side transaction row. Every value, including the amount, date and
 * status, is text as set, with no parsing or checks, and stays null until its setter runs.
 */
package com.norvalia.data;

/**
 * A bank-side transaction row: id, date, customer number, amount, service type, status,
 * remarks, bank reference number and bank code.
 */
public class TransactionInfo {
    private String transactionId;
    private String transactionDate;
    private String customerNo;
    /**
     * Amount as text; parse it before any arithmetic.
     */
    private String amount;
    /**
     * Service type is a text code, compared as a string.
     */
    private String serviceType;
    private String status;
    /**
     * Free remarks text; may stay null.
     */
    private String remarks;
    /**
     * The bank reference number and bank code are held apart from transactionId, so one row
     * carries both the transaction id and the bank's reference.
     */
    private String bankRefNo;
    private String bankCode;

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

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getBankRefNo() {
        return bankRefNo;
    }

    public void setBankRefNo(String bankRefNo) {
        this.bankRefNo = bankRefNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
