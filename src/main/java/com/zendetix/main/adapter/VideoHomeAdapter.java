/*
 * Binds video entries to cells that show a cover image and a play count, and turns a tap on a cell
 * into an item-click callback carrying the bean and its position. Each view holder attaches the
 * one shared click listener, and setData stores the bound position as the cell's tag so the
 * listener can find the bean in mList. deleteVideo removes an entry by id and rebinds the rows
 * after it so their stored positions stay correct.
 */
package com.zendetix.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.main.R;
import com.zendetix.video.bean.VideoBean;

public class VideoHomeAdapter extends RefreshAdapter<VideoBean> {

    /**
     * One listener shared by every cell; it reads the position that setData stored as the tag, and
     * a cell with no tag yet is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // The cast relies on setData having stored an int position as the tag.
            int position = (int) tag;
            VideoBean bean = mList.get(position);
            if (bean != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        }
    };

    public VideoHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(mInflater.inflate(R.layout.item_video_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((VideoViewHolder) vh).setData(mList.get(position), position);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mNum;


        public VideoViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            mNum = itemView.findViewById(R.id.num);

            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(VideoBean bean, int position) {
            // The tag holds the position from bind time, so it only stays valid while the rows are
            // rebound after any removal.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), mImg);//屏幕上显示的视频的封面
            mNum.setText(bean.getViewNum());//播放量

        }
    }

    /**
     * A null or empty id does nothing; only the first entry whose id matches is removed. Example:
     * with 5 entries and a match at index 1, the range change covers indexes 1 to 3, so those
     * cells are rebound and get tags 1, 2 and 3.
     */
    public void deleteVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        int count = mList.size();
        for (int i = 0; i < count; i++) {
            VideoBean video = mList.get(i);
            if (videoId.equals(video.getId())) {
                mList.remove(i);
                notifyItemRemoved(i);
                // 后面条目的位置标记需要刷新
                notifyItemRangeChanged(i, mList.size() - i);
                return;
            }
        }
    }
}
