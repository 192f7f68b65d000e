/*
 * Lists the episodes of a course, numbered from 1 by row position. A tap goes to one OnitemClick
 * listener, with the row's current position and a flag that is true when the episode has a
 * non-empty course_url. The listener is set from outside with setOnitemClickLintener.
 */
package com.zendetix.main.adapter.video_play;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.main.R;
import com.zendetix.main.response.VideoPlayListResponse;

/**
 * The episodes of a course, one row each; a tap reports the row and whether its video can be
 * played (its url is not empty).
 */
public class VideoPlayListAdapter extends RefreshAdapter<VideoPlayListResponse> {

    /**
     * Called on every tap without a null check, so it must be set before any row can be tapped.
     */
    private OnitemClick onitemClick;

    public VideoPlayListAdapter(Context context) {
        super(context);
    }

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoPlayListViewHolder(mInflater.inflate(R.layout.item_video_play_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final VideoPlayListResponse bean = mList.get(position);
        VideoPlayListViewHolder listHolder = (VideoPlayListViewHolder) holder;
        // Numbers come from the row position, not the data: the first row shows "1".
        listHolder.mItemTvNumber.setText(String.valueOf(position + 1));
        listHolder.mItemTvTitle.setText(bean.getTitle());
        listHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() is read at tap time, so it reflects the row's current place
                // even if items moved after binding. The flag uses the bean captured at bind time:
                // a null or empty course_url gives false.
                onitemClick.onItemClick(holder.getAdapterPosition(), !TextUtils.isEmpty(bean.getCourse_url()));
            }
        });
    }

    class VideoPlayListViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemTvNumber;
        private TextView mItemTvTitle;

        public VideoPlayListViewHolder(View itemView) {
            super(itemView);
            mItemTvNumber = itemView.findViewById(R.id.item_tvNumber);
            mItemTvTitle = itemView.findViewById(R.id.item_tvTitle);
        }
    }

    /**
     * isFree carries the non-empty course_url test made in the adapter.
     */
    public interface OnitemClick {
        void onItemClick(int position, boolean isFree);
    }
}
