/*
 * Renders a list of MyGradeContentBean rows as RecyclerView items inflated from
 * item_mygrader_achor. Each bind loads the row's image path with Glide into a RatioRoundImageView
 * and puts its name in the title text. The list and context are stored by reference at
 * construction, and the row count is read from list.size() on every call. Callers that change the
 * list must therefore tell the adapter through RecyclerView's notify methods before the new rows
 * show.
 */
package com.zendetix.main.adapter.my_grade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendetix.common.custom.RatioRoundImageView;
import com.zendetix.main.R;
import com.zendetix.main.bean.MyGradeContentBean;

import java.util.List;

public class MyGradeAchorContentAdapter extends RecyclerView.Adapter<MyGradeAchorContentAdapter.MyGradeContentViewHolder>{
    private List<MyGradeContentBean> list;
    private Context context;

    public MyGradeAchorContentAdapter(List<MyGradeContentBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyGradeContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyGradeContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mygrader_achor,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyGradeAchorContentAdapter.MyGradeContentViewHolder holder, int position) {

        // Glide.with(context) ties the image request to that context. Loading into a reused holder
        // replaces the request started for the row it showed before.
        Glide.with(context).load(list.get(position).getImgPath()).into(holder.mItemIcIcon);
        holder.mItemTvTitle.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The size is read from the stored list each time, so the list passed to the constructor
        // must not be null.
        return list.size();
    }

    class MyGradeContentViewHolder extends RecyclerView.ViewHolder{
        private RatioRoundImageView mItemIcIcon;
        private TextView mItemTvTitle;
        public MyGradeContentViewHolder(@NonNull View itemView) {
            super(itemView);
            // The field type requires item_icIcon in item_mygrader_achor to be a RatioRoundImageView.
            mItemIcIcon = itemView.findViewById(R.id.item_icIcon);
            mItemTvTitle = itemView.findViewById(R.id.item_tvTitle);
        }
    }


}
