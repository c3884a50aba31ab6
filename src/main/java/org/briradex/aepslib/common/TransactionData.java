/*
 * Holds the values of one transaction flow in a single shared object, so every screen that goes
 * through getInstance reads and writes the same data. A setter whose body stores its argument
 * pairs with the getter of the same name. Values are kept exactly as given, with no validation,
 * trimming or formatting. No method here resets the fields, so values persist from one transaction
 * to the next until they are overwritten or the instance is replaced.
 */
package org.briradex.aepslib.common;

public class TransactionData {

    /**
     * bankName, amount, mobile, aadhaar, customerName and terminalId start as empty strings, so
     * their getters return non-null until a caller passes null. Every other field starts null.
     */
    private String bankName = "";
    private String accountNumber;
    private String amount = "";
    private String mobile = "";
    private String aadhaar = "";
    private String customerName = "";
    private String terminalId = "";
    private String documentId;
    private String transactionType;
    private String ifsc;
    private String address;
    private String city;
    private String state;
    private String otp;
    private String captcha;
    private String pincode;
    private String branchName;
    private String status;
    private String balance;
    private String referenceId;
    private String bcMobile;
    private String bcEmail;
    private String userId;

    /**
     * Created eagerly when the class loads. Because the field is public and not final, any code
     * can replace it or set it to null.
     */
    public static TransactionData instance = new TransactionData();


    /**
     * Returns the shared object and builds a fresh, empty one only when instance has been set to
     * null. There is no synchronization here.
     */
    public static TransactionData getInstance() {
        if (instance == null) {
            instance = new TransactionData();
        }
        return instance;
    }

    public void setAgentId(String agentId) {
    }

    public void setSessionKey(String sessionKey) {
    }

    public void setChannel(String channel) {
    }

    /**
     * Null replaces the empty-string default, after which getTerminalId returns null.
     */
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setRemark(String remark) {

    }

    /**
     * The number is held in memory as a plain String for as long as the shared object lives.
     */
    public void setAadhaar(String aadhaar) {
        this.aadhaar = aadhaar;
    }

    /**
     * Unlike bankName, this starts null, so callers that read it before setAccountNumber runs get
     * null.
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setPassword(String password) {
    }

    public String getMobile() {
        return mobile;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setOperatorCode(String operatorCode) {
    }

    public String getCity() {
        return city;
    }

    public void setDeviceSerial(String deviceSerial) {
    }

    public String getState() {
        return state;
    }

    public void setLatitude(String latitude) {
    }

    public String getOtp() {
        return otp;
    }

    public void setLongitude(String longitude) {
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getPincode() {
        return pincode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBalance() {
        return balance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getAmount() {
        return amount;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setReceiptNo(String receiptNo) {
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getAadhaar() {
        return aadhaar;
    }

    public void setSignature(String signature) {
    }

    public void setVersion(String version) {
    }

    public void setRequestType(String requestType) {
    }

    public void setSubMerchantId(String subMerchantId) {
    }

    public void setTimestamp(String timestamp) {
    }

    /**
     * Amount stays text as passed, and no parsing or range check happens here.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBcMobile() {
        return bcMobile;
    }

    public void setBcMobile(String bcMobile) {
        this.bcMobile = bcMobile;
    }

    public String getBcEmail() {
        return bcEmail;
    }

    public void setBcEmail(String bcEmail) {
        this.bcEmail = bcEmail;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
