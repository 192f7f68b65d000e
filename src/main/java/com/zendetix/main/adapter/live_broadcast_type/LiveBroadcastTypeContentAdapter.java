/*
 * Fills live-room cards from the RefreshAdapter base's mList and mContext. Each bind loads the
 * thumbnail with Glide, sets author, viewer count and title, and maps the numeric room type to a
 * fixed label. Taps are passed on as positions to a listener of type
 * LiveBroadcastTypeAdapter.OnitemClick, set through setOnitemClickLintener. The click handler
 * calls that listener without a check, so it has to be set before any card is tapped.
 */
package com.zendetix.main.adapter.live_broadcast_type;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.main.R;
import com.zendetix.main.response.LiveBroadcastTypeContentResponse;

public class LiveBroadcastTypeContentAdapter extends RefreshAdapter<LiveBroadcastTypeContentResponse> {


    /**
     * Typed as LiveBroadcastTypeAdapter's listener interface, not the OnitemClick nested in this
     * class.
     */
    private LiveBroadcastTypeAdapter.OnitemClick onitemClick;

    public void setOnitemClickLintener(LiveBroadcastTypeAdapter.OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public LiveBroadcastTypeContentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveBroadcastTypeContentAdapter.LiveBroadcastTypeContentViewHolder(mInflater.inflate(R.layout.item_livebroadcast_type_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveBroadcastTypeContentResponse bean = mList.get(position);
        // Glide ties the load to mContext and cancels any earlier request on the same recycled
        // cover view before loading this item's thumbnail.
        Glide.with(mContext).load(mList.get(position).getThumb()).into(((LiveBroadcastTypeContentViewHolder) holder).mCover);

        // The click handler captures the position from this bind and hands that value to the
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onitemClick.onItemClick(position);

            }
        });

        ((LiveBroadcastTypeContentViewHolder) holder).mItemRlPlay.setVisibility(View.VISIBLE);
        ((LiveBroadcastTypeContentViewHolder) holder).mItemLlPlayStatus.setVisibility(View.VISIBLE);


        ((LiveBroadcastTypeContentViewHolder) holder).mItemTvAutor.setText(bean.getUser_nicename());
        ((LiveBroadcastTypeContentViewHolder) holder).mItemTvNum.setText(bean.getNums());
        ((LiveBroadcastTypeContentViewHolder) holder).mItemTvTitle.setText(bean.getTitle());
        // Starts with the type-0 label, so any code other than 0 to 3 falls back to it. For
        // example, type "2" parses to 2 and selects the third label, while a null or non-numeric
        // type makes Integer.parseInt throw NumberFormatException before any label is set.
        String roomType = "普通房间";
        switch (Integer.parseInt(bean.getType())) {
            case 0:
                roomType = "普通房间";
                break;
            case 1:
                roomType = "密码房间";
                break;
            case 2:
                roomType = "付费房间";
                break;
            case 3:
                roomType = "计时房间";
                break;


        }
        ((LiveBroadcastTypeContentViewHolder) holder).mItemTvRoomType.setText(roomType);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the card's cover, status area, texts and play area once per inflated row, so binds
     * reuse them.
     */
    class LiveBroadcastTypeContentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemLlPlayStatus;
        private TextView mItemTvAutor;
        private TextView mItemTvTitle;
        private TextView mItemTvNum;
        private RoundedImageView mCover;
        private TextView mItemTvRoomType;
        private RelativeLayout mItemRlPlay;

        public LiveBroadcastTypeContentViewHolder(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mItemLlPlayStatus = itemView.findViewById(R.id.item_llPlayStatus);
            mItemTvRoomType = itemView.findViewById(R.id.item_tvRoomType);
            mItemTvAutor = itemView.findViewById(R.id.item_tvAutor);
            mItemTvNum = itemView.findViewById(R.id.item_tvNum);
            mItemRlPlay = itemView.findViewById(R.id.item_rlPlay);
            mItemTvTitle = itemView.findViewById(R.id.item_tvTitle);
        }
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }
}
