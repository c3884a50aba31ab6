// Stand-in: the replacement server's methods for the screens (service.asmx and OtherService.asmx): recharges and
// bill payments, plans and offers, top-up requests and transfers, vouchers, ledgers and reports, profile, KYC,
// bank accounts, complaints, settlement, registration, DTH activation. Each works on the store: balances move,
// transactions and ledger lines are recorded, lists are read from what was recorded.
// Seed keys: circles, plans, roffers, patterns, paymentModes, banks, billFields, numberSeries, dthBoxes, dthOffers,
// support, aepsTransactions (users, services, members and transactions are the core's).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Locale;

public class ScreenMethods {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

    interface UserMethod { String handle(JsonObject user, Server.Mrreq r); }

    public static void register(Server s) {
        Store st = s.store;
        // recharges and bill payments
        s.method("MobileRecharge", r -> user(st, r, (u, q) -> recharge(st, u, q.get("OPCODE"), q.get("CMOBNO"), q.get("AMT"), false)));
        s.method("CreditMobileRecharge", r -> user(st, r, (u, q) -> recharge(st, u, q.get("OPCODE"), q.get("CMOBNO"), q.get("AMT"), true)));
        s.method("PostpaidBillPayment", r -> user(st, r, (u, q) -> recharge(st, u, q.get("OPCODE"), q.get("CMOBNO"), q.get("AMT"), false)));
        s.method("DTHRecharge", r -> user(st, r, (u, q) -> recharge(st, u, q.get("OPCODE"), q.get("CID"), q.get("AMT"), false)));
        s.method("GetMplanCircleList", r -> user(st, r, (u, q) -> list(st.list("circles"))));
        s.method("GetSimplePlan", r -> user(st, r, (u, q) -> simplePlan(st, q)));
        s.method("GetPrepaidROffer_Dynamic", r -> user(st, r, (u, q) -> rOffers(st, q.get("SERID"), q.get("MOBILE"))));
        s.method("GetPrepaidBalanceValidity", r -> user(st, r, (u, q) -> balanceValidity(st, q)));
        s.method("CheckOperator", r -> user(st, r, (u, q) -> checkOperator(st, q.get("CM"))));
        s.method("DTHRefresh", r -> user(st, r, (u, q) -> dthRefresh(st, u, q)));
        s.method("GetDTHCustomerCareNo", r -> user(st, r, (u, q) -> dthCustomerCare(st)));
        s.method("UB_GetFieldList", r -> user(st, r, (u, q) -> fieldList(st, q.get("SID"))));
        s.method("UB_GetMasterList", r -> user(st, r, (u, q) -> masterList(st, q.get("FID"))));
        s.method("UB_VerifyBill", r -> user(st, r, (u, q) -> verifyBill(q)));
        s.method("UB_BillPayment", r -> user(st, r, (u, q) -> billPayment(st, u, q)));
        // reports
        s.method("GetTransactionReport", r -> user(st, r, (u, q) -> transactionReport(st, u, q)));
        s.method("TransactionStatus", r -> transactionStatus(st, r));
        s.method("GetEarningReport", r -> user(st, r, (u, q) -> earningReport(st, u, q)));
        s.method("GetLedger", r -> user(st, r, (u, q) -> ledger(st, u, q)));
        s.method("GetMemberDiscountLedger", r -> user(st, r, (u, q) -> discountLedger(st, u, q)));
        s.method("GetMemberSummaryReport", r -> user(st, r, (u, q) -> summary(st, u, q)));
        s.method("GetOfflineTransactionReport", r -> user(st, r, (u, q) -> offlineReport(st, u, q)));
        s.method("GetOfflineTransactionReceipt", r -> user(st, r, (u, q) -> offlineReceipt(st, u, q.get("TRNID"))));
        s.method("GetAEPSReport", r -> user(st, r, (u, q) -> list(within(mine(st.list("aepsTransactions"), u), q.get("FDT"), q.get("TDT"), "TRNDATE", q.get("STATUS")))));
        s.method("GetDiscountMatrix", r -> user(st, r, (u, q) -> discountMatrix(st, u, q.get("PATID"))));
        s.method("GetPatternList", r -> user(st, r, (u, q) -> list(copy(st.list("patterns"), "SLABS"))));
        // top-ups, vouchers, members
        s.method("GetPaymentMode", r -> user(st, r, (u, q) -> list(st.list("paymentModes"))));
        s.method("GetBankList", r -> user(st, r, (u, q) -> list(rows(st.list("banks"), "TYPE", q.get("TYPE")))));
        s.method("TopupRequest", r -> user(st, r, (u, q) -> topupRequest(st, u, q)));
        s.method("GetTopupRequestList", r -> user(st, r, (u, q) -> topupRequestList(st, u)));
        s.method("TopupRequestAction", r -> user(st, r, (u, q) -> topupAction(st, u, q)));
        s.method("GetTopupRequestReceipt", r -> user(st, r, (u, q) -> topupReceipt(st, q.get("ORDID"))));
        s.method("GetTopupReceiveList", r -> user(st, r, (u, q) -> topupReceiveList(st, u, q)));
        s.method("GetTopupList", r -> user(st, r, (u, q) -> topupList(st, u, q)));
        s.method("TopupTransfer", r -> user(st, r, (u, q) -> transfer(st, u, q.get("MEMBERCODE"), q.get("AMOUNT"), q.get("REMARK"), true)));
        s.method("MemberDebit", r -> user(st, r, (u, q) -> transfer(st, u, q.get("MEMBERCODE"), q.get("AMOUNT"), q.get("REASON"), false)));
        s.method("GetMemberOutstanding", r -> user(st, r, (u, q) -> outstanding(st, u, q.get("MCODE"))));
        s.method("MemberVoucherEntry", r -> user(st, r, (u, q) -> voucherEntry(st, u, q)));
        s.method("GetVoucherReport", r -> user(st, r, (u, q) -> voucherReport(st, u, q)));
        s.method("DeleteVoucherEntry", r -> user(st, r, (u, q) -> deleteVoucher(st, u, q.get("VNO"))));
        s.method("MemberRegistration", r -> register(st, r));
        // profile, security, support
        s.method("EditMyProfile", r -> user(st, r, (u, q) -> editProfile(u, q)));
        s.method("ChangePassword", r -> user(st, r, (u, q) -> changePassword(u, q)));
        s.method("ChangePin", r -> user(st, r, (u, q) -> changePin(u, q.get("NEWPWD"))));
        s.method("ChangeMobileNo", r -> user(st, r, (u, q) -> changeMobile(st, u, q.get("NEWMOB"))));
        s.method("VerifyOTP", r -> user(st, r, (u, q) -> verifyOtp(u, q.get("OTP"))));
        s.method("MemberKYCUpload", r -> user(st, r, (u, q) -> kycUpload(st, u, q)));
        s.method("AddMemberSelfBank", r -> user(st, r, (u, q) -> addSelfBank(st, u, q)));
        s.method("GetMemberSelfBank", r -> user(st, r, (u, q) -> list(mine(st.list("selfBanks"), u))));
        s.method("EKO_FSGetAccountList", r -> user(st, r, (u, q) -> list(mine(st.list("selfBanks"), u))));
        s.method("AEPSSettlementRequest", r -> user(st, r, (u, q) -> settlement(st, u, q, false)));
        s.method("AEPSSettlementConfirmRequest", r -> user(st, r, (u, q) -> settlement(st, u, q, true)));
        s.method("GetQRCode", r -> user(st, r, (u, q) -> upi(u)));
        s.method("MGAEPSParameter", r -> user(st, r, (u, q) -> aepsParameters(st, u)));
        s.method("GetVirtualAccount", r -> user(st, r, (u, q) -> virtualAccount(u)));
        s.method("ComplaintRegister", r -> user(st, r, (u, q) -> complaint(st, u, q)));
        s.method("GetComplaintStatus", r -> user(st, r, (u, q) -> complaintStatus(st, u, q)));
        s.method("GetClickToCallCounter", r -> user(st, r, (u, q) -> Server.resp("0",
                "Our support team will call you on " + str(u, "mobile") + ". Requests left today: " + (3 - calls(st, u)))));
        s.method("ClickToCallRequest", r -> user(st, r, (u, q) -> clickToCall(st, u)));
        // DTH activation
        s.method("GetDTHBoxList", r -> user(st, r, (u, q) -> list(rows(st.list("dthBoxes"), "SID", q.get("SID")))));
        s.method("GetDTHOfferList", r -> user(st, r, (u, q) -> list(rows(rows(st.list("dthOffers"), "SID", q.get("SID")), "BTID", q.get("BTID")))));
        s.method("DTHActivationRequest", r -> user(st, r, (u, q) -> dthActivation(st, u, q)));
    }

