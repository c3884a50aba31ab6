/*
 * Exposes the library's layout resource ids as public int constants, each copied from
 * com.belletia's R.layout. The activities pass these values to setContentView, so each layout must
 * contain every view that its activity looks up through ViewIds.
 */
package org.briradex.aepslib;

import com.belletia.R;

/**
 * The AEPS library's layouts, each the R value of the same name.
 */
public class LayoutIds {
    public static final int activity_aadhaar_pan_input = R.layout.activity_aadhaar_pan_input;
    /**
     * Set by AadhaarpayBankselectionActivity, which looks up ParentLayout, AadharNumberEditText,
     * ammount_edit, BankNameTextView, tv_customerName, listView, cross and btn_aadhaarpay_submit
     * in it; if any of these views is removed, findViewById returns null for it.
     */
    public static final int activity_aadhaarpay_bankselection = R.layout.activity_aadhaarpay_bankselection;
    public static final int activity_aadharpay_recepit = R.layout.activity_aadharpay_recepit;
    public static final int activity_account_input = R.layout.activity_account_input;
    public static final int activity_aeps_dashboard = R.layout.activity_aeps_dashboard;
    public static final int activity_airtel_aeps_be_receipt = R.layout.activity_airtel_aeps_be_receipt;
    public static final int activity_airtel_aeps_cw_receipt = R.layout.activity_airtel_aeps_cw_receipt;
    public static final int activity_airtel_bank_selectionacitiy = R.layout.activity_airtel_bank_selectionacitiy;
    public static final int activity_airtel_mini_statement = R.layout.activity_airtel_mini_statement;
    public static final int activity_airtel_otpscreenactivity = R.layout.activity_airtel_otpscreenactivity;
    public static final int activity_airtel_scanverifyactivity = R.layout.activity_airtel_scanverifyactivity;
    public static final int activity_airtelbalanceinquiryactivity = R.layout.activity_airtelbalanceinquiryactivity;
    public static final int activity_capture_ekyc_b_iometric = R.layout.activity_capture_ekyc_b_iometric;
    /**
     * Set by CustomerRegisterActivity, which needs ParentLayout, edit_customer_name,
     * edit_mobile_verify, cross and btn_register in it.
     */
    public static final int activity_customer_register = R.layout.activity_customer_register;
    /**
     * Set by MobileVerifyActivity for entering the mobile number; the registration step itself
     * uses activity_customer_register.
     */
    public static final int activity_customer_registration = R.layout.activity_customer_registration;
    public static final int activity_enterekyc_otp = R.layout.activity_enterekyc_otp;
    public static final int activity_icici_cash_deposite_otp = R.layout.activity_icici_cash_deposite_otp;
    public static final int activity_icici_cash_depostie_recepit = R.layout.activity_icici_cash_depostie_recepit;
    public static final int bank_list = R.layout.bank_list;
    public static final int change_pass_dialog2 = R.layout.change_pass_dialog2;
    public static final int consent_dialog = R.layout.consent_dialog;
    public static final int icic_ministatement_list = R.layout.icic_ministatement_list;
    public static final int top_banks_view = R.layout.top_banks_view;
}
