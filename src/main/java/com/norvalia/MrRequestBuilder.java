/*
 * Turns caller-supplied values plus the logged-in user's session into flat MRREQ XML strings, one
 * static method per request type, each returning the finished string for the caller to send.
 * Almost every builder writes REQTYPE, then reads the mobile number and SMS password from
 * UserSession as a credential pair, then appends its own fields in a fixed tag order. Everything
 * is joined by plain string concatenation. Most String arguments are trimmed, but only fields
 * wrapped in TextUtils.htmlEncode have markup characters escaped, and a null String that reaches a
 * trim call throws NullPointerException. Session getters are read at call time, so each string
 * reflects whatever the session holds at that moment.
 */
package com.norvalia;

import android.text.TextUtils;

import com.norvalia.model.UserSession;

/**
 * Builds the MRREQ XML request strings sent to the server.
 */
public class MrRequestBuilder {

    // ==================== AUTH / LOGIN ====================

    public static String buildGglRequest() {
        // Sends only the session credential pair. Both values are trimmed, so any leading or
        // trailing spaces stored in the session never reach the server.
        return ("<MRREQ>" + "<REQTYPE>GGL</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "</MRREQ>");
    }

    /**
     * The two int arguments are written as decimal text, so version 12 and otp 4821 become
     * <VER>12</VER><OTP>4821</OTP>. Because otp is an int, any leading zero a caller parsed away
     * cannot come back. Latitude and longitude are read from the session at call time and appended
     * untrimmed in their default string form.
     */
    public static String buildLoginRequest(String userId, String password, String model, String os, int version, int otp) {
        return ("<MRREQ>" + "<REQTYPE>LOGIN</REQTYPE>" + "<USERID>" + userId.trim() + "</USERID>" + "<PWD>" + password.trim() + "</PWD>" + "<MODEL>" + model.trim() + "</MODEL>" + "<OS>" + os.trim() + "</OS>" + "<VER>" + version + "</VER>" + "<OTP>" + otp + "</OTP>" + "<LAT>" + UserSession.getLatitude() + "</LAT>" + "<LONG>" + UserSession.getLongitude() + "</LONG>" + "</MRREQ>");
    }

    /**
     * Reads no session values. The caller's mobile and otp fill the MOBILENO and SMSPWD slots that
     * other builders take from the session. All three values are trimmed, but none is escaped.
     */
    public static String buildForgotPasswordRequest(String mobile, String otp, String email) {
        return ("<MRREQ>" + "<REQTYPE>FORPAS</REQTYPE>" + "<MOBILENO>" + mobile.trim() + "</MOBILENO>" + "<SMSPWD>" + otp.trim() + "</SMSPWD>" + "<EMAIL>" + email.trim() + "</EMAIL>" + "</MRREQ>");
    }

    /**
     * The old and new passwords are trimmed but not escaped, so a password holding '<' or '&' is
     * inserted into the XML verbatim.
     */
    public static String buildChangePasswordRequest(String oldPwd, String newPwd) {
        return ("<MRREQ>" + "<REQTYPE>CHPAS</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<OLDPWD>" + oldPwd.trim() + "</OLDPWD>" + "<NEWPWD>" + newPwd.trim() + "</NEWPWD>" + "</MRREQ>");
    }

    /**
     * The SMSPWD slot carries the caller's old PIN instead of the session SMS password, and the
     * new PIN goes in NEWPWD. Unlike the password change, there is no OLDPWD tag.
     */
    public static String buildChangePinRequest(String oldPin, String newPin) {
        return ("<MRREQ>" + "<REQTYPE>CHPIN</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + oldPin.trim() + "</SMSPWD>" + "<NEWPWD>" + newPin.trim() + "</NEWPWD>" + "</MRREQ>");
    }

    /**
     * Adds the session's login log id after the credential pair. All three session values are
     * trimmed, so each getter must return non-null or trim throws.
     */
    public static String buildLogoutRequest() {
        return ("<MRREQ>" + "<REQTYPE>LOGOUT</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<LOGINLOGID>" + UserSession.getLoginLogId().trim() + "</LOGINLOGID>" + "</MRREQ>");
    }

    // ==================== OTP BUILDERS ====================

    public static String buildOtpRequest(String reqType, String cmobno, String otp) {
        // reqType is inserted exactly as passed, while cmobno and otp are trimmed, so the caller's
        // tag must already be free of spaces. For example, " VOTP" would go out with its space.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno.trim() + "</CM>" + "<OTP>" + otp.trim() + "</OTP>" + "</MRREQ>");
    }

    public static String buildCidOtpRequest(String reqType, String cmobno, String cid, String otp) {
        // cid is appended untrimmed and placed between CM and OTP. A null cid becomes the text
        // "null" through string concatenation rather than throwing.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno.trim() + "</CM>" + "<CID>" + cid + "</CID>" + "<OTP>" + otp.trim() + "</OTP>" + "</MRREQ>");
    }

    public static String buildOtpReferenceRequest(String reqType, String cmobno, String refno, String otp) {
        // Only otp is trimmed. cmobno and refno go in untrimmed, so a null in either becomes the
        // literal text "null".
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno + "</CM>" + "<RNO>" + refno + "</RNO>" + "<OTP>" + otp.trim() + "</OTP>" + "</MRREQ>");
    }

    public static String buildCmRefRequest(String reqType, String cmobno, String refno, String otp) {
        // Produces exactly the same string as buildOtpReferenceRequest for the same arguments. The
        // three-argument overload of this name further down trims every field and sends no OTP
        // tag.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno + "</CM>" + "<RNO>" + refno + "</RNO>" + "<OTP>" + otp.trim() + "</OTP>" + "</MRREQ>");
    }

    public static String buildTerminalOtpRequest(String reqType, String tid, String otp) {
        // reqType is inserted untrimmed here, while tid and otp are trimmed.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<TID>" + tid.trim() + "</TID>" + "<OTP>" + otp.trim() + "</OTP>" + "</MRREQ>");
    }

    public static String buildTerminalOtpIdRequest(String reqType, String tid, String otp) {
        // Same layout as buildTerminalOtpRequest, except that reqType is also trimmed. A padded
        // tag such as " TOTP " therefore goes out as "TOTP" from here but keeps its spaces from
        // the other method.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<TID>" + tid.trim() + "</TID>" + "<OTP>" + otp.trim() + "</OTP>" + "</MRREQ>");
    }

    public static String buildRemarkOtpRequest(String reqType, String cmobno, String refno, String otp) {
        // Same tag sequence and trimming as buildOtpReferenceRequest, so equal arguments give
        // equal strings.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno + "</CM>" + "<RNO>" + refno + "</RNO>" + "<OTP>" + otp.trim() + "</OTP>" + "</MRREQ>");
    }

    public static String buildVoucherOtpRequest(String reqType, String cmobno, String refno, String otp) {
        // Same tag sequence and trimming as buildOtpReferenceRequest and buildRemarkOtpRequest.
        // Only otp is trimmed.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno + "</CM>" + "<RNO>" + refno + "</RNO>" + "<OTP>" + otp.trim() + "</OTP>" + "</MRREQ>");
    }

    // ==================== REQTYPE-ONLY BUILDERS ====================

    public static String buildTypeRequest(String reqType) {
        // Trims reqType and emits only the credential pair. It gives the same output as
        // buildPlainRequest, buildStatusOnlyRequest and buildSimpleRequest.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "</MRREQ>");
    }

    /**
     * These fixed-tag helpers all delegate to buildTypedRequest, so each one yields just REQTYPE
     * and the credential pair.
     */
    public static String buildGnlRequest() { return buildTypedRequest("GNL"); }
    public static String buildGmlRequest() { return buildTypedRequest("GML"); }
    public static String buildGslRequest() { return buildTypedRequest("GSL"); }
    public static String buildGwamRequest() { return buildTypedRequest("GWAM"); }

    /**
     * SCMFOR is always the constant 3, because no argument can change it.
     */
    public static String buildGmslRequest() {
        return ("<MRREQ>" + "<REQTYPE>GMSL</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<SCMFOR>3</SCMFOR>" + "</MRREQ>");
    }

    /**
     * Unlike buildTypeRequest, reqType is not trimmed here. The fixed tags passed by the helpers
     * above contain no spaces, so the difference does not affect them.
     */
    public static String buildTypedRequest(String reqType) {
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "</MRREQ>");
    }