    /** The DoLogin reply's values the screens read, and the one-time password a login to confirm needs. */
    public static void loginValues(Store st, JsonObject u, JsonObject reply) {
        JsonObject support = st.data.has("support") ? st.data.getAsJsonObject("support") : new JsonObject();
        reply.addProperty("RETAILERTYPE", str(support, "retailerType"));
        reply.addProperty("HLEVEL", u.has("hierarchyLevel") ? u.get("hierarchyLevel").getAsInt() : 1);
        reply.addProperty("SUPMOBILE", str(support, "mobile"));
        reply.addProperty("SUPEMAIL", str(support, "email"));
        reply.addProperty("SUPSITE", str(support, "website"));
        JsonArray address = support.has("address") ? support.getAsJsonArray("address") : new JsonArray();
        for (int i = 0; i < 5; i++) reply.addProperty("SUPADD" + (i + 1), i < address.size() ? address.get(i).getAsString() : "");
        reply.addProperty("CURLIMIT", str(u, "limitMe"));
        reply.addProperty("THRLIMIT", str(u, "thresholdLimit"));
        reply.addProperty("CRFLAG", str(u, "creditRecharge"));
        if (reply.get("OTPFLAG").getAsInt() == 1) {
            String otp = String.format(Locale.ROOT, "%06d", (int) (Math.random() * 1000000));
            u.addProperty("otp", otp);
            sms(st, str(u, "mobile"), "Your login OTP is " + otp);
        }
    }

    // ---- recharges and bills ----

    static String recharge(Store st, JsonObject u, String opcode, String customer, String amt, boolean credit) {
        double amount = num(amt);
        if (customer == null || customer.trim().isEmpty()) return Server.resp("1", "Invalid customer number");
        if (amount <= 0) return Server.resp("1", "Invalid amount");
        JsonObject svc = find(st.list("services"), "SMSCODE", opcode);
        if (svc == null) return Server.resp("1", "Invalid operator");
        double floor = credit ? -num(str(u, "limitMe")) : 0;
        if (balance(u) - amount < floor) return Server.resp("1", "Insufficient balance");
        double discount = Math.round(amount * num(str(u, "discount"))) / 100.0;
        setBalance(u, balance(u) - amount + discount);
        String trnNo = transaction(st, u, svc, customer.trim(), amount, discount, "Recharge successful");
        ledgerLine(st, u, str(svc, "SERVICENAME") + " " + customer.trim() + " " + trnNo, discount, amount);
        JsonObject o = ok("Recharge of Rs " + fmt(amount) + " to " + customer.trim() + " successful. Txn No " + trnNo);
        o.addProperty("BALANCE", str(u, "balance"));
        return o.toString();
    }

    /** Records a successful transaction of the user on the service (the last recharges and reports list them); its number. */
    static String transaction(Store st, JsonObject u, JsonObject svc, String customer, double amount, double discount, String message) {
        String trnNo = next(st, "T");
        JsonObject t = new JsonObject();
        t.addProperty("MOBILENO", str(u, "mobile"));
        t.addProperty("TRNNO", trnNo);
        t.addProperty("SERNAME", str(svc, "SERVICENAME"));
        t.addProperty("CUSTNO", customer);
        t.addProperty("AMT", fmt(amount));
        t.addProperty("STATUS", "Success");
        t.addProperty("TRNDATE", LocalDateTime.now().format(STAMP));
        t.addProperty("OPRID", "OP" + trnNo.substring(1));
        t.addProperty("STATUSMSG", message);
        t.addProperty("SERID", str(svc, "SERVICEID"));
        t.addProperty("SERTYPE", str(svc, "SERVICETYPE"));
        t.addProperty("DISCRS", fmt(discount));
        t.addProperty("DISCPER", str(u, "discount"));
        st.list("transactions").add(t);
        return trnNo;
    }

    /** A DTH refresh (no charge): recorded, and listed with the last recharges. */
    static String dthRefresh(Store st, JsonObject u, Server.Mrreq q) {
        JsonObject svc = find(st.list("services"), "SMSCODE", q.get("OPCODE"));
        if (svc == null) return Server.resp("1", "Invalid operator");
        if (q.get("CM").trim().isEmpty()) return Server.resp("1", "Invalid customer number");
        record(st, "dthRefresh", q, "CM", "OPCODE");
        transaction(st, u, svc, q.get("CM").trim(), 0, 0, "Refresh request sent");
        return Server.resp("0", "Refresh request sent for customer " + q.get("CM").trim());
    }

    /** The DTH operators' customer-care numbers, as one object: operator name to number. */
    static String dthCustomerCare(Store st) {
        JsonObject care = new JsonObject();
        for (JsonElement e : rows(st.list("services"), "SERVICETYPE", "2")) care.addProperty(str(e.getAsJsonObject(), "SERVICENAME"), str(e.getAsJsonObject(), "CARENO"));
        JsonObject o = ok(null);
        o.add("STMSG", care);
        return o.toString();
    }

