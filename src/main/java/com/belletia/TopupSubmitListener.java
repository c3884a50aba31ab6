/*
 * Click handler for the top-up form's confirm dialog. It closes the dialog, builds a TPR request
 * from the fields of the TopupRequest activity, and posts it with the AndroidNetworking client.
 * The JSON part of the SOAP reply decides the outcome through its MRRESP status: code 0 shows the
 * server message in a dialog whose OK button clears the form, and any other code shows the message
 * as an error alert. The handler reads and writes the activity's fields directly, so those fields
 * must already be set up when the button is pressed.
 */
package com.belletia;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.norvalia.BasePage;
import com.norvalia.model.UserSession;


import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

class TopupSubmitListener implements DialogInterface.OnClickListener
{
    /**
     * The activity whose form supplies every request value and whose fields are reset after
     * success; it is also the context for progress, alerts and resources.
     */
    final  TopupRequest topupRequest;

    TopupSubmitListener(TopupRequest aThis)
    {
        this.topupRequest = aThis;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is closed before the request is built, so it stays closed even if building
        // throws.
        dialog.dismiss();
        try
        {
            // PAYMODE carries the spinner position, not its label, so reordering the pay-mode
            // entries changes the value sent. Typed form text is escaped before insertion into the XML.
            String REQXML   =   "<MRREQ><REQTYPE>TPR</REQTYPE><MOBILENO>"+ UserSession.getMobileNo()+"</MOBILENO><SMSPWD>"+UserSession.getSmsPwd()+"</SMSPWD><PAYMODE>"+topupRequest.paymentModeSpinner.getSelectedItemPosition()+"</PAYMODE><AMOUNT>"+TextUtils.htmlEncode(topupRequest.amountInput.getText().toString())+"</AMOUNT><BID>"+topupRequest.bankId+"</BID><REM>"+TextUtils.htmlEncode(topupRequest.remarksInput.getText().toString())+"</REM><WT>"+topupRequest.walletType+"</WT><OT>"+topupRequest.requestTo+"</OT><ACNO>"+topupRequest.bankAccountNo+"</ACNO><FN>"+topupRequest.imagePath+"</FN><FI>"+topupRequest.imageData+"</FI><FT>"+topupRequest.imageExtension+"</FT><REFNO>"+TextUtils.htmlEncode(topupRequest.referenceInput.getText().toString())+"</REFNO></MRREQ>";
            // Progress is shown here and dismissed on a network error, a parse failure, or once STCODE is read.
            BasePage.showProgress(topupRequest);
            // Wraps the XML for the TopupRequest operation.
            String ReqXML = topupRequest.buildSoapEnvelope(REQXML, "TopupRequest");
            // Posts to a fixed service address written here, not to one built from configuration.
            ANRequest.PostRequestBuilder tpReq = AndroidNetworking.post("https://www.rechargeportal.example/mRechargeWSA/Service.asmx");
            tpReq.setContentType("application/soap+xml");
            // The envelope is encoded with the platform default charset.
            tpReq.addByteBody(ReqXML.getBytes());
            tpReq.setPriority(Priority.HIGH);
            // The tag lets the networking library find or cancel this request by name.
            tpReq.setTag((Object) "TopupRequest");
            // getAsString sends the request and later calls onError or onResponse; onClick returns
            // as soon as the request is queued.
            tpReq.build().getAsString(new StringRequestListener()
            {
                @Override
                public void onError(ANError anError)
                {
                    // A network error shows only the generic error text, not the details in
                    // anError.
                    BasePage.showAlert(topupRequest,topupRequest.getResources().getString(R.string.common_error),R.drawable.error);
                    BasePage.dismissProgress();

                }

                @Override
                public void onResponse(String tpResp)
                {
                    JSONObject jsonObject = null, jsonrsp;
                    try
                    {
                        // Same brace extraction as the other top-up calls. On a parse failure,
                        // jsonObject stays null and an error is shown.
                        jsonrsp = new JSONObject(tpResp.substring(tpResp.indexOf("{"), tpResp.lastIndexOf("}") + 1));
                        jsonObject = jsonrsp.getJSONObject("MRRESP");

                    }
                    catch(JSONException | RuntimeException e)
                    {
                        e.printStackTrace();
                        BasePage.dismissProgress();
                        BasePage.showAlert(topupRequest,topupRequest.getResources().getString(R.string.common_error),R.drawable.error);
                    }
                    // Execution also reaches this point after the catch above; the null check
                    // keeps a parse failure out of the status handling.
                    if((jsonObject != null))
                    {
                        try
                        {
                            // getInt also accepts a numeric string such as "0". A non-numeric code
                            // throws before dismissProgress runs, so that exception is only
                            // printed and the progress indicator stays up.
                            int STcode = jsonObject.getInt("STCODE");

                            BasePage.dismissProgress();

                            if(STcode == 0)
                            {
                                // The success dialog uses the activity as its context, and the
                                // form keeps its values until OK is pressed.
                                AlertDialog.Builder alert =   new AlertDialog.Builder(topupRequest);
                                alert.setTitle(R.string.app_name);
                                alert.setMessage(jsonObject.getString("STMSG"));
                                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        // reset the form for a new request
                                        topupRequest.regularRadio.setChecked(true);
                                        topupRequest.walletGroup.setSelected(true);
                                        topupRequest.bankSpinner.setSelection(0);
                                        topupRequest.paymentModeSpinner.setSelection(0);
                                        topupRequest.amountInput.setText("");
                                        topupRequest.remarksInput.setText("");
                                        topupRequest.referenceInput.setText("");
                                        // Clearing the image fields means later requests send
                                        // empty FN, FI and FT elements until those fields are set
                                        // again.
                                        topupRequest.imageExtension = "";
                                        topupRequest.imageData = "";
                                        topupRequest.imagePath = "";
                                        topupRequest.amountInput.requestFocus();


                                        // The getDrawable overload that takes a theme exists from
                                        // API 21; older versions use the one-argument form.
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                        {
                                            topupRequest.receiptImage.setImageDrawable(topupRequest.getResources().getDrawable(android.R.drawable.ic_menu_gallery, null));

                                        }
                                        else
                                        {
                                            topupRequest.receiptImage.setImageDrawable(topupRequest.getResources().getDrawable(android.R.drawable.ic_menu_gallery));

                                        }

                                        // requireNonNull makes a missing EditText fail here with a
                                        // NullPointerException.
                                        Objects.requireNonNull(topupRequest.smsPinLayout.getEditText()).setText("");


                                    }
                                });
                                alert.show();

                            }
                            else
                            {
                                // A non-zero code shows the server's message and leaves the form
                                // as it was.
                                BasePage.showAlert(topupRequest,jsonObject.getString("STMSG"),R.drawable.error);

                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }


                    }
                }
            });
        }
        catch(Exception localException)
        {
            // Failures while building or queuing the request are only printed to the log.
            localException.printStackTrace();

        }
    }
}
