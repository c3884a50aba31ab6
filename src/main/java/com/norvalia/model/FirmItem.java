/*
 * Holds one child member's firm name, mobile number, member code and balance for the firm pickers,
 * and returns the firm name from toString, so a picker that shows an item's string form shows and
 * fills in that name.
 */
package com.norvalia.model;

/**
 * One child member as the firm pickers show it.
 */
public class FirmItem {

    /**
     * Null until set, and toString then returns null too, so set it before the item reaches a
     * picker.
     */
    private String firmName;
    private String mobileNo;
    private String memberCode;
    private String balance;

    public String getFirmName() { return firmName; }
    public void setFirmName(String firmName) { this.firmName = firmName; }
    public String getMobileNo() { return mobileNo; }
    public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }
    public String getMemberCode() { return memberCode; }
    public void setMemberCode(String memberCode) { this.memberCode = memberCode; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }

    /** The picked suggestion's text in the firm field. */
    @Override
    public String toString() { return firmName; }
}