    static String simplePlan(Store st, Server.Mrreq q) {
        JsonArray plans = rows(st.list("plans"), "SERID", q.get("SERID"));
        if (plans.size() == 0) return Server.resp("1", "No plans found");
        StringBuilder html = new StringBuilder("<html><body><h3>" + q.get("CIRCLE") + "</h3><table>");
        for (JsonElement e : plans) {
            JsonObject p = e.getAsJsonObject();
            html.append("<tr><td>Rs ").append(str(p, "RS")).append("</td><td>").append(str(p, "DESC")).append("</td></tr>");
        }
        html.append("</table></body></html>");
        return Server.resp("0", Base64.getEncoder().encodeToString(html.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** The operator's offers for the number: those seeded for it or for the series it starts with. */
    static String rOffers(Store st, String serviceId, String mobile) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows(st.list("roffers"), "SERID", serviceId)) {
            if (String.valueOf(mobile).startsWith(str(e.getAsJsonObject(), "SERIES"))) out.add(e);
        }
        return list(out);
    }

    static String balanceValidity(Store st, Server.Mrreq q) {
        JsonObject last = null;
        for (JsonElement e : st.list("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "CUSTNO").equals(q.get("MOBILE")) && str(t, "SERID").equals(q.get("SERID"))) last = t;
        }
        if (last == null) return Server.resp("1", "No recharge found for " + q.get("MOBILE"));
        JsonObject info = new JsonObject();
        info.addProperty("BALINFO", "Last recharge Rs " + str(last, "AMT") + " on " + str(last, "TRNDATE") + " (" + str(last, "STATUS") + ")");
        JsonObject o = ok(null);
        o.add("STMSG", info);
        return o.toString();
    }

    static String checkOperator(Store st, String mobile) {
        if (mobile == null || mobile.length() != 10) return Server.resp("1", "Invalid mobile number");
        for (JsonElement e : st.list("numberSeries")) {
            JsonObject series = e.getAsJsonObject();
            if (mobile.startsWith(str(series, "PREFIX"))) {
                JsonObject o = ok(null);
                o.add("STMSG", series);
                return o.toString();
            }
        }
        return Server.resp("1", "Operator not found for " + mobile);
    }

    static String fieldList(Store st, String sid) {
        JsonObject bill = find(st.list("billFields"), "SID", sid);
        if (bill == null) return Server.resp("1", "Service not available");
        JsonObject o = ok(null);
        o.add("STMSG", bill.getAsJsonArray("FIELDS"));
        o.addProperty("ISVBE", bill.get("ISVBE").getAsInt());
        return o.toString();
    }

    static String masterList(Store st, String fid) {
        for (JsonElement e : st.list("billFields")) {
            for (JsonElement f : e.getAsJsonObject().getAsJsonArray("FIELDS")) {
                JsonObject field = f.getAsJsonObject();
                if (str(field, "FLDID").equals(fid) && field.has("OPTIONS")) return list(field.getAsJsonArray("OPTIONS"));
            }
        }
        return Server.resp("1", "No options");
    }

    /** The fields of a bill request's DATA ("id|value$id|value"). */
    static JsonObject billData(Server.Mrreq q) {
        JsonObject data = new JsonObject();
        String raw = String.valueOf(q.get("DATA"));
        for (String pair : raw.split("\\$")) {
            int bar = pair.indexOf('|');
            if (bar > 0) data.addProperty(pair.substring(0, bar), pair.substring(bar + 1));
        }
        return data;
    }

    static String verifyBill(Server.Mrreq q) {
        JsonObject data = billData(q);
        if (data.size() == 0) return Server.resp("1", "Enter the bill details");
        String consumer = data.entrySet().iterator().next().getValue().getAsString();
        int due = 100 + Math.abs(consumer.hashCode() % 900);
        JsonObject bill = new JsonObject();
        bill.addProperty("Consumer-No", consumer);
        bill.addProperty("Bill-Amount", String.valueOf(due));
        JsonObject o = ok(null);
        o.add("STMSG", bill);
        o.addProperty("BAMT", String.valueOf(due));
        return o.toString();
    }

    static String billPayment(Store st, JsonObject u, Server.Mrreq q) {
        JsonObject bill = find(st.list("billFields"), "SID", q.get("SID"));
        if (bill == null) return Server.resp("1", "Service not available");
        JsonObject data = billData(q);
        String amountField = null, consumer = null;
        for (JsonElement f : bill.getAsJsonArray("FIELDS")) {
            JsonObject field = f.getAsJsonObject();
            if (field.has("OPTIONS") && find(field.getAsJsonArray("OPTIONS"), "VF", str(data, str(field, "FLDID"))) == null) {
                return Server.resp("1", "Invalid " + str(field, "FLDNAME"));
            }
            if (field.get("ISAF").getAsInt() == 1) amountField = str(field, "FLDID");
            else if (consumer == null) consumer = str(field, "FLDID");
        }
        double amount = amountField == null ? 0 : num(str(data, amountField));
        String customer = consumer == null ? "" : str(data, consumer);
        if (amount <= 0 || customer.isEmpty()) return Server.resp("1", "Enter the consumer number and amount");
        if (balance(u) < amount) return Server.resp("1", "Insufficient balance");
        setBalance(u, balance(u) - amount);
        JsonObject svc = find(st.list("services"), "SERVICEID", q.get("SID"));
        String name = svc == null ? "Bill" : str(svc, "SERVICENAME");
        String trnNo = next(st, "B");
        JsonObject t = new JsonObject();
        t.addProperty("MOBILENO", str(u, "mobile"));
        t.addProperty("TRNID", trnNo);
        t.addProperty("TRNDATE", LocalDateTime.now().format(STAMP));
        t.addProperty("MOBILE", str(u, "mobile"));
        t.addProperty("AMOUNT", fmt(amount));
        t.addProperty("SERNAME", name);
        t.addProperty("SERSMSCODE", svc == null ? "" : str(svc, "SMSCODE"));
        t.addProperty("CUSTNO", customer);
        t.addProperty("CUSTNAME", "");
        t.add("DATA", data);
        t.addProperty("BILLNO", customer);
        t.addProperty("RECEIPT", 1);
        t.addProperty("STATUS", "Success");
        t.addProperty("STATUSCODE", "1");
        st.list("offlineTransactions").add(t);
        ledgerLine(st, u, name + " bill " + customer + " " + trnNo, 0, amount);
        return Server.resp("0", "Bill of Rs " + fmt(amount) + " paid. Txn No " + trnNo);
    }

    // ---- reports ----

    static String transactionReport(Store st, JsonObject u, Server.Mrreq q) {
        String status = statusName(q.get("ST"));
        JsonArray out = new JsonArray();
        for (JsonElement e : within(rows(st.list("transactions"), "MOBILENO", str(u, "mobile")), q.get("FDT"), q.get("TDT"), "TRNDATE", null)) {
            if (status == null || status.equalsIgnoreCase(str(e.getAsJsonObject(), "STATUS"))) out.add(e);
        }
        return list(out);
    }

    /** TRNST carries the credentials as UID and PWD. */
    static String transactionStatus(Store st, Server.Mrreq q) {
        JsonObject u = find(st.list("users"), "mobile", q.get("UID"));
        if (u == null || !str(u, "smsPin").equals(q.get("PWD"))) return Server.resp("1", "Invalid mobile number or SMS PIN");
        JsonArray out = new JsonArray();
        for (JsonElement e : rows(st.list("transactions"), "MOBILENO", str(u, "mobile"))) {
            JsonObject t = e.getAsJsonObject();
            if ((!q.get("TRNNO").isEmpty() && str(t, "TRNNO").equalsIgnoreCase(q.get("TRNNO")))
                    || (!q.get("CNO").isEmpty() && str(t, "CUSTNO").equals(q.get("CNO")))) out.add(t);
        }
        return out.size() == 0 ? Server.resp("1", "Transaction not found") : list(out);
    }

    static String earningReport(Store st, JsonObject u, Server.Mrreq q) {
        JsonArray mine = within(rows(st.list("transactions"), "MOBILENO", str(u, "mobile")), q.get("FD"), q.get("TD"), "TRNDATE", null);
        JsonArray out = new JsonArray();
        double total = 0, disc = 0;
        for (JsonElement e : mine) {
            JsonObject t = e.getAsJsonObject();
            JsonObject row = find(out, "SID", str(t, "SERID"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("SID", (long) num(str(t, "SERID")));
                row.addProperty("SNAME", str(t, "SERNAME"));
                row.addProperty("TTRN", 0);
                row.addProperty("TAMT", 0.0);
                row.addProperty("DISC", 0.0);
                row.addProperty("CHG", 0.0);
                out.add(row);
            }
            double amount = num(str(t, "AMT")), d = num(str(t, "DISCRS"));
            row.addProperty("TTRN", row.get("TTRN").getAsLong() + 1);
            row.addProperty("TAMT", row.get("TAMT").getAsDouble() + amount);
            row.addProperty("DISC", row.get("DISC").getAsDouble() + d);
            total += amount;
            disc += d;
        }
        if (out.size() == 0) return Server.resp("1", "No Record Found");
        JsonObject o = ok(null);
        o.add("STMSG", out);
        o.addProperty("TAMT", fmt(total));
        o.addProperty("TDISC", fmt(disc));
        o.addProperty("TCHG", "0.00");
        return o.toString();
    }

    static String ledger(Store st, JsonObject u, Server.Mrreq q) {
        String mobile = str(u, "mobile");
        String code = q.get("MEMBERCODE");
        if (code != null && !code.isEmpty()) {
            JsonObject member = find(st.list("members"), "MEMBERCODE", code);
            if (member == null || !str(member, "PARENT").equals(str(u, "memberCode"))) return Server.resp("1", "Member not found");
            mobile = str(member, "MOBILENO");
        }
        return list(within(rows(st.list("ledger"), "MOBILENO", mobile), q.get("FDT"), q.get("TDT"), "TRNDATE", null));
    }

    static String discountLedger(Store st, JsonObject u, Server.Mrreq q) {
        JsonArray out = new JsonArray();
        for (JsonElement m : st.list("members")) {
            JsonObject member = m.getAsJsonObject();
            if (!str(member, "PARENT").equals(str(u, "memberCode"))) continue;
            if (!q.get("MEMBERCODE").isEmpty() && !q.get("MEMBERCODE").equals(str(member, "MEMBERCODE"))) continue;
            for (JsonElement e : within(rows(st.list("transactions"), "MOBILENO", str(member, "MOBILENO")), q.get("FDT"), q.get("TDT"), "TRNDATE", null)) {
                JsonObject t = e.getAsJsonObject(), row = new JsonObject();
                row.addProperty("TRNDATE", str(t, "TRNDATE"));
                row.addProperty("FIRMNAME", str(member, "FIRMNAME"));
                row.addProperty("PARTICULARS", str(t, "SERNAME") + " " + str(t, "CUSTNO"));
                row.addProperty("AMOUNT", str(t, "AMT"));
                row.addProperty("DISCOUNT", str(t, "DISCRS"));
                out.add(row);
            }
        }
        return list(out);
    }

    static String summary(Store st, JsonObject u, Server.Mrreq q) {
        LocalDate day = date(q.get("FDT"));
        double recharge = 0, disc = 0, added = 0, moved = 0;
        for (JsonElement e : rows(st.list("transactions"), "MOBILENO", str(u, "mobile"))) {
            JsonObject t = e.getAsJsonObject();
            if (!day.equals(date(str(t, "TRNDATE")))) continue;
            recharge += num(str(t, "AMT"));
            disc += num(str(t, "DISCRS"));
        }
        double closing = balance(u), opening = closing;
        for (JsonElement e : rows(st.list("ledger"), "MOBILENO", str(u, "mobile"))) {
            JsonObject l = e.getAsJsonObject();
            LocalDate d = date(str(l, "TRNDATE"));
            if (d.isBefore(day)) continue;
            opening += num(str(l, "DEBIT")) - num(str(l, "CREDIT"));
            if (d.equals(day) && str(l, "PARTICULARS").startsWith("Topup")) {
                added += num(str(l, "CREDIT"));
                moved += num(str(l, "DEBIT"));
            }
            if (d.isAfter(day)) closing += num(str(l, "DEBIT")) - num(str(l, "CREDIT"));
        }
        JsonObject s = new JsonObject();
        s.addProperty("OPENBAL", fmt(opening));
        s.addProperty("CLOSEBAL", fmt(closing));
        s.addProperty("TCAMT", fmt(added));
        s.addProperty("TDAMT", fmt(moved));
        s.addProperty("TRNAMT", fmt(recharge));
        s.addProperty("TMD", fmt(disc));
        for (String k : new String[]{"REDAMT", "OLDADJ", "AEPSWITAMT", "WSAMT", "CHARGE", "NEWADJ"}) s.addProperty(k, "0.00");
        JsonObject o = ok(null);
        o.add("STMSG", s);
        return o.toString();
    }

    static String offlineReport(Store st, JsonObject u, Server.Mrreq q) {
        String status = statusName(q.get("STATUS"));
        JsonArray out = new JsonArray();
        for (JsonElement e : within(rows(st.list("offlineTransactions"), "MOBILENO", str(u, "mobile")), q.get("FDT"), q.get("TDT"), "TRNDATE", null)) {
            JsonObject t = e.getAsJsonObject();
            if (status != null && !status.equalsIgnoreCase(str(t, "STATUS"))) continue;
            String op = q.get("SERSMSCODE");
            if (op != null && !op.isEmpty() && !op.equals("0") && !op.equals(str(t, "SERSMSCODE"))) continue;
            out.add(t);
        }
        return list(out);
    }

    static String offlineReceipt(Store st, JsonObject u, String trnId) {
        JsonObject t = find(rows(st.list("offlineTransactions"), "MOBILENO", str(u, "mobile")), "TRNID", trnId);
        if (t == null) return Server.resp("1", "Receipt not found");
        String text = "Receipt " + trnId + "\n" + str(t, "SERNAME") + "\nConsumer " + str(t, "CUSTNO") + "\nAmount Rs " + str(t, "AMOUNT")
                + "\nDate " + str(t, "TRNDATE") + "\nStatus " + str(t, "STATUS") + "\n";
        return file(text.getBytes(StandardCharsets.UTF_8), "txt");
    }

    /** Pattern 0 is the member's own pattern (the one it was registered with, else the first). */
    static String discountMatrix(Store st, JsonObject u, String patId) {
        if ("0".equals(patId)) {
            JsonObject member = find(st.list("members"), "MEMBERCODE", str(u, "memberCode"));
            patId = member != null && member.has("PATTERNID") ? str(member, "PATTERNID") : str(st.list("patterns").get(0).getAsJsonObject(), "PATTERNID");
        }
        JsonObject pattern = find(st.list("patterns"), "PATTERNID", patId);
        if (pattern == null) return Server.resp("1", "Pattern not found");
        return list(pattern.getAsJsonArray("SLABS"));
    }

    // ---- top-ups, transfers, vouchers ----

    static String topupRequest(Store st, JsonObject u, Server.Mrreq q) {
        double amount = num(q.get("AMOUNT"));
        if (amount <= 0) return Server.resp("1", "Invalid amount");
        JsonObject mode = find(st.list("paymentModes"), "ID", q.get("PAYMODE"));
        JsonObject bank = "0".equals(q.get("BID")) ? null : find(st.list("banks"), "BANKID", q.get("BID"));
        JsonObject member = find(st.list("members"), "MEMBERCODE", str(u, "memberCode"));
        JsonObject t = new JsonObject();
        String orderId = next(st, "R");
        t.addProperty("ORDERID", orderId);
        t.addProperty("MOBILENO", str(u, "mobile"));
        t.addProperty("MEMBERCODE", str(u, "memberCode"));
        t.addProperty("FIRMNAME", str(u, "firmName"));
        t.addProperty("TO", "1".equals(q.get("OT")) && member != null ? str(member, "PARENT") : "ADMIN");
        t.addProperty("ORDERAMT", fmt(amount));
        // the member's discount (its commission) is added to the amount the parent tops up
        double per = member == null ? 0 : num(str(member, "COMMISSION")), disc = Math.round(amount * per) / 100.0;
        t.addProperty("TOPUPAMT", fmt(amount + disc));
        t.addProperty("BANKNAME", bank == null ? "" : str(bank, "BANKNAME"));
        t.addProperty("PAYMENTMODE", mode == null ? "" : str(mode, "NAME"));
        t.addProperty("DISCPER", fmt(per));
        t.addProperty("DISCRS", fmt(disc));
        t.addProperty("ORDERDATE", LocalDateTime.now().format(STAMP));
        t.addProperty("TOPUPDATE", "");
        t.addProperty("TOPUPBY", "");
        t.addProperty("WT", q.get("WT"));
        t.addProperty("WTN", "2".equals(q.get("WT")) ? "DMR" : "Regular");
        t.addProperty("REM", q.get("REM"));
        t.addProperty("REFNO", q.get("REFNO"));
        t.addProperty("FI", q.get("FI"));
        t.addProperty("FT", q.get("FT"));
        t.addProperty("RECEIPT", q.get("FI") == null || q.get("FI").isEmpty() ? 0 : 1);
        t.addProperty("STATUS", "Pending");
        st.list("topupRequests").add(t);
        return Server.resp("0", "Topup request " + orderId + " of Rs " + fmt(amount) + " sent");
    }

    static String topupRequestList(Store st, JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("topupRequests")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "TO").equals(str(u, "memberCode")) && str(t, "STATUS").equals("Pending")) out.add(copy1(t, "FI"));
        }
        return list(out);
    }

