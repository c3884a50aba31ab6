/*
 * Holds one recent recharge row for display. Every value, including the amount and service type,
 * is text exactly as set, and fields stay null until their setters run.
 */
package com.norvalia.data;

/**
 * One of the last recharges shown on a recharge screen: SERNAME, CUSTNO, AMT, STATUS, SERTYPE.
 */
public class LastRechargeItem {
    private String serviceName;
    private String customerNo;
    /**
     * Amount as text, so any sum or comparison must parse it first.
     */
    private String amount;
    private String status;
    /**
     * Kept as a code string; no mapping to a name is done here.
     */
    private String serviceType;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
