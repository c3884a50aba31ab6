/*
 * Takes the one-time code, sends it for verification and, on a successful reply, records the OTP
 * status for the current user in the local database. Only then does it close the dialog and open
 * the home page. Because the record is written first, it is stored before the user leaves the
 * dialog. Any failure leaves the dialog open with the server's message.
 */
package com.belletia;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.UserSession;

/**
 * The login's one-time password, for a login the server asks to confirm (OTP flag 1): the code
 * sent to the member's mobile is checked (SOAP VerifyOTP, REQTYPE VOTP). Once it is right, this
 * device is remembered for the user (OTPStatus table, so later logins send OTP 0) and the home page
 * opens.
 */
public class OtpDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_layout, container, false);
        getDialog().setTitle("Enter OTP");
        final EditText otp = view.findViewById(R.id.input1);
        otp.setHint("OTP");
        otp.setInputType(InputType.TYPE_CLASS_NUMBER);
        otp.setVisibility(View.VISIBLE);
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            String code = otp.getText().toString().trim();
            // An empty code is refused locally and no request is sent.
            if (code.isEmpty()) {
                BasePage.showAlert(getActivity(), "Please Enter OTP", R.drawable.error);
                return;
            }
            BasePage.showProgress(getActivity());
            SoapPost.send(getActivity(), "VerifyOTP", MrRequestBuilder.buildVotpRequest(code), "OTP", mrresp -> {
                // Progress is dismissed before either branch, so it never stays over the error
                // alert or the home page.
                BasePage.dismissProgress();
                // A null reply or any status other than "0" is a failure; the alert shows
                // UserSession's message and nothing is stored.
                if (mrresp == null || !UserSession.getStatusCode().equals("0")) {
                    BasePage.showAlert(getActivity(), UserSession.getStatusMessage(), R.drawable.error);
                    return;
                }
                new AppDatabaseHelper(getActivity()).insertOtpStatus(AppDatabaseHelper.otpStatusTable, UserSession.getUserId(), "1");
                dismiss();
                Intent intent = new Intent(getActivity(), HomePage.class);
                intent.putExtra("backpage", "home");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            });
        });
        return view;
    }
}
