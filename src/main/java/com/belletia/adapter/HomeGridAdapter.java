/*
 * Turns a list of titled, iconed menu entries into a grid of tappable tiles and decides what each
 * tap does. A tap reads the tile's title and compares it, in order, against string resources. Most
 * matches open a screen, sometimes with a "TAG" or "activity_name" extra, and then the hosting
 * activity slides out and finishes. Three entries call the server instead: one fetches a UPI
 * payment link and opens a chooser, one fetches AEPS login parameters and starts a dashboard for a
 * result, and one loads top-up requests before opening their list. Several paths cast the
 * constructor's context to Activity, so it must be one.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BasePage;
import com.norvalia.data.AppConfig;
import com.norvalia.model.UserSession;
import com.belletia.AEPSSettlement;
import com.belletia.CheckOperator;
import com.belletia.DTHActivation_connection;
import com.belletia.IPMTHomePage;
import com.belletia.IcIcIUPI;
import com.belletia.OperatorGrid;
import com.belletia.IcIcIUPI;
import com.belletia.R;
import com.belletia.Registration;
import com.belletia.TopupRequestList;
import com.belletia.TopupTransfer;
import com.belletia.TransactionStatus;
import com.belletia.Utility_operator;
import com.belletia.Virtualdetail;
import com.belletia.VoucherEntry;
import com.belletia.VoucherReportsInput;
import com.belletia.memberdebit;
import com.belletia.model.MenuItem2;

import java.util.ArrayList;

import org.briradex.aepslib.DashboardActivity;
import org.json.JSONObject;

/**
 * GridView Custom Adapter
 */

public class HomeGridAdapter extends RecyclerView.Adapter<HomeGridAdapter.GridViewHolder> {
    /**
     * Used for resources, alerts, starting screens and the Activity casts below; it must be the
     * hosting Activity.
     */
    private Context context;
    /**
     * Last payment link returned to fetchQrCode; it is overwritten on every successful response.
     */
    String upiLink = "";
    /**
     * Shared helper whose buildSoapEnvelope wraps the request XML in fetchQrCode.
     */
    BasePage basePage = new BasePage();
    private ArrayList<MenuItem2> items;

