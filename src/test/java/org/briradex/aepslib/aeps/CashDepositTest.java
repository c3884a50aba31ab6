/*
 * Drives cash deposit from the dashboard tile. The mobile, amount and account are entered, then an
 * OTP whose code comes from the server's newest deposit record, and finally a receipt. The first
 * test also covers resend, the credited balance and the share intent. The second covers the amount
 * limits and checks that no refused amount left a deposit record on the server.
 */
package org.briradex.aepslib.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvalia.Loopback;

import org.briradex.aepslib.AepsScreens;
import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepositActivity;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepositeOtpActivity;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepostieRecepit;
import org.junit.Test;

public class CashDepositTest extends AepsScreens {

    private IciciCashDepositActivity depositScreen() {
        DashboardActivity dashboard = dashboard();
        click(dashboard, ViewIds.tile_cash_deposit);
        return next(dashboard, IciciCashDepositActivity.class);
    }

    @Test
    public void depositWithOtpCreditsTheAccountAndShowsTheReceipt() {
        IciciCashDepositActivity deposit = depositScreen();
        type(deposit, ViewIds.edit_mobile, "9123456780");
        // The two preset-amount buttons must together leave 5500 in the amount field.
        click(deposit, ViewIds.btn_four);
        click(deposit, ViewIds.btn_one);
        assertEquals("5500", text(deposit, ViewIds.ammount_edit));
        type(deposit, ViewIds.account_edit, "001201567890");
        click(deposit, ViewIds.btn_scan_cashdeposite);
        IciciCashDepositeOtpActivity otp = next(deposit, IciciCashDepositeOtpActivity.class);
        type(otp, ViewIds.otp_view_one, "12345");
        click(otp, ViewIds.Next_btn_otp);
        // Five digits count as no OTP at all.
        assertEquals("Please Fill OTP First!", snackbar(otp));
        click(otp, ViewIds.text_resned_otp);
        // Waits until the resend link shows its countdown.
        Loopback.await(() -> text(otp, ViewIds.text_resned_otp).startsWith("RESEND IN"));
        // Read after the resend, so the newest record's OTP is entered.
        type(otp, ViewIds.otp_view_one, last("aepsDeposits").get("otp").getAsString());
        click(otp, ViewIds.Next_btn_otp);
        IciciCashDepostieRecepit receipt = next(otp, IciciCashDepostieRecepit.class);
        assertEquals("Cash Deposit Success", text(receipt, ViewIds.tv_transactionStatus));
        assertEquals(last("aepsDeposits").get("rrn").getAsString(), text(receipt, ViewIds.RRNTextView));
        assertEquals(last("aepsDeposits").get("stan").getAsString(), text(receipt, ViewIds.StanNoTextView));
        assertEquals("T10021", text(receipt, ViewIds.TerminalIdTextView));
        assertEquals("Sunita Devi", text(receipt, ViewIds.BalanceTextView));
        assertEquals("8000.00", server.store.find("aepsAccounts", "accountNumber", "001201567890").get("balance").getAsString());
        click(receipt, ViewIds.share);
        Intent shared = shadowOf(receipt).getNextStartedActivity();
        // Share opens a chooser around an intent that must carry a stream extra.
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        assertNotNull(((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void amountsOutsideTheBcLimitsAreRefused() {
        IciciCashDepositActivity deposit = depositScreen();
        type(deposit, ViewIds.edit_mobile, "9123456780");
        type(deposit, ViewIds.account_edit, "001201567890");
        type(deposit, ViewIds.ammount_edit, "50");
        click(deposit, ViewIds.btn_scan_cashdeposite);
        // The lower limit is checked on submit.
        assertEquals("Amount should be more than ₹100!", snackbar(deposit));
        type(deposit, ViewIds.ammount_edit, "9000");
        click(deposit, ViewIds.btn_five);
        // A preset button does not change an amount already at 9000.
        assertEquals("9000", text(deposit, ViewIds.ammount_edit));
        type(deposit, ViewIds.ammount_edit, "10001");
        click(deposit, ViewIds.btn_scan_cashdeposite);
        // Polls until the text matches, since an earlier snackbar may still be on the screen.
        Loopback.await(() -> snackbar(deposit).equals("Amount should be less than ₹10000!"));
        // No refused amount created a deposit record.
        assertEquals(0, server.store.list("aepsDeposits").size());
    }
}
