/*
 * Shows coin packages as a single-choice list, each row with a coin amount and a price, and the
 * first row is selected by default. booleanList runs parallel to mlist with exactly one true flag,
 * and mCheckedPosition holds the same selected index. A tap resets the flags, marks the tapped
 * row, reports it to the registered listener and redraws every row. getPayCoinPayBean hands out
 * the selected package. setList refills the list given to the constructor and moves the selection
 * back to the first row.
 */
package com.zendetix.main.adapter.coin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.bean.CoinBean;
import com.zendetix.main.R;

import java.util.ArrayList;
import java.util.List;

public class MyCoinModifyAdapter extends RecyclerView.Adapter<MyCoinModifyAdapter.MyCoinModifyViewHolder> {

    private Context context;
    private List<CoinBean> mlist;
    private List<Boolean> booleanList;
    /**
     * Index of the selected row, kept in step with the single true entry in booleanList.
     */
    private int mCheckedPosition = 0;

    private OnitemClick onitemClick;


    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public interface OnitemClick {
        //定义一个具体的点击事件方法
        void onItemClick(int position);
    }


    /**
     * Keeps the caller's list object and makes one flag per entry, with only index 0 true. An
     * empty list gives no flags, so getPayCoinPayBean then returns null.
     */
    public MyCoinModifyAdapter(Context context, List<CoinBean> list) {
        this.context = context;
        booleanList = new ArrayList<>();
        mlist = list;
        for (int i = 0; i < mlist.size(); i++) {
            if (i == 0) {
                booleanList.add(true);
            } else {
                booleanList.add(false);
            }
        }
    }

    @Override
    public MyCoinModifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCoinModifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mycoinmodify, parent, false));
    }

    @Override
    public void onBindViewHolder(MyCoinModifyViewHolder holder, int position) {

        // A new listener is made on each bind and captures that bind's position.
        // setOnitemClickLintener must be called before the first tap, because the listener is
        // called directly.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckedPosition = position;
                onitemClick.onItemClick(position);
                // Rebuilds every flag as false and then marks the tapped row. Example: with three
                // rows, tapping row 2 gives false, false, true. The full redraw then switches the
                // previously selected row back to the unselected look.
                booleanList.clear();
                for (int i = 0; i < mlist.size(); i++) {
                    booleanList.add(false);
                }
                booleanList.set(position, true);
                notifyDataSetChanged();//更新数据
            }
        });

        // The row's flag chooses the background and the text colours.
        if (!booleanList.get(position)) {//没选中的状态
            holder.mItemTv.setBackgroundResource(R.drawable.bg_conin_up);
            holder.mItemTvValue.setTextColor(context.getResources().getColor(R.color.coio_black));//茶合币
            holder.mItemTvPrice.setTextColor(context.getResources().getColor(R.color.home_gray));//价格
        } else {
            holder.mItemTv.setBackgroundResource(R.drawable.bg_conin_down);//选中的状态
            holder.mItemTvValue.setTextColor(context.getResources().getColor(R.color.home_green));//茶合币
            holder.mItemTvPrice.setTextColor(context.getResources().getColor(R.color.home_green));//价格
        }
        holder.mItemTvPrice.setText("¥" + mlist.get(position).getMoney());
        holder.mItemTvValue.setText(mlist.get(position).getCoin() + "茶合币");
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class MyCoinModifyViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemTvValue, mItemTvPrice;
        private LinearLayout mItemTv;

        public MyCoinModifyViewHolder(View itemView) {
            super(itemView);
            mItemTvValue = itemView.findViewById(R.id.item_tvValue);
            mItemTvPrice = itemView.findViewById(R.id.item_tvPrice);
            mItemTv = itemView.findViewById(R.id.item_tv);
        }
    }

    /**
     * Returns the bean at the selected index, or null when the list is null or empty, the index is
     * out of range, or that entry is null.
     */
    public CoinBean getPayCoinPayBean() {
        if (mlist != null && mlist.size() > 0 && mCheckedPosition >= 0 && mCheckedPosition < mlist.size()) {
            CoinBean bean = mlist.get(mCheckedPosition);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }

    /**
     * A null or empty list is ignored, which keeps the current rows and selection.
     */
    public void setList(List<CoinBean> list) {
        if (list != null && list.size() > 0) {
            // Clears and refills the same list object the constructor received.
            mlist.clear();
            mlist.addAll(list);
            booleanList.clear();
            mCheckedPosition = 0;
            for (int i = 0; i < mlist.size(); i++) {
                if (i == 0) {
                    booleanList.add(true);
                } else {
                    booleanList.add(false);
                }
            }
            notifyDataSetChanged();
        }

    }
}
