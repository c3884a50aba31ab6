/*
 * Robolectric tests of the money-transfer screens IPMTSend, IPAddRecipient and IPMTReport. Each
 * test starts its own stub server, logs in the seeded retailer and opens a BasePage with the home
 * header. A step drives a screen, then waits for the alert or bottom sheet the reply brings.
 * awaitAlert keeps the alert it read so press can click it, and awaitSheet remembers its last
 * sheet so it only returns a newer one. OTPs come from the server's last dmrSms record and
 * balances from its stored users, so screen, session and server are compared.
 */
package com.solritra.ipmoneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belletia.R;
import com.google.gson.JsonObject;
import com.norvalia.BasePage;
import com.norvalia.Loopback;
import com.norvalia.model.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Server;

/** The money-transfer jobs through IPMTSend, IPAddRecipient and IPMTReport, against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    private static final String RAVI = "9811100001";     // seeded sender with beneficiary Meena Sharma
    private static final String SUNITA = "9811100002";   // seeded sender without beneficiaries

    private Server server;
    private BasePage home;
    /**
     * Set by awaitAlert. press clicks this alert, so press must follow an awaitAlert.
     */
    private AlertDialog alert;
    /**
     * The last sheet awaitSheet returned. The next awaitSheet waits for a different dialog.
     */
    private Dialog sheet;

    /** Logs the seeded retailer in (balance 5000.00, SMS PIN 1234) and opens a page with the home header. */
    @Before
    public void logIn() throws Exception {
        // A fresh server for every test means balance changes and deleted beneficiaries never
        // carry over. This class does not extend Loopback, so it starts the server itself.
        server = Loopback.start();
        Loopback.login("retailer1", "Retail@123");
        home = Robolectric.buildActivity(BasePage.class).setup().get();
        // The item layout holds the header balance R.id.bal, which is checked after a transfer.
        home.setContentView(LayoutRes.item);
    }

    @After
    public void stop() {
        BasePage.dismissProgress();   // the progress dialog is static: none may outlive its test
        server.stop();
    }

    @Test
    public void looksUpASenderAndListsItsBeneficiaries() throws Exception {
        // The sender lookup shows Ravi's name, a limit of 25000.00 and the seeded beneficiary in
        // the first row.
        IPMTSend send = lookup(RAVI);
        assertEquals("Ravi Kumar", text(send, IdRes.sender_name));
        assertEquals("25000.00", text(send, IdRes.sender_limit));
        assertEquals("Meena Sharma - 9822200001", text(row(send, 0), IdRes.recepient_name));
        assertEquals("State Bank of India - 30123456789", text(row(send, 0), IdRes.recepient_acno));
    }

    @Test
    public void registersANewSenderWithOtp() throws Exception {
        IPMTSend send = start();
        type(send, IdRes.senderMob, "9811100077");
        send.findViewById(IdRes.btnSubmit).performClick();
        // An unknown mobile gets a "not registered" alert. Pressing OK opens the registration
        // sheet with the mobile already filled in.
        assertTrue(awaitAlert().contains("not registered"));
        press();
        Dialog sheet = awaitSheet();
        assertEquals("9811100077", text(sheet, IdRes.SenderMob));
        type(sheet, IdRes.SenderFName, "Kiran");
        type(sheet, IdRes.SenderLName, "Rao");
        type(sheet, IdRes.SenderPincode, "560001");
        sheet.findViewById(IdRes.bottomDialog_register).performClick();
        Dialog otpSheet = awaitSheet();
        // The OTP is read from the last SMS the server recorded.
        type(otpSheet, IdRes.benOTP, lastSmsOtp());
        otpSheet.findViewById(IdRes.bottomDialog_submit).performClick();
        assertEquals("Sender verified successfully", awaitAlert());
        Loopback.await(() -> send.findViewById(IdRes.senderDetailLayout).isShown());
        assertEquals("Kiran Rao", text(send, IdRes.sender_name));
        // A newly registered sender has no beneficiaries, so the empty-list view shows.
        assertEquals(View.VISIBLE, send.findViewById(IdRes.nofound).getVisibility());
    }

    @Test
    public void addsAVerifiedBeneficiaryAndListsIt() throws Exception {
        IPMTSend send = lookup(SUNITA);
        assertEquals(View.VISIBLE, send.findViewById(IdRes.nofound).getVisibility());
        // The add-beneficiary menu starts IPAddRecipient for a result. The test builds that
        // activity from the captured intent.
        shadowOf(send).clickMenuItem(IdRes.action_add_beneficiary);
        Intent started = shadowOf(send).getNextStartedActivityForResult().intent;
        IPAddRecipient add = Robolectric.buildActivity(IPAddRecipient.class, started).setup().get();
        pickBank(add, "hdfc");
        // Picking the bank fills its IFSC code.
        assertEquals("HDFC0000001", text(add, R.id.ifsc));
        type(add, R.id.acno, "50100012345678");
        add.findViewById(R.id.btnVerify).performClick();
        assertEquals("Account verified: Arjun Mehta", awaitAlert());
        assertEquals("Arjun Mehta", text(add, R.id.rec_name));
        // Account verification is charged at once: 5000.00 - 3 = 4997.00 on the server.
        assertEquals("4997.00", retailer().get("balance").getAsString());   // verify charge Rs. 3
        add.findViewById(IdRes.btnSubmit).performClick();
        Dialog otpSheet = awaitSheet();
        // The OTP sheet comes prefilled with the code from the last SMS.
        assertEquals(lastSmsOtp(), text(otpSheet, IdRes.benOTP));
        otpSheet.findViewById(IdRes.bottomDialog_submit).performClick();
        assertEquals("Beneficiary added successfully", awaitAlert());
        press();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The result is handed back to IPMTSend by hand. It reloads the beneficiaries, hiding the
        // empty view and showing the list.
        shadowOf(send).receiveResult(started, Activity.RESULT_OK, null);
        Loopback.await(() -> send.findViewById(IdRes.nofound).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, send.findViewById(IdRes.swipe_refresh_layout_recycler_view).getVisibility());
        assertEquals("Arjun Mehta - 9811100002", text(row(send, 0), IdRes.recepient_name));
    }

    @Test
    public void sendsMoneyAndDebitsTheRetailerWithTheFee() throws Exception {
        IPMTSend send = lookup(RAVI);
        // The send sheet's summary names the row's beneficiary.
        Dialog sheet = openSendSheet(send, "1000");
        assertEquals("Meena Sharma - 9822200001", text(sheet, IdRes.summary_recepient_name));
        type(sheet, IdRes.smsPin, "4321");
        sheet.findViewById(IdRes.bottomDialog_send).performClick();
        // A wrong PIN is refused before any fee is shown.
        assertEquals("Kindly Check SMS Pin", awaitAlert());
        type(sheet, IdRes.smsPin, "1234");
        sheet.findViewById(IdRes.bottomDialog_send).performClick();
        // The first alert shows the 10.00 fee, and pressing OK confirms. The balance becomes 5000
        // - 1000 - 10 = 3990.00 in the session, on the server and in the header, and the sender
        // limit 25000 - 1000 = 24000.00.
        assertTrue(awaitAlert().contains("Charge : 10.00"));
        press();
        String result = awaitAlert();
        assertTrue(result, result.startsWith("Transaction successful"));
        assertEquals("3990.00", UserSession.getBalance());
        assertEquals("3990.00", retailer().get("balance").getAsString());
        assertEquals("24000.00", text(send, IdRes.sender_limit));
        assertTrue(text(home, R.id.bal).endsWith("3990.00"));
        JsonObject trn = last("dmrTransactions");
        // The success text carries the UTR of the transaction stored last.
        assertTrue(result.contains(trn.get("UTR").getAsString()));
        assertEquals("1000.00", trn.get("AMT").getAsString());
    }

    @Test
    public void refusesAmountsOutsideTheLimitsAndBeyondTheBalance() throws Exception {
        IPMTSend send = lookup(RAVI);
        Dialog sheet = openSendSheet(send, "");
        type(sheet, IdRes.smsPin, "1234");
        sheet.findViewById(IdRes.bottomDialog_send).performClick();
        // The amount checks come before the PIN is used: first empty, then the 100 to 5000 range.
        assertEquals("Kindly Enter Amount", awaitAlert());
        type(sheet, IdRes.send_amount, "50");
        sheet.findViewById(IdRes.bottomDialog_send).performClick();
        assertEquals("Amount must be between Rs. 100 and Rs. 5000", awaitAlert());
        type(sheet, IdRes.send_amount, "5000");   // 5000 + fee 50 is more than the balance of 5000
        sheet.findViewById(IdRes.bottomDialog_send).performClick();
        // The fee alert for 5000 is read and accepted, then the server refuses the transfer. The
        // stored balance stays 5000.00.
        awaitAlert();
        press();
        assertEquals("Insufficient balance", awaitAlert());
        assertEquals("5000.00", retailer().get("balance").getAsString());
    }

    @Test
    public void deletesABeneficiaryWithItsOtp() throws Exception {
        IPMTSend send = lookup(RAVI);
        Dialog otpSheet = askToDelete(send);
        EditText otp = otpSheet.findViewById(IdRes.benOTP);
        // The field is cleared so the wait below can only end when the resent OTP fills it.
        otp.setText("");
        otpSheet.findViewById(IdRes.resendDBOTPTxt).performClick();   // the new OTP lands in the dialog
        Loopback.await(() -> otp.getText().length() > 0);
        assertEquals(lastSmsOtp(), otp.getText().toString());
        // The resent OTP fills only the dialog. The main screen's sender OTP field stays empty.
        assertEquals("", text(send, IdRes.senderOTP));
        otpSheet.findViewById(IdRes.bottomDialog_submit).performClick();
        assertEquals("Beneficiary Deleted Successfully", awaitAlert());
        assertEquals(View.VISIBLE, send.findViewById(IdRes.nofound).getVisibility());
        // The seeded beneficiary R2001 is removed from the store and the list is empty again.
        assertNull(server.store.find("dmrBeneficiaries", "RID", "R2001"));
    }

    @Test
    public void keepsTheBeneficiaryOnAWrongOtp() throws Exception {
        IPMTSend send = lookup(RAVI);
        Dialog otpSheet = askToDelete(send);
        // Whichever of the two codes differs from the sent OTP is typed, so the entry is always
        // wrong.
        type(otpSheet, IdRes.benOTP, "000000".equals(lastSmsOtp()) ? "111111" : "000000");
        otpSheet.findViewById(IdRes.bottomDialog_submit).performClick();
        assertEquals("Invalid OTP", awaitAlert());
        assertTrue(server.store.find("dmrBeneficiaries", "RID", "R2001") != null);
    }

    @Test
    public void checksTheMobileLengthOnRegistration() throws Exception {
        IPMTSend send = start();
        type(send, IdRes.senderMob, "9811100078");
        send.findViewById(IdRes.btnSubmit).performClick();
        awaitAlert();
        press();
        Dialog sheet = awaitSheet();
        // A nine-digit mobile is refused on the sheet, and no sender record is created for it.
        type(sheet, IdRes.SenderMob, "981110007");
        sheet.findViewById(IdRes.bottomDialog_register).performClick();
        assertEquals("Kindly Provide 10 Digit Sender Mobile No.", awaitAlert());
        assertNull(server.store.find("dmrSenders", "CMNO", "981110007"));
    }

    @Test
    public void checksTheAccountAndIfscFields() throws Exception {
        lookup(SUNITA);
        IPAddRecipient add = Robolectric.buildActivity(IPAddRecipient.class).setup().get();
        // The fields are checked in order: account number, IFSC present, IFSC belonging to the
        // chosen bank, then IFSC format. The last code is one character shorter than the eleven of
        // the HDFC code.
        pickBank(add, "State");
        add.findViewById(R.id.btnVerify).performClick();
        assertEquals("Please Enter Account No", awaitAlert());
        type(add, R.id.acno, "30123456789");
        type(add, R.id.ifsc, "");
        add.findViewById(R.id.btnVerify).performClick();
        assertEquals("Please Enter IFSC Code", awaitAlert());
        type(add, R.id.ifsc, "HDFC0000001");
        add.findViewById(R.id.btnVerify).performClick();
        assertEquals("IFSC code does not belong to the bank", awaitAlert());
        type(add, R.id.ifsc, "SBIN000001");
        add.findViewById(R.id.btnVerify).performClick();
        assertEquals("Invalid IFSC code", awaitAlert());
        // No input was accepted, so no verify charge was taken.
        assertEquals("5000.00", retailer().get("balance").getAsString());
    }

    @Test
    public void reportsTransfersAndInquiresTheirStatus() throws Exception {
        IPMTReport report = Robolectric.buildActivity(IPMTReport.class).setup().get();
        // findViewById returns null until the first report row is bound, so the wait is for the
        // row to appear.
        Loopback.await(() -> report.findViewById(IdRes.mt_trnid) != null);
        assertEquals("MT1001", text(report, IdRes.mt_trnid));
        assertEquals("512345678901", text(report, IdRes.utrno));
        assertEquals("Success", text(report, IdRes.mt_status));
        // The status inquiry reports the seeded transaction's status and UTR.
        report.findViewById(IdRes.loading_btn).performClick();
        assertEquals("Transaction MT1001 is Success, UTR 512345678901", awaitAlert());
    }

    // ---- steps ----

    private IPMTSend start() {
        return Robolectric.buildActivity(IPMTSend.class).setup().get();
    }

    private IPMTSend lookup(String mobile) throws Exception {
        IPMTSend send = start();
        type(send, IdRes.senderMob, mobile);
        send.findViewById(IdRes.btnSubmit).performClick();
        // The lookup is done once the sender details are shown, meaning the reply and the
        // beneficiary list have been handled.
        Loopback.await(() -> send.findViewById(IdRes.senderDetailLayout).isShown());
        return send;
    }

    private Dialog openSendSheet(IPMTSend send, String amount) throws Exception {
        // Row 0's send button opens the amount sheet. An empty amount is typed as-is, for the
        // missing-amount check.
        row(send, 0).findViewById(IdRes.sendButton).performClick();
        Dialog sheet = awaitSheet();
        type(sheet, IdRes.send_amount, amount);
        return sheet;
    }

    private Dialog askToDelete(IPMTSend send) throws Exception {
        row(send, 0).findViewById(IdRes.deleteButton).performClick();
        // Deleting asks for confirmation naming the beneficiary. OK leads to an OTP sheet
        // prefilled from the last SMS.
        assertEquals("Are you sure you want to delete Meena Sharma?", awaitAlert());
        press();
        Dialog otpSheet = awaitSheet();
        assertEquals(lastSmsOtp(), text(otpSheet, IdRes.benOTP));
        return otpSheet;
    }

    /** Waits for the bank list, types part of a bank's name and taps the first bank offered. */
    private void pickBank(IPAddRecipient add, String typed) throws Exception {
        cn.refactor.kmpautotextview.KMPAutoComplTextView bank = add.findViewById(R.id.autoCompleteBank);
        // The bank list arrives from the server, so the adapter is awaited before typing. The
        // filter must narrow to exactly one bank, and then its click listener is called directly
        // for position 0 because no dropdown is shown.
        Loopback.await(() -> bank.getAdapter() != null);
        bank.setText(typed);
        Loopback.await(() -> bank.getAdapter().getCount() == 1);
        bank.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    // ---- screen and server ----

    private static View row(IPMTSend send, int index) {
        RecyclerView list = send.findViewById(IdRes.recycler_view_recycler_view);
        // An exact 1080x1920 measure and layout make the RecyclerView create its visible rows.
        // index counts only rows that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for a new alert (not the progress spinner) and returns its message. */
    private String awaitAlert() throws Exception {
        // ProgressDialog extends AlertDialog and is shown while a request runs, so it is excluded.
        // reset clears the latest alert, so the next call waits for a new one.
        Loopback.await(() -> latestAlert() != null && latestAlert().isShowing() && !(latestAlert() instanceof ProgressDialog));
        alert = latestAlert();
        ShadowAlertDialog.reset();
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the positive button of the alert that was just read. */
    private void press() throws Exception {
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dismissal keeps the next wait from seeing this alert.
        Loopback.await(() -> !alert.isShowing());
    }

    /** Waits for a new bottom sheet to be shown and returns it. */
    private Dialog awaitSheet() throws Exception {
        // AlertDialogs are excluded so an alert is never taken for a sheet. The comparison with
        // sheet skips the one already returned.
        Loopback.await(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        sheet = ShadowDialog.getLatestDialog();
        return sheet;
    }

    private JsonObject retailer() {
        // The seeded retailer's stored record, found by its mobile.
        return server.store.find("users", "mobile", "9876543210");
    }

    private JsonObject last(String list) {
        // Returns the last element of a store list. The list must not be empty.
        return server.store.list(list).get(server.store.list(list).size() - 1).getAsJsonObject();
    }

    private String lastSmsOtp() {
        // The OTP is the second space-separated word of the last SMS text.
        return last("dmrSms").get("TEXT").getAsString().split(" ")[1];
    }
}
