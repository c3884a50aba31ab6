/*
 * Holds account and customer details as a mutable bean: bank, branch and IFSC code, account
 * number, postal address, PAN, date of birth, gender, email, mobile, full name, KYC status and
 * remarks. Unlike the reply classes it carries no Gson annotations and is filled through its
 * setters. Under Gson's default naming, its field names would serve as JSON keys. A Gson instance
 * set to exclude fields without @Expose would skip all of them.
 */
package org.briradex.aepslib.response;

public class ReceiptData {

    /**
     * Every field starts null and stays so until its setter is called. No getter substitutes a
     * default, so callers see null for any field never set.
     */
    private String bankName;
    private String branchName;
    private String ifscCode;
    private String accountNo;
    private String address;
    private String city;
    private String state;
    private String pincode;
    private String pan;
    private String dob;
    private String gender;
    private String email;
    private String mobile;
    private String fullName;
    private String kycStatus;
    private String remarks;

    public String getFullName() {
        return fullName;
    }

    /**
     * Setters store the argument as given, with no trimming, format check or null check.
     * Validation of values such as the pincode or PAN therefore rests with the caller.
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getKycStatus() {
        return kycStatus;
    }

    public void setKycStatus(String kycStatus) {
        this.kycStatus = kycStatus;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
