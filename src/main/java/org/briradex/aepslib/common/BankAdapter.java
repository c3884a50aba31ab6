/*
 * Shows BankInfo items as bank logos in a RecyclerView and reports taps back to the caller. Each
 * row is inflated from one layout and its image is loaded from the bank's URL with Glide. Each
 * holder forwards clicks, with its adapter position, to the OnItemClickListener given at
 * construction.
 */
package org.briradex.aepslib.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.response.BankInfo;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {

    private ArrayList<BankInfo> banks;
    private OnItemClickListener listener;
    private Context context;


    /**
     * The list is stored by reference, not copied, so later changes to it appear only after the
     * caller notifies the adapter.
     */
    public BankAdapter(Context applicationContext, ArrayList<BankInfo> banks, OnItemClickListener listener) {
        this.listener = listener;
        this.context=applicationContext;
        this.banks = banks;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.top_banks_view, viewGroup, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankAdapter.BankViewHolder bankViewHolder, int i) {
        // Holders are never reused, so an image loaded for one bank cannot stay on a row bound to
        // another. A bank with no iin loads nothing, and its row keeps the layout's own image.
        bankViewHolder.setIsRecyclable(false);
        BankInfo topBank =  banks.get(i);
        if (topBank.getIin() != null) {
            // The placeholder icon shows while the URL loads, and centerCrop fills the view,
            // cropping the image's edges if needed.
            Glide.with(context).load(topBank.getUrl())
                    .apply(new RequestOptions().placeholder(DrawableIds.icon_bank).centerCrop()
                            .signature(new ObjectKey("")))
                    .into(bankViewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    public class BankViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        private ImageView imageView;

        public BankViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            imageView = view.findViewById(ViewIds.iv_topBanks);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
            // removed, and the listener receives that value unchecked.
            listener.onItemClick(view, getAdapterPosition());
        }
    }


}
