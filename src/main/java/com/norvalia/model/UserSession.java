/*
 * Keeps the logged-in user's whole session in static fields, so every screen and request helper
 * reads and writes one shared copy. String fields start as "", but a setter given null stores
 * null; initValues and checkValues turn such nulls back into "" before the values are shown or put
 * into a request. statusCode is read by LastRechargeRequest to decide whether its reply succeeded.
 * Nothing here resets the session, so each value stays until it is overwritten.
 */
package com.norvalia.model;

import com.norvalia.common.BannerSlide;

import java.util.List;

/**
 * The logged-in user's session: the values the DoLogin reply brings (filled by LoginRequestHelper),
 * the balance the balance requests refresh, the device location, and the status code and message
 * of the last server reply. Everything is static, so every screen reads the same session.
 */
public class UserSession {

    /**
     * Each string starts as "", so getters return "" rather than null before login; only a setter
     * called with null can make one null.
     */
    private static String mobileNo = "";
    private static String smsPwd = "";
    private static String userId = "";
    private static String userName = "";
    private static String memberId = "";
    private static String memberType = "";
    private static String memberLevel = "";
    private static String retailerLevel = "";
    private static String userLevel = "";
    private static String minLevel = "";
    private static String accountFlag = "";
    private static String balance = "";
    private static String discount = "";
    private static String outstanding = "";
    private static String limitMe = "";
    private static String defaultProj = "";
    /**
     * Kept as text; nothing here compares minVersion with latestVersion or with the running app.
     */
    private static String minVersion = "";
    private static String latestVersion = "";
    private static String appUrl = "";
    private static String soapUserId = "";
    private static String soapPassword = "";
    private static String serverToken = "";
    private static String loginLogId = "";
    /**
     * otpFlag, walletCount and dmrMode start at 0, and smsPinEnabled starts at false, until login
     * sets them.
     */
    private static int otpFlag;
    private static boolean smsPinEnabled;
    private static int walletCount;
    private static int dmrMode;
    private static String firmName = "";
    private static String firstName = "";
    private static String lastName = "";
    private static String email = "";
    private static String address = "";
    private static String pincode = "";
    /**
     * stateId starts at 0 until set; it is an int like StateInfo's id, so the two compare
     * directly.
     */
    private static int stateId;
    private static String panNo = "";
    private static String aadharNo = "";
    /**
     * The location is stored as text, is "" until set, and is never parsed here.
     */
    private static String latitude = "";
    private static String longitude = "";
    /**
     * statusCode holds the last reply's code as text. LastRechargeRequest treats "0" as success,
     * and any other value, including the initial "", leaves that request's list unchanged.
     */
    private static String statusCode = "";
    private static String statusMessage = "";

    /** Replaces values never set (null) with "", so the header and the request builders can read them. */
    public static void initValues() {
        // Only these six fields are covered, and any other field keeps a null if one was stored.
        // Calling it again changes nothing, because non-null values pass through unchanged.
        balance = nonNull(balance);
        discount = nonNull(discount);
        outstanding = nonNull(outstanding);
        limitMe = nonNull(limitMe);
        defaultProj = nonNull(defaultProj);
        userName = nonNull(userName);
    }

    /** The same for the credentials every request carries. */
    public static void checkValues() {
        // Covers only the four credential fields, separately from initValues, so a caller about to
        // build a request can run just this step; repeating it is harmless.
        mobileNo = nonNull(mobileNo);
        smsPwd = nonNull(smsPwd);
        soapUserId = nonNull(soapUserId);
        soapPassword = nonNull(soapPassword);
    }

