/*
 * Lists the anchor's activities in the select-activity dialog. The constructor copies the given
 * list into RefreshAdapter's mList, and each row shows an activity title. A tap passes the bean
 * and the holder's current position to the item listener, if one is set.
 */
package com.zendetix.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.live.R;
import com.zendetix.live.bean.ActivityBean;

import java.util.List;

/**
 * The anchor's activities in the select-activity dialog; a tap reports the activity.
 */
public class MyActivityListAdapter extends RefreshAdapter<ActivityBean> {

    public MyActivityListAdapter(Context context, List<ActivityBean> list) {
        super(context);
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_my_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActivityBean bean = mList.get(position);
        ((Vh) holder).mTitle.setText(bean.getTitle());
        // The bean is captured at bind time; the position is read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows show before any listener is set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mTitle;

        Vh(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
        }
    }
}
