/*
 * Holds one operator or service row: the id, name, SMS code, type, mode and plans link as text,
 * plus two int values. Every field is null or 0 until its setter runs.
 */
package com.norvalia.model;

/**
 * One operator/service row of the OperatorList table (GetServiceList).
 */
public class ServiceInfo {

    private String serviceId;
    private String serviceName;
    /**
     * smsCode, serviceMode and plansLink are stored as given; nothing here checks their form or
     * that plansLink is present.
     */
    private String smsCode;
    private String serviceType;
    private String operatorId;
    private String serviceMode;
    private String plansLink;
    /**
     * ubServices and imageResource are ints, so an object that was never given them reads 0;
     * nothing here assigns the values a meaning.
     */
    private int ubServices;
    private int imageResource;

    public String getServiceId() { return serviceId; }
    public void setServiceId(String serviceId) { this.serviceId = serviceId; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public String getSmsCode() { return smsCode; }
    public void setSmsCode(String smsCode) { this.smsCode = smsCode; }
    public String getServiceType() { return serviceType; }
    public void setServiceType(String serviceType) { this.serviceType = serviceType; }
    public String getOperatorId() { return operatorId; }
    public void setOperatorId(String operatorId) { this.operatorId = operatorId; }
    public String getServiceMode() { return serviceMode; }
    public void setServiceMode(String serviceMode) { this.serviceMode = serviceMode; }
    public String getPlansLink() { return plansLink; }
    public void setPlansLink(String plansLink) { this.plansLink = plansLink; }
    public int getUbServices() { return ubServices; }
    public void setUbServices(int ubServices) { this.ubServices = ubServices; }
    public int getImageResource() { return imageResource; }
    public void setImageResource(int imageResource) { this.imageResource = imageResource; }
}
