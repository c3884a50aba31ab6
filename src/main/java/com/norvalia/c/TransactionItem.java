/*
 * Plain holder for one recharge transaction row. Every value, including amounts and percentages,
 * is kept as text exactly as set, with no parsing, defaults or checks, so callers convert numbers
 * themselves.
 */
package com.norvalia.c;

/**
 * One recharge transaction of the transaction report. The service type is "1" (prepaid),
 * "2" (DTH) or "3" (postpaid); the operator code names the operator's logo.
 */
public class TransactionItem {
    /**
     * All fields start null until their setter is called.
     */
    private String transactionNo;
    private String date;
    private String mobileNo;
    private String amount;
    private String operatorId;
    private String operatorCode;
    /**
     * The discount is stored both as an amount and as a percent; nothing here keeps the two
     * consistent.
     */
    private String discountAmount;
    private String discountPercent;
    /**
     * Stored as text, so the service type codes must be compared as strings, not numbers.
     */
    private String serviceType;
    /**
     * Set separately from operatorCode; no getter derives it from the code.
     */
    private String imageName;
    /**
     * Status text as received; no fixed set of values is enforced here.
     */
    private String status;

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
