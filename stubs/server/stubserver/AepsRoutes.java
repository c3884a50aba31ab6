// Stand-in: the replacement server's AEPS gateway JSON routes (the paths org.briradex.aepslib calls).
// State lives in the Store under the seed's aeps* keys: aepsBcs (business correspondents with their keys,
// limits and RD device), aepsAccounts (bank accounts by number, with holder and balance), aepsCustomers
// (customers by mobile) and aepsBanks; each OTP made here is printed ("[aeps] OTP ...") and kept in aepsOtps;
// each completed money move is kept in aepsTransactions for the BC's member (the home page's AEPS report).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AepsRoutes {
    static final SecureRandom RANDOM = new SecureRandom();

    public static void register(Server s) {
        Store st = s.store;
        s.route("getcpdetailsSDK", r -> sync(st, () -> cpDetails(st, body(r))));
        s.route("gateway2ekycsendOTP", r -> sync(st, () -> ekycSendOtp(st, body(r))));
        s.route("gateway2ekycvalidateOTP", r -> sync(st, () -> ekycValidateOtp(st, body(r))));
        s.route("gateway2ekycresendOTP", r -> sync(st, () -> ekycResendOtp(st, body(r))));
        s.route("gateway2ekycBioMetric", r -> sync(st, () -> ekycBiometric(st, body(r))));
        s.route("gateway2GenerateOTP", r -> sync(st, () -> depositOtp(st, body(r))));
        s.route("gateway2ValidateOTP", r -> sync(st, () -> depositValidate(st, body(r))));
        s.route("gateway2cashdeposit_OTP", r -> sync(st, () -> deposit(st, body(r))));
        s.route("AirtelAepsOtp", r -> sync(st, () -> airtelOtp(st, r, body(r))));
        s.route("AirtelAepsVerifyOtp", r -> sync(st, () -> airtelVerifyOtp(st, r, body(r))));
        s.route("AirtelAepsBiometric", r -> sync(st, () -> airtelBiometric(st, r, body(r))));
        s.route("AirtelAepsGetbanks", r -> sync(st, () -> airtelBanks(st, r, body(r))));
        s.route("AirtelAepsInitiateTransactionNFBE", r -> sync(st, () -> airtelTxn(st, r, body(r), false)));
        s.route("AirtelAepsInitiateTransactionFinancial", r -> sync(st, () -> airtelTxn(st, r, body(r), true)));
        s.route("gateway2ministatement", r -> sync(st, () -> miniStatement(st, body(r))));
        s.route("CustomersDetailsbyMobile", r -> sync(st, () -> customerByMobile(st, body(r))));
        s.route("CustRegistration", r -> sync(st, () -> customerRegistration(st, body(r))));
        s.route("AEPSBankList", r -> sync(st, () -> bankList(st)));
        s.route("gateway2aadharpay", r -> sync(st, () -> aadhaarPay(st, body(r))));
    }

    interface Work { JsonElement run(); }

    static String sync(Store st, Work w) {
        synchronized (st) { return w.run().toString(); }
    }

    static JsonObject body(Server.Request r) {
        return r.body.isEmpty() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** A reply in the gateway's lower-case style: statuscode, message and a Data list. */
    static JsonObject reply(String code, String message, JsonObject... data) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", code);
        o.addProperty("message", message);
        JsonArray a = new JsonArray();
        for (JsonObject d : data) a.add(d);
        o.add("Data", a);
        return o;
    }

    static JsonObject fail(String message) { return reply("001", message); }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        b.append(1 + RANDOM.nextInt(9));
        while (b.length() < n) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static String now() { return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()); }

    static int next(Store st, String counter) {
        int n = st.data.has(counter) ? st.data.get(counter).getAsInt() + 1 : 1001;
        st.data.addProperty(counter, n);
        return n;
    }

    /** Makes an OTP for a purpose and a mobile, keeps it in aepsOtps and prints it (the SMS). */
    static String otp(Store st, int length, String purpose, String mobile) {
        String otp = digits(length);
        st.list("aepsOtps").add(obj("purpose", purpose, "mobile", mobile, "otp", otp));
        System.out.println("[aeps] OTP " + otp + " sent to " + mobile + " (" + purpose + ")");
        return otp;
    }

    static JsonObject bc(Store st, String bcId) { return bcId.isEmpty() ? null : st.find("aepsBcs", "bcId", bcId); }

    static boolean isAadhaar(String s) {
        if (!s.matches("[2-9][0-9]{11}")) return false;
        int[][] d = {{0,1,2,3,4,5,6,7,8,9},{1,2,3,4,0,6,7,8,9,5},{2,3,4,0,1,7,8,9,5,6},{3,4,0,1,2,8,9,5,6,7},{4,0,1,2,3,9,5,6,7,8},
                {5,9,8,7,6,0,4,3,2,1},{6,5,9,8,7,1,0,4,3,2},{7,6,5,9,8,2,1,0,4,3},{8,7,6,5,9,3,2,1,0,4},{9,8,7,6,5,4,3,2,1,0}};
        int[][] p = {{0,1,2,3,4,5,6,7,8,9},{1,5,7,6,2,8,3,0,9,4},{5,8,0,3,7,9,6,1,4,2},{8,9,1,6,0,4,3,5,2,7},
                {9,4,5,3,1,2,6,8,7,0},{4,2,8,6,5,7,3,9,0,1},{2,7,9,3,8,0,6,4,1,5},{7,0,4,6,9,1,3,2,5,8}};
        int c = 0;
        for (int i = 0; i < 12; i++) c = d[c][p[i % 8][s.charAt(11 - i) - '0']];
        return c == 0;
    }

    /** A PID block as the RD service gives it, parsed by the app into these fields, must be there. */
    static boolean hasPid(JsonObject b, String data, String skey, String hmac) {
        // Only checks that the three PID fields are present and non-empty in this stub; nothing is
        // decrypted or matched, whereas a real AEPS request is authenticated by Aadhaar matching
        // the encrypted biometric.
        return !str(b, data).isEmpty() && !str(b, skey).isEmpty() && !str(b, hmac).isEmpty();
    }

    // ---- merchant profile (the dashboard's start) ----

    static JsonArray cpDetails(Store st, JsonObject b) {
        JsonObject bc = bc(st, str(b, "bcid"));
        JsonObject p = new JsonObject();
        if (bc == null || !str(bc, "secretKey").equals(str(b, "secretkey")) || !str(bc, "saltKey").equals(str(b, "saltkey"))) {
            p.addProperty("StatusCode", "001");
            p.addProperty("Message", "Invalid BC credentials");
        } else {
            p.addProperty("StatusCode", "000");
            p.addProperty("Message", "Success");
            p.addProperty("bc_id", str(bc, "bcId"));
            p.addProperty("UserId", str(bc, "userId"));
            p.addProperty("PhoneBc", str(bc, "mobile"));
            p.addProperty("EmailidBc", str(bc, "email"));
            p.addProperty("deviceid", str(bc, "deviceid"));
            p.addProperty("device_sno", str(bc, "deviceSno"));
            p.addProperty("miniamt", str(bc, "miniamt"));
            p.addProperty("maxamt", str(bc, "maxamt"));
            p.addProperty("androidlogourl", str(bc, "logourl"));
            p.addProperty("secretkey", str(bc, "secretKey"));
            p.addProperty("saltkey", str(bc, "saltKey"));
        }
        JsonArray a = new JsonArray();
        a.add(p);
        return a;
    }

    // ---- eKYC: send OTP, validate / resend, biometric ----

    static JsonObject ekyc(Store st, JsonObject b) {
        JsonObject k = st.find("aepsEkyc", "primarykeyid", str(b, "primaryKeyId"));
        return k != null && str(k, "encodefptxnid").equals(str(b, "encodeFPTxnId")) && str(k, "bcid").equals(str(b, "bcid")) ? k : null;
    }

    static JsonObject ekycSendOtp(Store st, JsonObject b) {
        if (bc(st, str(b, "bcid")) == null) return fail("Invalid BC");
        if (!str(b, "mobilenumber").matches("[0-9]{10}")) return fail("Invalid mobile number");
        if (!isAadhaar(str(b, "aadharnumber"))) return fail("Invalid Aadhaar number");
        if (!str(b, "pannumber").matches("[A-Z]{5}[0-9]{4}[A-Z]")) return fail("Invalid PAN");
        JsonObject k = obj("primarykeyid", String.valueOf(next(st, "aepsEkycSeq")), "encodefptxnid", "EKYC" + digits(12),
                "bcid", str(b, "bcid"), "aadhar", str(b, "aadharnumber"), "mobile", str(b, "mobilenumber"),
                "pan", str(b, "pannumber"), "state", "otp");
        k.addProperty("otp", otp(st, 7, "eKYC", str(b, "mobilenumber")));
        st.list("aepsEkyc").add(k);
        return reply("000", "OTP sent to " + str(b, "mobilenumber"), obj("primarykeyid", str(k, "primarykeyid"), "encodefptxnid", str(k, "encodefptxnid")));
    }

    static JsonObject ekycValidateOtp(Store st, JsonObject b) {
        JsonObject k = ekyc(st, b);
        if (k == null) return fail("eKYC request not found");
        if (!str(k, "state").equals("otp")) return fail("OTP already used");
        if (!str(k, "otp").equals(str(b, "otp"))) return fail("Invalid OTP");
        k.addProperty("state", "verified");
        return reply("000", "OTP verified", obj("primarykeyid", str(k, "primarykeyid")));
    }

    static JsonObject ekycResendOtp(Store st, JsonObject b) {
        JsonObject k = ekyc(st, b);
        if (k == null || !str(k, "state").equals("otp")) return reply("001", "Failed", obj("message", "eKYC request not found"));
        k.addProperty("otp", otp(st, 7, "eKYC", str(k, "mobile")));
        return reply("000", "OTP sent again to " + str(k, "mobile"),
                obj("primarykeyid", str(k, "primarykeyid"), "encodefptxnid", str(k, "encodefptxnid"), "message", "OTP sent"));
    }

    static JsonObject ekycBiometric(Store st, JsonObject b) {
        JsonObject k = ekyc(st, obj("primaryKeyId", str(b, "PrimaryKeyId"), "encodeFPTxnId", str(b, "EncodeFPTxnId"), "bcid", str(b, "bcid")));
        JsonObject r = new JsonObject();
        r.addProperty("statuscode", "001");
        if (k == null) r.addProperty("message", "eKYC request not found");
        else if (!str(k, "state").equals("verified")) r.addProperty("message", "OTP not verified");
        else if (!str(k, "aadhar").equals(str(b, "aadhar"))) r.addProperty("message", "Aadhaar does not match the request");
        else if (!hasPid(b, "piddata", "skey", "hmac")) r.addProperty("message", "Biometric data missing");
        else {
            k.addProperty("state", "done");
            JsonObject bc = bc(st, str(k, "bcid"));
            bc.addProperty("ekyc", "done");
            r.addProperty("statuscode", "000");
            r.addProperty("message", "eKYC completed for Aadhaar XXXXXXXX" + str(k, "aadhar").substring(8));
        }
        return r;
    }

    // ---- ICICI cash deposit: generate OTP, validate OTP, deposit ----

    static JsonObject depositOtp(Store st, JsonObject b) {
        JsonObject bc = bc(st, str(b, "bcid"));
        if (bc == null) return fail("Invalid BC");
        if (!str(b, "mobileNumber").matches("[0-9]{10}")) return fail("Invalid mobile number");
        BigDecimal amount;
        try { amount = new BigDecimal(str(b, "amount")); } catch (NumberFormatException e) { return fail("Invalid amount"); }
        if (amount.compareTo(new BigDecimal(str(bc, "miniamt"))) < 0) return fail("Amount should be more than " + str(bc, "miniamt"));
        if (amount.compareTo(new BigDecimal(str(bc, "maxamt"))) > 0) return fail("Amount should be less than " + str(bc, "maxamt"));
        JsonObject acct = st.find("aepsAccounts", "accountNumber", str(b, "accountNumber"));
        if (acct == null || !str(acct, "iin").equals(str(b, "iin"))) return fail("Account not found");
        JsonObject d = obj("cdpkid", String.valueOf(next(st, "aepsDepositSeq")), "fingpaytransactionid", "FP" + digits(12),
                "merchanttranid", "MH" + digits(10), "bcid", str(b, "bcid"), "accountnumber", str(b, "accountNumber"),
                "amount", amount.toPlainString(), "mobilenumber", str(b, "mobileNumber"), "beneficiaryname", str(acct, "name"),
                "transactiontimestamp", now(), "state", "otp");
        d.addProperty("otp", otp(st, 6, "cash deposit", str(b, "mobileNumber")));
        st.list("aepsDeposits").add(d);
        return reply("000", "OTP sent", obj("fingpaytransactionid", str(d, "fingpaytransactionid"), "cdpkid", str(d, "cdpkid"),
                "bankrrn", "", "fprrn", "", "stan", "", "merchanttranid", str(d, "merchanttranid"), "responsecode", "00",
                "responsemessage", "OTP sent", "accountnumber", str(d, "accountnumber"), "mobilenumber", str(d, "mobilenumber"),
                "beneficiaryname", str(d, "beneficiaryname"), "transactiontimestamp", str(d, "transactiontimestamp")));
    }

    static JsonObject depositValidate(Store st, JsonObject b) {
        JsonObject d = st.find("aepsDeposits", "cdpkid", str(b, "cdPkId"));
        if (d == null || !str(d, "fingpaytransactionid").equals(str(b, "fingpayTransactionId")) || !str(d, "bcid").equals(str(b, "bcid")))
            return fail("Deposit request not found");
        if (str(d, "state").equals("done")) return fail("Deposit already made");
        if (!str(d, "otp").equals(str(b, "otp"))) return fail("Invalid OTP");
        d.addProperty("state", "verified");
        if (str(d, "rrn").isEmpty()) d.addProperty("rrn", digits(12));
        return reply("000", "OTP verified", obj("bankrrn", str(d, "rrn"), "beneficiaryname", str(d, "beneficiaryname")));
    }

    static JsonObject deposit(Store st, JsonObject b) {
        JsonObject d = st.find("aepsDeposits", "cdpkid", str(b, "cdpkid"));
        JsonObject bc = bc(st, str(b, "bc_id"));
        if (d == null || bc == null || !str(d, "bcid").equals(str(b, "bc_id")) || !str(d, "fingpaytransactionid").equals(str(b, "Fingpayid")))
            return fail("Deposit request not found");
        if (!str(bc, "secretKey").equals(str(b, "secretkey")) || !str(bc, "saltKey").equals(str(b, "saltkey"))) return fail("Invalid BC credentials");
        if (!str(d, "state").equals("verified")) return fail("OTP not verified");
        if (!str(d, "otp").equals(str(b, "otp")) || !str(d, "rrn").equals(str(b, "rrn"))) return fail("Invalid OTP");
        BigDecimal amount = new BigDecimal(str(d, "amount"));
        BigDecimal wallet = new BigDecimal(str(bc, "balance"));
        if (wallet.compareTo(amount) < 0) return fail("Insufficient BC balance");
        JsonObject acct = st.find("aepsAccounts", "accountNumber", str(d, "accountnumber"));
        acct.addProperty("balance", new BigDecimal(str(acct, "balance")).add(amount).toPlainString());
        bc.addProperty("balance", wallet.subtract(amount).toPlainString());
        d.addProperty("state", "done");
        d.addProperty("stan", digits(6));
        report(st, bc, "Cash Deposit", amount, str(d, "accountnumber"), "Deposited", str(d, "rrn"), str(b, "iin"));
        return reply("000", "Transaction successful", obj("iin", str(b, "iin"), "stan_no", str(d, "stan"), "rrn", str(d, "rrn"),
                "txn_status", "Success", "bankstatuscode", "10000", "balance_details", str(acct, "balance"), "custno", str(d, "mobilenumber"),
                "bcmobile", str(bc, "mobile"), "bcemail", str(bc, "email"), "bcloc", str(bc, "location"), "bcname", str(bc, "name"),
                "dt", now(), "bankmessage", "Rs " + amount.toPlainString() + " deposited to A/c " + str(d, "accountnumber"),
                "terminalid", str(bc, "terminalId"), "customeraadharno", ""));
    }

    // ---- customers' accounts: found by Aadhaar number and bank IIN; each movement kept in aepsTxns ----

    static JsonObject account(Store st, String aadhaar, String iin) {
        for (JsonElement e : st.list("aepsAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "aadhaar").equals(aadhaar) && !aadhaar.isEmpty() && str(a, "iin").equals(iin)) return a;
        }
        return null;
    }

    static void move(Store st, JsonObject acct, BigDecimal amount, boolean credit) {
        BigDecimal balance = new BigDecimal(str(acct, "balance"));
        acct.addProperty("balance", (credit ? balance.add(amount) : balance.subtract(amount)).setScale(2).toPlainString());
        st.list("aepsTxns").add(obj("accountNumber", str(acct, "accountNumber"), "date", new SimpleDateFormat("dd/MM").format(new Date()),
                "type", credit ? "CR" : "DR", "amount", amount.setScale(2).toPlainString()));
    }

    /** A completed money move, as the AEPS report lists it for the member that holds the BC account. */
    static void report(Store st, JsonObject bc, String service, BigDecimal amount, String custNo, String remarks, String rrn, String iin) {
        st.list("aepsTransactions").add(obj("MOBILENO", str(st.find("users", "memberCode", str(bc, "memberCode")), "mobile"),
                "TRNID", "A" + next(st, "aepsReportSeq"), "TRNDATE", now(), "CUSTNO", custNo, "AMOUNT", amount.setScale(2).toPlainString(),
                "SERVICE", service, "STATUS", "Success", "REMARKS", remarks, "BANKREF", rrn, "BANKCODE", iin));
    }

    static String masked(String aadhaar) { return aadhaar.length() == 12 ? "XXXXXXXX" + aadhaar.substring(8) : aadhaar; }

    static JsonObject keyed(Store st, String bcId, String secret, String salt) {
        JsonObject bc = bc(st, bcId);
        return bc != null && str(bc, "secretKey").equals(secret) && str(bc, "saltKey").equals(salt) ? bc : null;
    }

    // ---- Airtel agent login: OTP, OTP check, fingerprint; the access token it issues is needed afterwards ----

    static JsonObject airtel(String code, String description, JsonObject... data) {
        JsonObject o = reply(code, description, data);
        o.addProperty("description", description);
        return o;
    }

    static JsonObject airtelOtp(Store st, Server.Request r, JsonObject b) {
        JsonObject bc = keyed(st, str(b, "bcId"), r.header("SecretKey"), r.header("SaltKey"));
        if (bc == null || !str(bc, "mobile").equals(str(b, "bcMobile"))) return airtel("001", "Invalid BC");
        String token = "VT" + digits(16);
        st.list("aepsAirtelLogins").add(obj("bcId", str(bc, "bcId"), "verificationtoken", token, "otp", otp(st, 6, "Airtel agent login", str(bc, "mobile")), "state", "otp"));
        return airtel("000", "OTP sent", obj("verificationtoken", token));
    }

    static JsonObject airtelVerifyOtp(Store st, Server.Request r, JsonObject b) {
        if (keyed(st, str(b, "bcId"), r.header("SecretKey"), r.header("SaltKey")) == null) return airtel("001", "Invalid BC");
        JsonObject login = st.find("aepsAirtelLogins", "verificationtoken", str(b, "verificationToken"));
        if (login == null || !str(login, "bcId").equals(str(b, "bcId")) || !str(login, "state").equals("otp")) return airtel("001", "Invalid verification token");
        if (!str(login, "otp").equals(str(b, "otp"))) return airtel("001", "Invalid OTP");
        login.addProperty("state", "verified");
        return airtel("000", "OTP verified", obj("verificationtoken", str(login, "verificationtoken")));
    }

    static JsonObject airtelBiometric(Store st, Server.Request r, JsonObject b) {
        if (keyed(st, str(b, "bcId"), r.header("SecretKey"), r.header("SaltKey")) == null) return airtel("001", "Invalid BC");
        JsonObject login = st.find("aepsAirtelLogins", "verificationtoken", str(b, "verificationToken"));
        if (login == null || !str(login, "bcId").equals(str(b, "bcId")) || !str(login, "state").equals("verified")) return airtel("001", "OTP not verified");
        if (!isAadhaar(str(b, "aadhaarId"))) return airtel("001", "Invalid Aadhaar number");
        JsonObject pid = b.has("pidBlock") ? b.getAsJsonObject("pidBlock") : new JsonObject();
        if (!hasPid(pid, "pid", "skey", "hmac")) return airtel("001", "Biometric data missing");
        String token = "AT" + digits(20);
        login.addProperty("state", "done");
        login.addProperty("accesstoken", token);
        return airtel("000", "Agent authenticated", obj("accesstoken", token));
    }

    /** The agent's login, found by the access token it was given, when the BC's keys are right too. */
    static JsonObject agent(Store st, Server.Request r, String bcId, String token) {
        if (keyed(st, bcId, r.header("SecretKey"), r.header("SaltKey")) == null || token.isEmpty()) return null;
        JsonObject login = st.find("aepsAirtelLogins", "accesstoken", token);
        return login != null && str(login, "bcId").equals(bcId) ? login : null;
    }

    static JsonObject airtelBanks(Store st, Server.Request r, JsonObject b) {
        if (agent(st, r, str(b, "bcId"), str(b, "accesstoken")) == null) return airtel("001", "Invalid access token");
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", "000");
        JsonArray banks = new JsonArray();
        for (JsonElement e : st.list("aepsBanks")) {
            JsonObject bank = e.getAsJsonObject();
            banks.add(obj("bankname", str(bank, "bankname"), "iin", str(bank, "iin"), "enabled", str(bank, "enabled")));
        }
        o.add("Data", banks);
        return o;
    }

    static JsonObject airtelTxn(Store st, Server.Request r, JsonObject b, boolean financial) {
        JsonObject udf = r.header("UdfParams") == null ? new JsonObject() : JsonParser.parseString(r.header("UdfParams")).getAsJsonObject();
        String bcId = str(udf, "bcId");
        if (agent(st, r, bcId, String.valueOf(r.header("accessToken"))) == null) return airtel("001", "Invalid access token");
        JsonObject bc = bc(st, bcId);
        JsonObject customer = b.has("customerDetails") ? b.getAsJsonObject("customerDetails") : new JsonObject();
        JsonObject pid = customer.has("pidBlock") ? customer.getAsJsonObject("pidBlock") : new JsonObject();
        String aadhaar = str(customer, "aadhaarId");
        if (!isAadhaar(aadhaar)) return airtel("001", "Invalid Aadhaar number");
        if (!hasPid(pid, "pid", "skey", "hmac")) return airtel("001", "Biometric data missing");
        if (!str(b, "tranType").equals(financial ? "CW" : "BE")) return airtel("001", "Wrong transaction type for this route");
        JsonObject acct = account(st, aadhaar, str(customer, "customerBankIin"));
        if (acct == null) return airtel("001", "No account for this Aadhaar in the chosen bank");
        BigDecimal amount = BigDecimal.ZERO;
        if (financial) {
            try { amount = new BigDecimal(str(b, "amount")); } catch (NumberFormatException e) { return airtel("001", "Invalid amount"); }
            if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(str(bc, "maxamt"))) > 0) return airtel("001", "Amount should be between 1 and " + str(bc, "maxamt"));
            if (new BigDecimal(str(acct, "balance")).compareTo(amount) < 0) return airtel("001", "Insufficient balance in the customer's account");
            move(st, acct, amount, false);
            bc.addProperty("balance", new BigDecimal(str(bc, "balance")).add(amount).toPlainString());
        }
        JsonObject d = obj("terminalid", str(bc, "terminalId"), "aadhaarid", masked(aadhaar), "customername", str(acct, "name"),
                "availablebalance", str(acct, "balance"), "rrn", digits(12), "uidaiauthcode", "UA" + digits(8), "code", "00",
                "description", financial ? "Rs " + amount.setScale(2).toPlainString() + " withdrawn" : "Balance enquiry successful",
                "status", "SUCCESS", "bcname", str(bc, "name"), "txndate", now(), "bclocation", str(bc, "location"));
        if (financial) {
            d.addProperty("amount", amount.setScale(2).toPlainString());
            report(st, bc, "Cash Withdrawal", amount, masked(aadhaar), "Withdrawn", str(d, "rrn"), str(customer, "customerBankIin"));
        }
        JsonObject o = airtel("000", "Transaction successful", d);
        o.addProperty("stanno", digits(6));
        return o;
    }

    // ---- mini statement, customers, bank list, Aadhaar Pay ----

    static JsonObject miniStatement(Store st, JsonObject b) {
        JsonObject bc = keyed(st, str(b, "bcId"), str(b, "secretkey"), str(b, "saltkey"));
        if (bc == null) return fail("Invalid BC");
        if (!isAadhaar(str(b, "aadhar"))) return fail("Invalid Aadhaar number");
        if (!hasPid(b, "fingerdata", "skey", "hmac")) return fail("Biometric data missing");
        JsonObject acct = account(st, str(b, "aadhar"), str(b, "IIN"));
        if (acct == null) return fail("No account for this Aadhaar in the chosen bank");
        StringBuilder list = new StringBuilder("Mini statement");
        JsonArray txns = st.list("aepsTxns");
        int shown = 0;
        for (int i = txns.size() - 1; i >= 0 && shown < 5; i--) {
            JsonObject t = txns.get(i).getAsJsonObject();
            if (!str(t, "accountNumber").equals(str(acct, "accountNumber"))) continue;
            list.append(",").append(str(t, "date")).append(" ").append(str(t, "type")).append(" ").append(str(t, "amount"));
            shown++;
        }
        list.append(",Balance ").append(str(acct, "balance"));
        return reply("000", "Success", obj("stan_no", digits(6), "rrn", digits(12), "txn_status", "Success", "balance_details", str(acct, "balance"),
                "custno", str(b, "custno"), "bcmobile", str(bc, "mobile"), "bcemail", str(bc, "email"), "bcname", str(bc, "name"), "dt", now(),
                "bankmessage", "Mini statement for A/c " + str(acct, "accountNumber"), "customeraadharno", masked(str(b, "aadhar")), "ministatment", list.toString()));
    }

    static JsonArray customerByMobile(Store st, JsonObject b) {
        JsonObject c = keyed(st, str(b, "bcId"), str(b, "secretkey"), str(b, "saltkey")) == null ? null : st.find("aepsCustomers", "mobile", str(b, "custno"));
        JsonObject o = new JsonObject();
        if (keyed(st, str(b, "bcId"), str(b, "secretkey"), str(b, "saltkey")) == null) {
            o.addProperty("StatusCode", "003");
            o.addProperty("Message", "Invalid BC");
        } else if (c == null) {
            o.addProperty("StatusCode", "002");
            o.addProperty("Message", "Customer not registered");
        } else {
            o.addProperty("StatusCode", "001");
            o.addProperty("Message", "Customer found");
            o.addProperty("CustName", str(c, "name"));
        }
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static JsonArray customerRegistration(Store st, JsonObject b) {
        JsonObject o = new JsonObject();
        if (keyed(st, str(b, "bcId"), str(b, "secretkey"), str(b, "saltkey")) == null) {
            o.addProperty("StatusCode", "001");
            o.addProperty("Message", "Invalid BC");
        } else if (!str(b, "custno").matches("[0-9]{10}") || str(b, "custname").isEmpty()) {
            o.addProperty("StatusCode", "001");
            o.addProperty("Message", "Mobile number and name are needed");
        } else if (st.find("aepsCustomers", "mobile", str(b, "custno")) != null) {
            o.addProperty("StatusCode", "001");
            o.addProperty("Message", "Customer already registered");
        } else {
            st.list("aepsCustomers").add(obj("mobile", str(b, "custno"), "name", str(b, "custname")));
            o.addProperty("StatusCode", "000");
            o.addProperty("Message", "Customer registered");
            o.addProperty("CustName", str(b, "custname"));
        }
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static JsonArray bankList(Store st) {
        JsonArray a = new JsonArray();
        int id = 1;
        for (JsonElement e : st.list("aepsBanks")) {
            JsonObject bank = e.getAsJsonObject();
            if (!str(bank, "enabled").equals("True")) continue;
            JsonObject o = obj("NAME", str(bank, "bankname"), "Url", str(bank, "url"));
            o.addProperty("ID", id++);
            o.addProperty("IIN", Integer.parseInt(str(bank, "iin")));
            a.add(o);
        }
        return a;
    }

    static JsonObject aadhaarPay(Store st, JsonObject b) {
        JsonObject bc = keyed(st, str(b, "bcId"), str(b, "secretkey"), str(b, "saltkey"));
        if (bc == null) return fail("Invalid BC");
        if (!isAadhaar(str(b, "aadhar"))) return fail("Invalid Aadhaar number");
        if (!hasPid(b, "fingerdata", "skey", "hmac")) return fail("Biometric data missing");
        if (st.find("aepsCustomers", "mobile", str(b, "custno")) == null) return fail("Customer not registered");
        BigDecimal amount;
        try { amount = new BigDecimal(str(b, "amount")); } catch (NumberFormatException e) { return fail("Invalid amount"); }
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(str(bc, "maxamt"))) > 0) return fail("Amount should be between 1 and " + str(bc, "maxamt"));
        JsonObject acct = account(st, str(b, "aadhar"), str(b, "IIN"));
        if (acct == null) return fail("No account for this Aadhaar in the chosen bank");
        if (new BigDecimal(str(acct, "balance")).compareTo(amount) < 0) return fail("Insufficient balance in the customer's account");
        move(st, acct, amount, false);
        bc.addProperty("balance", new BigDecimal(str(bc, "balance")).add(amount).toPlainString());
        String rrn = digits(12);
        report(st, bc, "Aadhaar Pay", amount, masked(str(b, "aadhar")), "Paid by Aadhaar", rrn, str(b, "IIN"));
        return reply("000", "Transaction successful", obj("stan_no", digits(6), "rrn", rrn, "txn_status", "Success", "bankstatuscode", "10000",
                "balance_details", str(acct, "balance"), "txnamount", amount.setScale(2).toPlainString(), "custno", str(b, "custno"),
                "bcmobile", str(bc, "mobile"), "bcemail", str(bc, "email"), "bcloc", str(bc, "location"), "bcname", str(bc, "name"), "dt", now(),
                "bankmessage", "Rs " + amount.setScale(2).toPlainString() + " paid by Aadhaar", "terminalid", str(bc, "terminalId"),
                "customeraadharno", masked(str(b, "aadhar"))));
    }
}
