/*
 * Shows a list of ServiceInfo operators in a RecyclerView, each row with a name and a logo, and
 * turns a tap into navigation or a customer care notice. onBindViewHolder works out a logo name
 * and a cache file path from the constructor's category and subCategory and the item's ids. It
 * then loads the logo from a bundled drawable, else from the cached file, else shows a placeholder
 * and asks BasePage to fetch it. The click handler stores the tapped item's service id in the
 * shared serviceId field, which showCustomerCareNumber and fetchDthCustomerCare both read, so they
 * only make sense after a click. Depending on the category/subCategory pair, a tap starts a
 * recharge or bill Activity and finishes the current one, shows a dialog or toast, or posts a SOAP
 * request whose reply decides whether a number is shown.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BasePage;
import com.norvalia.OSerDynamicDetail;
import com.norvalia.data.AppConfig;
import com.norvalia.model.ServiceInfo;
import com.norvalia.model.UserSession;
import com.belletia.BaseActivity;
import com.belletia.DTH;
import com.belletia.DTHRefresh;
import com.belletia.Postpaid;
import com.belletia.Prepaid;
import com.belletia.R;
import com.belletia.ROfferRecharge;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperatorListAdapter extends RecyclerView.Adapter<OperatorListAdapter.ItemViewHolder> {
    /**
     * Must be an Activity for taps that navigate, because the click handler casts it to Activity
     * to set the transition and finish the screen.
     */
    Context context;
    int itemLayout;
    /**
     * The caller's list is kept as the same object, not copied. Size and click lookups read it
     * live, so the caller must notify the adapter after changing it, as RecyclerView requires. A
     * null list makes getItemCount throw.
     */
    ArrayList<ServiceInfo> items = null;
    /**
     * Scratch values shared across binds: each onBindViewHolder call overwrites them, so they only
     * hold the current row's logo path and drawable name during that call.
     */
    File imageFile;
    String imageName;
    /**
     * Chosen once in the constructor and used as the base for every cached logo path.
     */
    private File storageRoot;
    private BasePage basePage;

    private String category;
    private String subCategory;
    /**
     * Set only by the click handler, so it stays null until the first tap. The customer care
     * lookups compare it against fixed ids.
     */
    String serviceId;

    /**
     * i is the layout resource inflated for each row. cat and subCat are matched without regard to
     * case, both to name logos and to route taps.
     */
    public OperatorListAdapter(Context c, int i, ArrayList<ServiceInfo> serviceList, String cat, String subCat) {
        this.itemLayout = i;
        context = c;
        this.items = serviceList;

        category = cat;
        subCategory = subCat;

        basePage = new BasePage();
        BaseActivity baseActivity = new BaseActivity();
        // Cached logos are looked up under external storage when BasePage reports it mounted,
        // otherwise under the data directory. A change of mount state after construction is not
        // seen.
        storageRoot = basePage.isStorageMounted() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();

    }

    /**
     * Show an Info Alert with an OK button.
     *
     * @param context          the context in which to show the dialog
     * @param title            the title of the info dialog
     * @param description      the dialog's body text
     * @param positiveListener click listener of the positive button
     * @param negativeListener click listener of the negative button
     */
    private void showInfoDialog(final Context context, String title, String description,
                                final Closure positiveListener, final Closure negativeListener) {
        AwesomeInfoDialog nBuilder = new AwesomeInfoDialog(context);
        nBuilder.setTitle(R.string.app_name);
        // This second setTitle replaces the app-name title set just above, so the dialog shows the
        // given title.
        nBuilder.setTitle(title);
        nBuilder.setMessage(description);
        nBuilder.setColoredCircle(R.color.dialogInfoBackgroundColor);
        nBuilder.setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white);
        nBuilder.setCancelable(true);
        nBuilder.setPositiveButtonText(context.getString(R.string.dialog_ok_button));
        nBuilder.setPositiveButtonbackgroundColor(R.color.dialogInfoBackgroundColor);
        nBuilder.setPositiveButtonTextColor(R.color.white);
        nBuilder.setPositiveButtonClick(positiveListener);
        nBuilder.setNegativeButtonClick(negativeListener);

        nBuilder.show();
    }

    /**
     * Maps the tapped serviceId to a fixed number shown in a dialog; for example id 1000018 shows
     * 1991. Any id not listed gets a "not available" toast. Because equals is called on serviceId,
     * a call before any tap, when serviceId is null, throws NullPointerException.
     */
    private void showCustomerCareNumber() {
        if (serviceId.equals("1000004")) {
            showInfoDialog(context, "Customer Care Number is:", "198", null, null);
        } else if (serviceId.equals("1000001")) {
            showInfoDialog(context, "Customer Care Number is:", "198", null, null);
        } else if (serviceId.equals("1000018")) {
            showInfoDialog(context, "Customer Care Number is:", "1991", null, null);
        } else if (serviceId.equals("1000003")) {
            // This id builds its dialog inline: the number goes into the title with no message,
            // and the OK button gets an empty closure instead of null.
            AwesomeInfoDialog nBuilder = new AwesomeInfoDialog(context);
            nBuilder.setTitle(R.string.app_name);
            nBuilder.setTitle("Customer Care Number is:\n198");
            nBuilder.setColoredCircle(R.color.dialogInfoBackgroundColor);
            nBuilder.setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white);
            nBuilder.setCancelable(true);
            nBuilder.setPositiveButtonText(context.getString(R.string.dialog_ok_button));
            nBuilder.setPositiveButtonbackgroundColor(R.color.dialogInfoBackgroundColor);
            nBuilder.setPositiveButtonTextColor(R.color.white);
            nBuilder.setPositiveButtonClick(new Closure() {
                @Override
                public void exec() {
                    //Do nothing
                }
            });
            nBuilder.show();
        } else if (serviceId.equals("1000002")) {
            showInfoDialog(context, "Customer Care Number is:", "1503", null, null);
        } else if (serviceId.equals("1000008")) {
            showInfoDialog(context, "Customer Care Number is:", "121", null, null);
        } else {
            Toast.makeText(context, "Customer Care Number is not available",
                    Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Looks up the text and image views once when a row is inflated, so binding does not search
     * the view tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView logoImage;

        ItemViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.item_text);
            logoImage = v.findViewById(R.id.item_image);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos) {
        // pos is only used here to fill the row. The click handler looks the item up again by the
        // holder's current position at click time.
        final ServiceInfo etservicesInfo = items.get(pos);

        holder.nameText.setText(etservicesInfo.getServiceName());
        // Mobile-style rows name the logo by prefix plus operator id. subCategory "roffer" forces
        // the "pr" prefix and "dthref" forces "d", whatever the category. Otherwise the category
        // itself is the prefix. For example, category "po" with operator id "7" gives imageName
        // "po7" and file "<root>/<folder>/po7.jpg".
        if (category.equalsIgnoreCase("pr") || category.equalsIgnoreCase("po") || category.equalsIgnoreCase("d") || subCategory.equalsIgnoreCase("roffer") || subCategory.equalsIgnoreCase("dthref")) {
            if (subCategory.equalsIgnoreCase("roffer")) {
                imageFile = new File(storageRoot.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/pr" + etservicesInfo.getOperatorId() + ".jpg");
                imageName = "pr" + etservicesInfo.getOperatorId();
            } else if (subCategory.equalsIgnoreCase("dthref")) {
                imageFile = new File(storageRoot.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/d" + etservicesInfo.getOperatorId() + ".jpg");
                imageName = "d" + etservicesInfo.getOperatorId();
            } else {
                imageFile = new File(storageRoot.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/" + category + etservicesInfo.getOperatorId() + ".jpg");
                imageName = category + etservicesInfo.getOperatorId();
            }

        } else {  // for non-mobile collection
            // Only these SMS codes get a name that can match a bundled drawable. A null SMS code
            // throws NullPointerException here.
            if (etservicesInfo.getSmsCode().equals("TAL") || etservicesInfo.getSmsCode().equals("IPL") || etservicesInfo.getSmsCode().equals("ADG") || etservicesInfo.getSmsCode().equals("GGCL") || etservicesInfo.getSmsCode().equals("MHGL") || etservicesInfo.getSmsCode().equals("IGL") || etservicesInfo.getSmsCode().equals("TKB") || etservicesInfo.getSmsCode().equals("BLB") || etservicesInfo.getSmsCode().equals("MML") || etservicesInfo.getSmsCode().equals("MDL")) {
                // The cached file carries the drawable name, as the download saves it.
                imageFile = new File(storageRoot.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/img" + etservicesInfo.getServiceId() + ".jpg");
                imageName = "img" + etservicesInfo.getServiceId();
            } else {
                imageFile = new File(storageRoot.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/" + etservicesInfo.getServiceId() + ".jpg");
                // "0" is not a valid Android resource name, so getIdentifier below returns 0 and
                // this row goes straight to the cached-file check.
                imageName = "0";
            }

        }

        Resources resources = context.getResources();
        // getIdentifier returns 0 when no drawable with this name exists in the app package. That
        // 0 is what sends the code to the file and download paths.
        final int resourceId = resources.getIdentifier(imageName, "drawable", context.getPackageName());

        // Priority order is bundled drawable, then cached file, then placeholder with a fetch
        // request. Every path resizes to 80x80 with centerCrop and uses the same placeholder and
        // error drawable, so logos look alike whatever their source.
        if (resourceId != 0) {
            RequestCreator creator = Picasso.with(context)
                    .load(resourceId);

            creator.resize(80, 80);
            creator.centerCrop();
            creator.placeholder(R.drawable.imagenotavailable);
            creator.error(R.drawable.imagenotavailable);
            creator.into(holder.logoImage);
        } else {

            if (imageFile.exists()) {
                RequestCreator creator = Picasso.with(context)
                        .load(imageFile);

                creator.resize(80, 80);
                creator.centerCrop();
                creator.placeholder(R.drawable.imagenotavailable);
                creator.error(R.drawable.imagenotavailable);
                creator.into(holder.logoImage);

            } else {
                try {
                    RequestCreator creator = Picasso.with(context)
                            .load(R.drawable.imagenotavailable);

                    creator.resize(80, 80);
                    creator.centerCrop();
                    creator.placeholder(R.drawable.imagenotavailable);
                    creator.error(R.drawable.imagenotavailable);
                    creator.into(holder.logoImage);
                    // Passes the service id and the same imageName used for the drawable and file
                    // lookups, so a logo saved under that name can be found on a later bind.
                    basePage.fetchLogo(context, etservicesInfo.getServiceId(), imageName, "960");

                } catch (Exception e) {
                    // Failures here are only printed; the row keeps whatever the image view
                    // already shows.
                    e.printStackTrace();
                }
            }
        }

        // A new listener is set on every bind, replacing the one from the view's previous item. It
        // reads getAdapterPosition when clicked, rather than the captured pos, so it follows the
        // item if rows have moved since binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s_operatorID = items.get(holder.getAdapterPosition()).getOperatorId();
                // Stored in the field rather than a local so that showCustomerCareNumber and
                // fetchDthCustomerCare, called below, can read it.
                serviceId = items.get(holder.getAdapterPosition()).getServiceId();
                String s_operatorCode = items.get(holder.getAdapterPosition()).getSmsCode();
                String s_serviceName = items.get(holder.getAdapterPosition()).getServiceName();
                String planLink = items.get(holder.getAdapterPosition()).getPlansLink();


                Intent onext = null;
                // A branch is taken only when both category and subCategory match, and the first
                // match wins. Mobile screens get the extras oprid, serid, oprCode, serName,
                // planLink and position, and these key names must match what the target Activity
                // reads.
                if (category.equalsIgnoreCase("pr") && subCategory.equalsIgnoreCase("prepaid")) {
                    onext = new Intent(context, Prepaid.class);
                    onext.putExtra("oprid", s_operatorID);
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("oprCode", s_operatorCode);
                    onext.putExtra("serName", s_serviceName);
                    onext.putExtra("planLink", planLink);
                    onext.putExtra("position", holder.getAdapterPosition());
                    // After starting the next screen, the context is cast to Activity to slide it
                    // in from the right and to finish this list, so Back from the new screen does
                    // not return here.
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                } else if (category.equalsIgnoreCase("po") && subCategory.equalsIgnoreCase("postpaid")) {
                    onext = new Intent(context, Postpaid.class);
                    onext.putExtra("oprid", s_operatorID);
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("serName", s_serviceName);
                    onext.putExtra("oprCode", s_operatorCode);
                    onext.putExtra("planLink", planLink);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                }else if (category.equalsIgnoreCase("ele") && subCategory.equalsIgnoreCase("Electricity Bill")) {
                    // All bill types open the same detail screen. They differ only in the "pre"
                    // extra, and they use lowercase keys (sernm, planlink, opcode) unlike the
                    // mobile screens.
                    onext = new Intent(context, OSerDynamicDetail.class);
                    onext.putExtra("pre", "Electricity Bill");
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("sernm", s_serviceName);
                    onext.putExtra("planlink", planLink);
                    onext.putExtra("opcode", s_operatorCode);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                } else if (category.equalsIgnoreCase("gas") && subCategory.equalsIgnoreCase("Gas Bill")) {
                    onext = new Intent(context, OSerDynamicDetail.class);
                    onext.putExtra("pre", "Gas Bill");
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("sernm", s_serviceName);
                    onext.putExtra("planlink", planLink);
                    onext.putExtra("opcode", s_operatorCode);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                } else if (category.equalsIgnoreCase("emi") && subCategory.equalsIgnoreCase("EMI Collection")) {
                    onext = new Intent(context, OSerDynamicDetail.class);
                    onext.putExtra("pre", "EMI Collection");
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("sernm", s_serviceName);
                    onext.putExtra("planlink", planLink);
                    onext.putExtra("opcode", s_operatorCode);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                } else if (category.equalsIgnoreCase("int") && subCategory.equalsIgnoreCase("Internet Bill")) {
                    onext = new Intent(context, OSerDynamicDetail.class);
                    onext.putExtra("pre", "Internet Bill");
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("sernm", s_serviceName);
                    onext.putExtra("planlink", planLink);
                    onext.putExtra("opcode", s_operatorCode);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                } else if (category.equalsIgnoreCase("ins") && subCategory.equalsIgnoreCase("Insurance")) {
                    onext = new Intent(context, OSerDynamicDetail.class);
                    onext.putExtra("pre", "Insurance");
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("sernm", s_serviceName);
                    onext.putExtra("planlink", planLink);
                    onext.putExtra("opcode", s_operatorCode);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                } else if (category.equalsIgnoreCase("land") && subCategory.equalsIgnoreCase("Landline")) {
                    onext = new Intent(context, OSerDynamicDetail.class);
                    onext.putExtra("pre", "Landline");
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("sernm", s_serviceName);
                    onext.putExtra("planlink", planLink);
                    onext.putExtra("opcode", s_operatorCode);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                } else if (category.equalsIgnoreCase("wat") && subCategory.equalsIgnoreCase("Water")) {
                    onext = new Intent(context, OSerDynamicDetail.class);
                    onext.putExtra("pre", "Water");
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("sernm", s_serviceName);
                    onext.putExtra("planlink", planLink);
                    onext.putExtra("opcode", s_operatorCode);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                } else if (category.equalsIgnoreCase("dthref") && subCategory.equalsIgnoreCase("dthref")) {
                    // Unlike the other navigating branches, this one sets no custom transition, so
                    // the default animation plays before this screen finishes.
                    onext = new Intent(context, DTHRefresh.class);
                    onext.putExtra("oprid", s_operatorID);
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("oprCode", s_operatorCode);
                    onext.putExtra("serName", s_serviceName);
                    onext.putExtra("planLink", planLink);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).finish();
                } else if (category.equalsIgnoreCase("roffer") && subCategory.equalsIgnoreCase("roffer")) {
                    onext = new Intent(context, ROfferRecharge.class);
                    onext.putExtra("oprid", s_operatorID);
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("oprCode", s_operatorCode);
                    onext.putExtra("serName", s_serviceName);
                    onext.putExtra("planLink", planLink);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                } else if (subCategory.equalsIgnoreCase("Mobile Rechargetollfree")) {
                    // Toll-free subcategories show a number instead of navigating. The mobile and
                    // postpaid ones use the local table, the bill types only show a "ComingSoon"
                    // toast, and DTH asks the server first.
                    showCustomerCareNumber();
                    return;
                } else if (subCategory.equalsIgnoreCase("postpaidtollfree")) {
                    showCustomerCareNumber();
                    return;
                } else if (subCategory.equalsIgnoreCase("Electricity Billtollfree")) {
                    Toast.makeText(context, "ComingSoon", Toast.LENGTH_LONG).show();
                    return;
                } else if (subCategory.equalsIgnoreCase("Gas Billtollfree")) {
                    Toast.makeText(context, "ComingSoon", Toast.LENGTH_LONG).show();
                    return;
                } else if (subCategory.equalsIgnoreCase("EMI Collectiontollfree")) {
                    Toast.makeText(context, "ComingSoon", Toast.LENGTH_LONG).show();
                    return;
                } else if (subCategory.equalsIgnoreCase("Internet Billtollfree")) {
                    Toast.makeText(context, "ComingSoon", Toast.LENGTH_LONG).show();
                    return;
                } else if (subCategory.equalsIgnoreCase("Insurancetollfree")) {
                    Toast.makeText(context, "ComingSoon", Toast.LENGTH_LONG).show();
                    return;
                } else if (subCategory.equalsIgnoreCase("Landlinetollfree") || subCategory.equalsIgnoreCase("Watertollfree")) {
                    Toast.makeText(context, "ComingSoon", Toast.LENGTH_LONG).show();
                    return;
                } else if (subCategory.equalsIgnoreCase("DTHtollfree")) {
                    // Relies on serviceId having just been set above; the dialog appears later,
                    // from the network callback.
                    fetchDthCustomerCare();
                    return;
                } else {
                    // Any pair not matched above lands here and opens DTH. For example, category
                    // "pr" with subCategory "roffer" fails both the prepaid and the roffer tests
                    // and arrives in this branch.
                    onext = new Intent(context, DTH.class);
                    onext.putExtra("oprid", s_operatorID);
                    onext.putExtra("serid", serviceId);
                    onext.putExtra("oprCode", s_operatorCode);
                    onext.putExtra("serName", s_serviceName);
                    onext.putExtra("planLink", planLink);
                    onext.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(onext);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();
                }
            }
        });
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take its layout params from
        // the RecyclerView while leaving the attaching to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(itemLayout, parent, false);

        return new ItemViewHolder(v);
    }


    /**
     * Builds an MRREQ XML request of type GDCC carrying the session mobile number and SMS
     * password, wraps it in a SOAP envelope for GetDTHCustomerCareNo, and posts it asynchronously.
     * The reply only decides whether a number is shown; the number itself comes from serviceId.
     */
    public void fetchDthCustomerCare() {
        try {
            // UserSession values are trimmed before they go into the XML. A null value throws here
            // and ends up in the outer catch, which only prints it.
            String stringRequest = "<MRREQ>" +
                    "<REQTYPE>GDCC</REQTYPE>" +
                    "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" +
                    "</MRREQ>";


            stringRequest = basePage.buildSoapEnvelope(stringRequest, "GetDTHCustomerCareNo");

            // The SOAP body is sent as raw bytes with a SOAP content type. The tag lets callers
            // cancel this request by name through the networking library.
            ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://www.rechargehub.example/mRechargeWSA/OtherService.asmx");
            request.setContentType("application/soap+xml");
            request.addByteBody(stringRequest.getBytes());
            request.setTag("GetDTHCustomerCareNo");
            request.setPriority(Priority.HIGH);


            request.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError anError) {
                    // A nonzero code is logged with the error body; otherwise only the detail is
                    // logged. The log tag is the adapter's category.
                    if (anError.getErrorCode() != 0) {
                        Log.d(category, anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                    } else {
                        Log.d(category, anError.getErrorDetail());
                    }
                    // Any progress dialog BasePage is showing is dismissed before the generic
                    // error alert appears.
                    BasePage.dismissProgress();
                    BasePage.showAlert(context, context.getResources().getString(R.string.error_occured), R.drawable.error);
                }

                @Override
                public void onResponse(String response) {
                    // An empty reply is ignored: no dialog appears and progress is not dismissed.
                    if (!response.isEmpty()) {
                        try {
                            String newres;
                            // The JSON sits inside the SOAP reply, so the text from the first "{"
                            // to the last "}" is taken. For example, "<r>{"MRRESP":{...}}</r>"
                            // yields the brace-delimited part. If the reply has no brace,
                            // substring throws and the catch below shows the generic error.
                            newres = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                            JSONObject json = new JSONObject(newres);

                            JSONObject jsonMainNode = json.getJSONObject("MRRESP");
                            // STCODE 0 means success. Any other code shows STMSG as an alert.
                            int statuscode = jsonMainNode.getInt("STCODE");
                            String statusmsg = jsonMainNode.getString("STMSG");
                            final JSONArray jsonarray;
                            if (statuscode == 0) {

                                // STMSG may be an array or an object. With an array, the serviceId
                                // lookup runs once per element, so an array of n elements shows n
                                // dialogs or toasts.
                                if (jsonMainNode.get("STMSG") instanceof JSONArray) {

                                    jsonarray = jsonMainNode.getJSONArray("STMSG");
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonChildNode = jsonarray.getJSONObject(i);

                                        if (serviceId.equals("1000031")) {
                                            showInfoDialog(context, "Customer Care Number is:", "198", null, null);
                                        } else if (serviceId.equals("1000033")) {
                                            showInfoDialog(context, "Customer Care Number is:", "198", null, null);
                                        } else if (serviceId.equals("1000034")) {
                                            showInfoDialog(context, "Customer Care Number is:", "1991", null, null);
                                        } else if (serviceId.equals("1000035")) {
                                            showInfoDialog(context, "Customer Care Number is:", "198", null, null);
                                        } else if (serviceId.equals("1000036")) {
                                            showInfoDialog(context, "Customer Care Number is:", "1503", null, null);
                                        } else if (serviceId.equals("1000098")) {
                                            showInfoDialog(context, "Customer Care Number is:", "121", null, null);
                                        } else {
                                            Toast.makeText(context, "Customer Care Number is not available",
                                                    Toast.LENGTH_LONG).show();
                                        }

                                    }

                                } else {
                                    // If STMSG is neither an array nor an object, getJSONObject
                                    // throws, and the catch below dismisses progress and shows the
                                    // generic error.
                                    JSONObject jsonStringNode = jsonMainNode.getJSONObject("STMSG");

                                    if (serviceId.equals("1000031")) {
                                        showInfoDialog(context, "Customer Care Number is:", "198", null, null);
                                    } else if (serviceId.equals("1000033")) {
                                        showInfoDialog(context, "Customer Care Number is:", "198", null, null);
                                    } else if (serviceId.equals("1000034")) {
                                        showInfoDialog(context, "Customer Care Number is:", "1991", null, null);
                                    } else if (serviceId.equals("1000035")) {
                                        showInfoDialog(context, "Customer Care Number is:", "198", null, null);
                                    } else if (serviceId.equals("1000036")) {
                                        showInfoDialog(context, "Customer Care Number is:", "1503", null, null);
                                    } else if (serviceId.equals("1000098")) {
                                        showInfoDialog(context, "Customer Care Number is:", "121", null, null);
                                    } else {
                                        Toast.makeText(context, "Customer Care Number is not available",
                                                Toast.LENGTH_LONG).show();
                                    }
                                }

                            } else {
                                BasePage.showAlert(context, statusmsg, R.drawable.error);
                            }

                            // Reached after both the success and the non-zero status paths, so
                            // progress is dismissed either way.
                            BasePage.dismissProgress();
                        } catch (Exception e) {
                            BasePage.dismissProgress();
                            e.printStackTrace();
                            BasePage.showAlert(context, context.getResources().getString(R.string.error_occured), R.drawable.error);
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Errors while building or sending the request are only printed; the user sees no
            // alert.
            e.printStackTrace();
        }
    }


}