    static String topupAction(Store st, JsonObject u, Server.Mrreq q) {
        JsonObject t = find(st.list("topupRequests"), "ORDERID", q.get("ORDERID"));
        if (t == null || !str(t, "TO").equals(str(u, "memberCode")) || !str(t, "STATUS").equals("Pending")) return Server.resp("1", "Request not found");
        if (!str(t, "WT").equals(q.get("WT"))) return Server.resp("1", "Invalid wallet type"); // the wallet the request names
        if ("9".equals(q.get("ACTION"))) {
            t.addProperty("STATUS", "Rejected");
            t.addProperty("TOPUPAMT", "0.00");
            t.addProperty("ACTIONREM", q.get("REM"));
            JsonObject o = ok("Request " + str(t, "ORDERID") + " rejected");
            o.addProperty("BALANCE", str(u, "balance"));
            return o.toString();
        }
        double amount = num(q.get("AMOUNT").isEmpty() ? str(t, "TOPUPAMT") : q.get("AMOUNT"));
        if (balance(u) < amount) return Server.resp("1", "Insufficient balance");
        move(st, u, str(t, "MEMBERCODE"), amount, "Topup " + str(t, "ORDERID"));
        t.addProperty("STATUS", "Accepted");
        t.addProperty("ACTIONREM", q.get("REM"));
        t.addProperty("TOPUPAMT", fmt(amount));
        t.addProperty("TOPUPDATE", LocalDateTime.now().format(STAMP));
        t.addProperty("TOPUPBY", str(u, "firmName"));
        JsonObject o = ok("Request " + str(t, "ORDERID") + " accepted, Rs " + fmt(amount) + " sent");
        o.addProperty("BALANCE", str(u, "balance"));
        return o.toString();
    }

