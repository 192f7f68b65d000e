/*
 * Edits the signed-in user's nickname. The current name arrives as the "nickname" extra. Submit
 * sends the new name as a user_nicename field through MainHttpUtil.updateFields. On code 0 with a
 * non-empty info array, it toasts the message parsed from info[0], updates the cached UserBean and
 * returns the new name in the launching intent with RESULT_OK.
 */
package com.zendetix.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.bean.UserBean;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;

public class EditNikeNameActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private EditText mEditEtNikeName;
    private Button mEditBtnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nike_edit_name;
    }

    @Override
    protected void main() {
        super.main();
        init();
        event();
    }

    /**
     * Must run after init, because it uses the views that init looks up.
     */
    private void event() {
        mItemTvTitle.setText("修改昵称");
        String nikeName = getIntent().getStringExtra("nickname");
        mEditEtNikeName.setText(nikeName);
        mEditBtnSubmit.setOnClickListener(this);
        mItemLlFinish.setOnClickListener(this);

    }


    private void init() {
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mEditEtNikeName = findViewById(R.id.edit_etNikeName);
        mEditBtnSubmit = findViewById(R.id.edit_btnSubmit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_btnSubmit) {
            // The text is not trimmed. An empty name is rejected, and so is any space, leading or
            // trailing included.
            if (mEditEtNikeName.getText().toString().length() == 0) {
                ToastUtil.show("请输入昵称");
            } else if (mEditEtNikeName.getText().toString().contains(" ")) {
                ToastUtil.show("请不要输入空格");
            } else {
                // The field map is sent as a JSON string, e.g. {"user_nicename":"Amy"}.
                JSONObject fields = new JSONObject();
                fields.put("user_nicename", mEditEtNikeName.getText().toString());
                MainHttpUtil.updateFields(fields.toJSONString(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            // A code 0 reply with an empty info array neither toasts nor closes
                            // the screen.
                            if (info.length>0) {
                                JSONObject obj =JSON.parseObject(info[0]);
                                ToastUtil.show(obj.getString("msg"));
                                UserBean u = CommonAppConfig.getInstance().getUserBean();
                                if (u != null) {
                                    u.setUserNiceName(mEditEtNikeName.getText().toString());
                                }
                                // Reusing the launching intent sends the new name back under the
                                // same "nickname" key it arrived with.
                                Intent intent = getIntent();
                                intent.putExtra("nickname", mEditEtNikeName.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.item_llFinish) {
            finish();
        }
    }
}
