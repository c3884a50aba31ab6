/*
 * Lists transactions in a RecyclerView, showing number, date, mobile number, amounts, discount, a
 * coloured status and an operator logo. The logo name is built from the service type and operator
 * code. It is looked up first as a bundled drawable, then as a cached JPEG under the app folder.
 * Otherwise the placeholder is shown while BasePage fetches the logo. Successful transactions show
 * a complaint icon that opens ComplaintDialog for that transaction. The storage root and image
 * file are fields recomputed on every bind.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.ComplaintDialog;
import com.norvalia.data.AppConfig;
import com.norvalia.c.TransactionItem;
import com.belletia.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

public class TransactionAdapter4 extends RecyclerView.Adapter<TransactionAdapter4.TransactionViewHolder> {
    private List<TransactionItem> items;
    private Context context;

    private int layoutId;
    private File storageDir;

    private BasePage basePage = new BasePage();

    static class TransactionViewHolder extends RecyclerView.ViewHolder {

        TextView trnNo, mobileNumber, date, amount, status, operatorId, discountPercent, discountAmount;
        ImageView operatorImage, complaintImage;

        TransactionViewHolder(View v) {
            super(v);
            complaintImage = (ImageView) v.findViewById(R.id.cmplnt_image);
            operatorImage = (ImageView) v.findViewById(R.id.opr_image);
            trnNo = (TextView) v.findViewById(R.id.trnNo);
            mobileNumber = (TextView) v.findViewById(R.id.mobNo);
            date = (TextView) v.findViewById(R.id.trndate);
            amount = (TextView) v.findViewById(R.id.trnamount);
            status = (TextView) v.findViewById(R.id.trnstatus);
            operatorId = (TextView) v.findViewById(R.id.oprid);
            discountAmount = (TextView) v.findViewById(R.id.disc_R);
            discountPercent = (TextView) v.findViewById(R.id.disc_P);
        }
    }

    public TransactionAdapter4(Context context, List<TransactionItem> TransactionList, int rowLayout) {
        this.items = TransactionList;
        this.context = context;
        this.layoutId = rowLayout;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shared by all binds: it holds the file of the row bound last and is read only within that
     * same bind.
     */
    File imageFile;

    @Override
    public void onBindViewHolder(TransactionViewHolder TransactionViewHolder, int position) {

        // The item is read at the holder's adapter position, while the complaint listener below
        // uses the position argument.
        int i = TransactionViewHolder.getAdapterPosition();
        final int position1 = position;

        TransactionItem item = items.get(i);

        String imgName = "";

        TransactionViewHolder.trnNo.setText("Trn No : " + item.getTransactionNo());
        TransactionViewHolder.date.setText(item.getDate());
        TransactionViewHolder.mobileNumber.setText(item.getMobileNo());
        TransactionViewHolder.amount.setText("Rs : " + item.getAmount());
        TransactionViewHolder.operatorId.setText(item.getOperatorId());
        TransactionViewHolder.discountAmount.setText("Rs : " + item.getDiscountAmount());
        TransactionViewHolder.discountPercent.setText(item.getDiscountPercent() + "%");


        // Recomputed on each bind, so a change in mount state is picked up by rows bound later.
        storageDir = basePage.isStorageMounted() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();

        // Example: service type "2" with operator code "15" gives the image name "d15" and the
        // file <storage root>/<folder>/d15.jpg. Any other type uses the name "0" for the drawable
        // lookup and the item's image name for the file. A null service type throws
        // NullPointerException, as any String switch does.
        switch (item.getServiceType()) {
            case "1":
                imgName = "pr" + item.getOperatorCode();
                imageFile = new File(storageDir.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/" + imgName + ".jpg");
                break;

            case "2":
                imgName = "d" + item.getOperatorCode();
                imageFile = new File(storageDir.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/" + imgName + ".jpg");
                break;

            case "3":
                imgName = "po" + item.getOperatorCode();
                imageFile = new File(storageDir.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/" + imgName + ".jpg");
                break;

            default:
                imgName = "0";
                imageFile = new File(storageDir.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/" + item.getImageName() + ".jpg");
        }


        // getIdentifier returns 0 when no drawable of that name exists, which moves the lookup on
        // to the cached file.
        int drwrsrc = context.getResources().getIdentifier(
                imgName, "drawable", context.getPackageName());

        if (drwrsrc != 0) {
            RequestCreator creator = Picasso.with(context).load(drwrsrc);
            // fit() sizes the image to the ImageView's measured bounds, so these Picasso loads
            // follow the row layout rather than a fixed size.
            creator.fit();
            creator.placeholder(R.drawable.imagenotavailable);
            creator.error(R.drawable.imagenotavailable);
            creator.into(TransactionViewHolder.operatorImage);

        } else if (imageFile.exists()) {
            RequestCreator creator = Picasso.with(context).load(imageFile);
            creator.fit();
            creator.placeholder(R.drawable.imagenotavailable);
            creator.error(R.drawable.imagenotavailable);
            creator.into(TransactionViewHolder.operatorImage);

        } else {
            try {

                if (!imgName.equalsIgnoreCase("imagenotavailable")) {

                    // neither a bundled drawable nor a cached file: show the placeholder and
                    // fetch the logo
                    TransactionViewHolder.operatorImage.setImageResource(R.drawable.imagenotavailable);
                    // The logo is requested by the item's image name together with the computed
                    // name, and this bind keeps showing the placeholder.
                    basePage.fetchLogo(context, item.getImageName(), imgName, "269");

                } else {
                    RequestCreator creator = Picasso.with(context).load(R.drawable.imagenotavailable);
                    creator.fit();
                    creator.placeholder(R.drawable.imagenotavailable);
                    creator.error(R.drawable.imagenotavailable);
                    creator.into(TransactionViewHolder.operatorImage);
                }
            } catch (Exception e) {
                // A failure in the fallback branch is only printed.
                e.printStackTrace();
            }
        }

        // Status matching ignores case. A status outside the six listed keeps whatever text colour
        // the row already had, which on a recycled row is the previous item's colour.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {
            TransactionViewHolder.status.setTextColor(Color.BLUE);
        } else if (item.getStatus().equalsIgnoreCase("Success")) {
            // Success uses a dark green, rgb(0, 100, 0), rather than Color.GREEN.
            TransactionViewHolder.status.setTextColor(Color.rgb(0, 100, 0));
        } else if (item.getStatus().equalsIgnoreCase("Failed")) {
            TransactionViewHolder.status.setTextColor(Color.RED);
        } else if (item.getStatus().equalsIgnoreCase("Hold")) {
            TransactionViewHolder.status.setTextColor(Color.YELLOW);
        } else if (item.getStatus().equalsIgnoreCase("Refunded")) {
            TransactionViewHolder.status.setTextColor(Color.MAGENTA);
        } else if (item.getStatus().equalsIgnoreCase("Under Queue")) {
            TransactionViewHolder.status.setTextColor(Color.CYAN);
        }
        TransactionViewHolder.status.setText(item.getStatus());

        // Only "Success", in any case, shows the complaint icon. Every other status hides it, so a
        // recycled row does not keep the icon from its previous item.
        if (item.getStatus().equalsIgnoreCase("Success")) {
            TransactionViewHolder.complaintImage.setVisibility(View.VISIBLE);
        } else {
            TransactionViewHolder.complaintImage.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, replacing the one from the row's previous item.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    FragmentManager fm = ((Activity) context).getFragmentManager();
                    // The transaction number and mobile number are read from items at the bound
                    // position when the icon is tapped, so the list must still hold that item
                    // then.
                    DialogFragment newFragment = new ComplaintDialog(context,
                            items.get(position).getTransactionNo(), items.get(position1).getMobileNo());
                    newFragment.show(fm, "dialog");
                } catch (Exception e) {
                    // Failures in creating or showing the dialog, including a ClassCastException
                    // from a non-Activity context, are only printed.
                    e.printStackTrace();
                }
            }
        };

        TransactionViewHolder.complaintImage.setOnClickListener(listener);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new TransactionViewHolder(v);
    }
}
