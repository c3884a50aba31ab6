/*
 * Drives the distributor's member screens under Robolectric against the in-process server, whose
 * records the tests read back through server.store. The static distributor helper logs in and
 * fetches the member list, so later screens can offer firms. pickFirm and rows are also used by
 * other test classes. Both wait through Loopback.await because filters and lists fill
 * asynchronously. The first test moves money to and from members and checks the reports that list
 * it. The second checks the member list, a registration that shows up after a fresh login, and the
 * discount ledger. Each step relies on the state left by the one before, so the order inside a
 * test matters.
 */
package com.belletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belletia.adapter.FirmArrayAdapter;
import com.norvalia.Loopback;
import com.norvalia.model.UserSession;
import com.norvalia.request.MemberOutstandingTask;
import com.norvalia.requests.MemberListRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The distributor's screens over its members (Ravi Telecom RT101 and Sai Mobiles RT102 in the seed). */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest extends ScreenTest {

    /** Logs in the distributor and stores its members locally, as HomePage does. */
    static void distributor() throws Exception {
        // Logging in first gives the member list request a session to run under.
        login("distributor1", "Dist@123");
        // The request only needs an Activity as its context, so a bare Activity set up by
        // Robolectric is enough and no real screen is shown.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the callback lambda set the flag, since a captured local has to
        // be effectively final.
        final boolean[] done = {false};
        // The callback ignores the returned list and only signals completion; the strings name the
        // member fields the request asks for.
        new MemberListRequest(host, list -> done[0] = true, "FIRMNAME", "MEMBERNAME", "MOBILENO", "COMMISSION", "BALANCE",
                "MEMBERID", "MEMBERCODE", "DMRBAL").send("GetMemberList");
        // Blocks until the callback has run, so callers can rely on the members being present once
        // this returns.
        Loopback.await(() -> done[0]);
    }

    /** Picks the member whose firm name starts with prefix in the screen's firm field. */
    static void pickFirm(Activity screen, String prefix) throws Exception {
        // Every screen passed here must use the id autoCompleteTextView1 for its firm field with a
        // FirmArrayAdapter behind it, or the cast below fails.
        AutoCompleteTextView firm = screen.findViewById(R.id.autoCompleteTextView1);
        FirmArrayAdapter firms = (FirmArrayAdapter) firm.getAdapter();
        // Filtering runs asynchronously, hence the wait for at least one match before choosing.
        firms.getFilter().filter(prefix);
        Loopback.await(() -> firms.getCount() > 0);
        // Calls the screen's own item listener directly with null views and position 0, so when
        // several firms match the prefix, the first one in filter order is chosen.
        firm.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /**
     * Returns the item count of the RecyclerView with this id once the screen has attached an
     * adapter; an adapter that is attached but not yet filled counts as 0, so callers expecting
     * data must already have waited for it.
     */
    static int rows(Activity screen, int id) throws Exception {
        Loopback.await(() -> ((RecyclerView) screen.findViewById(id)).getAdapter() != null);
        return ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Covers the top-up form's checks in order (firm before amount), a transfer, a debit that is
     * refused and then accepted, and the transfer, outstanding and ledger reports that follow.
     */
    @Test
    public void topupTransferAndDebitMoveBalanceAndShowInTheReports() throws Exception {
        distributor();
        // Read after login, so the expected drop of 500 is measured against the session's current
        // balance.
        double before = Double.parseDouble(UserSession.getBalance());
        TopupTransfer topup = open(TopupTransfer.class);
        type(topup, R.id.voucher_amount, "500");
        // With an amount typed but no firm chosen, the firm check fires, which shows the form
        // checks the firm before the amount.
        assertEquals("Please enter Firm Name", dialogOf(() -> click(topup, R.id.voucher_button)));
        pickFirm(topup, "Ravi");
        type(topup, R.id.voucher_amount, "0");
        // A firm is chosen now, so 0 gets past the firm check and is refused as an amount.
        assertEquals("Please enter correct Amount", dialogOf(() -> click(topup, R.id.voucher_button)));
        type(topup, R.id.voucher_amount, "500");
        assertEquals("Rs 500.00 transferred to Ravi Telecom", dialogOf(() -> click(topup, R.id.voucher_button)));
        // The distributor's session balance falls by exactly the 500 transferred, while the member
        // account retailer1 on the server is checked for 5500.00.
        assertEquals(before - 500, Double.parseDouble(UserSession.getBalance()), 0.001);
        assertEquals("5500.00", server.store.find("users", "userId", "retailer1").get("balance").getAsString());

        memberdebit debit = open(memberdebit.class);
        pickFirm(debit, "Sai");
        type(debit, R.id.voucher_amount, "5000");
        // A debit larger than the member's balance is refused, with the amount formatted to two
        // decimals.
        assertEquals("Member balance is less than Rs 5000.00", dialogOf(() -> click(debit, R.id.voucher_button)));
        type(debit, R.id.voucher_amount, "50");
        assertEquals("Rs 50.00 debited from Sai Mobiles", dialogOf(() -> click(debit, R.id.voucher_button)));

        TopupList list = open(TopupList.class);
        click(list, R.id.btn);
        // Two rows are expected, matching the one transfer and the one debit made above.
        assertEquals(2, rows(list, R.id.listTrnReport));

        // The callback stores the status code whatever it is, so both success and failure end the
        // wait below; only null keeps it waiting.
        final String[] status = {null};
        new MemberOutstandingTask(list, items -> status[0] = UserSession.getStatusCode(), "", 1, "MEMBERID", "MEMBERCODE",
                "FIRMNAME", "REFILL", "RECEIVED", "DEBIT", "OUTSTANDING").call("GetMemberOutstanding");
        Loopback.await(() -> status[0] != null);
        MemberOutstanding outstanding = open(MemberOutstanding.class);
        // The screen's row count must equal the static MemberOutstandingTask.outstandingList that
        // the call above filled.
        assertEquals(MemberOutstandingTask.outstandingList.size(), rows(outstanding, R.id.recycler_view));
        assertEquals("500.00", MemberOutstandingTask.outstandingList.get(0).getOutstanding());

        MemberLedger ledger = open(MemberLedger.class);
        // The ledger refuses to run until a firm is chosen.
        assertEquals("Please enter Firm Name", dialogOf(() -> click(ledger, R.id.btn)));
        pickFirm(ledger, "Ravi");
        click(ledger, R.id.btn);
        assertEquals(1, rows(ledger, R.id.listTrnReport));
    }

    /**
     * Checks the member list, registering a member (duplicate mobile refused), and the member
     * discount ledger report.
     */
    @Test
    public void memberListRegistrationAndDiscountLedger() throws Exception {
        distributor();
        ReportScreensTest.home(); // this login's home page has loaded its member list
        MemberList members = open(MemberList.class);
        final int listed = rows(members, R.id.recycler_view);
        // The count is kept in listed, so that after registering, exactly one more member can be
        // expected.
        assertTrue(listed >= 2);

        // The first open starts the state list loading, and the wait polls the locally stored
        // states until some exist; the second open then builds a form whose spinners are filled
        // from them.
        open(Registration.class);
        Loopback.await(() -> new com.norvalia.BasePage().loadStates(members, "StateInfo").size() > 0);
        final Registration form = open(Registration.class);
        // The pattern spinner is ready once it holds two entries.
        Loopback.await(() -> ((android.widget.Spinner) form.findViewById(R.id.reg_pattern)).getCount() == 2);
        assertEquals("Please enter Firm Name", dialogOf(() -> click(form, R.id.reg_submit)));
        type(form, R.id.reg_firm, "Om Mobiles");
        type(form, R.id.reg_fname, "Om");
        type(form, R.id.reg_lname, "Jain");
        type(form, R.id.reg_mobile, "9876543210");
        // Once the other fields pass, a mobile number that is already registered is refused.
        assertEquals("Mobile number 9876543210 is already registered", dialogOf(() -> click(form, R.id.reg_submit)));
        type(form, R.id.reg_mobile, "9876500011");
        // The member code is generated, so only its leading M is checked.
        assertTrue(dialogOf(() -> click(form, R.id.reg_submit)).startsWith("Member Om Mobiles registered with code M"));
        assertEquals("3", server.store.find("members", "MOBILENO", "9876500011").get("MTYPE").getAsString());
        // after a new login the home page loads the member list again: the new member is listed
        LoginActivity again = LoginHomeTest.loginScreen();
        // A full login through the screen, PIN included, whose next intent then starts HomePage so
        // the member list is loaded again.
        type(again, R.id.username, "distributor1");
        type(again, R.id.password, "Dist@123");
        type(again, R.id.pin, "2222");
        click(again, R.id.btn);
        Robolectric.buildActivity(HomePage.class, nextScreen(again)).setup();
        // Waits until the locally stored members have grown by exactly one before the list screen
        // is reopened.
        Loopback.await(() -> new com.norvalia.BasePage().loadMembers(again).size() == listed + 1);
        assertEquals(listed + 1, rows(open(MemberList.class), R.id.recycler_view));

        MemberDiscLedgerReportInput input = open(MemberDiscLedgerReportInput.class);
        // With the form's initial dates the report finds no records; after the from date is set
        // below, it finds two.
        assertEquals("No Record Found", dialogOf(() -> click(input, R.id.btn)));
        type(input, R.id.setLedgerFromdate, "1/3/2024");
        click(input, R.id.btn);
        // The report screen is built from the intent the input screen started, which carries the
        // query.
        MemberDiscLedgerReport report = Robolectric.buildActivity(MemberDiscLedgerReport.class, nextScreen(input)).setup().get();
        ListView lines = report.findViewById(R.id.listmLedger);
        assertEquals(2, lines.getAdapter().getCount());
        // Each row's text puts the firm name on one line and the operator and number on the next,
        // separated by a newline.
        assertTrue(lines.getAdapter().getItem(0).toString().contains("Ravi Telecom\nAirtel 9812345678"));
    }
}
