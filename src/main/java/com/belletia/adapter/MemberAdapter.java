/*
 * Fills a RecyclerView with member records. onCreateViewHolder inflates the supplied layout, and
 * the holder looks up each field's view once; onBindViewHolder then copies firm, code, name,
 * mobile, commission and balance into those views. A DMR balance row is shown and filled only when
 * the session's DMR mode is 2, so that global setting decides the row layout for every item.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.model.MemberInfo;
import com.norvalia.model.UserSession;
import com.belletia.R;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

  private List<MemberInfo> items;
  private int layoutId;

  public MemberAdapter(Context context, List<MemberInfo> items, int layoutId){
    this.items = items;
    this.layoutId = layoutId;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(MemberViewHolder holder, int position) {
    // Reads the item through the holder's getAdapterPosition(), not the position argument.
    final  MemberInfo selectedItem = items.get(holder.getAdapterPosition());

    // Visibility is set in both branches because holders are recycled: a row hidden for one bind
    // must be shown again, and the reverse, when the mode changes.
    if(UserSession.getDmrMode() == 2){
      holder.dmrRow.setVisibility(View.VISIBLE);
    }else{
      holder.dmrRow.setVisibility(View.GONE);
    }
    holder.firmName.setText(selectedItem.getFirmName());
    holder.memberCode.setText(selectedItem.getMemberCode());
    holder.memberName.setText(selectedItem.getMemberName());
    holder.mobileNo.setText(selectedItem.getMobileNumber());
    holder.discount.setText(selectedItem.getCommission());
    holder.balance.setText(selectedItem.getBalance());
    // When the mode is not 2 the DMR text is not touched; the row holding it is GONE in that case.
    if(UserSession.getDmrMode() == 2){
      holder.dmrBalance.setText(selectedItem.getDmrBalance());
    }
  }

  @Override
  public MemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    return new MemberViewHolder(view);
  }

  /**
   * Caches view lookups so that binding does not call findViewById. The layout must provide all
   * eight ids, including the dmr_row TableRow.
   */
  static class MemberViewHolder extends RecyclerView.ViewHolder {

    TextView firmName;
    TextView memberCode;
    TextView memberName;
    TextView mobileNo;
    TextView discount;
    TextView balance;
    TextView dmrBalance;

    TableRow dmrRow;
    MemberViewHolder(View itemView) {
      super(itemView);
      firmName = (TextView)itemView.findViewById(R.id.firmname);
      memberName = (TextView) itemView.findViewById(R.id.membername);
      memberCode = (TextView) itemView.findViewById(R.id.membercode);
      mobileNo = (TextView) itemView.findViewById(R.id.mobNo);
      discount = (TextView) itemView.findViewById(R.id.discount);
      balance = (TextView) itemView.findViewById(R.id.balance);
      dmrBalance = (TextView) itemView.findViewById(R.id.dmr_bal);
      dmrRow = (TableRow) itemView.findViewById(R.id.dmr_row);
    }
  }
}
