/*
 * Shows a mixed list of HomeTeaTabBean items in which each entry is either a section title or a
 * content row, decided per position by whether getTitle is null. getItemViewType picks TITLE or
 * CONTENTLIST, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it
 * after checking the holder's class. Title taps and content taps go to two separate listeners, and
 * each must be set before its kind of row is tapped.
 */
package com.zendetix.main.adapter.home_tea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zendetix.main.R;
import com.zendetix.main.bean.HomeTeaTabBean;
import com.zendetix.main.utils.DataUtil;
import com.zendetix.main.utils.NullUtil;

import java.util.List;

public class HomeTeaTraditionalAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, holding titles and content in display order; for example, [title "Pu'er",
     * item, item, title "Oolong", item] gives view types 1, 2, 2, 1, 2.
     */
    private List<HomeTeaTabBean> list;
    private Context context;
    /**
     * View-type codes returned by getItemViewType; any code other than TITLE gets the content
     * layout.
     */
    private final int TITLE = 1;
    private final int CONTENTLIST = 2;

    private OnitemClick onitemClick;
    private OnitemTitleClick onitemTitleClick;

    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }

    public void setOnitemTitleClickLintener(OnitemTitleClick onitemTitleClick){
        this.onitemTitleClick = onitemTitleClick;
    }

    public HomeTeaTraditionalAdapter(List<HomeTeaTabBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE){
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_modify_home_tea_tab_title,parent,false));
        }
        return new HomeTeaTraditionalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_courses,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class matches the view type chosen for this position, so the casts in each
        // branch are valid.
        if (holder instanceof TitleViewHolder){
            ((TitleViewHolder) holder).title.setText(list.get(position).getTitle());

            ((TitleViewHolder) holder).item_rlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are taken on the inner item_rlLayout rather than the whole item view,
                    // and the position reported is the one bound here.
                    onitemTitleClick.onItemClick(position);
                }
            });
        }else {
            Glide.with(context).load(list.get(position).getIcon()).into(((HomeTeaTraditionalViewHolder) holder).mCover);
            ((HomeTeaTraditionalViewHolder) holder).mItemTvContent.setText(NullUtil.getInstance().isNull(list.get(position).getDec()));
            ((HomeTeaTraditionalViewHolder) holder).mItemTvNum.setText(NullUtil.getInstance().isNull(DataUtil.getInstance().formatBigNum(list.get(position).getNum(),false)));
            ((HomeTeaTraditionalViewHolder) holder).mItemTvTitle.setText(NullUtil.getInstance().isNull(list.get(position).getLable() +"|"+ list.get(position).getName()));
            ((HomeTeaTraditionalViewHolder) holder).item_tvName.setText(NullUtil.getInstance().isNull(list.get(position).getTitle()));
            ((HomeTeaTraditionalViewHolder) holder).item_llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClick.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null title, even an empty string, makes the row a title row.
        if (list.get(position).getTitle() != null){
            return TITLE;
        }else {
            return CONTENTLIST;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for content rows; clicks are bound on item_llLayout, so item_more_courses must
     * contain that id.
     */
    class HomeTeaTraditionalViewHolder extends RecyclerView.ViewHolder{
        private RoundedImageView mCover;
        private TextView mItemTvNum;
        private TextView mItemTvTitle;
        private TextView mItemTvContent;
        private LinearLayout item_llLayout;
        private TextView item_tvName;

        public HomeTeaTraditionalViewHolder(View itemView) {
            super(itemView);

            mCover = itemView.findViewById(R.id.cover);
            mItemTvNum = itemView.findViewById(R.id.item_tvNum);
            mItemTvTitle = itemView.findViewById(R.id.item_tvTitle);
            mItemTvContent = itemView.findViewById(R.id.item_tvContent);
            item_llLayout = itemView.findViewById(R.id.item_llLayout);
            item_tvName = itemView.findViewById(R.id.item_tvName);
        }
    }

    /**
     * Holder for title rows; only the title text and its clickable container are looked up.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private RelativeLayout item_rlLayout;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_tvTitle);
            item_rlLayout = itemView.findViewById(R.id.item_rlLayout);
        }
    }

    public interface OnitemClick{
        void onItemClick(int position);
    }

    public interface OnitemTitleClick{
        void onItemClick(int position);
    }
}