    /**
     * Routes GTRL through buildStatusOnlyRequest, which trims the tag and adds only the credential
     * pair.
     */
    public static String buildGtrlRequest() { return buildStatusOnlyRequest("GTRL"); }

    public static String buildCmsRequest(String cid, String cdate) {
        // Sends either CID or CDATE and leaves the other tag empty, never both. With cid "" and
        // cdate "d1" the result is <CID></CID><CDATE>d1</CDATE>. With cid "7" the result is
        // <CID>7</CID><CDATE></CDATE>, and cdate is ignored, even if null. The test runs before
        // trimming, so cid "  " takes the second branch and sends two empty tags. A null cid
        // throws at equals.
        if (cid.equals("")) {
            return ("<MRREQ>" + "<REQTYPE>CMS</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CID></CID>" + "<CDATE>" + cdate.trim() + "</CDATE>" + "</MRREQ>");
        }
        // This branch never reads cdate, so a null or non-empty date passed alongside a non-empty
        // cid is dropped silently.
        return ("<MRREQ>" + "<REQTYPE>CMS</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CID>" + cid.trim() + "</CID>" + "<CDATE></CDATE>" + "</MRREQ>");
    }

    public static String buildPlainRequest(String reqType) {
        // Gives the same output as buildTypeRequest: a trimmed tag plus the credential pair.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "</MRREQ>");
    }

    public static String buildStatusOnlyRequest(String reqType) {
        // Same body as buildPlainRequest. buildGtrlRequest relies on it to trim the tag.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "</MRREQ>");
    }

    public static String buildTransactionListRequest(String fromdate, String todate, int status) {
        // MEMBERCODE is always sent empty. The int status is written as decimal, so 2 becomes
        // <ST>2</ST>. The dates are trimmed but otherwise passed through in whatever format the
        // caller chose.
        return ("<MRREQ>" + "<REQTYPE>TRL</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MEMBERCODE></MEMBERCODE>" + "<FDT>" + fromdate.trim() + "</FDT>" + "<TDT>" + todate.trim() + "</TDT>" + "<ST>" + status + "</ST>" + "</MRREQ>");
    }

    public static String buildGtlRequest(String memberCode, String fromDate, String toDate) {
        // Unlike the TRL request, the member code here is filled from the caller and trimmed, and
        // no status tag is sent.
        return ("<MRREQ>" + "<REQTYPE>GTL</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MEMBERCODE>" + memberCode.trim() + "</MEMBERCODE>" + "<FDT>" + fromDate.trim() + "</FDT>" + "<TDT>" + toDate.trim() + "</TDT>" + "</MRREQ>");
    }

