/*
 * Lists offline transactions in a RecyclerView and lets the user fetch a receipt for each one.
 * onBindViewHolder copies the transaction's fields into the holder's views, colors the status text
 * by its value, and shows a download button only when the receipt flag is nonzero. Clicking the
 * button checks connectivity, then runs a ReceiptDownloadTask for that transaction's id. The
 * task's callback reads the shared UserSession status to decide whether to open the returned file
 * or show an alert.
 */
package com.belletia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.listener.FileResponseListener;
import com.norvalia.model.OfflineTransaction;
import com.norvalia.model.UserSession;
import com.norvalia.task.ReceiptDownloadTask;
import com.belletia.BaseActivity;
import com.belletia.R;

import java.io.File;
import java.util.List;

public class TransactionAdapter2 extends RecyclerView.Adapter<TransactionAdapter2.TransactionViewHolder> {

  /**
   * Holds only the item of the most recent bind. Click handlers must not read it, since later
   * binds replace it.
   */
  OfflineTransaction selectedItem;
  private List<OfflineTransaction> items;
  private Context context;
  /**
   * Used only for its openFile helper when a downloaded receipt arrives.
   */
  BaseActivity baseActivity = new BaseActivity();
  private int layoutId;

  public TransactionAdapter2(Context context, List<OfflineTransaction> items, int layoutId){
    this.items = items;
    this.context = context;
    this.layoutId = layoutId;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(TransactionViewHolder holder, int position) {
    // Reads the item through the holder's getAdapterPosition(); the field is overwritten on every bind.
    selectedItem = items.get(holder.getAdapterPosition());
    holder.transactionId.setText(selectedItem.getTransactionId());
    holder.transactionDate.setText(selectedItem.getTransactionDate());
    holder.customerMobile.setText(selectedItem.getCustomerMobile());
    holder.amount.setText(selectedItem.getAmount());
    holder.serviceName.setText(selectedItem.getServiceName());
    holder.customerNo.setText(selectedItem.getCustomerNo());
    holder.customerName.setText(selectedItem.getCustomerName());
    holder.billNo.setText(selectedItem.getBillNo());

    // Both branches set visibility, so a recycled holder does not keep the button state of a
    // previous transaction.
    if(selectedItem.getReceiptFlag() == 0){
      holder.downloadButton.setVisibility(View.GONE);
    }else{
      holder.downloadButton.setVisibility(View.VISIBLE);
    }

    // Status matching ignores case, so "success" and "SUCCESS" both get dark green rgb(0, 100, 0).
    // Any value outside these six leaves the text color as it was.
    if (selectedItem.getStatus().equalsIgnoreCase("PENDING")) {

      holder.status.setTextColor(Color.BLUE);

    } else if (selectedItem.getStatus().equalsIgnoreCase("Success")) {

      holder.status.setTextColor(Color.rgb(0, 100, 0));

    } else if (selectedItem.getStatus().equalsIgnoreCase("Failed")) {

      holder.status.setTextColor(Color.RED);

    } else if (selectedItem.getStatus().equalsIgnoreCase("Hold")) {

      holder.status.setTextColor(Color.YELLOW);

    } else if (selectedItem.getStatus().equalsIgnoreCase("Refunded")) {

      holder.status.setTextColor(Color.MAGENTA);

    } else if (selectedItem.getStatus().equalsIgnoreCase("Under Queue")) {

      holder.status.setTextColor(Color.CYAN);

    }

    holder.status.setText(selectedItem.getStatus());

    // Copied into a final local so the click listener keeps this row's transaction even after
    // another bind overwrites the selectedItem field.
    final OfflineTransaction transaction = selectedItem;
    holder.downloadButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        try {
          // Without a connection no task is started, and a check-internet alert is shown instead.
          if (BasePage.isNetworkConnected(context)) {
            ReceiptDownloadTask receiptTask = new ReceiptDownloadTask(context, new FileResponseListener() {
              @Override
              public void onFileReceived(File file) {
                // The outcome is read from UserSession after the task finishes. Status code "0"
                // with a non-null file opens the file, "0" with no file reports a save failure,
                // and any other code shows the session's status message.
                if (UserSession.getStatusCode().equalsIgnoreCase("0")) {
                  if (file != null) {
                    baseActivity.openFile(file, context);
                  } else {
                    BasePage.showAlert(context, "File Not Save Successfully",R.drawable.error);
                  }
                } else {
                  BasePage.showAlert(context, UserSession.getStatusMessage(),R.drawable.error);
                }
              }
            }, transaction.getTransactionId());
            receiptTask.executeRequest("GetOfflineTransactionReceipt");

          } else {
            BasePage.showAlert(context, context.getResources().getString(R.string.checkinternet),R.drawable.error);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });
  }

  @Override
  public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    return new TransactionViewHolder(view);
  }

 /**
  * Looks up the ten views once per holder. The layout must contain every id used here, with
  * download_receipt as a Button.
  */
 static class TransactionViewHolder extends RecyclerView.ViewHolder {

    TextView transactionId;
    TextView customerMobile;
    TextView transactionDate;
    TextView amount;
    TextView status;
    TextView serviceName;
    TextView billNo;
    TextView customerNo;
    TextView customerName;
    Button downloadButton;

    TransactionViewHolder(View itemView) {
      super(itemView);
      transactionId = (TextView)itemView.findViewById(R.id.trn_id);
      customerMobile = (TextView) itemView.findViewById(R.id.cust_mobileno);
      transactionDate = (TextView) itemView.findViewById(R.id.trn_date);
      amount = (TextView) itemView.findViewById(R.id.amount);
      status = (TextView) itemView.findViewById(R.id.status);
      serviceName = (TextView) itemView.findViewById(R.id.service_name);
      billNo = (TextView) itemView.findViewById(R.id.bill_no);
      customerNo = (TextView) itemView.findViewById(R.id.cust_no);
      customerName = (TextView) itemView.findViewById(R.id.cust_name);
      downloadButton = (Button) itemView.findViewById(R.id.download_receipt);
    }
  }
}
