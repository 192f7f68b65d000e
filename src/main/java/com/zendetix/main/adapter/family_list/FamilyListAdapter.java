/*
 * Binds a list of FamilyListBean items into rows that show a badge image, a name and a briefing,
 * and reports row taps to a caller-supplied callback. The backing list, inflater and context come
 * from the RefreshAdapter base class, so this class only creates and fills rows.
 * onCreateViewHolder inflates one layout into a FamilyListViewHolder, and onBindViewHolder reads
 * the bean at the row position and fills that holder. A tap calls OnitemClick with that position,
 * so the listener must be set before the first tap: the click handler calls it without a null
 * check.
 */
package com.zendetix.main.adapter.family_list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.RatioRoundImageView;
import com.zendetix.main.R;
import com.zendetix.main.bean.FamilyListBean;
import com.zendetix.main.utils.NullUtil;

public class FamilyListAdapter extends RefreshAdapter<FamilyListBean> {

    /**
     * Receives row taps and stays null until setOnitemClickLintener is called.
     */
    private OnitemClick onitemClick;

    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }
    public FamilyListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only this holder type is ever created, which keeps the casts in onBindViewHolder valid.
        return new FamilyListViewHolder(mInflater.inflate(R.layout.item_family_center,parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FamilyListBean familyListBean = mList.get(position);
        Glide.with(mContext).load(familyListBean.getBadge()).into(((FamilyListViewHolder) holder).center_rvHead);
        ((FamilyListViewHolder) holder).center_tvAddress.setText(NullUtil.getInstance().isNull(familyListBean.getName()));
        ((FamilyListViewHolder) holder).center_tvContent.setText(NullUtil.getInstance().isNull(familyListBean.getBriefing()));
        ((FamilyListViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row was bound at, not a position re-read at tap time.
                onitemClick.onItemClick(position);
            }
        });
    }

    class FamilyListViewHolder extends RecyclerView.ViewHolder{
        RatioRoundImageView center_rvHead;
        TextView center_tvAddress;
        TextView center_tvContent;
        TextView center_tvSubmit;
        public FamilyListViewHolder(View itemView) {
            super(itemView);
            center_rvHead = itemView.findViewById(R.id.center_rvHead);
            center_tvAddress = itemView.findViewById(R.id.center_tvAddress);
            center_tvContent = itemView.findViewById(R.id.center_tvContent);
            center_tvSubmit = itemView.findViewById(R.id.center_tvSubmit);
        }
    }

    public interface OnitemClick{
        void onItemClick(int position);
    }
}