    public HomeGridAdapter(Context context, ArrayList<MenuItem2> items) {

        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every tile uses the fixed gridview_row layout, which must define item_text and
        // item_image.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_row, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        // The position argument only supplies the initial title and icon. The click handler looks
        // the item up again when tapped, so the tap acts on what the row holds at that moment.
        MenuItem2 item = items.get(position);
        holder.textView.setText(item.getTitle());
        // getIcon is used as a drawable resource id.
        holder.imageView.setImageResource(item.getIcon());

        // A new listener is attached on every bind and replaces the one left on a recycled row.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in;
                String title = items.get(holder.getAdapterPosition()).getTitle();

                // Branches are tried top to bottom, with exact, case-sensitive matches against the
                // current locale's strings, so two entries sharing a label would always take the
                // first branch. Branches that end in return handle the tap themselves and skip the
                // screen change at the end.
                if (title.equals(context.getResources().getString(R.string.lbl_prepaid))) {
                    in = new Intent(context, OperatorGrid.class);
                    // The "TAG" extra tells the shared OperatorGrid screen which flow to run. This
                    // menu reaches it with "prepaid", "DTH", "postpaid", "dthref" and "roffer".
                    in.putExtra("TAG", "prepaid");
                } else if (title.equals(context.getResources().getString(R.string.addmoney))) {
                    // The chooser opens later, from the network callback, and this screen is not
                    // finished.
                    fetchQrCode();
                    return;
                } else if (title.equals(context.getResources().getString(R.string.qraddmoney))) {
                    in = new Intent(context, IcIcIUPI.class);
                } else if (title.equals(context.getResources().getString(R.string.vcaccount))) {
                    in = new Intent(context, Virtualdetail.class);
                } else if (title.equals(context.getResources().getString(R.string.lbl_dth))) {
                    in = new Intent(context, OperatorGrid.class);
                    in.putExtra("TAG", "DTH");
                } else if (title.equals(context.getResources().getString(R.string.lbl_postpaid))) {
                    in = new Intent(context, OperatorGrid.class);
                    in.putExtra("TAG", "postpaid");
                } else if (title.equals(context.getResources().getString(R.string.offlineservices))) {
                    in = new Intent(context, Utility_operator.class);
                    // Here the TAG is the localized label itself rather than a fixed key.
                    in.putExtra("TAG", context.getResources().getString(R.string.offlineservices));
                } else if (title.equals(context.getResources().getString(R.string.dth_activation))) {
                    in = new Intent(context, DTHActivation_connection.class);
                } else if (title.equals(context.getResources().getString(R.string.mtransfer))) {
                    in = new Intent(context, IPMTHomePage.class);
                } else if (title.equals(context.getResources().getString(R.string.PANCard))) {
                    // No screen opens for this entry; only a long toast is shown.
                    Toast.makeText(context, "Please Use Website For This Service", Toast.LENGTH_LONG).show();
                    return;
                } else if (title.equals(context.getResources().getString(R.string.aeps))) {
                    // The dashboard is started for a result, so this activity is not finished and
                    // stays to receive it.
                    startAepsLogin();
                    return;
                } else if (title.equals(context.getResources().getString(R.string.ecommerce))) {
                    // Passes the hosting activity to the external ecommerce launcher; this cast
                    // also requires context to be an Activity.
                    com.ecommerce.modulelib.EcommerceLauncher.launch((Activity) context);
                    return;
                } else if (title.equals(context.getResources().getString(R.string.dthrefresh))) {
                    in = new Intent(context, OperatorGrid.class);
                    in.putExtra("TAG", "dthref");
                } else if (title.equals(context.getResources().getString(R.string.chckopr))) {
                    in = new Intent(context, CheckOperator.class);
                } else if (title.equals(context.getResources().getString(R.string.rofferrecharge))) {
                    in = new Intent(context, OperatorGrid.class);
                    in.putExtra("TAG", "roffer");
                } else if (title.equals(context.getResources().getString(R.string.aeps_settelment))) {
                    in = new Intent(context, AEPSSettlement.class);
                } else if (title.equals(context.getResources().getString(R.string.cash_deposite))) {
                    in = new Intent(context, IPMTHomePage.class);
                } else if (title.equals(context.getResources().getString(R.string.txt_Registration))) {
                    in = new Intent(context, Registration.class);
                } else if (title.equals(context.getResources().getString(R.string.txt_topup))) {
                    in = new Intent(context, TopupTransfer.class);
                } else if (title.equals(context.getResources().getString(R.string.trnstatus))) {
                    in = new Intent(context, TransactionStatus.class);
                    // This branch and the voucher summary branch both pass "activity_name" =
                    // "Homepage" to the screen they open.
                    in.putExtra("activity_name","Homepage");
                } else if (title.equals(context.getResources().getString(R.string.txt_mdebit))) {
                    in = new Intent(context, memberdebit.class);
                } else if (title.equals(context.getResources().getString(R.string.txt_voucher))) {
                    in = new Intent(context, VoucherEntry.class);
                } else if (title.equals(context.getResources().getString(R.string.txt_vouchersummary))) {
                    in = new Intent(context, VoucherReportsInput.class);
                    in.putExtra("activity_name","Homepage");
                } else if (title.equalsIgnoreCase(context.getResources().getString(R.string.topuprequestlist))) {
                    // Unlike the other branches, this match ignores case, and the list screen
                    // opens only after the request reports success.
                    loadTopupRequests(context);
                    return;
                } else {
                    // A title with no matching branch does nothing.
                    return;
                }

                // Shared exit for every branch that built an Intent. It starts the screen, plays
                // the slide transition, then finishes this activity, which removes it from the
                // back stack.
                context.startActivity(in);
                ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Requests the top-up request list through TopupRequestListTask, passing these column names
     * and the GetTopupRequestList method. The screen change happens in the callback, so it waits
     * for the request.
     */
    private void loadTopupRequests(Context context) {
        try {
            if (BasePage.isNetworkConnected(context)) {
                new com.norvalia.task.TopupRequestListTask(context, new com.norvalia.listener.TopupRequestListCallback() {
                    @Override
                    public void onResult(ArrayList<com.norvalia.data.TopupRequest> arrayList) {
                        // Success is judged from UserSession's status code, not from arrayList.
                        // "0" opens the list screen and finishes this one; any other code shows
                        // the session's status message.
                        if (UserSession.getStatusCode().equals("0")) {
                            Intent intent = new Intent(context, TopupRequestList.class);
                            HomeGridAdapter.this.context.startActivity(intent);
                            ((Activity) HomeGridAdapter.this.context).finish();
                        } else {
                            BasePage.showAlert(context, UserSession.getStatusMessage(), R.drawable.error);
                        }
                    }
                }, "FIRMNAME", "ORDERID", "ORDERAMT", "MEMBERCODE", "TOPUPAMT", "BANKNAME", "PAYMENTMODE", "DISCPER", "DISCRS", "ORDERDATE", "WT", "WTN").callService("GetTopupRequestList");
            } else {
                // Without a network connection the task is never created.
                BasePage.showAlert(context, context.getResources().getString(R.string.checkinternet), R.drawable.error);
            }
        } catch (Exception ex) {
            // An exception while creating or starting the task is printed and passed to the call
            // below; no alert is shown.
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }
    }

    /**
     * Asks the server for AEPS login parameters and, on success, starts the AEPS library's
     * DashboardActivity with them. It does not check connectivity first; a network failure arrives
     * through onError.
     */
    private void startAepsLogin() {
        try {
            BasePage.showProgress(context);
            // The request body is a small XML document carrying the request type and the trimmed
            // mobile number and SMS password from UserSession. It is then wrapped in a SOAP
            // envelope for the MGAEPSParameter operation.
            String spParameter = "<MRREQ><REQTYPE>MGAEP</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD></MRREQ>";
            String ondemandParameters = new BasePage().buildSoapEnvelope(spParameter, "MGAEPSParameter");
            // Posted to OtherService.asmx under the configured base URL, with the SOAP 1.2 content
            // type and the envelope sent as raw bytes.
            ANRequest.PostRequestBuilder anr = AndroidNetworking.post(AppConfig.getBaseUrl() + "OtherService.asmx");
            anr.setContentType("application/soap+xml");
            anr.addByteBody(ondemandParameters.getBytes());
            anr.setTag("MGAEPSParameter");
            anr.setPriority(Priority.HIGH);
            anr.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError anError) {
                    if (anError.getErrorCode() != 0) {
                        Log.d("Ravik", "onError errorCode : " + anError.getErrorCode());
                        Log.d("Ravik", "onError errorBody : " + anError.getErrorBody());
                        Log.d("Ravik", "onError errorDetail : " + anError.getErrorDetail());
                    } else {
                        Log.d("Ravik", "onError errorDetail : " + anError.getErrorDetail());
                    }
                    // The error path dismisses the progress dialog and shows the generic error
                    // alert.
                    BasePage.dismissProgress();
                    BasePage.showAlert(context, context.getResources().getString(R.string.common_error), R.drawable.error);
                }

                @Override
                public void onResponse(String response) {
                    if (!response.isEmpty()) {
                        try {
                            BasePage.dismissProgress();
                            // The reply is a SOAP envelope with JSON inside, so the JSON is cut
                            // out from the first "{" to the last "}" inclusive. For
                            // "<r>{"MRRESP":{"STCODE":0}}</r>", firstIndex is 3 and lastIndex is
                            // 25, so substring(3, 26) yields the whole object. A reply with no "{"
                            // makes substring(-1, 0) throw, and the catch shows the generic error.
                            int firstIndex = response.indexOf("{");
                            int lastIndex = response.lastIndexOf("}");
                            String responseString = response.substring(firstIndex, lastIndex + 1);
                            JSONObject responseObject = new JSONObject(responseString);
                            JSONObject MRRESP = responseObject.getJSONObject("MRRESP");
                            // STCODE 0 means success, and STMSG is then an object of parameters.
                            // Any other code means STMSG is plain text, shown in an alert.
                            int STCODE = MRRESP.getInt("STCODE");
                            // On success the dashboard is started for a result on the hosting
                            // activity with request code 1236, so its outcome arrives in that
                            // activity's onActivityResult.
                            if (STCODE == 0) {
                                JSONObject STMSG = MRRESP.getJSONObject("STMSG");
                                Intent intent = new Intent(context, DashboardActivity.class);
                                // Each STMSG value is forwarded as an extra under these names,
                                // together with the session user id. A missing key throws
                                // JSONException, which the catch below handles.
                                intent.putExtra("saltKey", STMSG.getString("SAK"));
                                intent.putExtra("secretKey", STMSG.getString("SK"));
                                intent.putExtra("BcId", STMSG.getString("BCID"));
                                intent.putExtra("UserId", UserSession.getUserId());
                                intent.putExtra("bcEmailId", STMSG.getString("BCEMAIL"));
                                intent.putExtra("Phone1", STMSG.getString("PH"));
                                intent.putExtra("cpid", STMSG.getString("CPID"));
                                ((Activity) context).startActivityForResult(intent, 1236);
                            } else {
                                BasePage.showAlert(context, MRRESP.getString("STMSG"), R.drawable.error);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.dismissProgress();
                            BasePage.showAlert(context, context.getResources().getString(R.string.common_error), R.drawable.error);
                        }
                    } else {
                        BasePage.showAlert(context, context.getResources().getString(R.string.common_error), R.drawable.error);
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions while building or sending the request are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Requests a UPI payment link for the logged-in user and opens it with whichever app the user
     * picks. It runs only when connected. The request type "GQC" and the trimmed mobile number and
     * SMS password go into an XML body, which is wrapped as a GetQRCode SOAP envelope and posted
     * to a fixed OtherService.asmx address.
     */
    private void fetchQrCode() {
        try {
            if (BasePage.isNetworkConnected(context)) {
                String stringRequestType = "GQC";//GetQRCode
                String spChildParameters = "<MRREQ><REQTYPE>" + stringRequestType + "</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD></MRREQ>";
                BasePage.showProgress(context);
                String spParameter = basePage.buildSoapEnvelope(spChildParameters, "GetQRCode");
                ANRequest.PostRequestBuilder anr = AndroidNetworking.post("https://www.rechargeportal.example/mRechargeWSA/OtherService.asmx");
                anr.setContentType("application/soap+xml");
                // Uses the same SOAP content type, raw byte body, tag and high priority as the
                // AEPS request.
                anr.addByteBody(spParameter.getBytes());
                anr.setTag("GetQRCode");
                anr.setPriority(Priority.HIGH);
                anr.build().getAsString(new StringRequestListener() {

                    @Override
                    public void onError(ANError anError) {
                        BasePage.dismissProgress();
                        // The alert text comes from IcIcIUPI.buildErrorMessage for this operation
                        // name and error.
                        BasePage.showAlert(context, IcIcIUPI.buildErrorMessage(context, "GetQRCode", anError), R.drawable.error);
                    }

                    @Override
                    public void onResponse(String response) {

                        if (!response.isEmpty()) {
                            JSONObject responseObject;
                            try {
                                // Same JSON extraction as startAepsLogin: the text from the first
                                // "{" to the last "}" inclusive.
                                int firstIndex = response.indexOf("{");
                                int lastIndex = response.lastIndexOf("}");
                                String responseString = response.substring(firstIndex, lastIndex + 1);
                                responseObject = new JSONObject(responseString);
                                JSONObject res = responseObject.getJSONObject("MRRESP");
                                int STCODE = res.getInt("STCODE");
                                // The progress dialog is dismissed as soon as STCODE is read,
                                // before any alert or chooser appears.
                                BasePage.dismissProgress();

                                if (STCODE == 0) {
                                    JSONObject stmsg = res.getJSONObject("STMSG");
                                    // Stored in the upiLink field. An empty link on success does
                                    // nothing and shows no alert.
                                    upiLink = stmsg.getString("UPI");
                                    Intent intent = new Intent();
                                    if (!upiLink.equals("")) {   //data recevied successfully
                                        String uri = upiLink.replace("$$", "&");
                                        Log.e("test", uri);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(uri));
                                        // The chooser lets the user pick the app that handles the
                                        // link. Unlike the menu branches, this activity is not
                                        // finished.
                                        Intent chooser = Intent.createChooser(intent, "Pay with...");
                                        context.startActivity(chooser);

                                    }
                                } else {
                                    // On failure STMSG is read as text and shown.
                                    BasePage.showAlert(context, res.getString("STMSG"), R.drawable.error);
                                }
                                BasePage.dismissProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any parse failure, including a reply with no "{", shows the
                                // error_occured message.
                                BasePage.showAlert(context, context.getResources().getString(R.string.error_occured), R.drawable.error);
                                BasePage.dismissProgress();
                            }
                        } else {
                            BasePage.showAlert(context, context.getResources().getString(R.string.common_error), R.drawable.error);
                        }
                    }
                });

            } else {
                BasePage.showAlert(context, context.getResources().getString(R.string.checkinternet), R.drawable.error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one tile. rowView is the whole inflated row, so a tap anywhere on the tile reaches the
     * listener.
     */
    static class GridViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        View rowView;

        GridViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_text);
            imageView = itemView.findViewById(R.id.item_image);
            rowView = itemView;
        }
    }
}
