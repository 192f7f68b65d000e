/*
 * Binds event rows from a RefreshAdapter's list: thumbnail, title and a "start - end" date range.
 * The range is built by turning the server's second-based strings into milliseconds for DateUtil.
 * A tap goes to the item-click listener inherited from RefreshAdapter.
 */
package com.zendetix.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.main.R;
import com.zendetix.main.bean.ActivityBean;
import com.zendetix.main.utils.DateUtil;

/**
 * Activity rows: image, title and the days it runs (the server sends epoch seconds).
 */
public class MainHomeActivityAdapter extends RefreshAdapter<ActivityBean> {

    public MainHomeActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use one layout, so viewType is ignored.
        return new Vh(mInflater.inflate(R.layout.item_main_home_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    /**
     * An inner (non-static) class, so it can reach the adapter's mContext and
     * mOnItemClickListener.
     */
    class Vh extends RecyclerView.ViewHolder {
        ImageView mThumb;
        TextView mTitle;
        TextView mTime;

        Vh(View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.thumb);
            mTitle = itemView.findViewById(R.id.title);
            mTime = itemView.findViewById(R.id.time);
        }

        void setData(final ActivityBean bean, final int position) {
            ImgLoader.display(mContext, bean.getThumb(), mThumb);
            mTitle.setText(bean.getTitle());
            // The server gives seconds; times 1000 gives milliseconds, so "60" becomes 60000. A
            // starttime or endtime that is null or not a whole number makes Long.parseLong throw
            // while the row is being bound.
            mTime.setText(DateUtil.getDate(Long.parseLong(bean.getStarttime()) * 1000) + " - "
                    + DateUtil.getDate(Long.parseLong(bean.getEndtime()) * 1000));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is dropped when no listener is set or when canClick() refuses it.
                    // The position passed is the one captured when the row was bound.
                    if (mOnItemClickListener != null && canClick()) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }
}
