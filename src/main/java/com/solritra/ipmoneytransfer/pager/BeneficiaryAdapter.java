/*
 * Shows a list of beneficiaries in a RecyclerView, with an optional progress-spinner footer row,
 * and lets the user delete a beneficiary, verify one with an OTP, or pick one for sending. Each
 * server action builds a request string with MrRequestBuilder, wraps it in a SOAP envelope, posts
 * it to DMRService.asmx through AndroidNetworking, and parses the JSON inside the reply by cutting
 * from the first "{" to the last "}". Results go back to the hosting context, which is cast to
 * ReportCallback and so must implement it. The OTP flow depends on call order: showOtpDialog
 * inflates otpView and sets otpInput and resendOtpText, and only then can resendOtp and the bottom
 * dialog use them. The beneficiary list, the footer sentinel and the current dialog references are
 * state shared by all these methods.
 */
package com.solritra.ipmoneytransfer.pager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.data.AppConfig;
import com.solritra.ipmoneytransfer.IPBasePage;
import com.solritra.ipmoneytransfer.IPMTPrefs;
import com.solritra.ipmoneytransfer.AnimRes;
import com.solritra.ipmoneytransfer.ColorRes;
import com.solritra.ipmoneytransfer.DrawableRes;
import com.solritra.ipmoneytransfer.IdRes;
import com.solritra.ipmoneytransfer.LayoutRes;
import com.solritra.ipmoneytransfer.StringRes;
import com.solritra.ipmoneytransfer.model.Beneficiary;
import com.solritra.ipmoneytransfer.callback.ReportCallback;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.github.javiersantos.bottomdialogs.BottomDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row types are 1 for a beneficiary and 2 for the footer; only type 1 rows are bound with data and
 * click handlers.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate views, build dialogs, read prefs and show messages, and cast to
     * ReportCallback on send clicks and on server replies, so the host must implement that
     * interface.
     */
    private Context context;
    /**
     * Backing list for every position; when addFooter has been called, its last element is
     * footerItem rather than a real beneficiary.
     */
    private ArrayList<Beneficiary> beneficiaries;
    /**
     * The log tag is the simple name of Beneficiary, not of this adapter, so adapter logs appear
     * under that name.
     */
    private String tag = Beneficiary.class.getSimpleName();
    /**
     * The OTP bottom sheet built on each verify tap; cancel and a successful submit dismiss it,
     * and it is null until the first verify.
     */
    private BottomDialog bottomDialog;
    /**
     * One shared sentinel instance: addFooter inserts this same object and getItemViewType
     * recognises it only by its recipient name.
     */
    private final Beneficiary footerItem = new Beneficiary();
    /**
     * Replaced on every showOtpDialog call, so the most recent inflation is the view that the next
     * BottomDialog wraps.
     */
    private View otpView;
    /**
     * Written by the cancel button, by a successful submit and by resendOtp replies; it always
     * refers to the field in the most recently inflated otpView.
     */
    private EditText otpInput;
    /**
     * Disabled by resendOtp after a successful resend; a later verify tap inflates a fresh view
     * where it is enabled again.
     */
    private TextView resendOtpText;
    /**
     * The last delete confirmation shown; both of its buttons hide it through this field, so it is
     * assigned before the dialog is shown.
     */
    private AwesomeInfoDialog deleteDialog = null;

    /**
     * Starts with an empty list; rows appear only through addBeneficiaries or addFooter.
     */
    public BeneficiaryAdapter(Context context) {
        this.context = context;
        beneficiaries = new ArrayList<>();
        // the footer row is recognised by this name
        footerItem.setRecipientName("Footer");
    }

    @Override
    public int getItemCount() {
        // Includes the footer row when present, e.g. 5 beneficiaries plus the footer gives 6.
        return beneficiaries.size();
    }

    /**
     * Appends and never replaces; call clear first to replace the list. If the footer is still
     * present, new items land after it, and a later removeFooter then takes off the last
     * beneficiary instead, so remove the footer before adding.
     */
    public void addBeneficiaries(ArrayList<Beneficiary> beneficiaries) {
        this.beneficiaries.addAll(beneficiaries);
        // A full rebind is used because the inserted range is not reported item by item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item whose recipient name equals "Footer" gets type 2 and is drawn as a spinner.
        // This includes a real beneficiary with that name, not only footerItem.
        return beneficiaries.get(position).getRecipientName().equals("Footer") ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is a bare ProgressBar in an anonymous holder, since RecyclerView.ViewHolder
        // is abstract. onBindViewHolder skips it because it is not a BeneficiaryViewHolder.
        if (viewType == 2) {
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_recycler_view, parent, false);
        return new BeneficiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Footer holders fall through with nothing to bind.
        if (holder instanceof BeneficiaryViewHolder) {
            final BeneficiaryViewHolder beneficiaryViewHolder = (BeneficiaryViewHolder) holder;
            // The show animation runs on every bind, including when a recycled row scrolls back
            // into view.
            Animation animation = AnimationUtils.loadAnimation(context, AnimRes.anim_recycler_item_show);
            beneficiaryViewHolder.rowView.startAnimation(animation);

            final Beneficiary beneficiary = beneficiaries.get(position);
            // Rendered as "name - mobile", and the next line as "bank - account number"; a null
            // field prints as "null".
            beneficiaryViewHolder.nameText.setText(beneficiary.getRecipientName() + " - " + beneficiary.getRecipientMobile());
            beneficiaryViewHolder.accountText.setText(beneficiary.getBankName() + " - " + beneficiary.getAccountNo());

            // Listeners are set again on every bind so a recycled holder never keeps the position
            // of the row it showed before.
            beneficiaryViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(position);
                }
            });

            // Hands only the row position to the host through onIndexChanged; the host resolves
            // which beneficiary that means.
            beneficiaryViewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ReportCallback) context).onIndexChanged(position);
                }
            });

            // The order here matters: showOtpDialog must run first because it inflates otpView and
            // sets otpInput and resendOtpText, which the resend reply and the dialog builder below
            // depend on.
            beneficiaryViewHolder.verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOtpDialog(position);
                    // An OTP is requested as soon as the sheet opens, the same request the resend
                    // link sends.
                    resendOtp(beneficiary.getRecipientId());
                    BottomDialog.Builder builder = new BottomDialog.Builder(context);
                    builder.setTitle("Add Beneficiary OTP");
                    builder.setIcon(AppConfig.getAppIcon());
                    // Not cancelable, so the sheet closes only through its cancel button or a
                    // successful submit.
                    builder.setCancelable(false);
                    builder.setCustomView(otpView);
                    // A new BottomDialog is built on each tap and replaces the previous reference.
                    bottomDialog = builder.build();

                    bottomDialog.show();
                }
            });
            if (beneficiary.isVerified()) {
                beneficiaryViewHolder.sendButton.setVisibility(View.VISIBLE);
                beneficiaryViewHolder.deleteButton.setVisibility(View.VISIBLE);
                beneficiaryViewHolder.verifyButton.setVisibility(View.GONE);
            } else {
                beneficiaryViewHolder.sendButton.setVisibility(View.VISIBLE);
                beneficiaryViewHolder.deleteButton.setVisibility(View.VISIBLE);
                beneficiaryViewHolder.verifyButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Because the same instance is added each time, calling this twice without removeFooter leaves
     * two spinner rows.
     */
    public void addFooter() {
        beneficiaries.add(footerItem);
        // The footer's index is the new last slot, e.g. size 6 after adding means position 5.
        notifyItemInserted(beneficiaries.size() - 1);
    }

    /**
     * Removes whatever element is last, so the footer must be the last item; on an empty list
     * remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeFooter() {
        beneficiaries.remove(beneficiaries.size() - 1);
        // After removal the size equals the index the footer had: with 5 items plus the footer,
        // index 5 is removed, the size becomes 5, and position 5 is notified.
        notifyItemRemoved(beneficiaries.size());
    }

    /**
     * Also drops the footer if present, since it is an ordinary list element.
     */
    public void clear() {
        beneficiaries.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row through a full data-set change.
     */
    public void refresh(int position) {
        notifyDataSetChanged();
    }


    /**
     * Caches the row's views once per inflation so binding does not look them up again.
     */
    private class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        private View rowView;
        Button sendButton, deleteButton, verifyButton;
        TextView nameText;
        TextView accountText;

        private BeneficiaryViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;

            sendButton = itemView.findViewById(IdRes.sendButton);
            deleteButton = itemView.findViewById(IdRes.deleteButton);
            verifyButton = itemView.findViewById(IdRes.verifyButton);
            nameText = itemView.findViewById(IdRes.recepient_name);
            accountText = itemView.findViewById(IdRes.recepient_acno);
        }
    }

    /**
     * Asks for confirmation, then sends the delete request. A zero status is passed to the host
     * through onReportResult, either with the OTP reference when the server asks for one or with
     * the beneficiary list returned by the server.
     */
    private void showDeleteDialog(final int position) {
        try {

            // The id and name are captured now, so the reply handler uses this beneficiary even if
            // the list changes while the request is in flight. An invalid position throws here and
            // is caught by the outer catch.
            final Beneficiary beneficiary = beneficiaries.get(position);
            final String beneficiaryId = beneficiary.getRecipientId();

            AwesomeInfoDialog informationDialog = new AwesomeInfoDialog(context);
            informationDialog
                    .setTitle(AppConfig.getAppName())
                    .setMessage("Are you sure you want to delete " + beneficiary.getRecipientName() + "?")
                    .setColoredCircle(ColorRes.dialogInfoBackgroundColor)
                    .setDialogIconAndColor(DrawableRes.ic_dialog_info, ColorRes.white)
                    .setCancelable(true)
                    .setPositiveButtonText(context.getString(StringRes.dialog_yes_button))
                    .setPositiveButtonbackgroundColor(ColorRes.dialogInfoBackgroundColor)
                    .setPositiveButtonTextColor(ColorRes.white)
                    .setNegativeButtonText(context.getString(StringRes.dialog_no_button))
                    .setNegativeButtonbackgroundColor(ColorRes.dialogInfoBackgroundColor)
                    .setNegativeButtonTextColor(ColorRes.white)
                    .setPositiveButtonClick(new Closure() {
                        @Override
                        public void exec() {
                            // The confirmation is hidden before the request so it cannot be tapped
                            // twice while the progress indicator shows.
                            if (deleteDialog != null) {
                                deleteDialog.hide();
                            }
                            try {
                                // Without a network connection no request is built and only the
                                // check-internet message appears.
                                if (BasePage.isNetworkConnected(context)) {
                                    BasePage.showProgress(context);
                                    IPMTPrefs prefs = new IPMTPrefs(context);

                                    // Falls back to an empty user code when none is stored.
                                    String userCode = prefs.getValue(IPMTPrefs.KEY_USER_CODE, "");

                                    // The request code "IPDB" is sent together with the user code
                                    // and the beneficiary id; its meaning is defined by the
                                    // server.
                                    String requestData = MrRequestBuilder.buildRemarkRefRequest("IPDB", userCode, beneficiaryId);

                                    // build envelope using requestData
                                    String request = new BasePage().buildSoapEnvelope(requestData, "IP_DeleteBeneficiary");

                                    // Every action in this adapter posts to the same
                                    // DMRService.asmx endpoint under the configured base URL.
                                    ANRequest.PostRequestBuilder androidNetworking = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                                    androidNetworking.setContentType("application/soap+xml");
                                    // getBytes() without an argument encodes the envelope in the
                                    // platform default charset.
                                    androidNetworking.addByteBody(request.getBytes());
                                    // The tag names the request to AndroidNetworking, which can
                                    // cancel requests by tag.
                                    androidNetworking.setTag((Object) "IP_DeleteBeneficiary");
                                    androidNetworking.setPriority(Priority.HIGH);
                                    // The request is asynchronous; exec returns straight away and
                                    // the result arrives in one of the two listener methods.
                                    androidNetworking.build().getAsString(new StringRequestListener() {
                                        @Override
                                        public void onResponse(String response) {

                                            Log.d(tag, response);
                                            // An empty body is treated as a failure and shows the
                                            // generic error message.
                                            if (!response.isEmpty()) {
                                                try {
                                                    BasePage.dismissProgress();
                                                    // Extracts the JSON embedded in the SOAP text, e.g.
                                                    // for "<r>{"MRRESP":{...}}</r>" it keeps everything
                                                    // from the first "{" to the last "}" inclusive. A
                                                    // reply with no brace makes substring throw, which
                                                    // the catch below turns into the generic error.
                                                    JSONObject envelopeObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                                    Log.d(tag, "" + envelopeObject);
                                                    JSONObject mrResponse = envelopeObject.getJSONObject("MRRESP");

                                                    // STCODE 0 means success. Both keys are read with
                                                    // getInt, so a missing or non-numeric value throws
                                                    // and ends in the generic error.
                                                    int statusCode = mrResponse.getInt("STCODE");
                                                    int otpRequired = mrResponse.getInt("OTPREQ");
                                                    String otpReference = "";
                                                    // This local list hides the adapter's field, so the
                                                    // adapter's own rows are not changed here; the host
                                                    // receives the new list and decides what to show.
                                                    ArrayList<Beneficiary> beneficiaries = new ArrayList<>();
                                                    if (statusCode == 0) {
                                                        // When the server wants an OTP, the host gets the
                                                        // OTP value, or "" if absent, along with an empty
                                                        // list, and this handler stops.
                                                        if (otpRequired == 1) {
                                                            otpReference = mrResponse.has("OTP") ? mrResponse.getString("OTP") : "";
                                                            ((ReportCallback) context).onReportResult(beneficiaryId, otpRequired, otpReference, beneficiaries);
                                                            return;
                                                        } else {
                                                            // STMSG may be an array of beneficiaries, a single
                                                            // object, or something else; any other type leaves
                                                            // the list empty but still reports success.
                                                            Object message = mrResponse.get("STMSG");

                                                            if (message instanceof JSONArray) {
                                                                JSONArray messageArray = mrResponse.getJSONArray("STMSG");

                                                                for (int i = 0; i < messageArray.length(); i++) {
                                                                    JSONObject beneficiaryJson = messageArray.getJSONObject(i);

                                                                    Beneficiary added = new Beneficiary();

                                                                    // Each of the seven keys is required; one missing
                                                                    // key makes getString throw, so nothing is reported
                                                                    // and the generic error appears.
                                                                    added.setRecipientNo(beneficiaryJson.getString("RNO"));
                                                                    added.setRecipientId(beneficiaryJson.getString("RID"));
                                                                    added.setRecipientName(beneficiaryJson.getString("RNM"));
                                                                    added.setRecipientMobile(beneficiaryJson.getString("RMNO"));
                                                                    added.setBankName(beneficiaryJson.getString("RBNM"));
                                                                    added.setIfsc(beneficiaryJson.getString("RIFSC"));
                                                                    added.setAccountNo(beneficiaryJson.getString("RACNO"));
                                                                    beneficiaries.add(added);
                                                                }
                                                            } else if (message instanceof JSONObject) {

                                                                JSONObject beneficiaryJson = mrResponse.getJSONObject("STMSG");
                                                                // An object without RNO counts as no beneficiaries
                                                                // instead of an error.
                                                                if (beneficiaryJson.has("RNO")) {
                                                                    Beneficiary added = new Beneficiary();

                                                                    added.setRecipientNo(beneficiaryJson.getString("RNO"));
                                                                    added.setRecipientId(beneficiaryJson.getString("RID"));
                                                                    added.setRecipientName(beneficiaryJson.getString("RNM"));
                                                                    added.setRecipientMobile(beneficiaryJson.getString("RMNO"));
                                                                    added.setBankName(beneficiaryJson.getString("RBNM"));
                                                                    added.setIfsc(beneficiaryJson.getString("RIFSC"));
                                                                    added.setAccountNo(beneficiaryJson.getString("RACNO"));

                                                                    beneficiaries.add(added);
                                                                }

                                                            }
                                                            // On this path OTPREQ is not 1, so the host gets
                                                            // that value, any OTP text, and the parsed list.
                                                            otpReference = mrResponse.has("OTP") ? mrResponse.getString("OTP") : "";
                                                            ((ReportCallback) context).onReportResult(beneficiaryId, otpRequired, otpReference, beneficiaries);
                                                        }

                                                    } else {
                                                        // A non-zero status shows STMSG to the user as the
                                                        // server's message.
                                                        BasePage.dismissProgress();
                                                        new IPBasePage().showMessage(context, mrResponse.getString("STMSG"));
                                                    }

                                                } catch (Exception e) {
                                                    // Catches any parse or key failure in the reply,
                                                    // closes the progress indicator and falls back to
                                                    // the generic message.
                                                    e.printStackTrace();
                                                    BasePage.dismissProgress();
                                                    new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));
                                                }
                                            } else {
                                                new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));
                                            }

                                        }

                                        @Override
                                        public void onError(ANError anError) {

                                            // A zero error code comes with no response body, so
                                            // only the detail is logged; otherwise the code, body
                                            // and detail are all logged.
                                            if (anError.getErrorCode() != 0) {
                                                Log.d(tag, "onError errorCode : " + anError.getErrorCode());
                                                Log.d(tag, "onError errorBody : " + anError.getErrorBody());
                                                Log.d(tag, "onError errorDetail : " + anError.getErrorDetail());
                                            } else {
                                                Log.d(tag, "onError errorDetail : " + anError.getErrorDetail());
                                            }
                                            // Every network failure closes the progress indicator
                                            // and shows the same generic message.
                                            BasePage.dismissProgress();
                                            new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));
                                        }
                                    });
                                } else {
                                    new IPBasePage().showMessage(context, context.getResources().getString(StringRes.checkinternet));
                                }
                            } catch (Exception ex) {
                                // Any failure while building or sending the request only closes
                                // the progress indicator and logs; no message is shown.
                                BasePage.dismissProgress();
                                ex.printStackTrace();
                            }

                        }
                    })
                    .setNegativeButtonClick(new Closure() {
                        @Override
                        public void exec() {
                            // deleteDialog is assigned before show, so it is non-null by the time
                            // this button can be tapped.
                            deleteDialog.hide();
                        }
                    });

            // Stored before showing so both button closures can hide this instance.
            deleteDialog = informationDialog;
            informationDialog.show();

        } catch (Exception e) {
            // A failure such as an invalid position only logs, and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Inflates a fresh OTP view and wires its cancel, submit and resend controls but does not
     * display it; the verify click wraps otpView in a BottomDialog afterwards.
     */
    private void showOtpDialog(final int position) {

        try {

            // The id is captured once so submit and resend both use the beneficiary of the tapped
            // row.
            final String beneficiaryId = beneficiaries.get(position).getRecipientId();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A null parent is used because the view is handed to BottomDialog as its custom view
            // rather than attached here.
            otpView = inflater.inflate(LayoutRes.ip_otp_custom_layout, null);
            final Button cancelButton = otpView.findViewById(IdRes.bottomDialog_cancel);
            Button submitButton = otpView.findViewById(IdRes.bottomDialog_submit);
            otpInput = otpView.findViewById(IdRes.benOTP);

            resendOtpText = otpView.findViewById(IdRes.resendOTPTxt);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input is cleared so a reopened sheet does not show the old OTP.
                    otpInput.setText("");
                    bottomDialog.dismiss();
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new BasePage is created only to build the SOAP envelope.
                    final BasePage basePage = new BasePage();
                    IPMTPrefs prefs = new IPMTPrefs(context);

                    final String otpText = otpInput.getText().toString();

                    // Only an exactly empty field is rejected, with no request sent; whitespace is
                    // sent as typed.
                    if (otpText.isEmpty() || otpText.equals("")) {
                        new IPBasePage().showMessage(context, "Kindly Enter OTP");
                        return;
                    }

                    String userCode = prefs.getValue(IPMTPrefs.KEY_USER_CODE, "");

                    // The progress indicator is shown before the request; the reply or error
                    // handlers close it.
                    BasePage.showProgress(context);

                    // The request code "IPSABOTP" is sent with the user code, the beneficiary id
                    // and the typed OTP.
                    String data = MrRequestBuilder.buildOtpReferenceRequest("IPSABOTP", userCode, beneficiaryId, otpText);

                    // build envelope using data
                    String request = basePage.buildSoapEnvelope(data, "IP_SubmitABOTP");

                    ANRequest.PostRequestBuilder androidNetworking = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                    androidNetworking.setContentType("application/soap+xml");
                    androidNetworking.addByteBody(request.getBytes());
                    androidNetworking.setTag((Object) "IP_SubmitABOTP");
                    androidNetworking.setPriority(Priority.HIGH);
                    androidNetworking.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            Log.d(tag, response);
                            if (!response.isEmpty()) {
                                try {

                                    // The progress indicator is closed before parsing, so it goes
                                    // away on every path that reaches this point.
                                    BasePage.dismissProgress();
                                    JSONObject envelopeObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    Log.d(tag, "" + envelopeObject);
                                    JSONObject mrResponse = envelopeObject.getJSONObject("MRRESP");

                                    int statusCode = mrResponse.getInt("STCODE");

                                    // On success STMSG is read as the updated beneficiary list, in
                                    // the same array-or-object form as the delete reply.
                                    if (statusCode == 0) {

                                        ArrayList<Beneficiary> beneficiaries = new ArrayList<>();
                                        Object message = mrResponse.get("STMSG");
                                        if (message instanceof JSONArray) {
                                            JSONArray messageArray = mrResponse.getJSONArray("STMSG");

                                            for (int i = 0; i < messageArray.length(); i++) {
                                                JSONObject beneficiaryJson = messageArray.getJSONObject(i);

                                                Beneficiary added = new Beneficiary();

                                                added.setRecipientNo(beneficiaryJson.getString("RNO"));
                                                added.setRecipientId(beneficiaryJson.getString("RID"));
                                                added.setRecipientName(beneficiaryJson.getString("RNM"));
                                                added.setRecipientMobile(beneficiaryJson.getString("RMNO"));
                                                added.setBankName(beneficiaryJson.getString("RBNM"));
                                                added.setIfsc(beneficiaryJson.getString("RIFSC"));
                                                added.setAccountNo(beneficiaryJson.getString("RACNO"));
                                                beneficiaries.add(added);
                                            }
                                        } else if (message instanceof JSONObject) {
                                            // Unlike the delete reply there is no RNO check here:
                                            // an object missing any key throws and the generic
                                            // error appears, so the sheet stays open.
                                            JSONObject beneficiaryJson = mrResponse.getJSONObject("STMSG");
                                            Beneficiary added = new Beneficiary();

                                            added.setRecipientNo(beneficiaryJson.getString("RNO"));
                                            added.setRecipientId(beneficiaryJson.getString("RID"));
                                            added.setRecipientName(beneficiaryJson.getString("RNM"));
                                            added.setRecipientMobile(beneficiaryJson.getString("RMNO"));
                                            added.setBankName(beneficiaryJson.getString("RBNM"));
                                            added.setIfsc(beneficiaryJson.getString("RIFSC"));
                                            added.setAccountNo(beneficiaryJson.getString("RACNO"));
                                            beneficiaries.add(added);

                                        }

                                        // The sheet is cleared and closed only on success, and the
                                        // host then receives the new list through onRecordsLoaded;
                                        // on any failure it stays open so the user can retry.
                                        otpInput.setText("");
                                        bottomDialog.dismiss();

                                        ((ReportCallback) context).onRecordsLoaded(beneficiaries);

                                    } else {
                                        // A non-zero status shows the server's STMSG and leaves
                                        // the sheet open.
                                        new IPBasePage().showMessage(context, mrResponse.getString("STMSG"));

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A parse failure shows the generic message and leaves the
                                    // sheet open with the typed OTP.
                                    new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));

                                }
                            } else {
                                // An empty reply is treated like a failure and shows the generic
                                // message.
                                new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));
                            }

                        }

                        @Override
                        public void onError(ANError anError) {

                            // Same logging rule as the delete request: a zero code logs only the
                            // detail.
                            if (anError.getErrorCode() != 0) {
                                Log.d(tag, "onError errorCode : " + anError.getErrorCode());
                                Log.d(tag, "onError errorBody : " + anError.getErrorBody());
                                Log.d(tag, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(tag, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            // A network failure closes the progress indicator; the sheet stays
                            // open.
                            BasePage.dismissProgress();
                            new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));
                        }
                    });
                }
            });

            // Resend shows the progress indicator here and resendOtp's handlers close it. The
            // automatic request from the verify click shows none, and its reply only dismisses.
            resendOtpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    BasePage.showProgress(context);
                    resendOtp(beneficiaryId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If wiring the view fails, the user sees the generic message, but the verify click
            // still goes on to resendOtp and the dialog build.
            new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));
        }
    }

    /**
     * Requests a new OTP for the beneficiary. The reply disables the resend link on success,
     * writes any returned OTP into the input, and shows STMSG as a toast. It writes to otpInput
     * and resendOtpText, so showOtpDialog must have run first.
     */
    private void resendOtp(String beneficiaryId) {

        try {
            final BasePage basePage = new BasePage();
            IPMTPrefs prefs = new IPMTPrefs(context);

            String userCode = prefs.getValue(IPMTPrefs.KEY_USER_CODE, "");

            // The request code "IPROTP" is sent with an empty OTP argument, since no code is being
            // submitted.
            String data = MrRequestBuilder.buildOtpReferenceRequest("IPROTP", userCode, beneficiaryId, "");

            // build envelope using data
            String request = basePage.buildSoapEnvelope(data, "IP_ResendROTP");

            ANRequest.PostRequestBuilder androidNetworking = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            androidNetworking.setContentType("application/soap+xml");
            androidNetworking.addByteBody(request.getBytes());
            // The request is tagged by its SOAP action, like the other two requests.
            androidNetworking.setTag((Object) "IP_ResendROTP");
            androidNetworking.setPriority(Priority.HIGH);
            androidNetworking.build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {

                    Log.d(tag, response);
                    if (!response.isEmpty()) {
                        try {

                            BasePage.dismissProgress();
                            // Uses the same first-"{" to last-"}" extraction as the other replies.
                            JSONObject envelopeObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                            Log.d(tag, "" + envelopeObject);
                            JSONObject mrResponse = envelopeObject.getJSONObject("MRRESP");

                            int statusCode = mrResponse.getInt("STCODE");
                            // Only a zero status disables the resend link; on failure the user can
                            // tap it again.
                            if (statusCode == 0) {
                                resendOtpText.setEnabled(false);
                            }
                            String otp = "";
                            // If the reply carries an OTP, it is filled into the input; otherwise
                            // the field is cleared to "".
                            if (mrResponse.has("OTP")) {
                                otp = mrResponse.getString("OTP");
                            }
                            otpInput.setText(otp);
                            // STMSG is shown as a long toast on success and on failure alike. A
                            // missing STMSG throws and ends in the generic error after the input
                            // has already been updated.
                            String msg = mrResponse.getString("STMSG");
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                            new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));

                        }
                    } else {
                        // An empty body shows the generic message.
                        new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));
                    }

                }

                @Override
                public void onError(ANError anError) {

                    // Same logging split as above: the code and body are logged only when the code
                    // is non-zero.
                    if (anError.getErrorCode() != 0) {
                        Log.d(tag, "onError errorCode : " + anError.getErrorCode());
                        Log.d(tag, "onError errorBody : " + anError.getErrorBody());
                        Log.d(tag, "onError errorDetail : " + anError.getErrorDetail());
                    } else {
                        Log.d(tag, "onError errorDetail : " + anError.getErrorDetail());
                    }
                    // Closes the progress indicator shown by the resend link; the sheet stays
                    // open.
                    BasePage.dismissProgress();
                    new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or sending the request shows the generic message.
            new IPBasePage().showMessage(context, context.getResources().getString(StringRes.common_error));

        }

    }
}
