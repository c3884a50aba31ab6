/*
 * Collects the money-transfer view ids as static ints that the package's screens pass to
 * findViewById, so screens refer to IdRes and not to the app's R class directly. Each constant is
 * set from the R field of the same name, so renaming an id in R means renaming it here too.
 */
package com.solritra.ipmoneytransfer;

import com.belletia.R;

/**
 * The money-transfer screens' view ids, each the app's R value of the same name.
 */
public final class IdRes {
    /**
     * The Sender* ids, together with senderMob and senderState, keep their mixed casing exactly as
     * it appears in R. A rename must change both sides, or this class stops compiling.
     */
    public static final int SenderAddr1 = R.id.SenderAddr1;
    public static final int SenderAddr2 = R.id.SenderAddr2;
    public static final int SenderAddr3 = R.id.SenderAddr3;
    public static final int SenderCity = R.id.SenderCity;
    public static final int SenderFName = R.id.SenderFName;
    public static final int SenderLName = R.id.SenderLName;
    public static final int SenderMob = R.id.SenderMob;
    public static final int SenderPincode = R.id.SenderPincode;
    public static final int action_add_beneficiary = R.id.action_add_beneficiary;
    public static final int benOTP = R.id.benOTP;
    /**
     * The bottomDialog_* ids are kept together under one prefix, exactly as R names them.
     */
    public static final int bottomDialog_cancel = R.id.bottomDialog_cancel;
    public static final int bottomDialog_register = R.id.bottomDialog_register;
    public static final int bottomDialog_send = R.id.bottomDialog_send;
    public static final int bottomDialog_submit = R.id.bottomDialog_submit;
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int cardView = R.id.cardView;
    public static final int deleteButton = R.id.deleteButton;
    public static final int inpsmsPin = R.id.inpsmsPin;
    /**
     * item_image and item_text are the two views MenuBinder.bind fills with a menu entry's icon
     * and title. The inflated page must contain both, or the lookup returns null and bind throws.
     */
    public static final int item_image = R.id.item_image;
    public static final int item_text = R.id.item_text;
    public static final int loading_btn = R.id.loading_btn;
    public static final int mt_amount = R.id.mt_amount;
    public static final int mt_bank_ac_mode = R.id.mt_bank_ac_mode;
    public static final int mt_cust_name = R.id.mt_cust_name;
    public static final int mt_rec_name = R.id.mt_rec_name;
    public static final int mt_remark = R.id.mt_remark;
    /**
     * mt_report_empty and mt_report_pager are the only two ids IPMTReport.onCreate looks up. The
     * report's error text and its card pager live in those views.
     */
    public static final int mt_report_empty = R.id.mt_report_empty;
    public static final int mt_report_pager = R.id.mt_report_pager;
    public static final int mt_status = R.id.mt_status;
    public static final int mt_trndate = R.id.mt_trndate;
    public static final int mt_trnfee = R.id.mt_trnfee;
    public static final int mt_trnid = R.id.mt_trnid;
    public static final int nofound = R.id.nofound;
    public static final int radioIMPS = R.id.radioIMPS;
    public static final int radioNEFT = R.id.radioNEFT;
    public static final int recepient_acno = R.id.recepient_acno;
    public static final int recepient_name = R.id.recepient_name;
    /**
     * recycler_view_recycler_view and swipe_refresh_layout_recycler_view keep their repeated
     * suffix because they mirror R exactly.
     */
    public static final int recycler_view_recycler_view = R.id.recycler_view_recycler_view;
    public static final int resendDBOTPTxt = R.id.resendDBOTPTxt;
    public static final int resendOTPTxt = R.id.resendOTPTxt;
    public static final int sendButton = R.id.sendButton;
    public static final int send_amount = R.id.send_amount;
    public static final int senderDetailLayout = R.id.senderDetailLayout;
    public static final int senderInputLayout = R.id.senderInputLayout;
    public static final int senderMob = R.id.senderMob;
    public static final int senderOTP = R.id.senderOTP;
    public static final int senderState = R.id.senderState;
    public static final int sender_limit = R.id.sender_limit;
    public static final int sender_mobile = R.id.sender_mobile;
    public static final int sender_name = R.id.sender_name;
    public static final int smsPin = R.id.smsPin;
    public static final int summary_recepient_acno = R.id.summary_recepient_acno;
    public static final int summary_recepient_name = R.id.summary_recepient_name;
    public static final int swipe_refresh_layout_recycler_view = R.id.swipe_refresh_layout_recycler_view;
    public static final int utrno = R.id.utrno;
    public static final int verifyButton = R.id.verifyButton;

    /**
     * Private, so the holder is never instantiated and every id is reached statically.
     */
    private IdRes() {
    }
}
