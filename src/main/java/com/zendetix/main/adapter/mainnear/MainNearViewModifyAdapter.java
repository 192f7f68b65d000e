/*
 * Binds LiveBean items from the RefreshAdapter base's mList to item_same_city cards. Each bind
 * sets the host's nice name, viewer count and title, and loads the thumbnail into the rounded
 * cover with Glide. The only conditional part is the room-type badge, shown for type 2 and hidden
 * for every other type. Rows are created by onCreateViewHolder and reused by RecyclerView, so the
 * bind step sets each of these fields again for every item.
 */
package com.zendetix.main.adapter.mainnear;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.live.bean.LiveBean;
import com.zendetix.main.R;

public class MainNearViewModifyAdapter extends RefreshAdapter<LiveBean> {
    public MainNearViewModifyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainNearViewModifyViewHolder(mInflater.inflate(R.layout.item_same_city, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // GONE rather than INVISIBLE drops the badge's space, so for types 0, 1 or 3 the card lays
        // out as if the badge were absent. Both branches set visibility on each bind because a
        // recycled holder may still show the badge from a type-2 item.
        if (mList.get(position).getType() == 2) {//付费房间
            ((MainNearViewModifyViewHolder) holder).mItemLlRoomType.setVisibility(View.VISIBLE);
        } else {
            ((MainNearViewModifyViewHolder) holder).mItemLlRoomType.setVisibility(View.GONE);
        }


        ((MainNearViewModifyViewHolder) holder).mItemTvName.setText(mList.get(position).getUserNiceName());
        ((MainNearViewModifyViewHolder) holder).mItemTvNum.setText(mList.get(position).getNums());
        ((MainNearViewModifyViewHolder) holder).mItemTvTitle.setText(mList.get(position).getTitle());


        // The thumbnail load starts last and completes asynchronously, so the cover can fill in
        // after the text fields are already set.
        Glide.with(mContext).load(mList.get(position).getThumb()).into(((MainNearViewModifyViewHolder) holder).mCover);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Finds each view in item_same_city once per inflated row, so rebinding reuses these lookups
     * instead of searching the view tree again.
     */
    class MainNearViewModifyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemLlPlayStatus;
        private TextView mItemTvName;
        private TextView mItemTvNum;
        private LinearLayout mItemLlRoomType;
        private LinearLayout mItemLlLabel;
        private RoundedImageView mCover;
        private TextView mItemTvTitle;
        private TextView mItemTvLabel;
        private TextView mItemTvRoomType;
        private TextView mItemTvDistance;

        public MainNearViewModifyViewHolder(View itemView) {
            super(itemView);
            mItemLlPlayStatus = itemView.findViewById(R.id.item_llPlayStatus);
            mCover = itemView.findViewById(R.id.cover);

            mItemTvNum = itemView.findViewById(R.id.item_tvNum);
            mItemTvName = itemView.findViewById(R.id.item_tvName);
            mItemTvRoomType = itemView.findViewById(R.id.item_tvRoomType);
            mItemLlRoomType = itemView.findViewById(R.id.item_llRoomType);
            mItemTvLabel = itemView.findViewById(R.id.item_tvLabel);
            mItemLlLabel = itemView.findViewById(R.id.item_llLabel);
            mItemTvTitle = itemView.findViewById(R.id.item_tvTitle);
            mItemTvDistance = itemView.findViewById(R.id.item_tvDistance);

        }
    }
}
