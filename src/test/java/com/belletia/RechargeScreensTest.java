/*
 * Robolectric tests that drive the recharge screens against the test server ScreenTest provides.
 * They cover prepaid, postpaid and DTH payments with their input checks and balance changes, the
 * status, ledger and transaction reports where a paid recharge appears, the DTH refresh, and a
 * complaint raised from a report row across a screen rotation. Each test logs in first, opens
 * screens with the extras they need, and reads the balance from UserSession after each reply.
 */
package com.belletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvalia.model.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeScreensTest extends ScreenTest {

    /**
     * The actual message is also the failure text, so a mismatch shows what the screen said.
     */
    static void assertStarts(String start, String message) {
        assertTrue(message, message.startsWith(start));
    }

    /**
     * UserSession holds the balance as a string.
     */
    static double balance() {
        return Double.parseDouble(UserSession.getBalance());
    }

    /** Fills number, amount and PIN, presses pay and confirms; gives the reply's message. */
    static String pay(android.app.Activity screen, String number, String amount, String pin) throws Exception {
        type(screen, R.id.pCustomermobile, number);
        type(screen, R.id.pAmount, amount);
        type(screen, R.id.pPin, pin);
        // The text returned is that of the dialog dialogOf catches while these steps run.
        return dialogOf(() -> {
            click(screen, R.id.button4);
            // Idling the main looper lets the dialog opened by the click appear before it is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            android.widget.TextView message = confirm.findViewById(android.R.id.message);
            // Only the confirmation starts with "Operator"; any other dialog, such as a failed
            // input check, is left open so its text is returned.
            if (message.getText().toString().startsWith("Operator")) {
                confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
        });
    }

    @Test
    public void prepaidRechargeDebitsTheBalanceAndIsInTheReports() throws Exception {
        login("retailer1", "Retail@123");
        double before = balance();
        Prepaid prepaid = open(Prepaid.class, "serid", "1000001", "oprCode", "RA", "serName", "Airtel", "oprid", "11");
        assertStarts("Recharge of Rs 199.00 to 9812345678 successful", pay(prepaid, "9812345678", "199", "1234"));
        // A net fall of 194.02: the 199 debit less 4.98 credited back.
        assertEquals(before - 199 + 4.98, balance(), 0.001);
        // A successful payment clears the number field.
        assertEquals("", text(prepaid, R.id.pCustomermobile));
        assertEquals("Insufficient balance", pay(prepaid, "9812345678", "999999", "1234"));
        // 1234 is retailer1's PIN and 9999 is not; both refusals leave the balance untouched.
        assertEquals("Please enter correct SMS PIN", pay(prepaid, "9812345678", "10", "9999"));

        TransactionStatus status = open(TransactionStatus.class, "activity_name", "report");
        type(status, R.id.input2, "9812345678");
        click(status, R.id.submit);
        // Waits until the search reply is shown.
        com.norvalia.Loopback.await(() -> text(status, R.id.result).contains("Success : Recharge successful"));
        // Searches by transaction number T0 alone, which the server does not hold.
        type(status, R.id.input1, "T0");
        type(status, R.id.input2, "");
        assertEquals("Transaction not found", dialogOf(() -> click(status, R.id.submit)));

        MyLedger ledger = open(MyLedger.class);
        click(ledger, R.id.btn);
        com.norvalia.Loopback.await(() -> ((androidx.recyclerview.widget.RecyclerView) ledger.findViewById(R.id.listTrnReport)).getAdapter() != null);
        assertTrue(((androidx.recyclerview.widget.RecyclerView) ledger.findViewById(R.id.listTrnReport)).getAdapter().getItemCount() >= 1);
        // A from-date in 2099 fails the date check before any request.
        type(ledger, R.id.setLedgerFromdate, "1/1/2099");
        assertEquals("Please enter proper date", dialogOf(() -> click(ledger, R.id.btn)));

        org.robolectric.android.controller.ActivityController<TransactionReportInput> screen = org.robolectric.Robolectric.buildActivity(TransactionReportInput.class).setup();
        TransactionReportInput report = screen.get();
        click(report, R.id.btn_trnreport);
        com.norvalia.Loopback.await(() -> ((androidx.recyclerview.widget.RecyclerView) report.findViewById(R.id.listTrnReport)).getAdapter() != null);
        assertTrue(((androidx.recyclerview.widget.RecyclerView) report.findViewById(R.id.listTrnReport)).getAdapter().getItemCount() >= 1);
        // a complaint on the first row, the screen turned while its dialog is open
        layout(report).findViewById(R.id.cmplnt_image).performClick();
        idle();
        // recreate rebuilds the activity as a rotation would; the complaint fragment, found again
        // by its "dialog" tag, must still show the row's numbers from its arguments.
        android.app.DialogFragment complaint = (android.app.DialogFragment) screen.recreate().get().getFragmentManager().findFragmentByTag("dialog");
        android.view.View dialog = complaint.getView();
        assertEquals("T5001 (9812300001)", ((android.widget.TextView) dialog.findViewById(R.id.complaint_trn)).getText().toString());
        ((android.widget.TextView) dialog.findViewById(R.id.complaint_detail)).setText("Recharge not received");
        // The reply names a complaint number made of C and digits.
        assertTrue(dialogOf(() -> dialog.findViewById(R.id.complaint_submit).performClick()).matches("Complaint C\\d+ registered"));
    }

    @Test
    public void postpaidDthAndRefresh() throws Exception {
        login("retailer1", "Retail@123");
        Postpaid postpaid = open(Postpaid.class, "serid", "5", "oprCode", "PA", "serName", "Airtel Postpaid", "oprid", "31");
        // A five-digit number is refused before any payment.
        assertEquals("Please enter 10 digit Mobile Number", pay(postpaid, "98123", "450", "1234"));
        double before = balance();
        assertStarts("Recharge of Rs 450.00 to 9812300001 successful", pay(postpaid, "9812300001", "450", "1234"));
        // A net fall of 438.75: the 450 debit less 11.25 credited back.
        assertEquals(before - 450 + 11.25, balance(), 0.001);

        DTH dth = open(DTH.class, "serid", "1000031", "oprCode", "DT", "serName", "Tata Play", "oprid", "21");
        assertEquals("Please Enter Customer ID", pay(dth, "", "300", "1234"));
        assertStarts("Recharge of Rs 300.00 to 1023456789 successful", pay(dth, "1023456789", "300", "1234"));
        // The same screen with operator code XX is refused with "Invalid operator".
        DTH wrongOperator = open(DTH.class, "serid", "1000031", "oprCode", "XX", "serName", "Tata Play", "oprid", "21");
        assertEquals("Invalid operator", pay(wrongOperator, "1023456789", "300", "1234"));

        DTHRefresh refresh = open(DTHRefresh.class, "oprCode", "DT", "serName", "Tata Play");
        // An empty customer id is refused before any request.
        assertEquals("Please Enter Customer ID", dialogOf(() -> click(refresh, R.id.submit)));
        type(refresh, R.id.input1, "1023456789");
        assertEquals("Refresh request sent for customer 1023456789", dialogOf(() -> click(refresh, R.id.submit)));

        ROfferRecharge roffer = open(ROfferRecharge.class, "serid", "1000001", "oprCode", "RA", "serName", "Airtel", "oprid", "11");
        // The offer screen hands over to the prepaid screen.
        assertEquals(Prepaid.class.getName(), nextScreenName(roffer));
    }
}
