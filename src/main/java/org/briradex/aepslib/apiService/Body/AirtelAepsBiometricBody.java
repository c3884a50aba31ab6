/*
 * Request body that pairs an aadhaarId, a verificationToken and a bcId with a biometric capture
 * record held in the nested PidBlock. Gson writes each field under its @SerializedName key and
 * writes the PidBlock as a nested JSON object under "pidBlock". No field is checked or given a
 * default, so an unset field stays null, and a default Gson leaves null fields out of its output.
 * @Expose has an effect only when the Gson instance is built to require it, and in that case every
 * field here is included in both directions.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelAepsBiometricBody {

    /**
     * When this is left null, the whole "pidBlock" key is missing from the default Gson output and
     * only the three flat strings are sent.
     */
    @Expose
    @SerializedName("pidBlock")
    private PidBlock pidBlock;

    @Expose
    @SerializedName("aadhaarId")
    private String aadhaarId;

    @Expose
    @SerializedName("verificationToken")
    private String verificationToken;

    @Expose
    @SerializedName("bcId")
    private String bcId;

    public String getAadhaarId() {
        return aadhaarId;
    }

    public String getBcId() {
        return bcId;
    }

    public PidBlock getPidBlock() {
        return pidBlock;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public void setAadhaarId(String aadhaarId) {
        this.aadhaarId = aadhaarId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setPidBlock(PidBlock pidBlock) {
        this.pidBlock = pidBlock;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    /**
     * Stores every attribute of a capture as a String, with no parsing or validation, so each
     * value goes out exactly as it was set. The class is static, so it can be built without an
     * enclosing AirtelAepsBiometricBody and attached later through setPidBlock.
     * AirtelAepsInitiateTransactionBody declares its own PidBlock with the same keys, but the two
     * are distinct types, so moving a capture from one to the other means copying it field by
     * field.
     */
    public static class PidBlock {

        @Expose
        @SerializedName("ci")
        private String ci;
        @Expose
        @SerializedName("hmac")
        private String hmac;
        @Expose
        @SerializedName("mc")
        private String mc;
        @Expose
        @SerializedName("pid")
        private String pid;
        @Expose

        @SerializedName("pidTs")
        private String pidTs;
        @Expose
        @SerializedName("registeredDeviceCode")
        private String registeredDeviceCode;
        @Expose
        @SerializedName("registeredDeviceModelID")
        private String registeredDeviceModelID;
        @Expose
        @SerializedName("registeredDeviceProviderCode")
        private String registeredDeviceProviderCode;
        /**
         * This certificate value is held and returned as one opaque String, with no decoding here.
         */
        @Expose
        @SerializedName("registeredDevicePublicKeyCertificate")
        private String registeredDevicePublicKeyCertificate;
        @Expose
        @SerializedName("registeredDeviceServiceID")
        private String registeredDeviceServiceID;
        @Expose
        @SerializedName("registeredDeviceServiceVersion")
        private String registeredDeviceServiceVersion;
        @Expose
        @SerializedName("serviceType")
        private String serviceType;
        @Expose
        @SerializedName("skey")
        private String skey;
        @Expose
        @SerializedName("subType")
        private String subType;
        @Expose
        @SerializedName("udc")
        private String udc;

        public String getCi() {
            return ci;
        }

        public String getHmac() {
            return hmac;
        }

        public String getMc() {
            return mc;
        }

        public String getPid() {
            return pid;
        }

        public String getPidTs() {
            return pidTs;
        }

        public String getRegisteredDeviceCode() {
            return registeredDeviceCode;
        }

        public String getRegisteredDeviceModelID() {
            return registeredDeviceModelID;
        }

        public String getRegisteredDeviceProviderCode() {
            return registeredDeviceProviderCode;
        }

        public String getRegisteredDevicePublicKeyCertificate() {
            return registeredDevicePublicKeyCertificate;
        }

        public String getRegisteredDeviceServiceID() {
            return registeredDeviceServiceID;
        }

        public String getRegisteredDeviceServiceVersion() {
            return registeredDeviceServiceVersion;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getSkey() {
            return skey;
        }

        public String getSubType() {
            return subType;
        }

        public String getUdc() {
            return udc;
        }

        public void setCi(String ci) {
            this.ci = ci;
        }

        public void setHmac(String hmac) {
            this.hmac = hmac;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPidTs(String pidTs) {
            this.pidTs = pidTs;
        }

        public void setRegisteredDeviceCode(String registeredDeviceCode) {
            this.registeredDeviceCode = registeredDeviceCode;
        }

        public void setRegisteredDeviceModelID(String registeredDeviceModelID) {
            this.registeredDeviceModelID = registeredDeviceModelID;
        }

        public void setRegisteredDeviceProviderCode(String registeredDeviceProviderCode) {
            this.registeredDeviceProviderCode = registeredDeviceProviderCode;
        }

        public void setRegisteredDevicePublicKeyCertificate(String registeredDevicePublicKeyCertificate) {
            this.registeredDevicePublicKeyCertificate = registeredDevicePublicKeyCertificate;
        }

        public void setRegisteredDeviceServiceID(String registeredDeviceServiceID) {
            this.registeredDeviceServiceID = registeredDeviceServiceID;
        }

        public void setRegisteredDeviceServiceVersion(String registeredDeviceServiceVersion) {
            this.registeredDeviceServiceVersion = registeredDeviceServiceVersion;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setSkey(String skey) {
            this.skey = skey;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setUdc(String udc) {
            this.udc = udc;
        }

    }
}
