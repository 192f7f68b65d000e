/*
 * Displays SettingBean entries as rows built from item_setting_modify, each showing the bean's
 * name. A tap hands both the tapped bean and its position to the OnItemClickListener given to the
 * constructor. List and listener are final and fixed at construction, so no setter call has to
 * come before taps.
 */
package com.zendetix.main.adapter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.interfaces.OnItemClickListener;
import com.zendetix.main.R;
import com.zendetix.main.bean.SettingBean;

import java.util.List;

public class SettingModifyAdapter extends RecyclerView.Adapter<SettingModifyAdapter.SettingModifyViewHolder> {
    private final List<SettingBean> mList;
    private final OnItemClickListener<SettingBean> mListener;

    public SettingModifyAdapter(List<SettingBean> list, OnItemClickListener<SettingBean> listener) {
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public SettingModifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingModifyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_modify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingModifyViewHolder holder, int position) {
        final SettingBean bean = mList.get(position);
        holder.mName.setText(bean.getName());
        // The lambda captures the bean fetched for this bind, so the listener receives the item
        // itself and need not look it up by position.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(bean, position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to RecyclerView.Adapter, which returns 0 for every position, so all rows share
        // one holder type.
        return super.getItemViewType(position);
    }

    class SettingModifyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;

        public SettingModifyViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.setting_tvName);
        }
    }
}
