/*
 * Lists vouchers with number, firm, date, amount and remarks, each row with a cancel icon. Tapping
 * the icon asks for confirmation. On confirm, VoucherTask calls the "DeleteVoucherEntry" service
 * with the voucher number. Its callback then either removes that voucher and redraws the list, or
 * shows the server's message. Rows always use the voucher_custom_row layout, whatever the caller
 * passes.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.b.VoucherTask;
import com.norvalia.model.UserSession;
import com.norvalia.model.VoucherItem;
import com.norvalia.listener.BalanceListener;
import com.belletia.R;

import java.util.ArrayList;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder>{

    Context context;
    /**
     * A single builder field is reused; each tap replaces it with a new builder before showing the
     * dialog.
     */
    AlertDialog.Builder dialogBuilder;
    private ArrayList<VoucherItem> vouchers;

    public VoucherAdapter(ArrayList<VoucherItem> vouchers, Activity activity, Context context) {
        this.vouchers = vouchers;
        this.context = context;
    }

    class VoucherViewHolder extends RecyclerView.ViewHolder{

        TextView voucherNumber, firmName, date, amount, remarks;
        ImageView cancelIcon;

        VoucherViewHolder(View itemView){
            super(itemView);

            voucherNumber = (TextView) itemView.findViewById(R.id.voucherNo);
            firmName = (TextView) itemView.findViewById(R.id.firmname);
            date = (TextView) itemView.findViewById(R.id.vdate);
            amount = (TextView) itemView.findViewById(R.id.amount);
            remarks = (TextView) itemView.findViewById(R.id.remarks);
            cancelIcon = (ImageView) itemView.findViewById(R.id.cancel_voucher);
        }
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    @Override
    public void onBindViewHolder(final VoucherViewHolder voucherViewHolder, final int position) {

        // The voucher is captured per row, so the click handlers act on it even if positions
        // change before the tap.
        final VoucherItem voucher = vouchers.get(position);

        // Example: voucher number 42 shows "Voucher No. 42"; remarks get a "Remarks " prefix with
        // no colon.
        voucherViewHolder.voucherNumber.setText("Voucher No. " + voucher.getVoucherNo());
        voucherViewHolder.firmName.setText(voucher.getFirmName());
        voucherViewHolder.date.setText(voucher.getDate());
        voucherViewHolder.amount.setText(voucher.getAmount());
        voucherViewHolder.remarks.setText("Remarks " + voucher.getRemarks());

        voucherViewHolder.cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder = new AlertDialog.Builder(context);
                // Read when the icon is tapped, from the voucher bound to this row.
                final String voucherId = voucher.getVoucherNo();
                dialogBuilder.setTitle(R.string.app_name);
                dialogBuilder.setIcon(R.drawable.confirmation);
                dialogBuilder.setMessage("Are you sure you want to delete this?");
                dialogBuilder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // The result arrives through onResult, and its message text is not
                            // used here; the outcome is read from UserSession instead.
                            new VoucherTask(context, new BalanceListener() {
                                @Override
                                public void onResult(String msg) {
                                    // A status code of "0" is treated as a completed deletion. Any
                                    // other code shows the session's status message as an error
                                    // alert and leaves the list unchanged.
                                    if(UserSession.getStatusCode().equals("0"))
                                    {
                                        // Removes the voucher bound to this row, so earlier
                                        // removals that shifted the list do not matter.
                                        vouchers.remove(voucher);
                                        // notifyDataSetChanged rebinds every row, which also gives
                                        // the remaining vouchers fresh click listeners.
                                        VoucherAdapter.this.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        BasePage.showAlert(context, UserSession.getStatusMessage(), R.drawable.error);
                                    }
                                }
                            }, voucherId, "").callService("DeleteVoucherEntry");
                        } catch (Exception ex) {
                            // Exceptions thrown while creating or starting the task are caught and
                            // printed inside the dialog's click handler.
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                        }
                    }
                });
                dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                });
                dialogBuilder.show();
            }
        });
    }

    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View voucherrow = inflater.inflate(R.layout.voucher_custom_row, parent, false);
        return new VoucherViewHolder(voucherrow);
    }
}
