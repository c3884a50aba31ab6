/*
 * Handles the reply to the quote request started by submitSettlement and turns a successful one
 * into a yes/no confirmation dialog. It keeps the activity plus the amount and account number it
 * was created with, reads the activity's radio, spinner and account list to build the message, and
 * on yes hands its stored values to ConfirmRetryCallback, which starts confirmSettlement. Failed
 * statuses, unreadable replies and network errors end in an error alert.
 */
package com.belletia;

import android.util.Log;

import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class SettlementResponseHandler implements StringRequestListener {
    /**
     * The activity is both the dialog context and the source of bankRadio, bankSpinner and
     * accountList; amount and accountNo are the values already sent, so the confirm step resends
     * them unchanged.
     */
    final AEPSSettlement settlement;
    final double amount;
    final String accountNo;

    SettlementResponseHandler(AEPSSettlement settlement, double amount, String accountNo) {
        this.settlement = settlement;
        this.amount = amount;
        this.accountNo = accountNo;
    }

    @Override
    public void onResponse(String response) {
        // handle response
        if (!response.isEmpty()) {
            try {
                // JSON is cut from the first { to the last } of the SOAP text; a reply without
                // braces makes substring throw into the catch below.
                JSONObject resObj = (new JSONObject(response.substring(response.indexOf("{"),
                        response.lastIndexOf("}") + 1))).getJSONObject("MRRESP");
                // getInt also accepts STCODE sent as a numeric string.
                int stCode = resObj.getInt("STCODE");
                // Progress is dismissed once STCODE has been read, before either outcome is shown.
                BasePage.dismissProgress();
                Log.d("AepsSettle", resObj.toString());
                if (stCode == 0) {
                    String confirmMessage;
                    // On success STMSG must be an object with STYPE, CHG and TAMT; text there
                    // makes getJSONObject throw into the catch.
                    JSONObject infoObj = resObj.getJSONObject("STMSG");
                    // From the parent level up, the message also gets account lines; below it only
                    // type, amount, charge and transfer amount are shown. The amount prints as a
                    // Java double, e.g. 500 becomes "Amount : 500.0".
                    if (AppLimits.currentLevel >= AppLimits.minParentLevel) {
                        confirmMessage = "Type : " + infoObj.getString("STYPE") +
                                "\nAmount : " + this.amount + "\nCharge : " +
                                infoObj.getString("CHG") + "\nTransfer Amount : " +
                                infoObj.getString("TAMT") + "\n";
                        // For bank settlements the account name comes from accountList at the
                        // current bankSpinner position, which submit has already checked is past
                        // the placeholder; other types show N/A.
                        if (this.settlement.bankRadio.isChecked()) {
                            confirmMessage = (new StringBuilder()).append(confirmMessage).append
                                    ("Account Name : ").append(this.settlement.accountList.
                                    get(this.settlement.bankSpinner.
                                            getSelectedItemPosition()).getAccountName()).append
                                    ("\nAccount No : ").append(this.accountNo).toString();
                        } else {
                            confirmMessage = (new StringBuilder()).append(confirmMessage).
                                    append("Account Name : N/A \nAccount No : N/A").toString();
                        }
                    } else {
                        confirmMessage = (new StringBuilder()).append("Type : ").
                                append(infoObj.getString("STYPE")).append("\nAmount : ").
                                append(this.amount).append("\nCharge : ").append(infoObj.
                                        getString("CHG")).
                                append("\nTransfer Amount : ").append(infoObj.getString("TAMT")).toString();
                    }

                    // Yes runs ConfirmRetryCallback; no passes null, so declining makes no
                    // follow-up request.
                    this.settlement.showConfirmDialog(this.settlement, confirmMessage, new ConfirmRetryCallback(this), null);
                } else {
                    BasePage.showAlert(this.settlement, resObj.getString("STMSG"), R.drawable.error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BasePage.showAlert(this.settlement, this.settlement.getResources().getString(R.string.common_error), R.drawable.error);
            }
        } else {
            BasePage.showAlert(this.settlement, this.settlement.getResources().getString(R.string.common_error), R.drawable.error);
        }
    }

    /**
     * Logs what the error carries, with only the detail when the code is 0 and no server status
     * came back, and always ends in the generic error alert.
     */
    @Override
    public void onError(ANError error) {
        // handle error
        if (error.getErrorCode() != 0) {
            // received error from server
            // error.getErrorCode() - the error code from server
            // error.getErrorBody() - the error body from server
            // error.getErrorDetail() - just an error detail

            Log.d("AepsSettle", "onError errorCode : " + error.getErrorCode());
            Log.d("AepsSettle", "onError errorBody : " + error.getErrorBody());
            Log.d("AepsSettle", "onError errorDetail : " + error.getErrorDetail());


        } else {
            Log.d("AepsSettle", "onError errorDetail : " + error.getErrorDetail());
        }
        BasePage.showAlert(settlement,
                settlement.getResources().getString(R.string.common_error), R.drawable.error);

    }
}
