/*
 * Request body that starts a transaction. It is built as a tree: agent details and customer
 * details, and inside the customer a biometric PidBlock, plus a transaction type and an amount at
 * the top level. Gson writes each nested object as a nested JSON object under its key, giving
 * {"agentDetails":{...},"tranType":...,"amount":...,"customerDetails":{...,"pidBlock":{...}}}.
 * Every value is a String, including amount, latitude and longitude, so any number formatting is
 * left to whoever fills the body. Nothing is validated or given a default, and a default Gson
 * drops fields that are left null.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelAepsInitiateTransactionBody {

    @Expose
    @SerializedName("agentDetails")
    private AgentDetails agentDetails;

    @Expose
    @SerializedName("tranType")
    private String tranType;

    /**
     * amount is text, so setting "100.50" sends exactly that string. No rounding, parsing or range
     * check happens here, and "100" and "100.00" go out as different values.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    /**
     * The biometric capture for this request sits inside customerDetails rather than at the top
     * level, as it does in AirtelAepsBiometricBody.
     */
    @Expose
    @SerializedName("customerDetails")
    private CustomerDetails customerDetails;

    public AgentDetails getAgentDetails() {
        return agentDetails;
    }

    public String getTranType() {
        return tranType;
    }

    public String getAmount() {
        return amount;
    }

    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }

    public void setAgentDetails(AgentDetails agentDetails) {
        this.agentDetails = agentDetails;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

    /**
     * This class is static, so it can be built on its own and attached with setAgentDetails. Each
     * field maps one-to-one to a key inside "agentDetails".
     */
    public static class AgentDetails {
        @Expose
        @SerializedName("terminalId")
        private String terminalId;
        @Expose
        @SerializedName("shopName")
        private String shopName;
        @Expose
        @SerializedName("agentName")
        private String agentName;
        @Expose
        @SerializedName("localAddress")
        private String localAddress;

        @Expose
        @SerializedName("countryCode")
        private String countryCode;
        /**
         * pincode is a String, so any leading zeros are kept as given.
         */
        @Expose
        @SerializedName("pincode")
        private String pincode;

        @Expose
        @SerializedName("state")
        private String state;
        @Expose
        @SerializedName("city")
        private String city;
        /**
         * latitude and longitude are strings, so a coordinate such as 12.9716 is sent as
         * "12.9716", formatted exactly as it was set.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;
        @Expose
        @SerializedName("longitude")
        private String longitude;


        public String getTerminalId() {
            return terminalId;
        }

        public String getAgentName() {
            return agentName;
        }

        public String getCity() {
            return city;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLocalAddress() {
            return localAddress;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPincode() {
            return pincode;
        }

        public String getShopName() {
            return shopName;
        }

        public String getState() {
            return state;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLocalAddress(String localAddress) {
            this.localAddress = localAddress;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTerminalId(String terminalId) {
            this.terminalId = terminalId;
        }
    }

    /**
     * Groups the customer's identifying fields with the biometric capture. Its PidBlock field
     * refers to the PidBlock declared in this file, not the one in AirtelAepsBiometricBody.
     */
    public static class CustomerDetails {
        @Expose
        @SerializedName("customerMobileNo")
        private String customerMobileNo;
        /**
         * No format or length is enforced on customerBankIin or customerMobileNo; each is passed
         * through as text.
         */
        @Expose
        @SerializedName("customerBankIin")
        private String customerBankIin;
        @Expose
        @SerializedName("aadhaarId")
        private String aadhaarId;
        /**
         * When this is left null, the "pidBlock" key is omitted and customerDetails carries only
         * the three identity strings.
         */
        @Expose
        @SerializedName("pidBlock")
        private PidBlock pidBlock;


        public String getAadhaarId() {
            return aadhaarId;
        }

        public String getCustomerBankIin() {
            return customerBankIin;
        }

        public String getCustomerMobileNo() {
            return customerMobileNo;
        }

        public PidBlock getPidBlock() {
            return pidBlock;
        }

        public void setAadhaarId(String aadhaarId) {
            this.aadhaarId = aadhaarId;
        }

        public void setCustomerBankIin(String customerBankIin) {
            this.customerBankIin = customerBankIin;
        }

        public void setCustomerMobileNo(String customerMobileNo) {
            this.customerMobileNo = customerMobileNo;
        }

        public void setPidBlock(PidBlock pidBlock) {
            this.pidBlock = pidBlock;
        }
    }

    /**
     * Has the same keys and layout as AirtelAepsBiometricBody.PidBlock but is a separate type, so
     * a capture built for one must be copied field by field before it can be used in the other.
     * Values are stored and returned unchanged.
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
        /**
         * The blank line between the two annotations has no effect on pidTs.
         */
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