    // ==================== PARAMETERISED BUILDERS ====================

    public static String buildBankIdRequest(String reqType, String bankId, String serviceId) {
        // The serviceId argument fills the CID tag, not a tag of its own. The bank id is trimmed
        // and goes in BKID.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<BKID>" + bankId.trim() + "</BKID>" + "<CID>" + serviceId.trim() + "</CID>" + "</MRREQ>");
    }

    public static String buildBankIdOnlyRequest(String reqType, String bankId) {
        // Emits REQTYPE, the credential pair and BKID.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<BKID>" + bankId.trim() + "</BKID>" + "</MRREQ>");
    }

    public static String buildBankIdTypedRequest(String reqType, String bankId) {
        // Produces the same string as buildBankIdOnlyRequest for the same arguments.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<BKID>" + bankId.trim() + "</BKID>" + "</MRREQ>");
    }

    public static String buildHsbtoRequest(String bankId, String type) {
        // REQTYPE is fixed to HSBTO. The bank id and type are trimmed into BKID and TYPE.
        return ("<MRREQ>" + "<REQTYPE>HSBTO</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<BKID>" + bankId.trim() + "</BKID>" + "<TYPE>" + type.trim() + "</TYPE>" + "</MRREQ>");
    }

    public static String buildFromToRequest(String reqType, String frmdt, String todt) {
        // Uses the short FD and TD tags rather than the FDT and TDT tags that the other date-range
        // builders emit, so these are not interchangeable.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<FD>" + frmdt.trim() + "</FD>" + "<TD>" + todt.trim() + "</TD>" + "</MRREQ>");
    }

    public static String buildCategoryRequest(String reqType, int categoryId) {
        // categoryId is an int written as decimal, so 5 becomes <CATID>5</CATID>.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CATID>" + categoryId + "</CATID>" + "</MRREQ>");
    }

    public static String buildStatusRequest(String reqType, String frmdt, String todt, String servicename, String opratorname) {
        // A null servicename or the exact value "0" sends an empty SERSMSCODE. Any other value is
        // trimmed and sent. For example, "0" gives <SERSMSCODE></SERSMSCODE>, while " MOB " gives
        // <SERSMSCODE>MOB</SERSMSCODE>. The null check comes first, so equals is never called on
        // null. opratorname fills STATUS and is trimmed in both branches, so it must be non-null.
        if (servicename != null && !servicename.equals("0")) {
            return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<SERSMSCODE>" + servicename.trim() + "</SERSMSCODE>" + "<FDT>" + frmdt.trim() + "</FDT>" + "<TDT>" + todt.trim() + "</TDT>" + "<STATUS>" + opratorname.trim() + "</STATUS>" + "</MRREQ>");
        }
        // Fallback branch for a null or "0" service. The dates and status are still trimmed, so
        // only servicename may be null.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<SERSMSCODE></SERSMSCODE>" + "<FDT>" + frmdt.trim() + "</FDT>" + "<TDT>" + todt.trim() + "</TDT>" + "<STATUS>" + opratorname.trim() + "</STATUS>" + "</MRREQ>");
    }

    public static String buildOrderDateRequest(String ordId, String orderDate) {
        // REQTYPE is fixed to ECOS. The order id and date are appended untrimmed, so a null
        // becomes the text "null".
        return ("<MRREQ>" + "<REQTYPE>ECOS</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<ORDID>" + ordId + "</ORDID>" + "<ORDDATE>" + orderDate + "</ORDDATE>" + "</MRREQ>");
    }

    public static String buildOfflineOrStatusRequest(String reqType, String orderId) {
        // The exact, untrimmed match on "OFFTRNREC" chooses the TRNID tag, and every other type
        // sends the id as ORDID. " OFFTRNREC" with a space therefore falls through to the ORDID
        // form even though the emitted tag is trimmed.
        if (reqType.equals("OFFTRNREC")) {
            return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<TRNID>" + orderId.trim() + "</TRNID>" + "</MRREQ>");
        }
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<ORDID>" + orderId.trim() + "</ORDID>" + "</MRREQ>");
    }

    public static String buildComplaintRequest(String complainType, String complainDetail) {
        // Both complaint fields are trimmed and then HTML-encoded, so free text containing '<',
        // '>' or '&' cannot break the XML structure.
        return ("<MRREQ>" + "<REQTYPE>CMP</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CTYPE>" + TextUtils.htmlEncode(complainType.trim()) + "</CTYPE>" + "<CDTL>" + TextUtils.htmlEncode(complainDetail.trim()) + "</CDTL>" + "</MRREQ>");
    }

    public static String buildRemarkRequest(String reqType, String cmobno) {
        // reqType is untrimmed, while cmobno is trimmed.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno.trim() + "</CM>" + "</MRREQ>");
    }

    public static String buildRemarkRefRequest(String reqType, String cmobno, String otp) {
        // The otp argument is sent in the RNO tag, not OTP.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno.trim() + "</CM>" + "<RNO>" + otp.trim() + "</RNO>" + "</MRREQ>");
    }

    public static String buildRemarkRefTwoRequest(String reqType, String cmobno, String otp) {
        // Produces the same string as buildRemarkRefRequest for the same arguments.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno.trim() + "</CM>" + "<RNO>" + otp.trim() + "</RNO>" + "</MRREQ>");
    }

    public static String buildCmRefRequest(String reqType, String cmobno, String pwd) {
        // Three-argument overload of buildCmRefRequest. Unlike the four-argument form, it trims
        // reqType and cmobno, places pwd in RNO and sends no OTP tag.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno.trim() + "</CM>" + "<RNO>" + pwd.trim() + "</RNO>" + "</MRREQ>");
    }

