/*
 * Shows one card per transaction in a ViewPager and lets the user ask the server for a
 * transaction's current status from each card. Items are appended with addItem, which also
 * reserves a null slot in cardViews so that instantiateItem and destroyItem can store and clear
 * each page's CardView at the same index, which getCardView then exposes as a CardViewProvider.
 * bindTransaction fills a card's text fields, colors the status and wires its loading button. A
 * button tap checks connectivity, then requestTransactionStatus posts a SOAP inquiry through
 * AndroidNetworking and turns the reply's MRRESP code into a success or failure state on the
 * button plus a message.
 */
package com.solritra.ipmoneytransfer.pager;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.data.AppConfig;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.ipmoneytransfer.DrawableRes;
import com.solritra.ipmoneytransfer.IPBasePage;
import com.solritra.ipmoneytransfer.LayoutRes;
import com.solritra.ipmoneytransfer.StringRes;
import com.solritra.ipmoneytransfer.report.CardViewProvider;
import com.solritra.ipmoneytransfer.report.TransactionItem;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TransactionReportPagerAdapter extends PagerAdapter implements CardViewProvider {

    private Context context;
    /**
     * Zero until the first card is built; after that it holds that card's elevation, which is the
     * base for every later card's maximum elevation.
     */
    private float cardElevation;
    private List<TransactionItem> items = new ArrayList<>();
    /**
     * Kept the same length as items; an entry is null whenever that page is not currently
     * instantiated.
     */
    private List<CardView> cardViews = new ArrayList<>();

    public TransactionReportPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Expects root to be inflated from ip_card_mtreport, which holds every id looked up below.
     */
    private void bindTransaction(final TransactionItem item, View root) {
        TextView transactionIdTv = root.findViewById(com.solritra.ipmoneytransfer.IdRes.mt_trnid);
        TextView transactionDateTv = root.findViewById(com.solritra.ipmoneytransfer.IdRes.mt_trndate);
        TextView customerNameTv = root.findViewById(com.solritra.ipmoneytransfer.IdRes.mt_cust_name);
        TextView benefiNameTv = root.findViewById(com.solritra.ipmoneytransfer.IdRes.mt_rec_name);
        TextView transactionAmountTv = root.findViewById(com.solritra.ipmoneytransfer.IdRes.mt_amount);
        TextView bankNameTv = root.findViewById(com.solritra.ipmoneytransfer.IdRes.mt_bank_ac_mode);
        TextView transactionStatusTv = root.findViewById(com.solritra.ipmoneytransfer.IdRes.mt_status);
        TextView transactionUTRTv = root.findViewById(com.solritra.ipmoneytransfer.IdRes.utrno);
        TextView transactionFeeTv = root.findViewById(com.solritra.ipmoneytransfer.IdRes.mt_trnfee);
        TextView transactionRemarkTv = root.findViewById(com.solritra.ipmoneytransfer.IdRes.mt_remark);
        final LoadingButton loadingButton = root.findViewById(com.solritra.ipmoneytransfer.IdRes.loading_btn);

        transactionIdTv.setText(item.getTransactionId());
        transactionDateTv.setText("Trn Date :\t"+item.getTransactionDate());
        customerNameTv.setText(item.getCustomerName()+"\n ("+item.getCustomerMobile()+")");
        transactionAmountTv.setText(item.getAmount());
        benefiNameTv.setText(item.getRecipientName()+"\n ("+item.getRecipientMobile()+")");
        bankNameTv.setText(item.getBankName()+" - "+item.getAccountNumber()+"\n Payment Mode : "+item.getPaymentMode());
        transactionUTRTv.setText(item.getUtrNo());
        transactionStatusTv.setText(item.getStatus());
        transactionFeeTv.setText(item.getTransactionFee());
        transactionRemarkTv.setText(item.getRemark());

        // an unknown status leaves the text color unchanged
        Integer statusColor = null;
        // Matching ignores case, so "SUCCESS" and "success" both pick the dark green rgb(0,100,0);
        // the first matching branch wins and the chain stops there.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {
            statusColor = Color.BLUE;
        } else{
            if (item.getStatus().equalsIgnoreCase("Success")) {
                statusColor = Color.rgb(0,100,0);
            } else {
                if (item.getStatus().equalsIgnoreCase("Failed")) {
                    statusColor = Color.RED;
                } else {
                    if (item.getStatus().equalsIgnoreCase("Hold")) {
                        statusColor = Color.rgb(204,204,0);
                    } else {
                        if (item.getStatus().equalsIgnoreCase("Refunded")) {
                            statusColor = Color.MAGENTA;
                        } else {
                            if (item.getStatus().equalsIgnoreCase("Under Queue")) {
                                statusColor = Color.CYAN;
                            } else {
                                if (item.getStatus().equalsIgnoreCase("Initiated"))
                                    statusColor = Color.rgb(200,51,2);
                            }
                        }
                    }
                }
            }
        }

        if (statusColor != null) {
            transactionStatusTv.setTextColor(statusColor);
        }

        //start check status
        loadingButton.setVisibility(View.VISIBLE);
        // The listener captures item and loadingButton, so each card's button inquires about its
        // own transaction only.
        loadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When offline, an alert is shown and cancelLoading is called so the button
                    // does not stay in a loading state; otherwise the inquiry runs, and it checks
                    // connectivity again itself.
                    if (!BasePage.isNetworkConnected(context)) {
                        BasePage.showAlert(context, context.getString(StringRes.checkinternet), DrawableRes.error);
                        loadingButton.cancelLoading();
                    } else {
                        requestTransactionStatus(item.getTransactionId(), loadingButton);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.d.a.a.a(ex);
                }
            }
        });
    }

    /**
     * Starts the button's loading animation only after the connectivity check passes; the response
     * listener below then marks it successful or failed. Exceptions thrown while building the
     * request are printed and swallowed.
     */
    private void requestTransactionStatus(final String transId, final LoadingButton button) {
        try {
            if (!BasePage.isNetworkConnected(context)) {
             new IPBasePage().showErrorMessage(this.context, context.getResources().getString(StringRes.checkinternet));
            } else {
                //start loading
                button.startLoading();
                // The payload comes from MrRequestBuilder with the "IPTINQ" code and the
                // transaction id, and is then wrapped in a SOAP envelope naming the
                // IP_TransactionInquiry operation.
                String reqData = MrRequestBuilder.buildTerminalRequest("IPTINQ",transId);

                String soapResponse = new BasePage().buildSoapEnvelope(reqData, "IP_TransactionInquiry");

                // Posts to DMRService.asmx under the configured base URL; the body is the
                // envelope's bytes in the platform default charset, sent as application/soap+xml.
                ANRequest.PostRequestBuilder jReq = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                jReq.setContentType("application/soap+xml");
                jReq.addByteBody(soapResponse.getBytes());
                // The tag identifies this request to AndroidNetworking, which can cancel requests
                // by tag.
                jReq.setTag((Object) "IP_TransactionInquiry");
                jReq.setPriority(Priority.HIGH);
                jReq.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        // Code and body are logged only for a nonzero error code, while the detail
                        // is logged in every case; then the button shows failure and a generic
                        // error message appears.
                        if (anError.getErrorCode() != 0) {
                            Log.d("Tarun", "onError errorCode : " + anError.getErrorCode());
                            Log.d("Tarun", "onError errorBody : " + anError.getErrorBody());
                        }
                        Log.d("Tarun", "onError errorDetail : " + anError.getErrorDetail());
                        //stop loading
                        button.loadingFailed();
                        new IPBasePage().showErrorMessage(context,
                                context.getResources().getString(StringRes.common_error));
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only a non-empty body is parsed; an empty one gets no message and no
                        // button update.
                        if (!response.isEmpty()) {
                            try {
                                // The JSON sits inside the SOAP reply, so it is cut from the first
                                // '{' to the last '}' inclusive; for example
                                // <r>{"MRRESP":{"STCODE":0}}</r> yields {"MRRESP":{"STCODE":0}}. A
                                // reply with no braces makes substring throw, which lands in the
                                // catch with the generic error.
                                String jsonText = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject jObj = new JSONObject(jsonText).getJSONObject("MRRESP");
                                // STCODE 0 counts as success; any other value is a failure whose
                                // STMSG text is shown as the error. Missing keys throw
                                // JSONException and reach the catch below.
                                if (jObj.getInt("STCODE") == 0) {
                                    //stop loading with success
                                    button.loadingSuccessful();
                                    // After 3000 ms the button returns to its idle state, so the
                                    // same card can inquire again.
                                    button.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //resume
                                            button.reset();
                                        }
                                    }, 3000);
                                    new IPBasePage().showSuccessMessage(context, jObj.getString("STMSG"));
                                } else {
                                    //stop loading
                                    button.loadingFailed();
                                    new IPBasePage().showErrorMessage(context,
                                            jObj.getString("STMSG"));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                //stop loading
                                button.loadingFailed();
                                new IPBasePage().showErrorMessage(context,
                                        context.getResources().getString(StringRes.common_error));
                            }
                        }
                    }

                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public float getCardElevation() {
        // Returns 0 until at least one card has been instantiated.
        return cardElevation;
    }

    @Override
    public CardView getCardView(int position) {
        // Returns null for a page that has been destroyed or not yet built, and throws for a
        // position beyond the items added.
        return cardViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflated = LayoutInflater.from(container.getContext()).inflate(LayoutRes.ip_card_mtreport, container, false);
        container.addView(inflated);
        // items must already hold an entry for this position, so addItem must have been called at
        // least position+1 times.
        final TransactionItem item = items.get(position);
        bindTransaction(item, inflated);
        CardView cardView = inflated.findViewById(com.solritra.ipmoneytransfer.IdRes.cardView);
        // Only the first card's elevation is recorded; the maximum elevation is eight times it, so
        // a base of 2 gives a maximum of 16.
        if (cardElevation == 0) cardElevation = cardView.getCardElevation();
        cardView.setMaxCardElevation(cardElevation * 8.0F);
        // This is set rather than add because the slot was reserved by addItem, which keeps
        // cardViews index-aligned with items.
        cardViews.set(position, cardView);
        return inflated;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView((View) o);
        // Clearing the slot instead of removing it keeps later indexes aligned and makes
        // getCardView return null for this page.
        cardViews.set(position, null);
    }

    public void addItem(TransactionItem item) {
        // The null slot is filled once the page is instantiated; adding it here keeps both lists
        // the same length. As with any PagerAdapter, notifyDataSetChanged is needed for the pager
        // to see the new count.
        cardViews.add(null);
        items.add(item);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page itself, so an identity comparison is enough.
        return view == o;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
