/*
 * Shows search-history entries as single-line text rows, one per HistoryBean, inflating
 * item_search_modify and putting each entry's name into its text view. A tap on a row goes to the
 * OnitemClick registered through setOnitemClickLintener as the position bound to that row. The
 * adapter does nothing else with the tap. onClick calls the listener with no check, so the setter
 * must be called before any row can be tapped.
 */
package com.zendetix.main.adapter.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.main.R;
import com.zendetix.main.response.SearchRecommendResponse;

import java.util.List;

public class SearchModifyHistoryAdapter extends RecyclerView.Adapter<SearchModifyHistoryAdapter.SearchModifyRecommendViewHolder> {

    /**
     * Kept as the caller's own list reference, not a copy, so later changes to that list change
     * what getItemCount and binding read.
     */
    private List<SearchRecommendResponse.HistoryBean> list;
    private Context context;

    public SearchModifyHistoryAdapter(List<SearchRecommendResponse.HistoryBean> list, Context context){
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public SearchModifyRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchModifyRecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_modify, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final SearchModifyRecommendViewHolder holder, int position) {

        holder.mItemTvsearch.setText(list.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured when this row was bound; it indexes the same list
                // passed to the constructor, so the receiver looks the entry up there.
                onitemClick.onItemClick(position);
            }
        });
    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    class SearchModifyRecommendViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemTvsearch;

        public SearchModifyRecommendViewHolder(View view){
            super(view);
            mItemTvsearch = view.findViewById(R.id.item_tvsearch);
        }

    }

    private OnitemClick onitemClick;
    // 条目点击接口
    public interface OnitemClick{
        void onItemClick(int position);
    }

    // 条目点击监听
    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }
}
