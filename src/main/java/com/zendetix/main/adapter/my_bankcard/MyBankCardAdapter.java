/*
 * Lists bank cards from MyBankInfoResponse items, each row showing the bank name, a masked account
 * number and a bank image loaded with Glide. onBindViewHolder resets each view whose field is
 * missing and shows only the account's last four characters after a fixed mask. Row clicks are
 * passed by position to the OnitemClick listener set through setOnitemClickLintener.
 */
package com.zendetix.main.adapter.my_bankcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendetix.main.R;
import com.zendetix.main.response.MyBankInfoResponse;

import java.util.List;

public class MyBankCardAdapter extends RecyclerView.Adapter<MyBankCardAdapter.MyBankCardViewHolder> {
    private OnitemClick onitemClick;
    private Context context;
    /**
     * Held by reference from the constructor; getItemCount and binding read it live, so changes to
     * it must be followed by the matching notify call on this adapter.
     */
    private List<MyBankInfoResponse> list;

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public MyBankCardAdapter(Context context, List<MyBankInfoResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyBankCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyBankCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mybankcard, parent, false));
    }

    @Override
    public void onBindViewHolder(MyBankCardViewHolder holder, int position) {
        MyBankInfoResponse bean = list.get(position);
        // A null field clears its view, so a recycled holder shows nothing of the card it last
        // showed. A null bean skips the setters.
        if (bean != null) {
            if (bean.getName() != null) {
                holder.mItemTvBankName.setText(bean.getName());
            } else {
                holder.mItemTvBankName.setText("");
            }
            if (bean.getAccount() != null) {
                // Accounts of four characters or fewer are shown whole after the mask, so "12"
                // gives "**** 12"; for them the substring below would get a negative start index.
                if (bean.getAccount().length()<=4) {
                    holder.mItemTvBankNumber.setText("**** "+bean.getAccount());
                }else {
                    String account = bean.getAccount();
                    // Takes the last four characters: for "1234567890" the start is 10 - 4 = 6,
                    // giving "7890" and the text "**** 7890".
                    String lastFour = bean.getAccount().substring(account.length() - 4, account.length());
                    holder.mItemTvBankNumber.setText("**** "+lastFour);
                }
            } else {
                holder.mItemTvBankNumber.setText("");
            }
            if (bean.getThumb() != null) {
                Glide.with(context).load(bean.getThumb()).into(holder.item_rlBankType);
            } else {
                // Clearing cancels any pending load into this view and removes the earlier card's
                // image from a recycled row.
                Glide.with(context).clear(holder.item_rlBankType);
            }
        }

        // The listener is set even when the bean is null, so every row stays clickable and reports
        // its bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onitemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the name, number and bank image views of one inflated row.
     */
    class MyBankCardViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemTvBankName, mItemTvBankNumber;

        private ImageView item_rlBankType;

        public MyBankCardViewHolder(View itemView) {
            super(itemView);
            mItemTvBankName = itemView.findViewById(R.id.item_tvBankName);
            mItemTvBankNumber = itemView.findViewById(R.id.item_tvBankNumber);
            item_rlBankType = itemView.findViewById(R.id.item_rlBankType);

        }
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }

}
