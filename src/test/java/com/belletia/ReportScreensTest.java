/*
 * Tests the report screens: the discount matrix for a retailer and a distributor, earnings totals
 * over a date range, offline and AEPS transaction filters, and the distributor's reports menu.
 * Several tests change the replacement server's store directly to create a case and then read the
 * screen's result. They wait on adapters or texts that the screens fill asynchronously.
 */
package com.belletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvalia.Loopback;
import com.norvalia.model.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest extends ScreenTest {

    @Test
    public void discountMatrixShowsTheMembersPatternOrItsMessage() throws Exception {
        login("retailer1", "Retail@123");
        home();   // sets the levels the screen chooses by
        DiscountMatrix matrix = open(DiscountMatrix.class);
        ListView slabs = matrix.findViewById(R.id.list_report);
        Loopback.await(() -> slabs.getAdapter() != null);
        // The retailer's pattern holds three slabs, and the first is named Airtel.
        assertEquals(3, slabs.getAdapter().getCount());
        assertEquals("Airtel", ((DiscountMatrix.DiscountRow) slabs.getAdapter().getItem(0)).getSlabName());
        // Points member RT101 at pattern 9. Reopening the screen then shows "Pattern not found" in
        // place of a list.
        server.store.find("members", "MEMBERCODE", "RT101").addProperty("PATTERNID", "9");
        assertEquals("Pattern not found", dialogOf(() -> open(DiscountMatrix.class)));
        // Drops the added property again, so later screens and tests read the member without it.
        server.store.find("members", "MEMBERCODE", "RT101").remove("PATTERNID");

        login("distributor1", "Dist@123");   // a distributor picks the pattern
        home();
        DiscountMatrix pick = open(DiscountMatrix.class);
        Spinner patterns = pick.findViewById(R.id.patternList);
        ListView picked = pick.findViewById(R.id.list_report);
        // A distributor gets a spinner of two patterns, and the first pattern's list loads at the
        // same time. Both must be ready before a new selection is made.
        Loopback.await(() -> patterns.getCount() == 2 && picked.getAdapter() != null);
        patterns.setSelection(1);   // Retail Plus
        // The adapter is already set from the first load, so the wait is on the new row count of 2
        // rather than on a non-null adapter.
        Loopback.await(() -> picked.getAdapter().getCount() == 2);
        assertEquals("3.00", ((DiscountMatrix.DiscountRow) picked.getAdapter().getItem(0)).getDiscountPercent());
    }

    @Test
    public void earningReportSumsEachServiceOverTheRange() throws Exception {
        login("retailer1", "Retail@123");
        Prepaid prepaid = open(Prepaid.class, "serid", "1000001", "oprCode", "RA", "serName", "Airtel", "oprid", "11");
        // Makes one 199 recharge today, so today's totals below have a known value.
        RechargeScreensTest.pay(prepaid, "9812345678", "199", "1234");
        HomePage home = home();
        click(home, R.id.nav_summary);
        idle();
        Loopback.await(() -> text(home, R.id.totalrecharge).equals("199.00"));
        // Checks the discount and the closing balance in one assertion. The closing balance must
        // equal the session balance after the recharge.
        assertEquals("4.98 " + UserSession.getBalance(), text(home, R.id.trndisc) + " " + text(home, R.id.close));
        EarningReport today = open(EarningReport.class);
        Loopback.await(() -> text(today, R.id.total_amount).equals("199.00"));
        assertEquals("4.98", text(today, R.id.total_discount));
        // Months are zero-based here, so 2 is March, as the "1/3/2024" label below confirms. The
        // range total for March 2024 is 549.00.
        today.onDateSet(null, 2024, 2, 1, 2024, 2, 31);
        Loopback.await(() -> text(today, R.id.total_amount).equals("549.00"));
        assertEquals("1/3/2024 - 31/3/2024", text(today, R.id.fromDate));
        // A from-date after the to-date is rejected.
        assertEquals("Please enter proper date", dialogOf(() -> today.onDateSet(null, 2024, 2, 31, 2024, 2, 1)));
        // A to-date in 2099 lies in the future and is rejected as well.
        assertEquals("Please enter proper date", dialogOf(() -> today.onDateSet(null, 2024, 2, 1, 2099, 0, 1)));
        // The rejected ranges leave the March total on screen.
        assertEquals("549.00", text(today, R.id.total_amount));
    }

    @Test
    public void offlineAndAepsReportsFilterByOperatorStatusAndDate() throws Exception {
        login("retailer1", "Retail@123");
        // A one-element array, so the lambda can set the flag, which a plain local variable would
        // not allow.
        final boolean[] loaded = {false};
        new com.norvalia.requests.ServiceListRequest(open(Activity.class), list -> loaded[0] = true,
                "SERVICEID", "SERVICENAME", "SMSCODE", "SERVICETYPE", "SERVICEMODE", "OPERATORID", true).send("GetServiceList");
        // The report screen is opened only after the service list request has answered.
        Loopback.await(() -> loaded[0]);
        JsonObject bill = new JsonObject();
        for (String[] kv : new String[][]{{"MOBILENO", "9876543210"}, {"TRNID", "B9001"}, {"MOBILE", "9876543210"}, {"AMOUNT", "450.00"},
                {"SERNAME", "MSEDCL Electricity"}, {"SERSMSCODE", "EM"}, {"CUSTNO", "123456"}, {"BILLNO", "123456"}, {"STATUS", "Success"}}) {
            bill.addProperty(kv[0], kv[1]);
        }
        // The bill is dated now, in the day-month-year form with time that the store's rows use,
        // so a report covering today finds it.
        bill.addProperty("TRNDATE", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")));
        bill.addProperty("RECEIPT", 1);
        // The bill is added straight into the server's offline transactions, with status Success.
        server.store.list("offlineTransactions").add(bill);

        OSerRptInput offline = open(OSerRptInput.class);
        RecyclerView rows = offline.findViewById(R.id.listTrnReport);
        Spinner operator = offline.findViewById(R.id.trn_operator);
        for (int position : new int[]{0, 1}) {   // All, then MSEDCL Electricity
            operator.setSelection(position);
            // Clears the adapter before each search, so the wait sees this search's result and not
            // the previous one.
            rows.setAdapter(null);
            click(offline, R.id.btn_trnreport);
            Loopback.await(() -> rows.getAdapter() != null);
            // The single bill matches both "All" and its own operator.
            assertEquals(1, rows.getAdapter().getItemCount());
        }
        ((Spinner) offline.findViewById(R.id.trn_status)).setSelection(2);   // Pending
        // The only bill is Success, so a Pending filter finds nothing.
        assertEquals("No Record Found", dialogOf(() -> click(offline, R.id.btn_trnreport)));

        AEPSRptInput aeps = open(AEPSRptInput.class);
        RecyclerView aepsRows = aeps.findViewById(R.id.listTrnReport);
        type(aeps, R.id.setTrnFromdate, "1/3/2024");
        click(aeps, R.id.btn_trnreport);
        Loopback.await(() -> aepsRows.getAdapter() != null);
        // One AEPS row is expected from 1 March 2024 on.
        assertEquals(1, aepsRows.getAdapter().getItemCount());
        type(aeps, R.id.setTrnFromdate, "1/1/2099");
        // A from-date in the future is refused.
        assertEquals("Please enter proper date", dialogOf(() -> click(aeps, R.id.btn_trnreport)));
    }

    @Test
    public void distributorReportsOfferTheMemberDiscountLedger() throws Exception {
        login("distributor1", "Dist@123");
        HomePage page = home();
        click(page, R.id.nav_reports);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reports = page.findViewById(R.id.report_recycler_view);
        // A distributor's reports menu holds nine entries.
        assertEquals(9, reports.getAdapter().getItemCount());
        // The tap finds the row by its label, so the menu's order does not matter.
        tap(reports, "Member Discount Ledger");
        assertEquals(MemberDiscLedgerReportInput.class.getName(), nextScreenName(page));
    }
}
