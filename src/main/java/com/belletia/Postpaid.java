/*
 * Validates the bill payment form in confirm, asks the user to confirm the details and then calls
 * pay. numberHint, checkNumber, pay and backTag are the points a subclass overrides to reuse this
 * flow. The pay button is made unclickable while the confirmation is open. It becomes clickable
 * again on CANCEL or through the ActionListener callbacks, which keeps a second submission from
 * starting.
 */
package com.belletia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belletia.callback.ActionListener;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.model.UserSession;

/**
 * Pays a postpaid mobile bill for one operator (SOAP PostpaidBillPayment, REQTYPE PPB), on
 * Prepaid's layout: customer number, amount and, when the member uses one, the SMS PIN, then a
 * confirmation. Opened from OperatorGrid with the operator's extras.
 */
public class Postpaid extends BaseActivity implements ActionListener {
    EditText numberInput, amountInput, pinInput;
    Button payButton;
    /**
     * Kept for the confirmation text.
     */
    String operatorName;

    /**
     * Labels both the number field and the confirmation text; a subclass overrides it along with
     * checkNumber.
     */
    String numberHint() {
        return "Mobile Number";
    }

    /** The message for a wrong customer number, or null when it is right. */
    String checkNumber(String number) {
        // Empty and wrong-length numbers get different messages: 9 digits gives plsenterdigitmobno
        // and 10 digits gives null.
        if (number.isEmpty()) return getString(R.string.plsentermobileno);
        return number.length() != 10 ? getString(R.string.plsenterdigitmobno) : null;
    }

    void pay(String number, double amount) {
        // oprCode is the inherited field, set in onCreate from the extras.
        sendRecharge(this, "PostpaidBillPayment", MrRequestBuilder.buildPpbRequest(number, amount, oprCode));
    }

    /**
     * Sent to OperatorGrid as the TAG extra on back.
     */
    String backTag() {
        return "postpaid";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepaid);
        setupToolbar();
        operatorName = getIntent().getStringExtra("serName");
        oprCode = getIntent().getStringExtra("oprCode");
        showError(operatorName);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // Views with these ids belong to Prepaid's layout and are not used here, so they are
        // hidden.
        for (int id : new int[]{R.id.radioGroup1, R.id.viewPlans, R.id.btnRoffer, R.id.balancevalidity, R.id.refresh, R.id.lasttrn}) {
            findViewById(id).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.oprName)).setText(operatorName);
        numberInput = findViewById(R.id.pCustomermobile);
        numberInput.setHint(numberHint());
        amountInput = findViewById(R.id.pAmount);
        pinInput = findViewById(R.id.pPin);
        // The PIN row is shown only when UserSession reports an SMS PIN in use, and confirm checks
        // the PIN under the same condition.
        findViewById(R.id.pin).setVisibility(UserSession.isSmsPinEnabled() ? View.VISIBLE : View.GONE);
        payButton = findViewById(R.id.button4);
        payButton.setOnClickListener(v -> confirm());
    }

    void confirm() {
        final String number = numberInput.getText().toString().trim();
        String amountText = amountInput.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure: number, amount present,
        // amount positive, PIN, then network.
        String wrong = checkNumber(number);
        if (wrong != null) {
            BasePage.showAlert(this, wrong, R.drawable.error);
            return;
        }
        if (amountText.isEmpty()) {
            BasePage.showAlert(this, getString(R.string.plsenteramnt), R.drawable.error);
            return;
        }
        // Parsed as a double, so "0" or "0.00" passes the empty check and is caught by the next
        // one.
        final double amount = Double.parseDouble(amountText);
        if (amount <= 0) {
            BasePage.showAlert(this, getString(R.string.plsentercrectamnt), R.drawable.error);
            return;
        }
        if (UserSession.isSmsPinEnabled() && !validatePin(this, pinInput.getText().toString())) {
            BasePage.showAlert(this, BasePage.pinError, R.drawable.error);
            return;
        }
        if (!BasePage.isNetworkConnected(this)) {
            BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            return;
        }
        // The button stays unclickable until CANCEL, onProgress or onCancel; CONFIRM leaves it
        // unclickable until one of those callbacks.
        payButton.setClickable(false);
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Operator : " + operatorName + "\n" + numberHint() + " : " + number + "\nAmount : " + amountText)
                .setCancelable(false)
                .setPositiveButton("CONFIRM", (dialog, which) -> pay(number, amount))
                .setNegativeButton("CANCEL", (dialog, which) -> payButton.setClickable(true))
                .show();
    }

    @Override
    public void onProgress(int progress) {
        // Only re-enables the pay button; the progress value is not used.
        payButton.setClickable(true);
    }

    @Override
    public void onCancel() {
        payButton.setClickable(true);
        // The number, amount and PIN are cleared so the next payment starts from an empty form.
        numberInput.setText("");
        amountInput.setText("");
        pinInput.setText("");
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, OperatorGrid.class);
        // CLEAR_TOP returns to an existing OperatorGrid, with backTag, which subclasses change, as
        // its TAG.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TAG", backTag());
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
