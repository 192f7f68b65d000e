/*
 * Fills feature rows from ModifyMineBannerBean items with an icon and a title, using the
 * item_modify_mine_feature layout. onBindViewHolder chooses how to load the icon by the runtime
 * type of getImgPath. A String path is wrapped in a GlideUrl that carries a fixed User-Agent
 * header, and any other value goes to Glide directly. Row clicks reach the OnitemClick listener
 * registered through setOnitemClickLintener, carrying the position the row was bound with.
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
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.zendetix.main.R;
import com.zendetix.main.bean.ModifyMineBannerBean;

import java.util.List;

public class ModifyMineFeaturesAdapter extends RecyclerView.Adapter<ModifyMineFeaturesAdapter.ModifyMineBannerViewHolder> {

    /**
     * Assigned only by setOnitemClickLintener; the click handler calls it without a null check, so
     * it must be set before the list can be tapped.
     */
    private ModifyMineFeaturesAdapter.OnitemClick onitemClick;
    private Context context;
    private List<ModifyMineBannerBean> beanList;

    public void setOnitemClickLintener(ModifyMineFeaturesAdapter.OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public ModifyMineFeaturesAdapter(List<ModifyMineBannerBean> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public ModifyMineFeaturesAdapter.ModifyMineBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_modify_mine_feature, parent, false);

        return new ModifyMineFeaturesAdapter.ModifyMineBannerViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ModifyMineFeaturesAdapter.ModifyMineBannerViewHolder holder, int position) {
        // The instanceof test lets the image field hold non-String values; those skip the header
        // and go to Glide.load as they are, while a String is wrapped so the request is sent with
        // the header.
        if (beanList.get(position).getImgPath() instanceof String) {
            //新的request的Url,加上新的需要转换的Url
            GlideUrl glideUrl = new GlideUrl(String.valueOf(beanList.get(position).getImgPath()), new LazyHeaders.Builder().addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_2) AppleWebKit / 537.36(KHTML, like Gecko) Chrome  47.0.2526.106 Safari / 537.36").build());

            // Loading through the GlideUrl attaches the header to this one request only.
            Glide.with(context).load(glideUrl).into(holder.mItemIvIcon);

        } else {
            Glide.with(context).load(beanList.get(position).getImgPath()).into(holder.mItemIvIcon);
        }

        holder.mItemIvTitle.setText(beanList.get(position).getTitle());

        // Each bind replaces the row's listener with one that reports this bind's position, so a
        // recycled row never reports an older position.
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
     * Bound to the feature layout's item_ivIcon and item_ivTitle views, looked up once when the
     * row is inflated.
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
