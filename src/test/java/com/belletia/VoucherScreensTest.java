/*
 * Robolectric test of a distributor's voucher flow against the in-process server. VoucherEntry
 * checks and saves a payment received from a member, which lowers that member's outstanding.
 * VoucherReportsInput then lists the voucher and deletes it. Picking a firm opens a two-item
 * wallet choice: regularWallet answers it, and pickRavi chains the pick, the wallet answer and the
 * wait for the balance panel. The form's checks are asserted in the order the screen reports them.
 */
package com.belletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A distributor's vouchers (payments received from a member): entry, report, delete. */
@RunWith(RobolectricTestRunner.class)
public class VoucherScreensTest extends ScreenTest {

    /** Answers the wallet choice (two wallets) with the regular wallet. */
    static void regularWallet() {
        // Idling first makes sure the wallet choice dialog is shown and is the latest dialog. Item
        // 0 is the regular wallet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
    }

    /** Picks Ravi Telecom and its regular wallet; gives the outstanding shown. */
    static double pickRavi(VoucherEntry entry) throws Exception {
        MemberScreensTest.pickFirm(entry, "Ravi");
        regularWallet();
        // The outstanding panel becomes visible only once the balance reply for the chosen wallet
        // has been handled.
        Loopback.await(() -> entry.findViewById(R.id.topup_layout2).getVisibility() == View.VISIBLE);
        return Double.parseDouble(text(entry, R.id.topup_outstanding));
    }

    @Test
    public void voucherEntryLowersTheOutstandingAndIsReportedUntilDeleted() throws Exception {
        MemberScreensTest.distributor();
        VoucherEntry entry = open(VoucherEntry.class);
        // Checks come in this order: firm, amount, remarks, amount value, firm picked from
        // suggestions, wallet. So 0 is refused only once remarks are present, and a typed "Ravi"
        // only once the amount is valid.
        assertEquals("Please enter Firm Name", dialogOf(() -> click(entry, R.id.voucher_button)));
        type(entry, R.id.autoCompleteTextView1, "Ravi");
        assertEquals("Please enter Amount", dialogOf(() -> click(entry, R.id.voucher_button)));
        type(entry, R.id.voucher_amount, "0");
        assertEquals("Please Enter Remarks", dialogOf(() -> click(entry, R.id.voucher_button)));
        type(entry, R.id.voucher_remarks, "cash received");
        assertEquals("Please enter correct Amount", dialogOf(() -> click(entry, R.id.voucher_button)));
        type(entry, R.id.voucher_amount, "300");
        assertEquals("Firm name is not Valid", dialogOf(() -> click(entry, R.id.voucher_button)));
        MemberScreensTest.pickFirm(entry, "Ravi");
        ShadowDialog.getLatestDialog().dismiss(); // no wallet chosen: no balance loaded
        assertEquals("Please select Wallet", dialogOf(() -> click(entry, R.id.voucher_button)));
        double outstanding = pickRavi(entry);
        String message = dialogOf(() -> click(entry, R.id.voucher_button));
        // The voucher id runs from "V" to the first space after index 8. Its length is not fixed,
        // so the tail is compared from that space onward.
        assertEquals("Voucher V", message.substring(0, 9));
        assertEquals(" of Rs 300.00 entered for Ravi Telecom", message.substring(message.indexOf(' ', 8)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the success dialog clears the form, so a firm typed without a pick is refused
        // again even with a date set.
        idle(); // the form is cleared: a firm typed, not picked, is refused
        type(entry, R.id.autoCompleteTextView1, "Sai Mobiles");
        type(entry, R.id.voucher_amount, "300");
        type(entry, R.id.voucher_remarks, "cash received");
        type(entry, R.id.setVoucherdate, "1/3/2024");
        assertEquals("Firm name is not Valid", dialogOf(() -> click(entry, R.id.voucher_button)));
        // Picking the firm again reloads the outstanding, which is now 300 lower than before the
        // voucher.
        assertEquals(outstanding - 300, pickRavi(entry), 0.001);

        // The remove-voucher button leads to the report screen, built here from the captured
        // intent.
        click(entry, R.id.removeVoucher);
        VoucherReportsInput report = Robolectric.buildActivity(VoucherReportsInput.class, nextScreen(entry)).setup().get();
        MemberScreensTest.pickFirm(report, "Ravi");
        // The report asks for the wallet only after the search button, so regularWallet comes
        // after the click.
        click(report, R.id.btn);
        regularWallet();
        RecyclerView rows = report.findViewById(R.id.listTrnReport);
        Loopback.await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("Remarks cash received", text(report, R.id.remarks));
        // Deleting asks for confirmation. Once confirmed, the row leaves the list and the voucher
        // leaves the server store.
        rows.getChildAt(0).findViewById(R.id.cancel_voucher).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Loopback.await(() -> rows.getAdapter().getItemCount() == 0);
        assertNull(server.store.find("vouchers", "REMARKS", "cash received"));
        click(report, R.id.btn);
        // The same search now gives "No Record Found", shown after the wallet answer. That is why
        // the wallet answer is the action passed to dialogOf.
        assertEquals("No Record Found", dialogOf(VoucherScreensTest::regularWallet));
    }
}
