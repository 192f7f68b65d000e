package com.zendetix.main.adapter.setting;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SettingModifyAdapter extends RecyclerView.Adapter<SettingModifyAdapter.SettingModifyViewHolder> {
    @NonNull
    @Override
    public SettingModifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingModifyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView never asks this adapter to create or bind a holder.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the default view type, so there is only one holder kind.
        return super.getItemViewType(position);
    }

    class SettingModifyViewHolder extends RecyclerView.ViewHolder {

        public SettingModifyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
