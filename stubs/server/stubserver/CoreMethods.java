// Stand-in: the replacement server's core mRechargeWSA methods (service.asmx): login, balance, the lists
// (services, members, states, news, last recharges and bill payments), service logos, device mapping, logout, and the form-binding
// ForgotPassword and MembershipEnquiry. Seed keys: users, services, states, members, news, transactions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class CoreMethods {

    public static void register(Server s) {
        Store st = s.store;
        s.method("DoLogin", r -> login(st, r));
        s.method("GetBalance", r -> withUser(st, r, u -> {
            JsonObject o = ok("Balance");
            o.addProperty("BALANCE", u.get("balance").getAsString());
            o.addProperty("DISCOUNT", u.get("discount").getAsString());
            o.addProperty("OS", u.get("outstanding").getAsString());
            return o.toString();
        }));
        s.method("GetServiceList", r -> withUser(st, r, u -> list(copy(st.list("services"), null, null, "LOGO"))));
        s.method("GetServiceLogo", r -> withUser(st, r, u -> {
            JsonObject svc = st.find("services", "SERVICEID", r.get("SID"));
            if (svc == null || !svc.has("LOGO")) return Server.resp("1", "Logo not found");
            JsonObject logo = new JsonObject();
            logo.addProperty("LOGO", svc.get("LOGO").getAsString());
            JsonObject o = ok(null);
            o.add("STMSG", logo);
            return o.toString();
        }));
        s.method("GetMemberList", r -> withUser(st, r, u -> {
            JsonArray members = copy(st.list("members"), "PARENT", u.get("memberCode").getAsString(), "PARENT");
            for (JsonElement m : members) m.getAsJsonObject().addProperty("BALANCE", ScreenMethods.memberBalance(st, m.getAsJsonObject()));
            return list(members);
        }));
        s.method("GetStateList", r -> withUser(st, r, u -> list(st.list("states"))));
        s.method("GetNewsList", r -> withUser(st, r, u -> list(st.list("news"))));
        s.method("GetLastRecharge", r -> withUser(st, r, u -> {
            JsonArray mine = copy(st.list("transactions"), "MOBILENO", u.get("mobile").getAsString(), "MOBILENO");
            for (JsonElement b : copy(st.list("offlineTransactions"), "MOBILENO", u.get("mobile").getAsString(), "MOBILENO")) mine.add(billRow(st, b.getAsJsonObject()));
            List<JsonElement> rows = new ArrayList<>(mine.asList());
            rows.sort(Comparator.comparing(e -> LocalDateTime.parse(str(e.getAsJsonObject(), "TRNDATE"), ScreenMethods.STAMP)));
            JsonArray latest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0 && latest.size() < 10; i--) latest.add(rows.get(i));
            return list(latest);
        }));
        s.method("MapDeviceID", r -> withUser(st, r, u -> {
            if (!r.get("DEVICEID").isEmpty()) u.addProperty("deviceId", r.get("DEVICEID"));
            u.addProperty("token", r.get("TOKEN"));
            return Server.resp("0", "Device mapped successfully");
        }));
        s.method("Logout", r -> withUser(st, r, u -> {
            if (!String.valueOf(r.get("LOGINLOGID")).equals(str(u, "loginLogId"))) return Server.resp("1", "Session not found");
            u.remove("loginLogId");
            return Server.resp("0", "Logged out successfully");
        }));
        s.method("ForgotPassword", r -> {
            JsonObject u = st.find("users", "mobile", r.get("MOBILENO"));
            if (u == null) return Server.resp("1", "Mobile number is not registered");
            ScreenMethods.sms(st, u.get("mobile").getAsString(), "Your user id is " + u.get("userId").getAsString() + " and password is " + u.get("password").getAsString());
            return Server.resp("0", "Your password has been sent to your registered mobile number");
        });
        s.method("MembershipEnquiry", r -> {
            String mobile = r.get("MOBILE");
            if (mobile == null || !mobile.matches("\\d{10}")) return Server.resp("1", "Please enter a valid mobile number");
            if (st.find("users", "mobile", mobile) != null) return Server.resp("1", "This mobile number is already registered");
            if (st.find("enquiries", "MOBILE", mobile) != null) return Server.resp("1", "An enquiry for this mobile number is already pending");
            JsonObject enq = new JsonObject();
            String ref = "ENQ" + (1001 + st.list("enquiries").size());
            enq.addProperty("REFNO", ref);
            for (String tag : new String[]{"MTYPE", "FIRM", "FNAME", "LNAME", "CITY", "MOBILE", "EMAIL", "REFMOBILE"}) {
                enq.addProperty(tag, r.get(tag));
            }
            st.list("enquiries").add(enq);
            return Server.resp("0", "Enquiry submitted successfully. Reference No: " + ref);
        });
    }

    /** LOGIN: checks the user id and password and the app version; answers the session values. */
    private static String login(Store st, Server.Mrreq r) {
        JsonObject u = st.find("users", "userId", r.get("USERID"));
        if (u == null || !u.get("password").getAsString().equals(r.get("PWD"))) {
            return Server.resp("1", "Invalid User ID or Password");
        }
        int ver = Integer.parseInt(r.get("VER").trim());
        if (ver < Integer.parseInt(u.get("minVersion").getAsString())) {
            return Server.resp("2", "Please update the application to continue");
        }
        String logId = String.valueOf(st.data.has("loginCount") ? st.data.get("loginCount").getAsInt() + 1 : 1);
        st.data.addProperty("loginCount", Integer.parseInt(logId));
        u.addProperty("loginLogId", logId);
        JsonObject o = ok("Login Successful");
        o.addProperty("MOBILENO", str(u, "mobile"));
        o.addProperty("SMSPWD", str(u, "smsPin"));
        o.addProperty("USERID", str(u, "userId"));
        o.addProperty("USERNAME", str(u, "name"));
        o.addProperty("MEMBERID", str(u, "memberId"));
        o.addProperty("MEMBERTYPE", str(u, "memberType"));
        o.addProperty("MEMBERLEVEL", str(u, "memberLevel"));
        o.addProperty("RETAILERLEVEL", str(u, "retailerLevel"));
        o.addProperty("USERLEVEL", str(u, "userLevel"));
        o.addProperty("MINLEVEL", str(u, "minLevel"));
        o.addProperty("ACCFLAG", str(u, "accountFlag"));
        o.addProperty("BALANCE", str(u, "balance"));
        o.addProperty("DISCOUNT", str(u, "discount"));
        o.addProperty("OS", str(u, "outstanding"));
        o.addProperty("LIMITME", str(u, "limitMe"));
        o.addProperty("DEFPROJ", str(u, "defaultProj"));
        o.addProperty("MINVER", str(u, "minVersion"));
        o.addProperty("LATESTVER", str(u, "latestVersion"));
        o.addProperty("APPURL", str(u, "appUrl"));
        o.addProperty("SOAPUID", str(u, "userId"));
        o.addProperty("SOAPPWD", UUID.randomUUID().toString());
        o.addProperty("OTPFLAG", "0".equals(r.get("OTP")) ? 0 : u.get("otpFlag").getAsInt());
        o.addProperty("TOKEN", str(u, "token"));
        o.addProperty("LOGINLOGID", logId);
        o.addProperty("SMSPINREQ", u.get("smsPinRequired").getAsInt());
        o.addProperty("WALLETCOUNT", u.get("walletCount").getAsInt());
        o.addProperty("DMRMODE", u.get("dmrMode").getAsInt());
        o.addProperty("FIRMNAME", str(u, "firmName"));
        o.addProperty("FNAME", str(u, "firstName"));
        o.addProperty("LNAME", str(u, "lastName"));
        o.addProperty("EMAIL", str(u, "email"));
        o.addProperty("ADDRESS", str(u, "address"));
        o.addProperty("PINCODE", str(u, "pincode"));
        o.addProperty("STATEID", u.get("stateId").getAsInt());
        o.addProperty("PANNO", str(u, "panNo"));
        o.addProperty("AADHARNO", str(u, "aadharNo"));
        ScreenMethods.loginValues(st, u, o);
        return o.toString();
    }

    interface UserMethod { String handle(JsonObject user); }

    /** Runs the method for the user whose mobile number and SMS PIN the request carries. */
    static String withUser(Store st, Server.Mrreq r, UserMethod m) {
        JsonObject u = user(st, r);
        return u == null ? Server.resp("1", "Invalid mobile number or SMS PIN") : m.handle(u);
    }

    /** The user of a request's MOBILENO and SMSPWD, or null. Other areas' methods use it too. */
    public static JsonObject user(Store st, Server.Mrreq r) {
        JsonObject u = st.find("users", "mobile", r.get("MOBILENO"));
        return u != null && u.get("smsPin").getAsString().equals(r.get("SMSPWD")) ? u : null;
    }

    /** A bill payment (ScreenMethods.billPayment) as a row of the last recharges. */
    private static JsonObject billRow(Store st, JsonObject bill) {
        JsonObject svc = st.find("services", "SMSCODE", str(bill, "SERSMSCODE")), row = new JsonObject();
        for (String[] k : new String[][]{{"TRNNO", "TRNID"}, {"SERNAME", "SERNAME"}, {"CUSTNO", "CUSTNO"}, {"AMT", "AMOUNT"}, {"STATUS", "STATUS"}, {"TRNDATE", "TRNDATE"}}) {
            row.addProperty(k[0], str(bill, k[1]));
        }
        row.addProperty("OPRID", "");
        row.addProperty("STATUSMSG", "Bill paid");
        row.addProperty("SERID", svc == null ? "" : str(svc, "SERVICEID"));
        row.addProperty("SERTYPE", svc == null ? "" : str(svc, "SERVICETYPE"));
        return row;
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("STCODE", "0");
        if (msg != null) o.addProperty("STMSG", msg);
        return o;
    }

    /** A list reply: STCODE 0 with the rows, or STCODE 1 when there are none. */
    private static String list(JsonArray rows) {
        if (rows.size() == 0) return Server.resp("1", "No Record Found");
        JsonObject o = ok(null);
        o.add("STMSG", rows);
        return o.toString();
    }

    /** Copies of the rows whose field equals the value (all rows when field is null), less one key. */
    private static JsonArray copy(JsonArray rows, String field, String value, String drop) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (field != null && !value.equals(str(row, field))) continue;
            JsonObject c = row.deepCopy();
            c.remove(drop);
            out.add(c);
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
