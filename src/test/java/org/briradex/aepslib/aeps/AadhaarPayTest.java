/*
 * Drives Aadhaar Pay from the dashboard tile. The customer's mobile is checked first: a known
 * number goes straight to bank selection, while an unknown one passes through registration. Then
 * the bank, Aadhaar number and amount are entered and a fingerprint is answered before the receipt
 * appears. The tests check the receipt text, the account balance and customer record in the
 * server's store, and the retailer's transaction report. They also check that a number with a bad
 * check digit is refused.
 */
package org.briradex.aepslib.aeps;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belletia.AEPSRptInput;
import com.belletia.R;

import com.norvalia.Loopback;

import org.briradex.aepslib.AepsScreens;
import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.aeps.Aadharpay.AadhaarpayBankselectionActivity;
import org.briradex.aepslib.aeps.Aadharpay.AadharpayRecepitActivity;
import org.briradex.aepslib.aeps.Aadharpay.CustomerRegistrationActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AadhaarPayTest extends AepsScreens {

    private CustomerRegistrationActivity customerScreen() {
        DashboardActivity dashboard = dashboard();
        click(dashboard, ViewIds.tile_aadhaar_pay);
        return next(dashboard, CustomerRegistrationActivity.class);
    }

    private AadharpayRecepitActivity pay(AadhaarpayBankselectionActivity pay, String aadhaar, String amount) {
        ListView banks = pay.findViewById(ViewIds.listView);
        // Waits for the bank list reply first, because the submit right after must be refused for
        // having no bank, not for a list that has not loaded yet.
        Loopback.await(() -> banks.getAdapter().getCount() > 0);
        click(pay, ViewIds.btn_aadhaarpay_submit);
        assertEquals("Please select bank!", snackbar(pay));
        // Picks the second bank of the server's list; the label check right after confirms which
        // one was picked.
        banks.performItemClick(null, 1, 1);
        assertEquals("HDFC Bank", text(pay, ViewIds.BankNameTextView));
        type(pay, ViewIds.AadharNumberEditText, aadhaar);
        type(pay, ViewIds.ammount_edit, amount);
        click(pay, ViewIds.btn_aadhaarpay_submit);
        fingerprint(pay);
        return next(pay, AadharpayRecepitActivity.class);
    }

    @Test
    public void knownCustomerPaysFromTheChosenBank() throws Exception {
        CustomerRegistrationActivity customer = customerScreen();
        keys(customer, ViewIds.edit_mobile_verify, "91234<456780");   // a key typed twice, erased once
        // The field groups the ten digits 3-3-4 as they are typed, after "91234<456780" has left
        // 9123456780.
        assertEquals("912 345 6780", text(customer, ViewIds.edit_mobile_verify));
        click(customer, ViewIds.btn_proceed);
        AadharpayRecepitActivity receipt = pay(next(customer, AadhaarpayBankselectionActivity.class), "234123412346", "700");
        assertEquals("Successfully paid", text(receipt, ViewIds.txtsuccssorfailed));
        assertEquals("700.00", text(receipt, ViewIds.txtamount));
        assertEquals("Sunita Devi", text(receipt, ViewIds.txtCustName));
        // Read from the server's store, not the screen, so this checks that the account was
        // actually debited.
        assertEquals("7500.00", server.store.find("aepsAccounts", "accountNumber", "50100223344").get("balance").getAsString());
        // Logs in as the retailer, so that the report screen outside the library queries that
        // account's transactions.
        Loopback.login("retailer1", "Retail@123");   // the retailer whose BC account paid, then the home page's AEPS report for today
        AEPSRptInput report = Robolectric.buildActivity(AEPSRptInput.class).setup().get();
        RecyclerView rows = report.findViewById(R.id.listTrnReport);
        click(report, R.id.btn_trnreport);
        Loopback.await(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        // Joins the only row's service type, amount, status and bank reference, so one comparison
        // checks them all; the reference must equal the RRN on the receipt.
        assertEquals("Aadhaar Pay 700.00 Success " + text(receipt, ViewIds.txtrrn), ((TextView) row.findViewById(R.id.service_type)).getText() + " "
                + ((TextView) row.findViewById(R.id.amount)).getText() + " " + ((TextView) row.findViewById(R.id.status)).getText() + " "
                + ((TextView) row.findViewById(R.id.bank_refno)).getText());
    }

    @Test
    public void newCustomerIsRegisteredThenPays() {
        CustomerRegistrationActivity customer = customerScreen();
        type(customer, ViewIds.edit_mobile_verify, "9000012345");
        click(customer, ViewIds.btn_proceed);
        // An unknown mobile leads to registration instead of bank selection.
        CustomerRegisterActivity register = next(customer, CustomerRegisterActivity.class);
        type(register, ViewIds.edit_customer_name, "Anil Rao");
        click(register, ViewIds.btn_register);
        AadhaarpayBankselectionActivity pay = next(register, AadhaarpayBankselectionActivity.class);
        AadharpayRecepitActivity receipt = pay(pay, "234123412346", "200");
        assertEquals("Anil Rao", text(receipt, ViewIds.txtCustName));
        // The name typed at registration is both shown on the receipt and stored by the server
        // under that mobile.
        assertEquals("Anil Rao", server.store.find("aepsCustomers", "mobile", "9000012345").get("name").getAsString());
    }

    @Test
    public void invalidAadhaarIsRefused() {
        CustomerRegistrationActivity customer = customerScreen();
        type(customer, ViewIds.edit_mobile_verify, "9123456780");
        click(customer, ViewIds.btn_proceed);
        AadhaarpayBankselectionActivity pay = next(customer, AadhaarpayBankselectionActivity.class);
        ListView banks = pay.findViewById(ViewIds.listView);
        Loopback.await(() -> banks.getAdapter().getCount() > 0);
        banks.performItemClick(null, 0, 0);
        // Differs from the valid number only in its last digit, so it keeps twelve digits but
        // fails the check digit.
        type(pay, ViewIds.AadharNumberEditText, "234123412345");
        type(pay, ViewIds.ammount_edit, "100");
        click(pay, ViewIds.btn_aadhaarpay_submit);
        assertEquals("Please enter valid Aadhar Number!", snackbar(pay));
    }
}