    public static String buildTerminalRequest(String reqType, String tid) {
        // reqType is untrimmed, while tid is trimmed. Compare buildTerminalTypeRequest, which
        // trims both.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<TID>" + tid.trim() + "</TID>" + "</MRREQ>");
    }

    public static String buildTerminalTypeRequest(String reqType, String tid) {
        // Same layout as buildTerminalRequest, but with reqType trimmed.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<TID>" + tid.trim() + "</TID>" + "</MRREQ>");
    }

    public static String buildWarningRequest(String warmsg) {
        // The warning message is trimmed but not HTML-encoded, so markup characters in it are
        // inserted raw.
        return ("<MRREQ>" + "<REQTYPE>WAREQ</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MSG>" + warmsg.trim() + "</MSG>" + "</MRREQ>");
    }

    public static String buildVotpRequest(String otp) {
        // REQTYPE is fixed to VOTP. The single OTP argument is trimmed.
        return ("<MRREQ>" + "<REQTYPE>VOTP</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<OTP>" + otp.trim() + "</OTP>" + "</MRREQ>");
    }

    public static String buildTransactionRequest(String oid, String amount, String action, String wt, String remark) {
        // A null remark produces an empty REM tag instead of throwing. Any other remark is
        // trimmed. Both branches keep REM between ACTION and WT. The remaining arguments are
        // trimmed unconditionally, so they must be non-null.
        if (remark == null) {
            return ("<MRREQ>" + "<REQTYPE>TRA</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<ORDERID>" + oid.trim() + "</ORDERID>" + "<AMOUNT>" + amount.trim() + "</AMOUNT>" + "<ACTION>" + action.trim() + "</ACTION>" + "<REM></REM>" + "<WT>" + wt.trim() + "</WT>" + "</MRREQ>");
        }
        // Non-null remark branch. The remark is trimmed but not escaped.
        return ("<MRREQ>" + "<REQTYPE>TRA</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<ORDERID>" + oid.trim() + "</ORDERID>" + "<AMOUNT>" + amount.trim() + "</AMOUNT>" + "<ACTION>" + action.trim() + "</ACTION>" + "<REM>" + remark.trim() + "</REM>" + "<WT>" + wt.trim() + "</WT>" + "</MRREQ>");
    }

    public static String buildTransferStatusRequest(String tno, String cno) {
        // Sends the session credential pair under UID and PWD tags instead of MOBILENO and SMSPWD,
        // so the receiving side must read these names for TRNST.
        return ("<MRREQ>" + "<REQTYPE>TRNST</REQTYPE>" + "<UID>" + UserSession.getMobileNo().trim() + "</UID>" + "<PWD>" + UserSession.getSmsPwd().trim() + "</PWD>" + "<TRNNO>" + tno.trim() + "</TRNNO>" + "<CNO>" + cno.trim() + "</CNO>" + "</MRREQ>");
    }

    public static String buildPgTransactionStatusRequest(String pgTrnId, String statusMsg) {
        // Both the gateway transaction id and the status message are trimmed. Neither is escaped.
        return ("<MRREQ>" + "<REQTYPE>PGTF</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<PGTRNID>" + pgTrnId.trim() + "</PGTRNID>" + "<STATUSMSG>" + statusMsg.trim() + "</STATUSMSG>" + "</MRREQ>");
    }

