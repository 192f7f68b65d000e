/*
 * Renders a team list that mixes section headers and member rows in one RecyclerView, using the
 * MyTeamBean list held by RefreshAdapter. getItemViewType picks the row kind from each bean, and
 * onCreateViewHolder inflates item_team_title or item_team_content to match. onBindViewHolder then
 * branches on the holder class to fill either the header text or the member's avatar and nickname.
 * Only a tap on a member's phone area reaches the OnitemClick listener set through
 * setOnitemClickLintener. That listener is called without a check, so it must be registered before
 * such taps.
 */
package com.zendetix.main.adapter.team;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.RatioRoundImageView;
import com.zendetix.main.R;
import com.zendetix.main.bean.MyTeamBean;

public class MyTeamAdapter extends RefreshAdapter<MyTeamBean> {

    private Context context;

    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder; any value other
     * than TYPE_TITLE falls through to a content row.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    public MyTeamAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (TYPE_TITLE==viewType){
            return new MyTeamTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_team_title, parent, false));
        }else{
            return new MyTeamViewHolder(LayoutInflater.from(context).inflate(R.layout.item_team_content, parent, false));
        }

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Branching on the holder class instead of the view type works because each type always
        // gets its own holder class from onCreateViewHolder.
        if (holder instanceof MyTeamTitleHolder){
            MyTeamTitleHolder myTeamTitleHolder = (MyTeamTitleHolder) holder;
            myTeamTitleHolder.title.setText(mList.get(position).getTitle());

        }else {
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(mContext).load(mList.get(position).getAvatar_thumb()).placeholder(R.mipmap.icon_placeholder_chart);
            MyTeamViewHolder teamViewHolder = (MyTeamViewHolder) holder;
            thumbnailRequest.into(teamViewHolder.mTeamRvImage);
            teamViewHolder.mTeamTvName.setText(mList.get(position).getUser_nicename());

            teamViewHolder.mTeamLlPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time; header rows take positions too,
                    // so it indexes the full mixed list, not just the members.
                    onitemClick.onItemClick(position);
                }
            });
        }

    }




    @Override
    public int getItemViewType(int position) {
        // Any bean with a non-null title, even an empty one, becomes a header; for example items
        // [title "Group", member, member] give types 0, 1, 1.
        if (mList.get(position).getTitle()!=null){
            return TYPE_TITLE;
        }else{
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyTeamViewHolder extends RecyclerView.ViewHolder {

        private RatioRoundImageView mTeamRvImage;
        private TextView mTeamTvName;
        private LinearLayout mTeamLlPhone;
        private LinearLayout mTeamLlMessage;

        public MyTeamViewHolder(View view){
            super(view);

            mTeamRvImage = view.findViewById(R.id.team_rvImage);
            mTeamTvName = view.findViewById(R.id.team_tvName);

            mTeamLlPhone = view.findViewById(R.id.team_llPhone);
            mTeamLlMessage = view.findViewById(R.id.team_llMessage);

        }

    }

    class MyTeamTitleHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public MyTeamTitleHolder(View view){
            super(view);
            title = view.findViewById(R.id.item_tvTeamTitle);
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
