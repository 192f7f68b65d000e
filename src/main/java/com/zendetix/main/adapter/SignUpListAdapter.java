/*
 * Binds sign-up rows from a RefreshAdapter list: avatar, nickname and a short sign-up time.
 * Binding happens directly in onBindViewHolder, and the static holder only keeps the three views.
 * Rows have no click handling.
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
import com.zendetix.main.bean.SignUpBean;
import com.zendetix.main.utils.DateUtil;

/**
 * Sign-up rows: avatar, name and when the person signed up (epoch seconds).
 */
public class SignUpListAdapter extends RefreshAdapter<SignUpBean> {

    public SignUpListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_sign_up, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Indexes the adapter's own mList, so position must be within the list that RefreshAdapter
        // holds.
        SignUpBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        ImgLoader.displayAvatar(mContext, bean.getAvatar_thumb(), vh.mAvatar);
        vh.mName.setText(bean.getUser_nicename());
        // addtime is in seconds and becomes milliseconds for DateUtil: "5" becomes 5000. A value
        // that is not a whole number makes Long.parseLong throw during binding.
        vh.mTime.setText(DateUtil.getShortTime(Long.parseLong(bean.getAddtime()) * 1000));
    }

    /**
     * Static because binding is done by the adapter, so the holder needs no outer state.
     */
    static class Vh extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mName;
        TextView mTime;

        Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mTime = itemView.findViewById(R.id.time);
        }
    }
}