    static String topupReceipt(Store st, String orderId) {
        JsonObject t = find(st.list("topupRequests"), "ORDERID", orderId);
        if (t == null || str(t, "FI").isEmpty()) return Server.resp("1", "Receipt not found");
        JsonObject doc = new JsonObject();
        doc.addProperty("FILE", str(t, "FI"));
        doc.addProperty("FT", str(t, "FT"));
        JsonObject o = ok(null);
        o.add("STMSG", doc);
        return o.toString();
    }

    static String topupReceiveList(Store st, JsonObject u, Server.Mrreq q) {
        String status = "1".equals(q.get("ST")) ? "Accepted" : "9".equals(q.get("ST")) ? "Rejected" : "0".equals(q.get("ST")) ? "Pending" : null;
        JsonArray out = new JsonArray();
        for (JsonElement e : within(rows(st.list("topupRequests"), "MEMBERCODE", str(u, "memberCode")), q.get("FDT"), q.get("TDT"), "ORDERDATE", null)) {
            JsonObject t = e.getAsJsonObject();
            if (status == null || status.equalsIgnoreCase(str(t, "STATUS"))) out.add(copy1(t, "FI"));
        }
        return list(out);
    }

    static String topupList(Store st, JsonObject u, Server.Mrreq q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : within(rows(st.list("topups"), "BY", str(u, "memberCode")), q.get("FDT"), q.get("TDT"), "TOPUPDATE", null)) {
            JsonObject t = e.getAsJsonObject();
            if (q.get("MEMBERCODE").isEmpty() || q.get("MEMBERCODE").equals(str(t, "MEMBERCODE"))) out.add(t);
        }
        return list(out);
    }

    static String transfer(Store st, JsonObject u, String code, String amt, String remark, boolean give) {
        JsonObject member = find(st.list("members"), "MEMBERCODE", code);
        if (member == null || !str(member, "PARENT").equals(str(u, "memberCode"))) return Server.resp("1", "Member not found");
        double amount = num(amt);
        if (amount <= 0) return Server.resp("1", "Invalid amount");
        if (give) {
            if (balance(u) < amount) return Server.resp("1", "Insufficient balance");
            move(st, u, code, amount, "Topup " + remark);
        } else {
            if (num(memberBalance(st, member)) < amount) return Server.resp("1", "Member balance is less than Rs " + fmt(amount));
            move(st, u, code, -amount, "Debit " + remark);
        }
        JsonObject o = ok((give ? "Rs " + fmt(amount) + " transferred to " : "Rs " + fmt(amount) + " debited from ") + str(member, "FIRMNAME"));
        o.addProperty("BALANCE", str(u, "balance"));
        return o.toString();
    }

    /** Moves amount from the user to the member (a negative amount back to the user), with ledger lines and a top-up row. */
    static void move(Store st, JsonObject u, String memberCode, double amount, String particulars) {
        JsonObject member = find(st.list("members"), "MEMBERCODE", memberCode);
        JsonObject memberUser = find(st.list("users"), "memberCode", memberCode);
        setBalance(u, balance(u) - amount);
        ledgerLine(st, u, particulars + " " + memberCode, amount < 0 ? -amount : 0, amount > 0 ? amount : 0);
        if (member != null) member.addProperty("BALANCE", fmt(num(str(member, "BALANCE")) + amount));
        JsonObject account = memberUser;
        if (memberUser != null) setBalance(memberUser, balance(memberUser) + amount);
        else if (member != null) { // a member with no login of its own: its ledger by its mobile number
            account = new JsonObject();
            account.addProperty("mobile", str(member, "MOBILENO"));
            account.addProperty("balance", str(member, "BALANCE"));
        }
        if (account != null) ledgerLine(st, account, particulars + " " + str(u, "memberCode"), amount > 0 ? amount : 0, amount < 0 ? -amount : 0);
        JsonObject t = new JsonObject();
        t.addProperty("BY", str(u, "memberCode"));
        t.addProperty("MEMBERCODE", memberCode);
        t.addProperty("FIRMNAME", member == null ? memberCode : str(member, "FIRMNAME"));
        t.addProperty("ORDERDATE", LocalDateTime.now().format(STAMP));
        t.addProperty("ORDERAMT", fmt(Math.abs(amount)));
        t.addProperty("PAYMENTMODE", amount > 0 ? "Transfer" : "Debit");
        t.addProperty("TOPUPDATE", LocalDateTime.now().format(STAMP));
        t.addProperty("TOPUPAMT", fmt(amount));
        t.addProperty("TOPUPBY", str(u, "firmName"));
        t.addProperty("WTN", "Regular");
        t.addProperty("STATUS", "Success");
        st.list("topups").add(t);
    }

    static String outstanding(Store st, JsonObject u, String code) {
        JsonArray out = new JsonArray();
        for (JsonElement m : st.list("members")) {
            JsonObject member = m.getAsJsonObject();
            if (!str(member, "PARENT").equals(str(u, "memberCode"))) continue;
            if (code != null && !code.isEmpty() && !code.equals(str(member, "MEMBERCODE"))) continue;
            double refill = 0, debit = 0, received = 0;
            for (JsonElement e : rows(rows(st.list("topups"), "BY", str(u, "memberCode")), "MEMBERCODE", str(member, "MEMBERCODE"))) {
                double a = num(str(e.getAsJsonObject(), "TOPUPAMT"));
                if (a > 0) refill += a; else debit -= a;
            }
            for (JsonElement e : rows(rows(st.list("vouchers"), "BY", str(u, "memberCode")), "MEMBERCODE", str(member, "MEMBERCODE"))) {
                received += num(str(e.getAsJsonObject(), "AMOUNT"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("MEMBERID", str(member, "MEMBERID"));
            row.addProperty("MEMBERCODE", str(member, "MEMBERCODE"));
            row.addProperty("FIRMNAME", str(member, "FIRMNAME"));
            row.addProperty("REFILL", fmt(refill));
            row.addProperty("RECEIVED", fmt(received));
            row.addProperty("DEBIT", fmt(debit));
            row.addProperty("OUTSTANDING", fmt(refill - received - debit));
            row.addProperty("BALANCE", memberBalance(st, member));
            out.add(row);
        }
        return out.size() == 0 ? Server.resp("1", "Member not found") : list(out);
    }

    static String voucherEntry(Store st, JsonObject u, Server.Mrreq q) {
        JsonObject member = find(st.list("members"), "MEMBERCODE", q.get("MEMBERCODE"));
        if (member == null || !str(member, "PARENT").equals(str(u, "memberCode"))) return Server.resp("1", "Member not found");
        double amount = num(q.get("AMOUNT"));
        if (amount <= 0) return Server.resp("1", "Invalid amount");
        JsonObject v = new JsonObject();
        String no = next(st, "V");
        v.addProperty("VOUCHERNO", no);
        v.addProperty("BY", str(u, "memberCode"));
        v.addProperty("MEMBERCODE", str(member, "MEMBERCODE"));
        v.addProperty("FIRMNAME", str(member, "FIRMNAME"));
        v.addProperty("VOUCHERDATE", q.get("VDATE"));
        v.addProperty("REFNO", q.get("REFNO"));
        v.addProperty("AMOUNT", fmt(amount));
        v.addProperty("REMARKS", q.get("REMARKS"));
        v.addProperty("WT", q.get("WT"));
        st.list("vouchers").add(v);
        return Server.resp("0", "Voucher " + no + " of Rs " + fmt(amount) + " entered for " + str(member, "FIRMNAME"));
    }

    static String voucherReport(Store st, JsonObject u, Server.Mrreq q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : within(rows(st.list("vouchers"), "BY", str(u, "memberCode")), q.get("FDT"), q.get("TDT"), "VOUCHERDATE", null)) {
            JsonObject v = e.getAsJsonObject();
            if (!str(v, "WT").equals(q.get("WT"))) continue; // the wallet asked for
            if (q.get("MEMBERCODE").isEmpty() || q.get("MEMBERCODE").equals(str(v, "MEMBERCODE"))) out.add(v);
        }
        return list(out);
    }

    static String deleteVoucher(Store st, JsonObject u, String no) {
        JsonArray vouchers = st.list("vouchers");
        for (int i = 0; i < vouchers.size(); i++) {
            JsonObject v = vouchers.get(i).getAsJsonObject();
            if (str(v, "VOUCHERNO").equals(no) && str(v, "BY").equals(str(u, "memberCode"))) {
                vouchers.remove(i);
                return Server.resp("0", "Voucher " + no + " deleted");
            }
        }
        return Server.resp("1", "Voucher not found");
    }

    static String register(Store st, Server.Mrreq q) {
        JsonObject parent = find(st.list("users"), "memberId", q.get("REGBY"));
        if (parent == null) return Server.resp("1", "Invalid member");
        if (find(st.list("members"), "MOBILENO", q.get("MOBILE")) != null || find(st.list("users"), "mobile", q.get("MOBILE")) != null) {
            return Server.resp("1", "Mobile number " + q.get("MOBILE") + " is already registered");
        }
        JsonObject m = new JsonObject();
        String id = next(st, "M").substring(1);
        m.addProperty("PARENT", str(parent, "memberCode"));
        m.addProperty("FIRMNAME", q.get("FIRM"));
        m.addProperty("MEMBERNAME", q.get("FNAME") + " " + q.get("LNAME"));
        m.addProperty("MOBILENO", q.get("MOBILE"));
        m.addProperty("COMMISSION", "0.00");
        m.addProperty("BALANCE", "0.00");
        m.addProperty("MEMBERID", id);
        m.addProperty("MEMBERCODE", "M" + id);
        m.addProperty("DMRBAL", "0.00");
        m.addProperty("MTYPE", q.get("MTYPE"));
        m.addProperty("PATTERNID", q.get("PATTERNID"));
        st.list("members").add(m);
        return Server.resp("0", "Member " + q.get("FIRM") + " registered with code M" + id);
    }

    // ---- profile, security, support ----

    static String editProfile(JsonObject u, Server.Mrreq q) {
        if (q.get("FNAME").trim().isEmpty() || q.get("LNAME").trim().isEmpty() || q.get("ADD").trim().isEmpty()) {
            return Server.resp("1", "First name, last name and address are required");
        }
        u.addProperty("firstName", q.get("FNAME").trim());
        u.addProperty("lastName", q.get("LNAME").trim());
        u.addProperty("name", q.get("FNAME").trim() + " " + q.get("LNAME").trim());
        u.addProperty("address", q.get("ADD").trim());
        u.addProperty("panNo", q.get("PANNO").trim());
        u.addProperty("aadharNo", q.get("AADHARNO").trim());
        u.addProperty("pincode", q.get("PC").trim());
        u.addProperty("stateId", (int) num(q.get("STID")));
        return Server.resp("0", "Profile updated successfully");
    }

    static String changePassword(JsonObject u, Server.Mrreq q) {
        if (!str(u, "password").equals(q.get("OLDPWD"))) return Server.resp("1", "Old password is not correct");
        if (q.get("NEWPWD").length() < 4) return Server.resp("1", "New password is too short");
        u.addProperty("password", q.get("NEWPWD"));
        return Server.resp("0", "Password changed successfully");
    }

    static String changePin(JsonObject u, String pin) {
        if (pin == null || !pin.matches("\\d{4}")) return Server.resp("1", "SMS PIN must be 4 digits");
        u.addProperty("smsPin", pin);
        return Server.resp("0", "SMS PIN changed successfully");
    }

    static String changeMobile(Store st, JsonObject u, String mobile) {
        if (mobile == null || !mobile.matches("[6-9][0-9]{9}")) return Server.resp("1", "Invalid mobile number");
        if (find(st.list("users"), "mobile", mobile) != null) return Server.resp("1", "Mobile number is already registered");
        for (JsonElement e : rows(st.list("transactions"), "MOBILENO", str(u, "mobile"))) e.getAsJsonObject().addProperty("MOBILENO", mobile);
        for (JsonElement e : rows(st.list("ledger"), "MOBILENO", str(u, "mobile"))) e.getAsJsonObject().addProperty("MOBILENO", mobile);
        u.addProperty("mobile", mobile);
        return Server.resp("0", "Mobile number changed to " + mobile);
    }

    static String verifyOtp(JsonObject u, String otp) {
        if (!u.has("otp") || !str(u, "otp").equals(otp)) return Server.resp("1", "Invalid OTP");
        u.remove("otp");
        return Server.resp("0", "OTP verified");
    }

    static String kycUpload(Store st, JsonObject u, Server.Mrreq q) {
        if (q.get("PAN").trim().isEmpty() || q.get("PANI").isEmpty()) return Server.resp("1", "PAN number and PAN card image are required");
        if (q.get("SHI").isEmpty() || q.get("MI").isEmpty()) return Server.resp("1", "Shop and member images are required");
        String code = q.get("MCODE").isEmpty() || q.get("MCODE").equalsIgnoreCase(str(u, "userId")) ? str(u, "memberCode") : q.get("MCODE");
        JsonObject k = new JsonObject();
        k.addProperty("MEMBERCODE", code);
        k.addProperty("PAN", q.get("PAN").trim());
        for (String tag : new String[]{"ACN", "DLN", "ECN", "GST"}) k.addProperty(tag, q.get(tag));
        int images = 0;
        for (String tag : new String[]{"PANI", "ACI", "ACBI", "DLI", "ECI", "GSTI", "SHI", "MI"}) {
            if (!image(k, q, tag, tag.substring(0, tag.length() - 1) + "E")) return Server.resp("1", "Only JPG and PNG images are accepted");
            if (k.has(tag)) images++;
        }
        k.addProperty("IMAGES", images);
        k.addProperty("STATUS", "Pending");
        st.list("kyc").add(k);
        return Server.resp("0", "KYC documents of " + code + " uploaded (" + images + " images). Verification pending");
    }

    static String addSelfBank(Store st, JsonObject u, Server.Mrreq q) {
        JsonObject bank = find(st.list("banks"), "BANKID", q.get("BKID"));
        if (bank == null) return Server.resp("1", "Please select bank");
        if (q.get("ACNO").trim().isEmpty() || q.get("IFSC").trim().isEmpty()) return Server.resp("1", "Account number and IFSC are required");
        JsonObject a = new JsonObject();
        a.addProperty("MOBILENO", str(u, "mobile"));
        a.addProperty("AccountID", st.list("selfBanks").size() + 1);
        a.addProperty("BankName", str(bank, "BANKNAME"));
        a.addProperty("AccountName", q.get("ACNM"));
        a.addProperty("AccountNo", q.get("ACNO").trim());
        a.addProperty("IFSCCode", q.get("IFSC").trim().toUpperCase(Locale.ROOT));
        for (String tag : new String[]{"BP", "CC", "BS"}) {
            if (!image(a, q, tag + "I", tag + "E")) return Server.resp("1", "Only JPG and PNG images are accepted");
        }
        st.list("selfBanks").add(a);
        return Server.resp("0", "Bank account " + q.get("ACNO").trim() + " added");
    }

    /** Keeps a request's image (base64) and its type under the request's tags; false when the type is not JPG or PNG. */
    static boolean image(JsonObject into, Server.Mrreq q, String dataTag, String typeTag) {
        String data = q.get(dataTag), type = q.get(typeTag);
        if (data == null || data.trim().isEmpty()) return true;
        if (!"jpg".equalsIgnoreCase(type) && !"png".equalsIgnoreCase(type)) return false;
        into.addProperty(dataTag, data.replaceAll("\\s", ""));
        into.addProperty(typeTag, type.toLowerCase(Locale.ROOT));
        return true;
    }

    /**
     * Settlement from the AEPS wallet, the balance after "|" (a member with one wallet settles from that
     * wallet, as the screen shows it): the quote, then the move on confirm. To a bank account it goes to
     * one of the member's own accounts (AccountID and number); to the parent, into the parent's wallet.
     */
    static String settlement(Store st, JsonObject u, Server.Mrreq q, boolean confirm) {
        double amount = num(q.get("SAMOUNT"));
        String[] wallets = str(u, "balance").split("\\|");
        boolean two = wallets.length > 1;
        double aeps = num(wallets[two ? 1 : 0]);
        if (amount < 1) return Server.resp("1", "Invalid amount");
        double charge = "2".equals(q.get("STYPE")) ? 5 : 0;
        if (amount > aeps) return Server.resp("1", "Insufficient AEPS balance");
        JsonObject account = find(mine(st.list("selfBanks"), u), "AccountID", q.get("BID"));
        if ("2".equals(q.get("STYPE")) && (account == null || !str(account, "AccountNo").equals(q.get("ACNO")))) {
            return Server.resp("1", "Please select your bank account");
        }
        if (!confirm) {
            JsonObject quote = new JsonObject();
            quote.addProperty("STYPE", "1".equals(q.get("STYPE")) ? "Wallet" : "2".equals(q.get("STYPE")) ? "Bank" : "Parent");
            quote.addProperty("CHG", fmt(charge));
            quote.addProperty("TAMT", fmt(amount - charge));
            JsonObject o = ok(null);
            o.add("STMSG", quote);
            return o.toString();
        }
        double toWallet = "1".equals(q.get("STYPE")) ? amount - charge : 0;
        u.addProperty("balance", two ? fmt(num(wallets[0]) + toWallet) + "|" + fmt(aeps - amount) : fmt(aeps - amount + toWallet));
        if (!two || toWallet > 0) ledgerLine(st, u, "AEPS settlement " + q.get("REMARKS"), toWallet, two ? 0 : amount);
        JsonObject member = find(st.list("members"), "MEMBERCODE", str(u, "memberCode"));
        JsonObject parent = member == null ? null : find(st.list("users"), "memberCode", str(member, "PARENT"));
        if ("4".equals(q.get("STYPE")) && parent != null) setBalance(parent, balance(parent) + amount - charge);
        JsonObject s = new JsonObject();
        s.addProperty("MOBILENO", str(u, "mobile"));
        for (String tag : new String[]{"STYPE", "SAMOUNT", "BID", "ACNO", "REMARKS", "PAYMODE"}) s.addProperty(tag, q.get(tag));
        s.addProperty("CHG", fmt(charge));
        st.list("settlements").add(s);
        JsonObject o = ok("Settlement of Rs " + fmt(amount) + " done");
        o.addProperty("BAL", two ? fmt(aeps - amount) : str(u, "balance"));
        return o.toString();
    }

    static String upi(JsonObject u) {
        JsonObject qr = new JsonObject();
        qr.addProperty("UPI", "upi://pay?pa=quickecash." + str(u, "memberCode").toLowerCase(Locale.ROOT) + "@upi$$pn=" + str(u, "firmName").replace(' ', '+') + "$$cu=INR");
        JsonObject o = ok(null);
        o.add("STMSG", qr);
        return o.toString();
    }

    /** The AEPS library's start values for the member's BC account (the home page's AEPS tile). */
    static String aepsParameters(Store st, JsonObject u) {
        JsonObject bc = st.find("aepsBcs", "memberCode", str(u, "memberCode"));
        if (bc == null) return Server.resp("1", "AEPS service is not activated for " + str(u, "memberCode"));
        JsonObject p = new JsonObject();
        p.addProperty("SAK", str(bc, "saltKey"));
        p.addProperty("SK", str(bc, "secretKey"));
        p.addProperty("BCID", str(bc, "bcId"));
        p.addProperty("BCEMAIL", str(bc, "email"));
        p.addProperty("PH", str(bc, "mobile"));
        p.addProperty("CPID", str(bc, "cpid"));
        JsonObject o = ok(null);
        o.add("STMSG", p);
        return o.toString();
    }

    static String virtualAccount(JsonObject u) {
        JsonObject acc = new JsonObject();
        acc.addProperty("ACNAME", str(u, "firmName"));
        acc.addProperty("ACNO", "QEC" + str(u, "memberId") + str(u, "mobile").substring(6));
        acc.addProperty("IFSC", "QECB0000001");
        acc.addProperty("BANKNAME", "QuickECash Virtual Bank");
        JsonObject o = ok(null);
        o.add("STMSG", acc);
        return o.toString();
    }

    static String complaint(Store st, JsonObject u, Server.Mrreq q) {
        if (q.get("CDTL").trim().isEmpty()) return Server.resp("1", "Please enter complaint detail");
        JsonObject c = new JsonObject();
        String id = next(st, "C");
        c.addProperty("MOBILENO", str(u, "mobile"));
        c.addProperty("CID", id);
        c.addProperty("CTYPE", q.get("CTYPE"));
        c.addProperty("CDTL", q.get("CDTL").trim());
        c.addProperty("CDATE", LocalDateTime.now().format(STAMP));
        c.addProperty("REPLY", "");
        c.addProperty("STATUS", "PENDING");
        st.list("complaints").add(c);
        return Server.resp("0", "Complaint " + id + " registered");
    }

    static String complaintStatus(Store st, JsonObject u, Server.Mrreq q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows(st.list("complaints"), "MOBILENO", str(u, "mobile"))) {
            JsonObject c = e.getAsJsonObject();
            if (!q.get("CID").isEmpty() && !q.get("CID").equals(str(c, "CID"))) continue;
            if (!q.get("CDATE").isEmpty() && !date(q.get("CDATE")).equals(date(str(c, "CDATE")))) continue;
            out.add(c);
        }
        return list(out);
    }

    static int calls(Store st, JsonObject u) {
        return rows(st.list("callRequests"), "MOBILENO", str(u, "mobile")).size();
    }

    static String clickToCall(Store st, JsonObject u) {
        if (calls(st, u) >= 3) return Server.resp("1", "You have used all click-to-call requests for today");
        JsonObject c = new JsonObject();
        c.addProperty("MOBILENO", str(u, "mobile"));
        c.addProperty("DATE", LocalDateTime.now().format(STAMP));
        st.list("callRequests").add(c);
        return Server.resp("0", "Call request registered. We will call you on " + str(u, "mobile"));
    }

    static String dthActivation(Store st, JsonObject u, Server.Mrreq q) {
        JsonObject offer = null;
        for (JsonElement e : rows(st.list("dthOffers"), "SID", q.get("SID"))) {
            if (str(e.getAsJsonObject(), "OID").equals(q.get("OID"))) offer = e.getAsJsonObject();
        }
        if (offer == null) return Server.resp("1", "Package not found");
        double price = num(str(offer, "TC"));
        if (balance(u) < price) return Server.resp("1", "Insufficient balance");
        setBalance(u, balance(u) - price);
        String no = next(st, "D");
        ledgerLine(st, u, "DTH activation " + no + " " + q.get("FN") + " " + q.get("LN"), 0, price);
        JsonObject a = new JsonObject();
        a.addProperty("MOBILENO", str(u, "mobile"));
        a.addProperty("REQNO", no);
        a.addProperty("OFFER", str(offer, "ONAME"));
        a.addProperty("CUSTOMER", q.get("FN") + " " + q.get("LN"));
        a.addProperty("CM", q.get("CM"));
        a.addProperty("STID", q.get("STID"));
        st.list("dthActivations").add(a);
        JsonObject o = ok("DTH connection request " + no + " booked for " + q.get("FN") + " " + q.get("LN"));
        o.addProperty("BALANCE", str(u, "balance"));
        return o.toString();
    }

    // ---- helpers ----

    static String user(Store st, Server.Mrreq r, UserMethod m) {
        JsonObject u = CoreMethods.user(st, r);
        return u == null ? Server.resp("1", "Invalid mobile number or SMS PIN") : m.handle(u, r);
    }

    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("STCODE", "0");
        if (msg != null) o.addProperty("STMSG", msg);
        return o;
    }

    static String list(JsonArray rows) {
        if (rows.size() == 0) return Server.resp("1", "No Record Found");
        JsonObject o = ok(null);
        o.add("STMSG", rows);
        return o.toString();
    }

    static String file(byte[] data, String ext) {
        JsonObject doc = new JsonObject();
        doc.addProperty("FILE", Base64.getEncoder().encodeToString(data));
        doc.addProperty("FT", ext);
        JsonObject o = ok(null);
        o.add("STMSG", doc);
        return o.toString();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static double balance(JsonObject u) {
        return num(str(u, "balance").split("\\|")[0]);
    }

    /** A member's balance: its own login's (the wallet its home page shows) where it has a login, else its row's. */
    static String memberBalance(Store st, JsonObject member) {
        JsonObject login = find(st.list("users"), "memberCode", str(member, "MEMBERCODE"));
        return login == null ? str(member, "BALANCE") : fmt(balance(login));
    }

    /** Sets the regular wallet, keeping a second (AEPS) wallet after "|". */
    static void setBalance(JsonObject u, double value) {
        String[] wallets = str(u, "balance").split("\\|");
        u.addProperty("balance", fmt(value) + (wallets.length > 1 ? "|" + wallets[1] : ""));
    }

    static void ledgerLine(Store st, JsonObject u, String particulars, double credit, double debit) {
        JsonObject l = new JsonObject();
        l.addProperty("MOBILENO", str(u, "mobile"));
        l.addProperty("TRNDATE", LocalDateTime.now().format(STAMP));
        l.addProperty("PARTICULARS", particulars);
        l.addProperty("CREDIT", fmt(credit));
        l.addProperty("DEBIT", fmt(debit));
        l.addProperty("BALANCE", fmt(balance(u)));
        st.list("ledger").add(l);
    }

    static void sms(Store st, String to, String text) {
        JsonObject sms = new JsonObject();
        sms.addProperty("to", to);
        sms.addProperty("text", text);
        st.list("smsOutbox").add(sms);
        System.out.println("stubserver SMS to " + to + ": " + text);
    }

    static void record(Store st, String list, Server.Mrreq q, String... tags) {
        JsonObject o = new JsonObject();
        for (String tag : tags) o.addProperty(tag, q.get(tag));
        st.list(list).add(o);
    }

    /** A new id: the prefix and a running number. */
    static String next(Store st, String prefix) {
        int n = st.data.has("screenCounter") ? st.data.get("screenCounter").getAsInt() + 1 : 5001;
        st.data.addProperty("screenCounter", n);
        return prefix + n;
    }

    static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, field).equalsIgnoreCase(String.valueOf(value))) return o;
        }
        return null;
    }

    static JsonArray rows(JsonArray rows, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) if (str(e.getAsJsonObject(), field).equalsIgnoreCase(String.valueOf(value))) out.add(e);
        return out;
    }

    static JsonArray mine(JsonArray rows, JsonObject u) {
        return rows(rows, "MOBILENO", str(u, "mobile"));
    }

    static JsonArray copy(JsonArray rows, String... drop) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) out.add(copy1(e.getAsJsonObject(), drop));
        return out;
    }

    static JsonObject copy1(JsonObject row, String... drop) {
        JsonObject c = row.deepCopy();
        for (String d : drop) c.remove(d);
        return c;
    }

    /** The rows whose date field lies from..to (d/M/yyyy), and whose STATUS is the one named (null: any). */
    static JsonArray within(JsonArray rows, String from, String to, String field, String status) {
        LocalDate f = date(from), t = date(to);
        String wanted = statusName(status);
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            LocalDate d = date(str(e.getAsJsonObject(), field));
            if ((f != null && d != null && d.isBefore(f)) || (t != null && d != null && d.isAfter(t))) continue;
            if (wanted != null && !wanted.equalsIgnoreCase(str(e.getAsJsonObject(), "STATUS"))) continue;
            out.add(e);
        }
        return out;
    }

    /** "d/M/yyyy" or "dd-MM-yyyy HH:mm:ss" as a date; null when it is neither. */
    static LocalDate date(String s) {
        if (s == null) return null;
        String[] p = s.trim().split("[ ]")[0].split("[/-]");
        try {
            return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The status a report's status code stands for: 1 Success/Accepted, 0 Pending, 9 Failure/Rejected; null for all. */
    static String statusName(String code) {
        if (code == null) return null;
        switch (code.trim()) {
            case "1": return "Success";
            case "0": return "Pending";
            case "9": return "Failure";
            default: return null;
        }
    }
}
