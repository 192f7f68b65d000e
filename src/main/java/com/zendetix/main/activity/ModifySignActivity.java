/*
 * Lets the user edit a signature and save it to the server. main first looks up the views, then
 * wires the two click targets, then attaches a watcher that shows the text length over 50. Confirm
 * sends the text as a one-field JSON object through MainHttpUtil.updateFields. When the server
 * accepts it, the screen updates the cached UserBean, hands the new text back to the caller with
 * RESULT_OK and closes.
 */
package com.zendetix.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.bean.UserBean;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;

public class ModifySignActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private EditText mSignEtSignInfo;
    private TextView mSignTvNum;
    private Button mSignBtnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_sign;
    }

    @Override
    protected void main() {
        super.main();
        // init must run first, because event and textChange use the views it looks up and would
        // get null fields otherwise.
        init();
        event();
        textChange();
    }

    private void textChange() {
        mSignEtSignInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    // The counter is the plain character count, so "hello" shows "5/50". The
                    // watcher is attached after init fills the field, so the prefilled text does
                    // not fire it and the counter first changes on the first edit.
                    mSignTvNum.setText(charSequence.toString().length() + "/50");
                } else {
                    mSignTvNum.setText("0/50");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void event() {
        mSignBtnConfirm.setOnClickListener(this);
        mItemLlFinish.setOnClickListener(this);
    }

    private void init() {
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mSignEtSignInfo = findViewById(R.id.sign_etSignInfo);
        mSignTvNum = findViewById(R.id.sign_tvNum);
        mSignBtnConfirm = findViewById(R.id.sign_btnConfirm);
        // When the caller passed no "sign" extra this is null, and setText(null) leaves the field
        // empty.
        String signInfo = getIntent().getStringExtra("sign");
        mSignEtSignInfo.setText(signInfo);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sign_btnConfirm) {
            final String sign = mSignEtSignInfo.getText().toString();
            // Empty text is refused with a toast, but text of only spaces passes because its
            // length is above zero.
            if (sign.length() > 0) {
                // the signature is escaped so quotes or backslashes cannot break the JSON
                MainHttpUtil.updateFields("{\"signature\":" + JSON.toJSONString(sign) + "}", new HttpCallback() {

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // The screen closes only on code 0 with at least one info entry. Code 0
                        // with an empty info array leaves it open with no message.
                        if (code == 0) {
                            if (info.length > 0) {
                                // info[0] is read as a JSON object string, and its "msg" field is
                                // the text shown.
                                ToastUtil.show(JSON.parseObject(info[0]).getString("msg"));
                                UserBean u = CommonAppConfig.getInstance().getUserBean();
                                // The in-memory user is updated only when one is cached, and a
                                // null UserBean is skipped.
                                if (u != null) {
                                    u.setSignature(sign);
                                }
                                // The launching intent is reused, so the caller's onActivityResult
                                // gets its own extras back with "sign" replaced by the saved text.
                                Intent intent = getIntent();
                                intent.putExtra("sign", sign);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            // A non-zero code shows the server's message and keeps the screen
                            // open, so the user can try again.
                            ToastUtil.show(msg);
                        }
                    }
                });
            } else {
                ToastUtil.show("请输入签名");
            }
        } else if (view.getId() == R.id.item_llFinish) {
            // Closing here sets no result, so the caller receives RESULT_CANCELED.
            finish();
        }
    }
}
