/*
 * Holds one service's earnings totals as numbers rather than text. Counts are longs and money
 * values are doubles, so screens can sum or format them directly.
 */
package com.norvalia.model;

/**
 * Earnings of one service over a period: SID, SNAME, TTRN, TAMT, DISC, CHG.
 */
public class EarningItem {
    private long serviceId;
    private String serviceName;
    /**
     * Transaction count as a long, 0 until set.
     */
    private long totalTransactions;
    /**
     * Money values are doubles; format them to the needed decimals before display.
     */
    private double totalAmount;
    private double discount;
    /**
     * Charge is kept apart from discount; nothing here nets one against the other.
     */
    private double charge;

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public long getTotalTransactions() {
        return totalTransactions;
    }

    public void setTotalTransactions(long totalTransactions) {
        this.totalTransactions = totalTransactions;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }
}