    public static String buildMoRequest(String memberCode, int wt) {
        // A null memberCode yields only the credential pair, and wt is ignored. Otherwise MCODE is
        // sent untrimmed, followed by WT as a decimal int.
        if (memberCode == null) {
            return ("<MRREQ>" + "<REQTYPE>MO</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "</MRREQ>");
        }
        return ("<MRREQ>" + "<REQTYPE>MO</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MCODE>" + memberCode + "</MCODE>" + "<WT>" + wt + "</WT>" + "</MRREQ>");
    }

    public static String buildDagolRequest(String sid, String btid, String ctid) {
        // sid goes in untrimmed, while btid and ctid are trimmed.
        return ("<MRREQ>" + "<REQTYPE>DAGOL</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<SID>" + sid + "</SID>" + "<BTID>" + btid.trim() + "</BTID>" + "<CTID>" + ctid.trim() + "</CTID>" + "</MRREQ>");
    }

    public static String buildServiceDataRequest(String reqType, String sid, String data, String lo, String la, String ga) {
        // Only reqType and data are trimmed. sid, lo, la and ga are concatenated raw, so a null
        // among them becomes the literal "null".
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<SID>" + sid + "</SID>" + "<DATA>" + data.trim() + "</DATA>" + "<LO>" + lo + "</LO>" + "<LA>" + la + "</LA>" + "<GA>" + ga + "</GA>" + "</MRREQ>");
    }

    // ==================== PRODUCT / CATEGORY BUILDERS ====================

    public static String buildPatRequest(String reqType, int id) {
        // The int id is written as decimal in PATID.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<PATID>" + id + "</PATID>" + "</MRREQ>");
    }

    public static String buildProductRequest(String reqType, int proid, int type) {
        // Both ints are written as decimal, so proid 9 and type 1 give
        // <PROID>9</PROID><ITYPE>1</ITYPE>.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<PROID>" + proid + "</PROID>" + "<ITYPE>" + type + "</ITYPE>" + "</MRREQ>");
    }

    public static String buildProductBuyRequest(String proId, String orderFor, String customerName, String customerMobile, String customerEmail, String customerAddress, String shippingAddress, String qty) {
        // Every field except qty is trimmed. None is HTML-encoded, so names and addresses
        // containing '&' or '<' are inserted raw.
        return ("<MRREQ>" + "<REQTYPE>ECPBUY</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<PROID>" + proId.trim() + "</PROID>" + "<OFOR>" + orderFor.trim() + "</OFOR>" + "<CNAME>" + customerName.trim() + "</CNAME>" + "<CMOB>" + customerMobile.trim() + "</CMOB>" + "<CEMAIL>" + customerEmail.trim() + "</CEMAIL>" + "<CADD>" + customerAddress.trim() + "</CADD>" + "<CSADD>" + shippingAddress.trim() + "</CSADD>" + "<QTY>" + qty + "</QTY>" + "</MRREQ>");
    }

    // ==================== MISC BUILDERS ====================

    public static String buildLastRechargeRequest() {
        // Delegates to buildSimpleRequest with the fixed LASTRECH tag.
        return buildSimpleRequest("LASTRECH");
    }

    public static String buildDagbclRequest(String cid) {
        // The cid argument is written into the SID tag, untrimmed.
        return ("<MRREQ>" + "<REQTYPE>DAGBCL</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<SID>" + cid + "</SID>" + "</MRREQ>");
    }

    public static String buildSimpleRequest(String reqType) {
        // Same body as buildPlainRequest. buildLastRechargeRequest depends on it.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "</MRREQ>");
    }

    // ==================== FINANCIAL BUILDERS ====================

    public static String buildRedRequest(double amt) {
        // The double is formatted by Double.toString. 250 becomes "250.0", 0.1 + 0.2 becomes
        // "0.30000000000000004", and 12345678.0 becomes "1.2345678E7". The server therefore sees
        // Java's default notation, not a fixed number of decimals.
        return ("<MRREQ>" + "<REQTYPE>RED</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<AMT>" + amt + "</AMT>" + "</MRREQ>");
    }

    public static String buildGplRequest(int sddp) {
        // sddp is an int written as decimal in SDDP.
        return ("<MRREQ>" + "<REQTYPE>GPL</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<SDDP>" + sddp + "</SDDP>" + "</MRREQ>");
    }

    public static String buildVoucherEntryRequest(String memberCode, String refNo, String amount, String voucherDate, String remarks, String wt) {
        // Only the remarks are HTML-encoded, after trimming. The other fields are trimmed and
        // inserted raw.
        return ("<MRREQ>" + "<REQTYPE>MVE</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MEMBERCODE>" + memberCode.trim() + "</MEMBERCODE>" + "<REFNO>" + refNo.trim() + "</REFNO>" + "<AMOUNT>" + amount.trim() + "</AMOUNT>" + "<VDATE>" + voucherDate.trim() + "</VDATE>" + "<REMARKS>" + TextUtils.htmlEncode(remarks.trim()) + "</REMARKS>" + "<WT>" + wt.trim() + "</WT>" + "</MRREQ>");
    }

    public static String buildDveRequest(String vno) {
        return ("<MRREQ>" + "<REQTYPE>DVE</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<VNO>" + vno.trim() + "</VNO>" + "</MRREQ>");
    }

    public static String buildTopupRequest(String cmobno, double amount, int wt, String gv, String remark) {
        // cmobno goes into MEMBERCODE. amount follows Double.toString formatting, so 100 becomes
        // "100.0". The remark is HTML-encoded but not trimmed, so surrounding spaces survive.
        return ("<MRREQ>" + "<REQTYPE>TOPUP</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MEMBERCODE>" + cmobno.trim() + "</MEMBERCODE>" + "<AMOUNT>" + amount + "</AMOUNT>" + "<WT>" + wt + "</WT>" + "<GV>" + gv.trim() + "</GV>" + "<REMARK>" + TextUtils.htmlEncode(remark) + "</REMARK>" + "</MRREQ>");
    }

    public static String buildPaymentRequest(String payMode, String amount, String bankId, String remark, String wt, String ot, String accountNo, String fn, String ft, String fi, String refNo) {
        // The tag order does not follow the parameter order. FI is emitted before FT even though
        // ft precedes fi in the signature. Every field is trimmed, so all eleven must be non-null.
        return ("<MRREQ>" + "<REQTYPE>TPR</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<PAYMODE>" + payMode.trim() + "</PAYMODE>" + "<AMOUNT>" + amount.trim() + "</AMOUNT>" + "<BID>" + bankId.trim() + "</BID>" + "<REM>" + remark.trim() + "</REM>" + "<WT>" + wt.trim() + "</WT>" + "<OT>" + ot.trim() + "</OT>" + "<ACNO>" + accountNo.trim() + "</ACNO>" + "<FN>" + fn.trim() + "</FN>" + "<FI>" + fi.trim() + "</FI>" + "<FT>" + ft.trim() + "</FT>" + "<REFNO>" + refNo.trim() + "</REFNO>" + "</MRREQ>");
    }

    public static String buildRegisterRequest(String req_typ, String actype, String cmobno, String ptype, String partner) {
        // The values are placed by position, not by name. actype fills FNAME and cmobno fills
        // SNAME, both trimmed and encoded. ptype fills PC and partner fills CMOB raw, and req_typ
        // is inserted untrimmed.
        return ("<MRREQ>" + "<REQTYPE>" + req_typ + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<FNAME>" + TextUtils.htmlEncode(actype.trim()) + "</FNAME>" + "<SNAME>" + TextUtils.htmlEncode(cmobno.trim()) + "</SNAME>" + "<PC>" + ptype + "</PC>" + "<CMOB>" + partner + "</CMOB>" + "</MRREQ>");
    }

    public static String buildWalletRequest(String cmobno, double amount, String stv, String opcode) {
        // REQTYPE is fixed to MRCH. cmobno fills CMOBNO, and amount is a double in Java's default
        // notation.
        return ("<MRREQ>" + "<REQTYPE>MRCH</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<OPCODE>" + opcode.trim() + "</OPCODE>" + "<CMOBNO>" + cmobno.trim() + "</CMOBNO>" + "<AMT>" + amount + "</AMT>" + "<STV>" + stv.trim() + "</STV>" + "</MRREQ>");
    }

    public static String buildDebitRequest(String cmobno, double amount, String reason, int wt) {
        // The reason is trimmed and HTML-encoded. amount uses Double.toString, and wt is a decimal
        // int.
        return ("<MRREQ>" + "<REQTYPE>DEB</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MEMBERCODE>" + cmobno.trim() + "</MEMBERCODE>" + "<AMOUNT>" + amount + "</AMOUNT>" + "<REASON>" + TextUtils.htmlEncode(reason.trim()) + "</REASON>" + "<WT>" + wt + "</WT>" + "</MRREQ>");
    }

    public static String buildDrchRequest(String cmobno, double amount, String stv, String opcode) {
        // Same layout as buildWalletRequest, except that the customer number is sent in CID
        // instead of CMOBNO.
        return ("<MRREQ>" + "<REQTYPE>DRCH</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<OPCODE>" + opcode.trim() + "</OPCODE>" + "<CID>" + cmobno.trim() + "</CID>" + "<AMT>" + amount + "</AMT>" + "<STV>" + stv.trim() + "</STV>" + "</MRREQ>");
    }

    public static String buildPpbRequest(String cmobno, double amount, String opcode) {
        // STV is always 0, because the int literal is concatenated, and no argument controls it.
        return ("<MRREQ>" + "<REQTYPE>PPB</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<OPCODE>" + opcode.trim() + "</OPCODE>" + "<CMOBNO>" + cmobno.trim() + "</CMOBNO>" + "<AMT>" + amount + "</AMT>" + "<STV>" + 0 + "</STV>" + "</MRREQ>");
    }

    public static String buildTransferRequest(String tag, String amt, int mode, String nmob, String rno, String lg, String lt, String gac) {
        // tag, lg, lt and gac are inserted raw, while nmob, rno and amt are trimmed. mode is a
        // decimal int.
        return ("<MRREQ>" + "<REQTYPE>" + tag + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + nmob.trim() + "</CM>" + "<RNO>" + rno.trim() + "</RNO>" + "<AMT>" + amt.trim() + "</AMT>" + "<MODE>" + mode + "</MODE>" + "<LG>" + lg + "</LG>" + "<LT>" + lt + "</LT>" + "<GAC>" + gac + "</GAC>" + "</MRREQ>");
    }

    public static String buildTransferBodyRequest(String tag, String amt, int mode, String nmob, String rno, String lg, String lt, String gac) {
        // Produces the same string as buildTransferRequest for the same arguments.
        return ("<MRREQ>" + "<REQTYPE>" + tag + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + nmob.trim() + "</CM>" + "<RNO>" + rno.trim() + "</RNO>" + "<AMT>" + amt.trim() + "</AMT>" + "<MODE>" + mode + "</MODE>" + "<LG>" + lg + "</LG>" + "<LT>" + lt + "</LT>" + "<GAC>" + gac + "</GAC>" + "</MRREQ>");
    }

    // ==================== FUND TRANSFER BUILDERS ====================

    public static String buildFundTransferRequest(String reqType, String fromdate, String todate, int status, String receipent, String sender, String trnId) {
        // The sender (SMN) is emitted before the recipient (RMN), even though receipent comes
        // first in the signature. All String arguments are trimmed, and status is written as a
        // decimal int.
        return ("<MRREQ>" + "<REQTYPE>" + reqType.trim() + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<FDT>" + fromdate.trim() + "</FDT>" + "<TDT>" + todate.trim() + "</TDT>" + "<ST>" + status + "</ST>" + "<SMN>" + sender.trim() + "</SMN>" + "<RMN>" + receipent.trim() + "</RMN>" + "<TRNID>" + trnId.trim() + "</TRNID>" + "</MRREQ>");
    }

    public static String buildStatementRequest(String reqType, String fromdate, String todate, int status, String receipent, String sender, String trnId) {
        // Delegates unchanged, so a statement request is byte-for-byte a fund-transfer request
        // with the caller's reqType.
        return buildFundTransferRequest(reqType, fromdate, todate, status, receipent, sender, trnId);
    }

    public static String buildBankAccountRequest(String req_typ, String cmobno, String bankname, int bankId, String accountNo, String ifsc) {
        // The bank name is HTML-encoded but not trimmed. bankId is an int, and req_typ is inserted
        // untrimmed.
        return ("<MRREQ>" + "<REQTYPE>" + req_typ + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno.trim() + "</CM>" + "<BN>" + TextUtils.htmlEncode(bankname) + "</BN>" + "<BKID>" + bankId + "</BKID>" + "<ACNO>" + accountNo.trim() + "</ACNO>" + "<IFSC>" + ifsc.trim() + "</IFSC>" + "</MRREQ>");
    }

    public static String buildBeneficiaryRequest(String reqType, String cmobno, String name, String rmno, String accountNo, String ifsc, int bankId, int isVerify, String vbRef, String iRefNo, String chargeAmount) {
        // Only the beneficiary name is encoded. vbRef, iRefNo and chargeAmount are raw and
        // untrimmed, so a null there becomes "null". isVerify and bankId are decimal ints.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<CM>" + cmobno.trim() + "</CM>" + "<RNM>" + TextUtils.htmlEncode(name.trim()) + "</RNM>" + "<RMNO>" + rmno.trim() + "</RMNO>" + "<ACNO>" + accountNo.trim() + "</ACNO>" + "<IFSC>" + ifsc.trim() + "</IFSC>" + "<BKID>" + bankId + "</BKID>" + "<ISVERIFY>" + isVerify + "</ISVERIFY>" + "<VBREF>" + vbRef + "</VBREF>" + "<IREFNO>" + iRefNo + "</IREFNO>" + "<VCHGAMT>" + chargeAmount + "</VCHGAMT>" + "</MRREQ>");
    }

    // ==================== LEDGER BUILDERS ====================

    public static String buildVoucherReportRequest(String fromDate, String toDate, String memberCode, int wt) {
        // memberCode is appended untrimmed, while both dates are trimmed. wt is a decimal int.
        return ("<MRREQ>" + "<REQTYPE>VREP</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MEMBERCODE>" + memberCode + "</MEMBERCODE>" + "<FDT>" + fromDate.trim() + "</FDT>" + "<TDT>" + toDate.trim() + "</TDT>" + "<WT>" + wt + "</WT>" + "</MRREQ>");
    }

    public static String buildLedgerRequest(String fromDate, String toDate, String memberCode, int wt) {
        // Same layout as buildVoucherReportRequest. Only the fixed REQTYPE, LEDGER instead of
        // VREP, differs.
        return ("<MRREQ>" + "<REQTYPE>LEDGER</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MEMBERCODE>" + memberCode + "</MEMBERCODE>" + "<FDT>" + fromDate.trim() + "</FDT>" + "<TDT>" + toDate.trim() + "</TDT>" + "<WT>" + wt + "</WT>" + "</MRREQ>");
    }

    public static String buildDayLedgerRequest(String fromDate, String toDate) {
        // MEMBERCODE is always empty, and no WT tag is sent.
        return ("<MRREQ>" + "<REQTYPE>DLEDGER</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MEMBERCODE></MEMBERCODE>" + "<FDT>" + fromDate.trim() + "</FDT>" + "<TDT>" + toDate.trim() + "</TDT>" + "</MRREQ>");
    }

    // ==================== MEMBER BUILDERS ====================

    public static String buildEmployeeRequest(String firm, String fname, String lname, String address, String aadhar, String pan, String pincode, String stateId) {
        // Firm, names and address are trimmed and encoded. CITY is always empty. PAN, Aadhaar,
        // state id and pincode are raw. PANNO precedes AADHARNO, the reverse of the parameter
        // order.
        return ("<MRREQ>" + "<REQTYPE>EMP</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<FIRM>" + TextUtils.htmlEncode(firm.trim()) + "</FIRM>" + "<FNAME>" + TextUtils.htmlEncode(fname.trim()) + "</FNAME>" + "<LNAME>" + TextUtils.htmlEncode(lname.trim()) + "</LNAME>" + "<ADD>" + TextUtils.htmlEncode(address.trim()) + "</ADD>" + "<CITY></CITY>" + "<PANNO>" + pan + "</PANNO>" + "<AADHARNO>" + aadhar + "</AADHARNO>" + "<STID>" + stateId + "</STID>" + "<PC>" + pincode + "</PC>" + "</MRREQ>");
    }

    public static String buildBillPaymentRequest(String opcode, String custNo, String billNo, String name, String mobile, String email, String amt) {
        // Every field is trimmed. None is HTML-encoded, so the name and email are inserted raw.
        return ("<MRREQ>" + "<REQTYPE>OBP</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<OPCODE>" + opcode.trim() + "</OPCODE>" + "<CUSTNO>" + custNo.trim() + "</CUSTNO>" + "<BILLNO>" + billNo.trim() + "</BILLNO>" + "<NAME>" + name.trim() + "</NAME>" + "<MOBILE>" + mobile.trim() + "</MOBILE>" + "<EMAIL>" + email.trim() + "</EMAIL>" + "<AMOUNT>" + amt.trim() + "</AMOUNT>" + "</MRREQ>");
    }

    public static String buildMemberEnquiryRequest(String fname, String firm, String lname, String mobile, String email, String refMobile, String city, String memberType) {
        // Carries no session credential pair, so it works without session credentials. MNAME is
        // always empty. Firm, names and city are encoded, while mobile, email and the reference
        // mobile are only trimmed.
        return ("<MRREQ>" + "<REQTYPE>MENQ</REQTYPE>" + "<MTYPE>" + memberType.trim() + "</MTYPE>" + "<FIRM>" + TextUtils.htmlEncode(firm.trim()) + "</FIRM>" + "<FNAME>" + TextUtils.htmlEncode(fname.trim()) + "</FNAME>" + "<MNAME></MNAME>" + "<LNAME>" + TextUtils.htmlEncode(lname.trim()) + "</LNAME>" + "<CITY>" + TextUtils.htmlEncode(city.trim()) + "</CITY>" + "<MOBILE>" + mobile.trim() + "</MOBILE>" + "<EMAIL>" + email.trim() + "</EMAIL>" + "<REFMOBILE>" + refMobile.trim() + "</REFMOBILE>" + "</MRREQ>");
    }

    public static String buildMemberRegisterRequest(String fname, String firm, String lname, String mobile, String email, String groupId, String patternId, String schemeId, String pan, String aadhar, String stateId, String pincode) {
        // Map the current member type to the type sent as MTYPE
        String memberType = UserSession.getMemberType();
        // The if/else-if chain maps each value at most once. "2" becomes "3", and "1" becomes "2",
        // which is not then turned into "3". Any other value, such as "3", is sent unchanged. A
        // null member type throws at equals.
        if (memberType.equals("2")) {
            memberType = "3";
        } else if (memberType.equals("1")) {
            memberType = "2";
        }
        // Identifies the registering member through REGBY from the session member id instead of
        // the credential pair. REFMOBILE and MNAME are always empty, and schemeId is the only
        // untrimmed caller value.
        return ("<MRREQ>" + "<REQTYPE>MREG</REQTYPE>" + "<REGBY>" + UserSession.getMemberId().trim() + "</REGBY>" + "<FIRM>" + TextUtils.htmlEncode(firm.trim()) + "</FIRM>" + "<FNAME>" + TextUtils.htmlEncode(fname.trim()) + "</FNAME>" + "<MNAME></MNAME>" + "<LNAME>" + TextUtils.htmlEncode(lname.trim()) + "</LNAME>" + "<MOBILE>" + mobile.trim() + "</MOBILE>" + "<EMAIL>" + email.trim() + "</EMAIL>" + "<REFMOBILE></REFMOBILE>" + "<MTYPE>" + memberType + "</MTYPE>" + "<GROUPID>" + groupId.trim() + "</GROUPID>" + "<PATTERNID>" + patternId.trim() + "</PATTERNID>" + "<SCMID>" + schemeId + "</SCMID>" + "<PANNO>" + pan.trim() + "</PANNO>" + "<AADHARNO>" + aadhar.trim() + "</AADHARNO>" + "<STID>" + stateId.trim() + "</STID>" + "<PC>" + pincode.trim() + "</PC>" + "</MRREQ>");
    }

    public static String buildDatrRequest(String sid, String btid, String ctid, String oid, String lid, String tc, String firstName, String lastName, String address, String pincode, String city, String stateId, String mobile, String email) {
        // sid is inserted raw. Every other argument is trimmed, and names, address and city are
        // also HTML-encoded. The customer mobile and email go into CM and CE.
        return ("<MRREQ>" + "<REQTYPE>DATR</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<SID>" + sid + "</SID>" + "<BTID>" + btid.trim() + "</BTID>" + "<CTID>" + ctid.trim() + "</CTID>" + "<OID>" + oid.trim() + "</OID>" + "<LID>" + lid.trim() + "</LID>" + "<TC>" + tc.trim() + "</TC>" + "<FN>" + TextUtils.htmlEncode(firstName.trim()) + "</FN>" + "<LN>" + TextUtils.htmlEncode(lastName.trim()) + "</LN>" + "<ADR>" + TextUtils.htmlEncode(address.trim()) + "</ADR>" + "<PC>" + pincode.trim() + "</PC>" + "<CITY>" + TextUtils.htmlEncode(city.trim()) + "</CITY>" + "<STID>" + stateId.trim() + "</STID>" + "<CM>" + mobile.trim() + "</CM>" + "<CE>" + email.trim() + "</CE>" + "</MRREQ>");
    }

    public static String buildChangeMobileRequest(String oldmob, String newmob) {
        // Both mobile numbers are trimmed and sent alongside the current session credentials.
        return ("<MRREQ>" + "<REQTYPE>CHMOB</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<OLDMOB>" + oldmob.trim() + "</OLDMOB>" + "<NEWMOB>" + newmob.trim() + "</NEWMOB>" + "</MRREQ>");
    }

    public static String buildKycDocumentRequest(String reqType, String mcode, String pan, String panI, String panE, String acn, String aci, String acbi, String acbe, String ace, String dln, String dli, String dle, String ecn, String eci, String ece, String gst, String gsti, String gste, String shi, String she, String mi, String me) {
        // No value is trimmed or encoded, so nulls appear as "null". The emitted order also
        // departs from the parameters: ACE before ACBI, SHE before SHI, and ME before MI.
        return ("<MRREQ>" + "<REQTYPE>" + reqType + "</REQTYPE>" + "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" + "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" + "<MCODE>" + mcode + "</MCODE>" + "<PAN>" + pan + "</PAN>" + "<PANI>" + panI + "</PANI>" + "<PANE>" + panE + "</PANE>" + "<ACN>" + acn + "</ACN>" + "<ACI>" + aci + "</ACI>" + "<ACE>" + ace + "</ACE>" +
                "<ACBI>" + acbi + "</ACBI>" + "<ACBE>" + acbe + "</ACBE>" + "<DLN>" + dln + "</DLN>" + "<DLI>" + dli + "</DLI>" + "<DLE>" + dle + "</DLE>" + "<ECN>" + ecn + "</ECN>" + "<ECI>" + eci + "</ECI>" + "<ECE>" + ece + "</ECE>" + "<GST>" + gst + "</GST>" + "<GSTI>" + gsti + "</GSTI>" + "<GSTE>" + gste + "</GSTE>" + "<SHE>" + she + "</SHE>" + "<SHI>" + shi + "</SHI>" + "<ME>" + me + "</ME>" + "<MI>" + mi + "</MI>" + "</MRREQ>");
    }

}
