/*
 * Binds a list of ModifyMineBannerBean items to RecyclerView rows, each showing an image loaded
 * through Glide and a title. The caller supplies the list and context at construction and
 * registers an OnitemClick listener with setOnitemClickLintener. Each row's click forwards the
 * position it was bound with to that listener. The list is held by reference, so getItemCount
 * reports whatever the caller's list holds when it is asked.
 */
package com.zendetix.main.adapter.modify_mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendetix.main.R;
import com.zendetix.main.bean.ModifyMineBannerBean;

import java.util.List;

public class ModifyMineBannerAdapter extends RecyclerView.Adapter<ModifyMineBannerAdapter.ModifyMineBannerViewHolder> {
    /**
     * Set only through setOnitemClickLintener and read on every row click without a check, so it
     * has to be assigned before a row is tapped.
     */
    private OnitemClick onitemClick;
    private Context context;
    private List<ModifyMineBannerBean> beanList;

    public void setOnitemClickLintener(ModifyMineBannerAdapter.OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public ModifyMineBannerAdapter(List<ModifyMineBannerBean> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public ModifyMineBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_modify_mine_banner, parent, false);
        return new ModifyMineBannerViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ModifyMineBannerViewHolder holder, int position) {
        // The image path is passed to Glide unchanged, so Glide picks how to load it from the
        // value's type.
        Glide.with(context).load(beanList.get(position).getImgPath()).into(holder.mItemIvIcon);
        holder.mItemTvName.setText(beanList.get(position).getTitle());

        // Each bind installs a fresh listener that captures this bind's position, replacing the
        // one a recycled row had before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onitemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Looks up the icon and title views once per inflated row, so each bind reuses them instead of
     * searching the view tree.
     */
    class ModifyMineBannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView mItemIvIcon;
        private TextView mItemTvName;

        public ModifyMineBannerViewHolder(View itemView) {
            super(itemView);
            mItemIvIcon = itemView.findViewById(R.id.item_ivIcon);
            mItemTvName = itemView.findViewById(R.id.item_tvName);

        }
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }

}
