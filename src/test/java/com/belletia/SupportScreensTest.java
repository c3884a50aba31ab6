/*
 * Tests the support screens: complaints, password and mobile changes, the theme setting, operator
 * lookup, bank and notification lists, utility menus, the virtual account and the news ticker.
 * Each test logs in, opens screens with the ScreenTest helpers, and checks dialog messages or list
 * sizes against the replacement server's data. The password test changes the stored credentials
 * and then restarts the server. Later tests rely on that restart to log in with the original ones.
 */
package com.belletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.Loopback;
import com.norvalia.model.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest extends ScreenTest {

    @Test
    public void complaintsAreRegisteredAndListed() throws Exception {
        login("retailer1", "Retail@123");
        ComplaintRegister register = open(ComplaintRegister.class);
        // Submitting an empty complaint gives the validation message, and nothing is registered.
        assertEquals("Please Enter Complaint Detail", dialogOf(() -> click(register, R.id.complaint_submit)));
        type(register, R.id.complaint_detail, "Recharge not received");
        // The reply carries a generated id, so only its form is checked: "C" followed by digits.
        assertTrue(dialogOf(() -> click(register, R.id.complaint_submit)).matches("Complaint C\\d+ registered"));
        ComplaintStatus status = open(ComplaintStatus.class);
        ListView list = status.findViewById(R.id.list_report);
        Loopback.await(() -> list.getAdapter() != null);
        // Exactly one complaint is listed, the one registered just above.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void passwordAndMobileChange() throws Exception {
        // Logs in through the login screen rather than login(), so the MPin 1111 is set up for the
        // second login below.
        LoginActivity first = LoginHomeTest.loginScreen();
        type(first, R.id.username, "retailer1");
        type(first, R.id.password, "Retail@123");
        type(first, R.id.pin, "1111");
        click(first, R.id.btn);
        // Waits until login moves on, so the session exists before the change-password screen
        // opens.
        nextScreen(first);
        ChangePwd pwd = open(ChangePwd.class);
        type(pwd, R.id.input1, "Retail@123");
        // A space in the new password is refused before the passwords are compared.
        type(pwd, R.id.input2, "New 123");
        type(pwd, R.id.input3, "New 123");
        assertEquals("Password must not contain quotes or spaces", dialogOf(() -> click(pwd, R.id.submit)));
        type(pwd, R.id.input2, "New@123");
        // The confirmation still holds "New 123", so the two new passwords differ.
        assertEquals("New Password and Confirm Password do not match", dialogOf(() -> click(pwd, R.id.submit)));
        type(pwd, R.id.input3, "New@123");
        type(pwd, R.id.input1, "wrong");
        // Once both new passwords agree, a wrong old password is the only remaining fault, and the
        // server reports it.
        assertEquals("Old password is not correct", dialogOf(() -> click(pwd, R.id.submit)));
        type(pwd, R.id.input1, "Retail@123");
        assertEquals("Password changed successfully", dialogOf(() -> click(pwd, R.id.submit)));
        // the next MPin login sends the new password
        LoginActivity again = LoginHomeTest.loginScreen();
        type(again, R.id.pin, "1111");
        click(again, R.id.btn);
        // Only the MPin is typed, yet the login reaches the home page.
        assertEquals(HomePage.class.getName(), nextScreenName(again));

        ChangeMobNo mobile = open(ChangeMobNo.class);
        // A five-digit number is refused locally.
        type(mobile, R.id.input2, "91234");
        assertEquals("Please enter 10 digit Mobile Number", dialogOf(() -> click(mobile, R.id.submit)));
        type(mobile, R.id.input2, "9123456780");
        // A number that another account already uses is refused.
        assertEquals("Mobile number is already registered", dialogOf(() -> click(mobile, R.id.submit)));
        type(mobile, R.id.input2, "9000000001");
        assertEquals("Mobile number changed to 9000000001", dialogOf(() -> click(mobile, R.id.submit)));
        // The session's mobile number is updated from the successful change.
        assertEquals("9000000001", UserSession.getMobileNo());
        server.stop();   // the next tests log in with the seeded password and mobile
        server = start();
    }

    @Test
    public void themeChosenInSettingsColoursTheNextScreen() throws Exception {
        login("retailer1", "Retail@123");
        settingList settings = open(settingList.class);
        ListView rows = settings.findViewById(R.id.list_report);
        // Row 3 opens a choice dialog. Idling the looper makes it the latest dialog before an item
        // is picked.
        shadowOf(rows).performItemClick(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Item 1 of the dialog is the theme this test chooses.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Row 0 starts the change-password screen. It is built from the started intent, so it
        // applies the stored theme.
        shadowOf(rows).performItemClick(0);
        ChangePwd next = org.robolectric.Robolectric.buildActivity(ChangePwd.class, nextScreen(settings)).setup().get();
        // The new screen's toolbar background must carry exactly the chosen colour value, alpha
        // included.
        assertEquals(0xFF2E7D32, ((android.graphics.drawable.ColorDrawable) next.findViewById(R.id.toolbarhome).getBackground()).getColor());
    }

    @Test
    public void lookupsAndLists() throws Exception {
        login("distributor1", "Dist@123");
        CheckOperator check = open(CheckOperator.class);
        type(check, R.id.input1, "7012345678");
        click(check, R.id.submit);
        // The result holds the operator and circle on two lines, separated by a newline.
        Loopback.await(() -> text(check, R.id.result).equals("Operator : Jio\nCircle : Maharashtra"));
        type(check, R.id.input1, "6012345678");
        // A number with no known operator brings a dialog that names the number.
        assertEquals("Operator not found for 6012345678", dialogOf(() -> click(check, R.id.submit)));

        BankDetailsActivity banks = open(BankDetailsActivity.class);
        Loopback.await(() -> ((RecyclerView) banks.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) banks.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // The count is taken before opening, because SelfBanklist shows its message while loading,
        // not after a click.
        int shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        open(SelfBanklist.class);
        assertEquals("No Record Found", dialogAfter(shown));

        HomePage home = home();
        click(home, R.id.notification);
        // The notification button starts NotificationList, and follow builds it from that intent.
        NotificationList news = (NotificationList) follow(home);
        ListView items = news.findViewById(R.id.list_report);
        Loopback.await(() -> items.getAdapter() != null);
        // The adapter's items are plain strings, and the first is the newest notice.
        assertEquals("Jio recharges are back to normal.", items.getAdapter().getItem(0));

        Utility_operator bills = open(Utility_operator.class, "TAG", "Offline Services");
        // "Offline Services" lists eight entries, with the adapter already set when the screen
        // opens.
        assertEquals(8, ((RecyclerView) bills.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        TollFree tollFree = open(TollFree.class);
        // TollFree starts Utility_operator with TAG "Toll Free" at once, and that intent is reused
        // to build the next screen.
        android.content.Intent toUtilities = nextScreen(tollFree);
        assertEquals("Toll Free", toUtilities.getStringExtra("TAG"));
        Utility_operator numbers = org.robolectric.Robolectric.buildActivity(Utility_operator.class, toUtilities).setup().get();
        assertEquals(10, ((RecyclerView) numbers.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        AEPSRptInput aeps = open(AEPSRptInput.class);
        // The distributor has no AEPS records, unlike the retailer in ReportScreensTest.
        assertEquals("No Record Found", dialogOf(() -> click(aeps, R.id.btn_trnreport)));
    }

    @Test
    public void virtualAccountAndNewsTicker() throws Exception {
        login("retailer1", "Retail@123");
        Virtualdetail account = open(Virtualdetail.class);
        // The account details arrive asynchronously, so the body text is polled for the account
        // number.
        Loopback.await(() -> text(account, R.id.text_body).contains("Account No : QEC1013210"));
        BaseActivity.newsText = "";   // as on a fresh start: the home page loads the news
        HomePage home = home();
        // The footer becomes visible only once the news has loaded.
        Loopback.await(() -> home.findViewById(R.id.home_foter).getVisibility() == android.view.View.VISIBLE);
        click(home, R.id.home_foter);
        NewsTickerActivity ticker = org.robolectric.Robolectric.buildActivity(NewsTickerActivity.class, nextScreen(home)).setup().get();
        // The ticker joins all news items with newlines, in the order they were loaded.
        assertEquals("Jio recharges are back to normal.\nNew DTH plans for Tata Play are live.", text(ticker, R.id.text_body));
    }
}
