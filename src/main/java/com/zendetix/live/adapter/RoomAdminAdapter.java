/*
 * Shows room managers as rows of avatar, name and remove button. Only the remove button reports
 * clicks, not the whole row. It passes the bean and the holder's current position to the listener,
 * when one is set and canClick allows it. Rows come from RefreshAdapter's mList.
 */
package com.zendetix.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.live.R;
import com.zendetix.live.bean.LiveAdminBean;

/**
 * The managers of the user's room; the remove button reports its manager.
 */
public class RoomAdminAdapter extends RefreshAdapter<LiveAdminBean> {

    public RoomAdminAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_room_admin, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveAdminBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        ImgLoader.displayAvatar(mContext, bean.getAvatar(), vh.mAvatar);
        vh.mName.setText(bean.getUserNiceName());
        // Each bind sets a new listener on the button, so a recycled row reports its new manager
        // rather than the old one.
        vh.mBtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the listener check and RefreshAdapter's canClick must pass before the click
                // is reported.
                if (mOnItemClickListener != null && canClick()) {
                    mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Finds avatar, name and remove button once per inflated row, for reuse on every bind.
     */
    class Vh extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mName;
        View mBtnRemove;

        Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mBtnRemove = itemView.findViewById(R.id.btn_remove);
        }
    }
}
