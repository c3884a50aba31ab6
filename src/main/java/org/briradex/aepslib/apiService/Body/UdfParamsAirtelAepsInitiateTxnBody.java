package org.briradex.aepslib.apiService.Body;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * Seven String fields, each null until set. Nothing here checks IP, mobile number or serial
 * formats.
 */
public class UdfParamsAirtelAepsInitiateTxnBody {

    @a
    @c_2("bcIP")
    private String bcIP;

    @a
    @c_2("bcId")
    private String bcId;

    @a
    @c_2("bcMobile")
    private String bcMobile;

    @a
    @c_2("clientRefId")
    private String clientRefId;

    /**
     * device_sn keeps its underscore in the field, the string and the accessor names, unlike the
     * camel-case fields beside it.
     */
    @a
    @c_2("device_sn")
    private String device_sn;

    @a
    @c_2("routeType")
    private String routeType;

    /**
     * "userid" is lowercase while "bcId" beside it is camel case; keep each string as written.
     */
    @a
    @c_2("userid")
    private String userid;

    public String getBcIP() {
        return bcIP;
    }

    public String getBcId() {
        return bcId;
    }

    public String getBcMobile() {
        return bcMobile;
    }

    public String getClientRefId() {
        return clientRefId;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public String getRouteType() {
        return routeType;
    }

    public String getUserid() {
        return userid;
    }

    public void setBcIP(String bcIP) {
        this.bcIP = bcIP;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBcMobile(String bcMobile) {
        this.bcMobile = bcMobile;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
