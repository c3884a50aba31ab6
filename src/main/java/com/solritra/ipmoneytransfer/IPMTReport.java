/*
 * Shows the money-transfer report as a pager of cards. onCreate finds the pager and the
 * empty-state text, then loadReport posts one SOAP request. On success the response fills a
 * TransactionReportPagerAdapter with one TransactionItem per row, and a CardShadow listener scales
 * card elevation as pages scroll. A non-zero status shows the service's message in the empty text;
 * network or parsing failures show a generic error.
 */
package com.solritra.ipmoneytransfer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.data.AppConfig;
import com.solritra.ipmoneytransfer.pager.TransactionReportPagerAdapter;
import com.solritra.ipmoneytransfer.report.CardViewProvider;
import com.solritra.ipmoneytransfer.report.TransactionItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The money-transfer transaction report: one card per transfer (IP_TransactionReport), each with a
 * button that asks for the transfer's current status. The card in front is raised while paging.
 */
public class IPMTReport extends IPBasePage {

    private String logTag = IPMTReport.class.getSimpleName();
    private ViewPager pager;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.ip_mt_report);
        setTitle(StringRes.ip_transaction_report);
        pager = findViewById(IdRes.mt_report_pager);
        emptyText = findViewById(IdRes.mt_report_empty);
        // Runs only after both views are found, because the response callback writes to pager and
        // emptyText.
        loadReport();
    }

    private void loadReport() {
        // With no connection nothing is requested and no progress is shown, so the screen stays
        // empty apart from the error message.
        if (!BasePage.isNetworkConnected(this)) {
            showErrorMessage(this, getString(StringRes.checkinternet));
            return;
        }
        BasePage.showProgress(this);
        // Only the IPTRPT code is meaningful here; every other argument is left empty or zero.
        String requestXML = MrRequestBuilder.buildFundTransferRequest("IPTRPT", "", "", 0, "", "", "");
        String envelope = new BasePage().buildSoapEnvelope(requestXML, "IP_TransactionReport");
        ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
        request.setContentType("application/soap+xml");
        request.addByteBody(envelope.getBytes());
        request.setTag((Object) "IP_TransactionReport");
        request.setPriority(Priority.HIGH);
        // getAsString delivers both callbacks on the main thread, so views are updated directly
        // inside them.
        request.build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // Progress is dismissed first on both paths, so the spinner never outlives the
                // request.
                BasePage.dismissProgress();
                try {
                    // The body is a SOAP envelope with JSON embedded in it. Cutting from the first
                    // '{' to the last '}' extracts that JSON, e.g. '<r>{"MRRESP":{...}}</r>'
                    // yields '{"MRRESP":{...}}'. A body with no braces makes substring(-1, 0)
                    // throw, which lands in the catch.
                    JSONObject mrResponse = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                    // Any non-zero STCODE is treated as having no report, and STMSG becomes the
                    // visible text in place of the pager.
                    if (mrResponse.getInt("STCODE") != 0) {
                        emptyText.setText(mrResponse.getString("STMSG"));
                        emptyText.setVisibility(View.VISIBLE);
                        return;
                    }
                    Object message = mrResponse.get("STMSG");
                    // STMSG may be an array of rows or a single object. A lone object is wrapped
                    // so both take the same loop, e.g. {...} becomes [{...}]. An entry that is not
                    // an object makes getJSONObject throw and shows the generic error.
                    JSONArray rows = message instanceof JSONArray ? (JSONArray) message : new JSONArray().put(message);
                    TransactionReportPagerAdapter adapter = new TransactionReportPagerAdapter(IPMTReport.this);
                    for (int i = 0; i < rows.length(); i++) {
                        adapter.addItem(toItem(rows.getJSONObject(i)));
                    }
                    // Rows are all added before setAdapter, so the pager sees the full count on
                    // its first layout.
                    pager.setAdapter(adapter);
                    // The listener receives the same adapter as its CardViewProvider, so its
                    // counts and card lookups match what the pager shows.
                    pager.addOnPageChangeListener(new CardShadow(adapter));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any JSON or substring failure falls back to the generic message, and
                    // emptyText stays hidden in that case.
                    showErrorMessage(IPMTReport.this, getString(StringRes.common_error));
                }
            }

            @Override
            public void onError(ANError anError) {
                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                BasePage.dismissProgress();
                showErrorMessage(IPMTReport.this, getString(StringRes.common_error));
            }
        });
    }

    /**
     * optString returns an empty string for a missing key, so an absent field shows blank instead
     * of failing the whole report.
     */
    private static TransactionItem toItem(JSONObject row) {
        TransactionItem item = new TransactionItem();
        item.setTransactionId(row.optString("TRNID"));
        item.setTransactionDate(row.optString("TRNDATE"));
        item.setCustomerName(row.optString("CNM"));
        item.setCustomerMobile(row.optString("CMNO"));
        item.setRecipientName(row.optString("RNM"));
        item.setRecipientMobile(row.optString("RMNO"));
        item.setAmount(row.optString("AMT"));
        item.setBankName(row.optString("BANK"));
        item.setAccountNumber(row.optString("ACNO"));
        item.setPaymentMode(row.optString("MODE"));
        item.setUtrNo(row.optString("UTR"));
        item.setStatus(row.optString("STATUS"));
        item.setTransactionFee(row.optString("FEE"));
        item.setRemark(row.optString("REMARK"));
        return item;
    }

    /** Raises the card in front up to eight times its resting elevation as the pages move. */
    private static class CardShadow extends ViewPager.SimpleOnPageChangeListener {
        private final CardViewProvider cards;

        CardShadow(CardViewProvider cards) {
            this.cards = cards;
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // Both the page leaving and the page arriving are updated. At position 2 with offset
            // 0.25, card 2 gets share 0.75 and card 3 gets share 0.25.
            raise(position, 1 - offset);
            raise(position + 1, offset);
        }

        /**
         * Elevation is base × (1 + 7 × share). With base 2 and share 0.75 the card gets 2 × 6.25 =
         * 12.5, and share 0 restores the base. Positions past the last page are skipped, and a
         * null card (off screen) is left alone.
         */
        private void raise(int position, float share) {
            if (position >= cards.getCount()) return;
            CardView card = cards.getCardView(position);
            if (card != null) card.setCardElevation(cards.getCardElevation() * (1 + 7 * share));
        }
    }
}
