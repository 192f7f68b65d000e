/*
 * Binds ModifyMineBannerBean items into rows of the item_modify_mine_feature layout, which
 * ModifyMineFeaturesAdapter also uses, each with a Glide-loaded icon and a title. Unlike that
 * adapter it never adds request headers: every image path goes to Glide.load as given. A click on
 * a row calls the OnitemClick listener set with setOnitemClickLintener, passing the row's bound
 * position.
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

public class ModifyMineFeaturesBottomAdapter extends RecyclerView.Adapter<ModifyMineFeaturesBottomAdapter.ModifyMineBannerViewHolder> {
    /**
     * Read on each row click without a check, so setOnitemClickLintener has to run before the user
     * can tap a row.
     */
    private ModifyMineFeaturesBottomAdapter.OnitemClick onitemClick;
    private Context context;
    /**
     * Kept by reference from the constructor, so item count and binding follow later changes the
     * caller makes to the same list.
     */
    private List<ModifyMineBannerBean> beanList;

    public void setOnitemClickLintener(ModifyMineFeaturesBottomAdapter.OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public ModifyMineFeaturesBottomAdapter(List<ModifyMineBannerBean> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public ModifyMineFeaturesBottomAdapter.ModifyMineBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_modify_mine_feature, parent, false);

        return new ModifyMineFeaturesBottomAdapter.ModifyMineBannerViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ModifyMineFeaturesBottomAdapter.ModifyMineBannerViewHolder holder, int position) {
        // Glide.with(context) uses the context given at construction rather than the row view.
        Glide.with(context).load(beanList.get(position).getImgPath()).into(holder.mItemIvIcon);
        holder.mItemIvTitle.setText(beanList.get(position).getTitle());

        // A new listener per bind keeps the reported position in step with the row's latest data.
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
     * Caches the icon and title views of one inflated row for reuse across binds.
     */
    class ModifyMineBannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView mItemIvIcon;
        private TextView mItemIvTitle;

        public ModifyMineBannerViewHolder(View itemView) {
            super(itemView);
            mItemIvIcon = itemView.findViewById(R.id.item_ivIcon);
            mItemIvTitle = itemView.findViewById(R.id.item_ivTitle);

        }
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }
}