    /**
     * Turns null into "" and returns any other value unchanged: nonNull(null) gives "",
     * nonNull("12.50") gives "12.50", and an empty string stays empty.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public static String getMobileNo() { return mobileNo; }
    public static void setMobileNo(String value) { mobileNo = value; }
    public static String getSmsPwd() { return smsPwd; }
    public static void setSmsPwd(String value) { smsPwd = value; }
    public static String getUserId() { return userId; }
    public static void setUserId(String value) { userId = value; }
    public static String getUserName() { return userName; }
    public static void setUserName(String value) { userName = value; }
    public static String getMemberId() { return memberId; }
    public static void setMemberId(String value) { memberId = value; }
    public static String getMemberType() { return memberType; }
    public static void setMemberType(String value) { memberType = value; }
    public static String getMemberLevel() { return memberLevel; }
    public static void setMemberLevel(String value) { memberLevel = value; }
    public static String getRetailerLevel() { return retailerLevel; }
    public static void setRetailerLevel(String value) { retailerLevel = value; }
    public static String getUserLevel() { return userLevel; }
    public static void setUserLevel(String value) { userLevel = value; }
    public static String getMinLevel() { return minLevel; }
    public static void setMinLevel(String value) { minLevel = value; }
    public static String getAccountFlag() { return accountFlag; }
    public static void setAccountFlag(String value) { accountFlag = value; }
    /**
     * setBalance replaces the balance outright, and a null argument stays null until initValues
     * runs.
     */
    public static String getBalance() { return balance; }
    public static void setBalance(String value) { balance = value; }
    public static String getDiscount() { return discount; }
    public static void setDiscount(String value) { discount = value; }
    public static String getOutstanding() { return outstanding; }
    public static void setOutstanding(String value) { outstanding = value; }
    public static String getLimitMe() { return limitMe; }
    public static void setLimitMe(String value) { limitMe = value; }
    public static String getDefaultProj() { return defaultProj; }
    public static void setDefaultProj(String value) { defaultProj = value; }
    public static String getMinVersion() { return minVersion; }
    public static void setMinVersion(String value) { minVersion = value; }
    public static String getLatestVersion() { return latestVersion; }
    public static void setLatestVersion(String value) { latestVersion = value; }
    public static String getAppUrl() { return appUrl; }
    public static void setAppUrl(String value) { appUrl = value; }
    public static String getSoapUserId() { return soapUserId; }
    public static void setSoapUserId(String value) { soapUserId = value; }
    public static String getSoapPassword() { return soapPassword; }
    public static void setSoapPassword(String value) { soapPassword = value; }
    public static String getServerToken() { return serverToken; }
    public static void setServerToken(String value) { serverToken = value; }
    public static String getLoginLogId() { return loginLogId; }
    public static void setLoginLogId(String value) { loginLogId = value; }
    public static int getOtpFlag() { return otpFlag; }
    public static void setOtpFlag(int value) { otpFlag = value; }
    public static boolean isSmsPinEnabled() { return smsPinEnabled; }
    public static void setSmsPinEnabled(boolean value) { smsPinEnabled = value; }
    public static int getWalletCount() { return walletCount; }
    public static void setWalletCount(int value) { walletCount = value; }
    public static int getDmrMode() { return dmrMode; }
    public static void setDmrMode(int value) { dmrMode = value; }
    public static String getFirmName() { return firmName; }
    public static void setFirmName(String value) { firmName = value; }
    public static String getFirstName() { return firstName; }
    public static void setFirstName(String value) { firstName = value; }
    public static String getLastName() { return lastName; }
    public static void setLastName(String value) { lastName = value; }
    public static String getEmail() { return email; }
    public static void setEmail(String value) { email = value; }
    public static String getAddress() { return address; }
    public static void setAddress(String value) { address = value; }
    public static String getPincode() { return pincode; }
    public static void setPincode(String value) { pincode = value; }
    public static int getStateId() { return stateId; }
    public static void setStateId(int value) { stateId = value; }
    public static String getPanNo() { return panNo; }
    public static void setPanNo(String value) { panNo = value; }
    public static String getAadharNo() { return aadharNo; }
    public static void setAadharNo(String value) { aadharNo = value; }
    public static String getLatitude() { return latitude; }
    public static void setLatitude(String value) { latitude = value; }
    public static String getLongitude() { return longitude; }
    public static void setLongitude(String value) { longitude = value; }
    public static String getStatusCode() { return statusCode; }
    public static void setStatusCode(String value) { statusCode = value; }
    public static String getStatusMessage() { return statusMessage; }
    public static void setStatusMessage(String value) { statusMessage = value; }

    // The screens' values the DoLogin reply also brings: the retailers' member type, the level of
    // the member in the hierarchy (1 = directly under the admin), the support contact, the credit
    // recharge limits, and the home banners once downloaded.
    private static String retailerType = "";
    private static int hierarchyLevel;
    /**
     * The support contacts start as "" and are stored as set, with no format check.
     */
    private static String supportMobile = "", supportEmail = "", supportWebsite = "";
    /**
     * Starts as five empty strings, so the five address getters work before any address is set.
     */
    private static String[] supportAddress = {"", "", "", "", ""};
    /**
     * The limits and the flag are text; nothing here compares currentLimit with thresholdLimit.
     */
    private static String currentLimit = "", thresholdLimit = "", creditRechargeFlag = "";
    /**
     * Has no initializer, so it is null until setBannerSlides runs; callers must check for null
     * before iterating.
     */
    private static List<BannerSlide> bannerSlides;

    public static String getRetailerType() { return retailerType; }
    public static void setRetailerType(String value) { retailerType = value; }
    public static int getHierarchyLevel() { return hierarchyLevel; }
    public static void setHierarchyLevel(int value) { hierarchyLevel = value; }
    public static String getSupportMobile() { return supportMobile; }
    public static void setSupportMobile(String value) { supportMobile = value; }
    public static String getSupportEmail() { return supportEmail; }
    public static void setSupportEmail(String value) { supportEmail = value; }
    public static String getSupportWebsite() { return supportWebsite; }
    public static void setSupportWebsite(String value) { supportWebsite = value; }
    /** The support address in five lines. */
    public static void setSupportAddress(String... lines) { supportAddress = lines; }
    /**
     * Each part getter reads a fixed index of whatever array setSupportAddress stored. With fewer
     * than five lines, the later getters throw ArrayIndexOutOfBoundsException, and a null array
     * makes every getter throw NullPointerException. An array passed as a whole, rather than as
     * separate arguments, is stored without copying, so later changes to it show here.
     */
    public static String getAddressPart1() { return supportAddress[0]; }
    public static String getAddressPart2() { return supportAddress[1]; }
    public static String getAddressPart3() { return supportAddress[2]; }
    public static String getAddressPart4() { return supportAddress[3]; }
    public static String getAddressPart5() { return supportAddress[4]; }
    public static String getCurrentLimit() { return currentLimit; }
    public static void setCurrentLimit(String value) { currentLimit = value; }
    public static String getThresholdLimit() { return thresholdLimit; }
    public static void setThresholdLimit(String value) { thresholdLimit = value; }
    public static String getCreditRechargeFlag() { return creditRechargeFlag; }
    public static void setCreditRechargeFlag(String value) { creditRechargeFlag = value; }
    public static List<BannerSlide> getBannerSlides() { return bannerSlides; }
    /**
     * Stores the list itself rather than a copy, so a caller that changes its list afterwards
     * changes what every screen sees.
     */
    public static void setBannerSlides(List<BannerSlide> slides) { bannerSlides = slides; }
}
