// Stand-in: the replacement server's money-transfer methods (DMRService.asmx). Senders, their
// beneficiaries, the bank list, the accounts the stand-in bank knows and the transfers live in the
// Store (seed keys dmrSettings, dmrBanks, dmrAccounts, dmrSenders, dmrBeneficiaries, dmrTransactions).
// OTPs are made here and "sent" by SMS: printed and kept in the list dmrSms. A transfer debits the
// retailer's balance (the core's users row) with its fee.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DmrMethods {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String IFSC = "[A-Z]{4}0[A-Z0-9]{6}";

    public static void register(Server s) {
        DmrMethods m = new DmrMethods(s.store);
        s.method("IP_CustomerLogin", m::customerLogin);
        s.method("IP_CustomerEnroll", m::customerEnroll);
        s.method("IP_VerifyCustomer", m::verifyCustomer);
        s.method("IP_GetBankList", m::bankList);
        s.method("IP_VerifyBeneficiary", m::verifyBeneficiary);
        s.method("IP_AddBeneficiary", m::addBeneficiary);
        s.method("IP_SubmitABOTP", m::submitAddOtp);
        s.method("IP_ResendROTP", m::resendAddOtp);
        s.method("IP_DeleteBeneficiary", m::deleteBeneficiary);
        s.method("IP_SubmitDBOTP", m::submitDeleteOtp);
        s.method("IP_ResendDBOTP", m::resendDeleteOtp);
        s.method("IP_GetTransactionCharge", m::transactionCharge);
        s.method("IP_TransactionRequest", m::transfer);
        s.method("IP_TransactionReport", m::report);
        s.method("IP_TransactionInquiry", m::inquiry);
    }

    private final Store store;

    DmrMethods(Store store) { this.store = store; }

    // ---- senders ----

    /** IPCSL: the sender's details and beneficiaries (0), not registered (2), or OTP pending (3, OTP sent again). */
    String customerLogin(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        String cm = r.get("CM");
        if (cm == null || !cm.matches("\\d{10}")) return Server.resp("1", "Invalid sender mobile number");
        JsonObject sender = store.find("dmrSenders", "CMNO", cm);
        if (sender == null) return Server.resp("2", "Sender " + cm + " is not registered. Kindly register the sender.");
        if (sender.get("VERIFIED").getAsInt() == 0) {
            JsonObject o = obj("3", "OTP sent to the sender's mobile " + cm);
            o.addProperty("OTP", newOtp(sender, "OTP", cm, "sender verification"));
            return o.toString();
        }
        JsonObject msg = new JsonObject();
        for (String k : new String[]{"CNO", "CMNO", "LIMIT", "IMPS", "NEFT", "LOCATION"}) msg.add(k, sender.get(k));
        msg.addProperty("CNM", sender.get("FNAME").getAsString() + " " + sender.get("SNAME").getAsString());
        msg.addProperty("RVC", setting("VERIFY_CHARGE"));
        msg.add("RECP", recipients(cm));
        JsonObject o = obj("0", null);
        o.add("STMSG", msg);
        return o.toString();
    }

    /** IPCENR: registers a sender (FNAME, SNAME, PC, CMOB); the sender is verified by OTP (OTPREQ 1, CUID). */
    String customerEnroll(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        String mobile = r.get("CMOB"), first = r.get("FNAME"), last = r.get("SNAME"), pin = r.get("PC");
        if (mobile == null || !mobile.matches("\\d{10}")) return Server.resp("1", "Invalid sender mobile number");
        if (blank(first) || blank(last)) return Server.resp("1", "Sender name is required");
        if (pin == null || !pin.matches("\\d{6}")) return Server.resp("1", "Invalid pincode");
        JsonObject sender = store.find("dmrSenders", "CMNO", mobile);
        if (sender != null && sender.get("VERIFIED").getAsInt() == 1) return Server.resp("1", "Sender already registered");
        if (sender == null) {
            sender = new JsonObject();
            sender.addProperty("CNO", store.list("dmrSenders").size() + 1);
            sender.addProperty("CMNO", mobile);
            sender.addProperty("LIMIT", setting("MONTHLY_LIMIT"));
            sender.addProperty("IMPS", 1);
            sender.addProperty("NEFT", 1);
            sender.addProperty("LOCATION", 0);
            sender.addProperty("VERIFIED", 0);
            sender.addProperty("CUID", "CU" + (100000 + RANDOM.nextInt(900000)));
            store.list("dmrSenders").add(sender);
        }
        sender.addProperty("FNAME", first);
        sender.addProperty("SNAME", last);
        sender.addProperty("PC", pin);
        newOtp(sender, "OTP", mobile, "sender verification");
        JsonObject o = obj("0", "OTP sent to " + mobile);
        o.addProperty("OTPREQ", 1);
        o.add("CUID", sender.get("CUID"));
        return o.toString();
    }

    /** IPVC: checks the sender's OTP (CM, OTP; CID when sent with the registration's CUID). */
    String verifyCustomer(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        JsonObject sender = store.find("dmrSenders", "CMNO", r.get("CM"));
        if (sender == null) return Server.resp("1", "Sender not found");
        if (sender.get("VERIFIED").getAsInt() == 1) return Server.resp("1", "Sender already verified");
        String cid = r.get("CID");
        if (cid != null && !cid.equals(sender.get("CUID").getAsString())) return Server.resp("1", "Invalid customer id");
        if (!otpMatches(sender, "OTP", r.get("OTP"))) return Server.resp("1", "Invalid OTP");
        sender.addProperty("VERIFIED", 1);
        return Server.resp("0", "Sender verified successfully");
    }

    // ---- banks and beneficiaries ----

    /** IPGBL: the banks (BANKID, BANKNAME, MASTERIFSC, ACCVERIFY). */
    String bankList(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        JsonObject o = obj("0", null);
        o.add("STMSG", store.list("dmrBanks"));
        return o.toString();
    }

    /** IPVB: asks the bank for the account holder's name (CM, BN, BKID, ACNO, IFSC); charges the verify charge. */
    String verifyBeneficiary(Server.Mrreq r) {
        JsonObject retailer = retailer(r);
        if (retailer == null) return Server.resp("1", "Invalid retailer credentials");
        if (activeSender(r.get("CM")) == null) return Server.resp("1", "Sender not found");
        JsonObject bank = store.find("dmrBanks", "BANKID", r.get("BKID"));
        String error = accountError(bank, r.get("ACNO"), r.get("IFSC"));
        if (error != null) return Server.resp("1", error);
        if (bank.get("ACCVERIFY").getAsInt() == 0) return Server.resp("1", "Account verification is not available for this bank");
        JsonObject account = account(r.get("ACNO"), r.get("IFSC"));
        if (account == null) return Server.resp("1", "Account not found at the bank");
        double charge = Double.parseDouble(setting("VERIFY_CHARGE"));
        if (balance(retailer) < charge) return Server.resp("1", "Insufficient balance");
        setBalance(retailer, balance(retailer) - charge);
        JsonObject o = obj("0", "Account verified: " + account.get("NAME").getAsString());
        o.add("RNM", account.get("NAME"));
        o.addProperty("VBREF", "VB" + (100000 + RANDOM.nextInt(900000)));
        o.addProperty("IREFNO", digits(12));
        return o.toString();
    }

    /** IPAB: adds a beneficiary; it becomes active when its OTP is submitted (OTPREQ 1, RNO, OTP). */
    String addBeneficiary(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        String cm = r.get("CM");
        if (activeSender(cm) == null) return Server.resp("1", "Sender not found");
        String name = r.get("RNM"), mobile = r.get("RMNO"), acno = r.get("ACNO"), ifsc = r.get("IFSC");
        JsonObject bank = store.find("dmrBanks", "BANKID", r.get("BKID"));
        String error = accountError(bank, acno, ifsc);
        if (error == null && blank(name)) error = "Beneficiary name is required";
        if (error == null && (mobile == null || !mobile.matches("\\d{10}"))) error = "Invalid beneficiary mobile number";
        if (error != null) return Server.resp("1", error);
        for (JsonElement e : store.list("dmrBeneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("CM").getAsString().equals(cm) && b.get("RACNO").getAsString().equals(acno)
                    && b.get("RIFSC").getAsString().equalsIgnoreCase(ifsc) && b.get("ACTIVE").getAsInt() == 1) {
                return Server.resp("1", "Beneficiary already added");
            }
        }
        int no = nextNumber("dmrBeneficiaries", "RNO");
        JsonObject b = new JsonObject();
        b.addProperty("RNO", String.valueOf(no));
        b.addProperty("RID", "R" + (1000 + no));
        b.addProperty("CM", cm);
        b.addProperty("RNM", name);
        b.addProperty("RMNO", mobile);
        b.addProperty("RBNM", bank.get("BANKNAME").getAsString());
        b.addProperty("RIFSC", ifsc.toUpperCase(Locale.ROOT));
        b.addProperty("RACNO", acno);
        b.addProperty("ACTIVE", 0);
        store.list("dmrBeneficiaries").add(b);
        JsonObject o = obj("0", "OTP sent to the sender's mobile " + cm);
        o.addProperty("OTPREQ", 1);
        o.add("RNO", b.get("RNO"));
        o.addProperty("OTP", newOtp(b, "ADDOTP", cm, "adding beneficiary " + name));
        return o.toString();
    }

    /** IPSABOTP: activates the beneficiary (RNO or RID) when the OTP matches; answers the sender's list. */
    String submitAddOtp(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        JsonObject b = beneficiary(r.get("CM"), r.get("RNO"));
        if (b == null || b.get("ACTIVE").getAsInt() != 0) return Server.resp("1", "No beneficiary waiting for an OTP");
        if (!otpMatches(b, "ADDOTP", r.get("OTP"))) return Server.resp("1", "Invalid OTP");
        b.addProperty("ACTIVE", 1);
        JsonObject o = obj("0", null);
        o.add("STMSG", recipients(r.get("CM")));
        return o.toString();
    }

    /** IPROTP: sends the add-beneficiary OTP again. */
    String resendAddOtp(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        JsonObject b = beneficiary(r.get("CM"), r.get("RNO"));
        if (b == null || b.get("ACTIVE").getAsInt() != 0) return Server.resp("1", "No beneficiary waiting for an OTP");
        JsonObject o = obj("0", "OTP sent again to " + r.get("CM"));
        o.addProperty("OTP", newOtp(b, "ADDOTP", r.get("CM"), "adding beneficiary " + b.get("RNM").getAsString()));
        return o.toString();
    }

    /** IPDB: starts deleting a beneficiary (RNO or RID); the delete needs an OTP (OTPREQ 1). */
    String deleteBeneficiary(Server.Mrreq r) {
        if (retailer(r) == null) return withOtpReq(Server.resp("1", "Invalid retailer credentials"));
        JsonObject b = beneficiary(r.get("CM"), r.get("RNO"));
        if (b == null || b.get("ACTIVE").getAsInt() != 1) return withOtpReq(Server.resp("1", "Beneficiary not found"));
        JsonObject o = obj("0", "OTP sent to the sender's mobile " + r.get("CM"));
        o.addProperty("OTPREQ", 1);
        o.addProperty("OTP", newOtp(b, "DELOTP", r.get("CM"), "deleting beneficiary " + b.get("RNM").getAsString()));
        return o.toString();
    }

    /** IPSDBOTP: deletes the beneficiary when the OTP matches; answers {RECP: the sender's list}. */
    String submitDeleteOtp(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        JsonObject b = beneficiary(r.get("CM"), r.get("RNO"));
        if (b == null || !b.has("DELOTP")) return Server.resp("1", "No delete waiting for an OTP");
        if (!otpMatches(b, "DELOTP", r.get("OTP"))) return Server.resp("1", "Invalid OTP");
        store.list("dmrBeneficiaries").remove(b);
        JsonObject msg = new JsonObject();
        msg.add("RECP", recipients(r.get("CM")));
        JsonObject o = obj("0", null);
        o.add("STMSG", msg);
        return o.toString();
    }

    /** IPRDBOTP: sends the delete OTP again. */
    String resendDeleteOtp(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        JsonObject b = beneficiary(r.get("CM"), r.get("RNO"));
        if (b == null || !b.has("DELOTP")) return Server.resp("1", "No delete waiting for an OTP");
        JsonObject o = obj("0", "OTP sent again to " + r.get("CM"));
        o.addProperty("OTP", newOtp(b, "DELOTP", r.get("CM"), "deleting beneficiary " + b.get("RNM").getAsString()));
        return o.toString();
    }

    // ---- transfers ----

    /** IPGTC: the fee for an amount (CM, RNO, AMT, MODE); STMSG is the fee. */
    String transactionCharge(Server.Mrreq r) {
        JsonObject retailer = retailer(r);
        if (retailer == null) return Server.resp("1", "Invalid retailer credentials");
        String error = transferError(r);
        if (error != null) return Server.resp("1", error);
        return Server.resp("0", money(fee(Double.parseDouble(r.get("AMT")))));
    }

    /** IPTR: debits the retailer with amount and fee, lowers the sender's limit, records the transfer with its UTR. */
    String transfer(Server.Mrreq r) {
        JsonObject retailer = retailer(r);
        if (retailer == null) return Server.resp("1", "Invalid retailer credentials");
        String error = transferError(r);
        if (error != null) return Server.resp("1", error);
        JsonObject sender = activeSender(r.get("CM"));
        if (sender.get("LOCATION").getAsInt() == 1 && blank(r.get("LT"))) return Server.resp("1", "Location is required");
        double amount = Double.parseDouble(r.get("AMT")), fee = fee(amount);
        if (balance(retailer) < amount + fee) return Server.resp("1", "Insufficient balance");
        setBalance(retailer, balance(retailer) - amount - fee);
        sender.addProperty("LIMIT", money(Double.parseDouble(sender.get("LIMIT").getAsString()) - amount));
        JsonObject b = beneficiary(r.get("CM"), r.get("RNO"));
        JsonObject t = new JsonObject();
        int no = nextNumber("dmrTransactions", "NO");
        t.addProperty("NO", String.valueOf(no));
        t.addProperty("TRNID", "MT" + no);
        t.addProperty("RETAILER", r.get("MOBILENO"));
        t.addProperty("TRNDATE", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(new Date()));
        t.addProperty("CNM", sender.get("FNAME").getAsString() + " " + sender.get("SNAME").getAsString());
        t.addProperty("CMNO", r.get("CM"));
        t.add("RNM", b.get("RNM"));
        t.add("RMNO", b.get("RMNO"));
        t.add("BANK", b.get("RBNM"));
        t.add("ACNO", b.get("RACNO"));
        t.addProperty("MODE", "2".equals(r.get("MODE")) ? "NEFT" : "IMPS");
        t.addProperty("AMT", money(amount));
        t.addProperty("FEE", money(fee));
        t.addProperty("UTR", digits(12));
        t.addProperty("STATUS", "Success");
        t.addProperty("REMARK", "Transferred to A/c " + b.get("RACNO").getAsString());
        store.list("dmrTransactions").add(t);
        JsonObject o = obj("0", "Transaction successful. Trn Id " + t.get("TRNID").getAsString() + ", UTR " + t.get("UTR").getAsString());
        o.addProperty("BALANCE", money(balance(retailer)));
        o.addProperty("DISCOUNT", retailer.has("discount") ? retailer.get("discount").getAsString() : "0");
        o.addProperty("OS", retailer.has("outstanding") ? retailer.get("outstanding").getAsString() : "0");
        o.add("LIMIT", sender.get("LIMIT"));
        return o.toString();
    }

    /** IPTRPT: the retailer's transfers from FDT to TDT (dd-MM-yyyy), filtered by ST (0 all), SMN, RMN, TRNID. */
    String report(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        JsonArray rows = new JsonArray();
        String from = day(r.get("FDT")), to = day(r.get("TDT"));
        for (JsonElement e : store.list("dmrTransactions")) {
            JsonObject t = e.getAsJsonObject();
            String date = day(t.get("TRNDATE").getAsString().substring(0, 10));
            if (!t.get("RETAILER").getAsString().equals(r.get("MOBILENO"))) continue;
            if ((from != null && date.compareTo(from) < 0) || (to != null && date.compareTo(to) > 0)) continue;
            if (!matches(r.get("SMN"), t, "CMNO") || !matches(r.get("RMN"), t, "RMNO") || !matches(r.get("TRNID"), t, "TRNID")) continue;
            rows.add(t);
        }
        if (rows.size() == 0) return Server.resp("1", "No transaction found");
        JsonObject o = obj("0", null);
        o.add("STMSG", rows);
        return o.toString();
    }

    /** IPTINQ: the status of one of the retailer's transfers (TID). */
    String inquiry(Server.Mrreq r) {
        if (retailer(r) == null) return Server.resp("1", "Invalid retailer credentials");
        JsonObject t = store.find("dmrTransactions", "TRNID", r.get("TID"));
        if (t == null || !t.get("RETAILER").getAsString().equals(r.get("MOBILENO"))) return Server.resp("1", "Transaction not found");
        return Server.resp("0", "Transaction " + t.get("TRNID").getAsString() + " is " + t.get("STATUS").getAsString()
                + ", UTR " + t.get("UTR").getAsString());
    }

    // ---- helpers ----

    /** The logged-in retailer: the core's users row of MOBILENO and SMSPWD (its balance is the one GetBalance reads). */
    private JsonObject retailer(Server.Mrreq r) {
        return CoreMethods.user(store, r);
    }

    private static double balance(JsonObject user) {
        return user.get("balance").getAsDouble();
    }

    private static void setBalance(JsonObject user, double value) {
        user.addProperty("balance", money(value));
    }

    private String transferError(Server.Mrreq r) {
        JsonObject sender = activeSender(r.get("CM"));
        if (sender == null) return "Sender not found";
        JsonObject b = beneficiary(r.get("CM"), r.get("RNO"));
        if (b == null || b.get("ACTIVE").getAsInt() != 1) return "Beneficiary not found";
        String mode = r.get("MODE");
        if (!("1".equals(mode) && sender.get("IMPS").getAsInt() == 1) && !("2".equals(mode) && sender.get("NEFT").getAsInt() == 1)) {
            return "Transfer mode not available";
        }
        double amount;
        try {
            amount = Double.parseDouble(r.get("AMT"));
        } catch (RuntimeException e) {
            return "Invalid amount";
        }
        double min = Double.parseDouble(setting("MIN_AMOUNT")), max = Double.parseDouble(setting("MAX_AMOUNT"));
        if (amount < min || amount > max) return "Amount must be between Rs. " + setting("MIN_AMOUNT") + " and Rs. " + setting("MAX_AMOUNT");
        if (amount > Double.parseDouble(sender.get("LIMIT").getAsString())) return "Amount exceeds the sender's remaining limit of Rs. " + sender.get("LIMIT").getAsString();
        return null;
    }

    private String accountError(JsonObject bank, String acno, String ifsc) {
        if (bank == null) return "Invalid bank";
        if (acno == null || !acno.matches("\\d{9,18}")) return "Invalid account number";
        if (ifsc == null || !ifsc.toUpperCase(Locale.ROOT).matches(IFSC)) return "Invalid IFSC code";
        if (!ifsc.toUpperCase(Locale.ROOT).startsWith(bank.get("MASTERIFSC").getAsString().substring(0, 4))) return "IFSC code does not belong to the bank";
        return null;
    }

    private JsonObject account(String acno, String ifsc) {
        for (JsonElement e : store.list("dmrAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("ACNO").getAsString().equals(acno) && a.get("IFSC").getAsString().equalsIgnoreCase(ifsc)) return a;
        }
        return null;
    }

    private JsonObject activeSender(String cm) {
        JsonObject s = store.find("dmrSenders", "CMNO", cm);
        return s != null && s.get("VERIFIED").getAsInt() == 1 ? s : null;
    }

    /** The sender's beneficiary whose RNO or RID is the given id. */
    private JsonObject beneficiary(String cm, String id) {
        for (JsonElement e : store.list("dmrBeneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("CM").getAsString().equals(cm) && (b.get("RNO").getAsString().equals(id) || b.get("RID").getAsString().equals(id))) return b;
        }
        return null;
    }

    /** The sender's active beneficiaries as RECP rows. */
    private JsonArray recipients(String cm) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("dmrBeneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("CM").getAsString().equals(cm) || b.get("ACTIVE").getAsInt() != 1) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"RNO", "RID", "RNM", "RMNO", "RBNM", "RIFSC", "RACNO"}) row.add(k, b.get(k));
            list.add(row);
        }
        return list;
    }

    /** Makes a 6-digit OTP for the record under the key and sends it to the mobile by SMS. */
    private String newOtp(JsonObject record, String key, String mobile, String purpose) {
        String otp = digits(6);
        record.addProperty(key, otp);
        String text = "OTP " + otp + " for " + purpose;
        JsonObject sms = new JsonObject();
        sms.addProperty("MOBILE", mobile);
        sms.addProperty("TEXT", text);
        store.list("dmrSms").add(sms);
        System.out.println("stubserver SMS to " + mobile + ": " + text);
        return otp;
    }

    /** True when the OTP is the one made for the record; a matched OTP is used up. */
    private static boolean otpMatches(JsonObject record, String key, String otp) {
        if (!record.has(key) || otp == null || !record.get(key).getAsString().equals(otp.trim())) return false;
        record.remove(key);
        return true;
    }

    private double fee(double amount) {
        return Math.max(Double.parseDouble(setting("MIN_FEE")), Math.round(amount * Double.parseDouble(setting("FEE_PERCENT"))) / 100.0);
    }

    private String setting(String key) {
        return store.data.getAsJsonObject("dmrSettings").get(key).getAsString();
    }

    private int nextNumber(String list, String field) {
        int max = 1000;
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().has(field)) max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    private static boolean matches(String filter, JsonObject t, String field) {
        return blank(filter) || t.get(field).getAsString().equalsIgnoreCase(filter);
    }

    /** dd-MM-yyyy as yyyyMMdd, which sorts; null when not given. */
    private static String day(String ddMMyyyy) {
        if (blank(ddMMyyyy)) return null;
        String[] p = ddMMyyyy.trim().split("[-/]");
        return p[2] + p[1] + p[0];
    }

    private static JsonObject obj(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("STCODE", code);
        if (msg != null) o.addProperty("STMSG", msg);
        return o;
    }

    /** The delete reply is read for OTPREQ before its STCODE, so every delete reply carries it. */
    private static String withOtpReq(String resp) {
        return resp.substring(0, resp.length() - 1) + ",\"OTPREQ\":0}";
    }

    private static String digits(int n) {
        StringBuilder b = new StringBuilder();
        b.append(1 + RANDOM.nextInt(9));
        while (b.length() < n) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
