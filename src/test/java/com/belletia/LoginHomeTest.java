/*
 * Robolectric tests of login, the home page and the screens reached from the login page, run
 * against the shared test server. loginScreen() builds a new LoginActivity each time, so state
 * read at start, such as a remembered login, shows in each new instance. Some tests change a
 * stored user and then put the value back, so later steps and tests see the seeded data.
 */
package com.belletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.norvalia.Loopback;
import com.norvalia.model.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest extends ScreenTest {

    static LoginActivity loginScreen() {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // type into.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills all three fields before clicking and returns the text of the dialog the click brings
     * up, for the validation cases.
     */
    static String submit(LoginActivity login, String user, String password, String pin) throws Exception {
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        type(login, R.id.pin, pin);
        return dialogOf(() -> click(login, R.id.btn));
    }

    @Test
    public void loginOpensHomeWithBalanceTilesAndTabs() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.username, "retailer1");
        type(login, R.id.password, "Retail@123");
        type(login, R.id.pin, "1111");
        click(login, R.id.btn);
        Intent home = nextScreen(login);
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        HomePage page = Robolectric.buildActivity(HomePage.class, home).setup().get();
        // The tab between the rupee sign and the amount is part of the expected text.
        assertEquals("\u20b9\t5000.00", text(page, R.id.homebal));
        assertEquals("(9876543210)", text(page, R.id.mobile));
        // Changing the stored balance and clicking the balance view shows that it is refreshed
        // from the server. The seeded 5000.00 is put back right after.
        server.store.find("users", "userId", "retailer1").addProperty("balance", "5100.00");
        click(page, R.id.homebal);
        Loopback.await(() -> text(page, R.id.homebal).equals("\u20b9\t5100.00"));
        server.store.find("users", "userId", "retailer1").addProperty("balance", "5000.00");
        // A retailer's home shows 16 tiles, and its reports tab shows 10 entries.
        assertEquals(16, ((RecyclerView) page.findViewById(R.id.home_recycler_view)).getAdapter().getItemCount());
        click(page, R.id.nav_reports);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(10, ((RecyclerView) page.findViewById(R.id.report_recycler_view)).getAdapter().getItemCount());
        assertEquals("Reports", text(page, R.id.title));
        click(page, R.id.nav_profile);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Ravi Kumar", text(page, R.id.nav_header_name));
        // the remembered login asks only for the MPin
        LoginActivity again = loginScreen();
        assertEquals(View.GONE, again.findViewById(R.id.username).getVisibility());
        type(again, R.id.pin, "2222");
        // A wrong MPin brings a dialog, and the correct one leads to HomePage again.
        assertEquals("Enter Correct Pin", dialogOf(() -> click(again, R.id.btn)));
        type(again, R.id.pin, "1111");
        click(again, R.id.btn);
        assertEquals(HomePage.class.getName(), nextScreenName(again));
        // forgot MPin: the full login again, now and on the next start
        click(loginScreen(), R.id.forgot_password);
        assertEquals(View.VISIBLE, loginScreen().findViewById(R.id.username).getVisibility());
    }

    @Test
    public void cashDepositTileOpensMoneyTransfer() throws Exception {
        login("retailer1", "Retail@123");
        Activity send = tap(tap(home(), "Cash Deposit"), "Send Money");
        assertEquals(com.solritra.ipmoneytransfer.IPMTSend.class, send.getClass());
    }

    @Test
    public void smsModeListsEachOperatorsFormat() throws Exception {
        login("retailer1", "Retail@123");
        home();   // the operators the list is made from
        LoginActivity login = loginScreen();
        click(login, R.id.btn_sms);
        ListView formats = follow(login).findViewById(R.id.list_report);
        // Six operator formats, the first giving operator code, mobile number, amount and PIN in
        // that order.
        assertEquals(6, formats.getCount());
        assertEquals("Airtel : RA <Mobile No> <Amount> <PIN>", formats.getItemAtPosition(0));
    }

    @Test
    public void aepsTileStartsTheAepsLibraryWithTheMembersBcAccount() throws Exception {
        login("retailer1", "Retail@123");
        HomePage home = home();
        tap(home.findViewById(R.id.home_recycler_view), "AEPS");
        Intent aeps = nextScreen(home);
        assertEquals(org.briradex.aepslib.DashboardActivity.class.getName(), aeps.getComponent().getClassName());
        // The member's BC id and secret key are passed as intent extras.
        assertEquals("BC10021", aeps.getStringExtra("BcId"));
        assertEquals("S3CR-10021", aeps.getStringExtra("secretKey"));
        // Under a member code without AEPS, the tile shows a dialog naming that code instead of
        // starting the library. RT101 is restored afterwards.
        server.store.find("users", "userId", "retailer1").addProperty("memberCode", "RT999");
        assertEquals("AEPS service is not activated for RT999",
                dialogOf(() -> tap(home.findViewById(R.id.home_recycler_view), "AEPS")));
        server.store.find("users", "userId", "retailer1").addProperty("memberCode", "RT101");
    }

    @Test
    public void loginErrors() throws Exception {
        // Checks run in order: an empty user ID first, then its characters, then the PIN, and only
        // then does the server judge the password.
        assertEquals("Please enter User ID", submit(loginScreen(), "", "x", "1"));
        assertEquals("User ID must contain only letters and digits", submit(loginScreen(), "ret ailer", "Retail@123", "1"));
        assertEquals("Enter Pin", submit(loginScreen(), "retailer1", "Retail@123", ""));
        assertEquals("Invalid User ID or Password", submit(loginScreen(), "retailer1", "wrong", "1111"));
    }

    @Test
    public void distributorHomeAndLoginOtp() throws Exception {
        // otpFlag 1 makes login stop at an OTP dialog before HomePage opens.
        server.store.find("users", "userId", "distributor1").addProperty("otpFlag", 1);
        LoginActivity login = loginScreen();
        type(login, R.id.username, "distributor1");
        type(login, R.id.password, "Dist@123");
        type(login, R.id.pin, "1111");
        click(login, R.id.btn);
        // The dialog appears only after the server reply, so the test waits for both the dialog
        // and the "dialog" fragment.
        Loopback.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.Dialog
                && login.getFragmentManager().findFragmentByTag("dialog") != null);
        View otpView = ((OtpDialog) login.getFragmentManager().findFragmentByTag("dialog")).getView();
        ((android.widget.EditText) otpView.findViewById(R.id.input1)).setText("000000");
        assertEquals("Invalid OTP", dialogOf(() -> otpView.findViewById(R.id.submit).performClick()));
        JsonArray outbox = server.store.list("smsOutbox");
        // The OTP is the last six characters of the latest SMS in the server's outbox.
        String sms = outbox.get(outbox.size() - 1).getAsJsonObject().get("text").getAsString();
        ((android.widget.EditText) otpView.findViewById(R.id.input1)).setText(sms.substring(sms.length() - 6));
        otpView.findViewById(R.id.submit).performClick();
        HomePage page = Robolectric.buildActivity(HomePage.class, nextScreen(login)).setup().get();
        // the member types are read on the reports tab; home then shows the distributor's tiles
        click(page, R.id.nav_reports);
        click(page, R.id.nav_home);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A distributor's home shows 11 tiles and a hierarchy level of at least 1.
        assertEquals(11, ((RecyclerView) page.findViewById(R.id.home_recycler_view)).getAdapter().getItemCount());
        assertTrue(UserSession.getHierarchyLevel() >= 1);
    }

    @Test
    public void forgotPasswordAndEnquiry() throws Exception {
        ForgetPwd forgot = open(ForgetPwd.class);
        // A five-digit number fails the ten-digit check.
        type(forgot, R.id.mobileno, "98765");
        assertEquals("Please enter 10 digit Mobile Number", dialogOf(() -> click(forgot, R.id.btn_forgot)));
        type(forgot, R.id.mobileno, "9876543210");
        assertEquals("Your password has been sent to your registered mobile number", dialogOf(() -> click(forgot, R.id.btn_forgot)));

        Enquiry enquiry = open(Enquiry.class);
        assertEquals("Please select Member Type", dialogOf(() -> click(enquiry, R.id.btnSubmit)));
        click(enquiry, R.id.enquiry_mtype);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.AlertDialog types = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the member-type list is Retailer.
        shadowOf(types).clickOnItem(1);
        assertEquals("Retailer", text(enquiry, R.id.enquiry_mtype));
        type(enquiry, R.id.firm, "Sai Mobiles");
        type(enquiry, R.id.fname, "Sai");
        type(enquiry, R.id.lname, "Patil");
        type(enquiry, R.id.mobile, "9988776600");
        assertEquals("Please enter City", dialogOf(() -> click(enquiry, R.id.btnSubmit)));
        type(enquiry, R.id.city, "Pune");
        assertEquals("Thank you. \n We will get back to you soon", dialogOf(() -> click(enquiry, R.id.btnSubmit)));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Please select Member Type", dialogOf(() -> click(enquiry, R.id.btnSubmit)));
    }
}
