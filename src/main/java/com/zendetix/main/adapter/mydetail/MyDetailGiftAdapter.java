/*
 * Binds each gift-detail response in the adapter's list to a row from the gift-detail item layout,
 * showing the gift name, the count, a nickname and a coin value. onCreateViewHolder builds a
 * holder that looks up its four text views once, and onBindViewHolder fills them from mList at the
 * row's position.
 */
package com.zendetix.main.adapter.mydetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.main.R;
import com.zendetix.main.response.GetUserGiftDetailResponse;

public class MyDetailGiftAdapter extends RefreshAdapter<GetUserGiftDetailResponse> {
    public MyDetailGiftAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyDetailGiftViewHolder(mInflater.inflate(R.layout.item_mydetailgift, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getGiftinfo() and getUserinfo() must both be non-null here, because their fields are
        // read without a check.
        GetUserGiftDetailResponse bean = mList.get(position);
        MyDetailGiftViewHolder vh = (MyDetailGiftViewHolder) holder;
        vh.mItemTvGift.setText(bean.getGiftinfo().getGiftname());
        vh.mItemTvNum.setText(bean.getGiftcounts());
        vh.mItemTvUser.setText(bean.getUserinfo().getUser_nicename());
        // The value column takes the coin field from the user info, not from the gift info.
        vh.mItemTvValue.setText(bean.getUserinfo().getCoin());
    }
    @Override
    public int getItemCount() {
        // There is no header or footer, so rows map one-to-one onto mList indexes.
        return mList.size();
    }
    /**
     * Caches the view lookups so that binding a recycled row does not search the view tree again.
     */
    class MyDetailGiftViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemTvGift;
        private TextView mItemTvValue;
        private TextView mItemTvNum;
        private TextView mItemTvUser;
        public MyDetailGiftViewHolder(View itemView) {
            super(itemView);
            mItemTvGift = itemView.findViewById(R.id.item_tvGift);
            mItemTvValue = itemView.findViewById(R.id.item_tvValue);
            mItemTvNum = itemView.findViewById(R.id.item_tvNum);
            mItemTvUser = itemView.findViewById(R.id.item_tvUser);
        }

    }
}
