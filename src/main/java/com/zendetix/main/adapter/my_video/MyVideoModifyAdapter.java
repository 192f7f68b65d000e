/*
 * Lists video records (VideoBean) from the inherited mList, using the same item_myvideo_modify
 * layout and holder shape as the live-record adapter. Each bind loads the thumbnail with Glide and
 * fills the view count, title and add time. It then wires the edit label to OnitemClick and the
 * cover to OnVideoClick, passing the bound position to each. Neither listener is checked for null,
 * so both setters must be called before rows can be tapped.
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
import com.zendetix.main.R;
import com.zendetix.video.bean.VideoBean;

/**
 * 视频记录
 */
public class MyVideoModifyAdapter extends RefreshAdapter<VideoBean> {

    private OnitemClick onitemClick;
    private OnVideoClick onVideoClick;

    public MyVideoModifyAdapter(Context context) {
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
        VideoBean videoBean = mList.get(position);
        // Unlike the live-record adapter, no placeholder is set here, so the cover shows no
        // placeholder image while the thumbnail loads.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(videoBean.getThumb());
        MyVideoModify_LiveBroadcastViewHolder myVideoModify_liveBroadcastViewHolder = (MyVideoModify_LiveBroadcastViewHolder) holder;
        requestBuilder.into(myVideoModify_liveBroadcastViewHolder.mMyvideIvCover);
        // getViewNum is handed to setText as is, with no String.valueOf conversion as in the
        // live-record adapter.
        myVideoModify_liveBroadcastViewHolder.mMyvideTvNum.setText(videoBean.getViewNum());
        myVideoModify_liveBroadcastViewHolder.mMyvideTvTitle.setText(videoBean.getTitle());
        myVideoModify_liveBroadcastViewHolder.mMyvideTvTime.setText(videoBean.getAddtime());

        myVideoModify_liveBroadcastViewHolder.mMyvideTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, so a row moved without a
                // rebind reports a stale index. If no listener was set, the tap throws.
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

    /**
     * Uses the same view ids as the live-record holder, since both adapters inflate
     * item_myvideo_modify.
     */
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

    public interface OnitemClick{
        void onItemClick(int position);
    }

    public interface OnVideoClick{
        void onItemClick(int position);
    }
}
