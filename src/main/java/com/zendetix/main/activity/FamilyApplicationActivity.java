/*
 * Screen that offers two server-gated actions, joining or creating a family, plus a back row. main
 * binds the views and click handlers in init, then event asks the server for the current status
 * through familyCheck and, based on the returned type, makes a follow-up status request. Each
 * button first asks the server whether its action is allowed. A zero code opens the next screen;
 * any other code shows the server message in a tip dialog.
 */
package com.zendetix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.FamilyApplicationResponse;
import com.zendetix.main.utils.DialogTip;

public class FamilyApplicationActivity extends AbsActivity implements View.OnClickListener{

    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private Button mFamilyBtnAdd;
    private Button mFamilyBtnCreate;
    /**
     * Holds this activity once init runs; the dialog calls inside the click callbacks use it as
     * their context.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_application;
    }


    @Override
    protected void main(){
        super.main();
        // init must come first so the views exist and the buttons have their listeners before any
        // server response arrives.
        init();
        event();
    }

    private void event(){
        MainHttpUtil.familyCheck(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A refused check carries no status, so nothing more is asked.
                if (code != 0 || info.length == 0) {
                    return;
                }
                // Only the first element of info is parsed, as a FamilyApplicationResponse, and
                // only its type is read.
                int type = JSONObject.parseObject(info[0],FamilyApplicationResponse.class).getType();
                // Type 0 makes no further request, 1 asks for the create status, 2 asks for the
                // apply status, and any other value matches no case and does nothing.
                switch (type){
                    case 0:
                        break;
                    case 1:
                        MainHttpUtil.createFamilyStatus(new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {

                            }
                        });
                        break;
                    case 2:
                        MainHttpUtil.applyFamilyStatus(new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {

                            }
                        });
                        break;
                }
            }
        });
    }

    private void init(){
        context=this;
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mFamilyBtnAdd = findViewById(R.id.family_btnAdd);
        mFamilyBtnCreate = findViewById(R.id.family_btnCreate);
        // Sets the header title from the escaped string literal.
        mItemTvTitle.setText("\u5bb6\u65cf\u7533\u8bf7");
        mFamilyBtnAdd.setOnClickListener(this);
        mFamilyBtnCreate.setOnClickListener(this);
        mItemLlFinish.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The three checks are separate ifs rather than else-ifs, so each compares the same id in
        // turn.
        int id = v.getId();
        if (id == R.id.item_llFinish) {
            finish();
        }
        if (id == R.id.family_btnAdd) {
            //判断申请状态
            MainHttpUtil.applyFamilyCheck(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A code of 0 means joining is allowed and opens the family list; the intent
                    // uses mContext from the base activity.
                    if(code==0){
                        startActivity(new Intent(mContext, FamilyListActivity.class));
                    }else{
                        DialogTip.getInstance().showDialog(context,msg);
                    }
                }
            });
        }
        if (id == R.id.family_btnCreate) {
            //判断创建条件
            MainHttpUtil.createFamilyCheck(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A code of 0 means creating is allowed and opens MyFamilyActivity; otherwise
                    // the server message is shown, as for the join button.
                    if(code==0){
                        startActivity(new Intent(mContext, MyFamilyActivity.class));
                    }else{
                        DialogTip.getInstance().showDialog(context,msg);
                    }
                }
            });
        }
    }
}
