/*
 * Lists live broadcast records (LiveRecordBean) from the inherited mList, inflating
 * item_myvideo_modify through the inherited mInflater and loading covers through mContext. Each
 * bind fills the cover, view count, title and end time, then attaches two click handlers. The edit
 * label reports the row position to OnitemClick, and the cover reports it to OnVideoClick. Both
 * listeners are called without a null check, so each setter must run before the user can tap a
 * row.
 */
package com.zendetix.main.adapter.my_video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.live.bean.LiveRecordBean;
import com.zendetix.main.R;

/**
 * 直播记录
 */
public class  MyVideoLiveModifyAdapter extends RefreshAdapter<LiveRecordBean> {
    private OnitemClick onitemClick;
    private OnVideoClick onVideoClick;

    public MyVideoLiveModifyAdapter(Context context) {
        super(context);
    }

    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }

    public void setOnitemVideoClickLintener(OnVideoClick onVideoClick){
        this.onVideoClick = onVideoClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVideoModify_LiveBroadcastViewHolder(mInflater.inflate(R.layout.item_myvideo_modify,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveRecordBean liveRecordBean = mList.get(position);
        // The placeholder image shows in the cover while the thumbnail loads.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(liveRecordBean.getThumb()).placeholder(R.mipmap.icon_placeholder_chart);
        // The cast holds because onCreateViewHolder here only ever builds this holder type.
        MyVideoModify_LiveBroadcastViewHolder myVideoModify_liveBroadcastViewHolder = (MyVideoModify_LiveBroadcastViewHolder) holder;
        requestBuilder.into(myVideoModify_liveBroadcastViewHolder.mMyvideIvCover);
        // String.valueOf makes sure setText receives text; an int passed straight to setText would
        // be read as a string resource id.
        myVideoModify_liveBroadcastViewHolder.mMyvideTvNum.setText(String.valueOf(liveRecordBean.getNums()));
        myVideoModify_liveBroadcastViewHolder.mMyvideTvTitle.setText(liveRecordBean.getTitle());
        myVideoModify_liveBroadcastViewHolder.mMyvideTvTime.setText(liveRecordBean.getDateEndTime());

        myVideoModify_liveBroadcastViewHolder.mMyvideTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. If rows are inserted or removed
                // without a rebind, a tap reports the old index.
                onitemClick.onItemClick(position);
            }
        });

        myVideoModify_liveBroadcastViewHolder.mMyvideIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyVideoModify_LiveBroadcastViewHolder extends RecyclerView.ViewHolder{
        private ImageView mMyvideIvCover;
        private TextView mMyvideTvNum;
        private TextView mMyvideTvTitle;
        private TextView mMyvideTvTime;
        private TextView mMyvideTvEdit;
        public MyVideoModify_LiveBroadcastViewHolder(@NonNull View itemView) {
            super(itemView);
            mMyvideIvCover = itemView.findViewById(R.id.myvide_ivCover);
            mMyvideTvNum = itemView.findViewById(R.id.myvide_tvNum);
            mMyvideTvTitle = itemView.findViewById(R.id.myvide_tvTitle);
            mMyvideTvTime = itemView.findViewById(R.id.myvide_tvTime);
            mMyvideTvEdit = itemView.findViewById(R.id.myvide_tvEdit);
        }
    }


    /**
     * Edit and cover taps use separate interfaces of the same shape, so each can go to its own
     * handler.
     */
    public interface OnitemClick{
        void onItemClick(int position);
    }

    public interface OnVideoClick{
        void onItemClick(int position);
    }

}
