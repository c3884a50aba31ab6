/*
 * Plain holder for one pending top-up request. All values except receiptStatus are text as
 * received, and fields stay null until set. TopupRequestGroup sums getAmount over its requests, so
 * amount should hold a number; a non-numeric one counts as zero there.
 */
package com.norvalia.data;

/**
 * A member's pending top-up request (GetTopupRequestList): ORDERID, ORDERAMT, MEMBERCODE,
 * TOPUPAMT, BANKNAME, PAYMENTMODE, DISCPER, DISCRS, ORDERDATE, WT (wallet code, sent back when
 * acting on it) and WTN (wallet name).
 */
public class TopupRequest {
    private String orderId;
    /**
     * The order amount that TopupRequestGroup totals; topup holds the separate top-up amount.
     */
    private String amount;
    private String memberCode;
    private String topup;
    private String bank;
    private String paymentMode;
    /**
     * The discount is held both as a percent and as an amount; nothing here derives one from the
     * other.
     */
    private String discountPercent;
    private String discountAmount;
    private String date;
    /**
     * Wallet code as text; the matching display name is held apart in wallet.
     */
    private String walletCode;
    private String wallet;
    /**
     * An int flag, 0 until setReceiptStatus is called.
     */
    private int receiptStatus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getTopup() {
        return topup;
    }

    public void setTopup(String topup) {
        this.topup = topup;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWalletCode() {
        return walletCode;
    }

    public void setWalletCode(String walletCode) {
        this.walletCode = walletCode;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }
}
