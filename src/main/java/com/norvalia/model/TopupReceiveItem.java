/*
 * Holds one top-up order together with the top-up made for it, all as text: the order's date,
 * amount and payment mode, the top-up's date, amount and maker, the firm, the wallet and the
 * status.
 */
package com.norvalia.model;

/**
 * A top-up order and the top-up made for it: ORDERDATE, ORDERAMT, PAYMENTMODE, TOPUPDATE,
 * TOPUPAMT, TOPUPBY, STATUS, with the firm and wallet.
 */
public class TopupReceiveItem {
    private String orderDate;
    private String orderAmount;
    private String paymentMode;
    /**
     * The trn fields describe the top-up itself and are separate from the order fields above, so
     * an order that has not been topped up can carry an order amount while trnAmount stays null.
     */
    private String trnDate;
    private String trnAmount;
    private String trnBy;
    private String firmName;
    /**
     * wallet is a string, not a number, and nothing here checks it.
     */
    private String wallet;
    private String status;

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getTrnDate() {
        return trnDate;
    }

    public void setTrnDate(String trnDate) {
        this.trnDate = trnDate;
    }

    public String getTrnAmount() {
        return trnAmount;
    }

    public void setTrnAmount(String trnAmount) {
        this.trnAmount = trnAmount;
    }

    public String getTrnBy() {
        return trnBy;
    }

    public void setTrnBy(String trnBy) {
        this.trnBy = trnBy;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
