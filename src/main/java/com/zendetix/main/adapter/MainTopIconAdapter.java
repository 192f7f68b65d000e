/*
 * Shows a row of five fixed icons in which only the selected icon is visible. The constructor
 * builds one bean per mipmap resource id and selects the first. scrollToPos moves the selection to
 * one index and rebinds every item. Each holder then shows or hides its icon from that flag.
 */
package com.zendetix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.glide.ImgLoader;
import com.zendetix.main.R;
import com.zendetix.main.bean.MainTopIconBean;

import java.util.ArrayList;
import java.util.List;

public  class MainTopIconAdapter extends RecyclerView.Adapter<MainTopIconAdapter.Vh> {

    private Context mContext;
    private List<MainTopIconBean> mIconBeanList;
    /**
     * Holds the five icon resource ids; their order fixes each icon's position, which is the index
     * scrollToPos expects.
     */
    private Integer[] mIcons;

    public MainTopIconAdapter(Context context) {
        mContext = context;
        mIcons = new Integer[5];
        mIconBeanList = new ArrayList<>();
        mIcons[0] = R.mipmap.icon_home_top_live;
        mIcons[1] =  R.mipmap.icon_tea;
        mIcons[2] = R.mipmap.icon_home_top_video;
        mIcons[3] = R.mipmap.icon_city;
        mIcons[4] =R.mipmap.icon_activity;

        for (int i = 0; i < mIcons.length; i++) {
            // Only index 0 starts selected, so at first just the first icon shows.
            mIconBeanList.add(new MainTopIconBean(mIcons[i],i==0));
        }
    }

    /**
     * Selects only the bean at pos; a pos outside 0..4 leaves no bean selected, so every icon is
     * hidden.
     */
    public void scrollToPos(int pos){
        for (int i = 0; i <mIconBeanList.size(); i++) {
           if(i==pos){
               mIconBeanList.get(i).setSelect(true);
           }else{
               mIconBeanList.get(i).setSelect(false);
           }
        }
        // Rebinds all items, since the old and the new selected rows both change.
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_main_top_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        vh.setData(mIconBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return mIconBeanList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        private ImageView icon;

        public Vh(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
        }

        void setData(MainTopIconBean bean) {
            ImgLoader.display(mContext, bean.getIcon(), icon);
            if(bean.isSelect()){
                icon.setVisibility(View.VISIBLE);
            }else {
                // GONE, not INVISIBLE, so unselected icons also give up their layout space.
                icon.setVisibility(View.GONE);
            }
        }

    }
}
