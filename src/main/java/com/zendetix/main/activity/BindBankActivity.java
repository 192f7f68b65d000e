/*
 * Binds a bank card through a form: the bank list is loaded at start to feed a bottom-sheet
 * picker, a phone verification code can be requested, and the filled form is sent with bindBank. A
 * successful code request starts a 60-second countdown that disables the get-code view until it
 * ends. Submit validates the fields in order, sends the request with the stored uid and token, and
 * on success returns RESULT_OK to the caller before closing.
 */
package com.zendetix.main.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.BankListResponse;
import com.zendetix.main.utils.DialogSuccess;

import java.util.ArrayList;
import java.util.List;

public class BindBankActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private TextView mBindBankTvSelectBank;
    private ImageView mBindBankIvRight;
    private RelativeLayout mBindBankRlSelectBankLayout;
    private EditText mBindBankTvBankNumber;
    private EditText mBindBankTvBankName;
    private EditText mBindBankTvPhoneNumber;
    private EditText mBindBankEtCode;
    private TextView mBindBankTvGetCode;
    private Button mBindBankBtnFinish;
    /**
     * Set only by the picker and null until then. Submit tests the bank label instead, which the
     * picker changes together with this id.
     */
    private String bankId;
    /**
     * bankList and bankNameList are appended together for each parsed entry, so index i from the
     * picker matches the same bank in both.
     */
    private List<BankListResponse> bankList = new ArrayList<>();
    private List<String> bankNameList = new ArrayList<>();
    /**
     * Runs 60000 ms with a tick every 1000 ms, and the label shows whole seconds remaining: at
     * 59500 ms it reads 59500 / 1000 = 59, so "59s".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBindBankTvGetCode.setClickable(false);
            mBindBankTvGetCode.setEnabled(false);
            mBindBankTvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the view and restores its label so a new code can be requested.
            mBindBankTvGetCode.setClickable(true);
            mBindBankTvGetCode.setEnabled(true);
            countDownTimer.cancel();
            mBindBankTvGetCode.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.item_bingdbank;
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the activity is torn down so that no later tick writes to its views.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void main() {
        super.main();
        init();
        event();
        initEventData();
    }

    private void initEventData() {
        MainHttpUtil.getBank(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Null entries and entries that parse to null are skipped, which keeps the two
                // lists the same length and aligned.
                for (int i = 0; i < info.length; i++) {
                    if (info[i] != null) {
                        BankListResponse bankListResponse = JSON.parseObject(info[i], BankListResponse.class);
                        if (bankListResponse != null) {
                            bankList.add(bankListResponse);
                            bankNameList.add(bankListResponse.getBank_name());
                        }
                    }
                }
            }
        });
    }

    private void event() {
        mItemTvTitle.setText("绑定银行卡");
        mItemLlFinish.setOnClickListener(this);
        mBindBankRlSelectBankLayout.setOnClickListener(this);
        mBindBankTvGetCode.setOnClickListener(this);
        mBindBankBtnFinish.setOnClickListener(this);
    }

    private void init() {
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mBindBankTvSelectBank = findViewById(R.id.bindBank_tvSelectBank);
        mBindBankIvRight = findViewById(R.id.bindBank_ivRight);
        mBindBankRlSelectBankLayout = findViewById(R.id.bindBank_rlSelectBankLayout);
        mBindBankTvBankNumber = findViewById(R.id.bindBank_tvBankNumber);
        mBindBankTvBankName = findViewById(R.id.bindBank_tvBankName);
        mBindBankTvPhoneNumber = findViewById(R.id.bindBank_tvPhoneNumber);
        mBindBankEtCode = findViewById(R.id.bindBank_etCode);
        mBindBankTvGetCode = findViewById(R.id.bindBank_tvGetCode);
        mBindBankBtnFinish = findViewById(R.id.bindBank_btnFinish);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.item_llFinish) {
            finish();
        } else if (view.getId() == R.id.bindBank_rlSelectBankLayout) {
            // Until the bank list has loaded, a tap on the row does nothing.
            if (bankNameList.size() > 0) {
                String[] list = new String[bankNameList.size()];
                new XPopup.Builder(mContext).asBottomList("请选择一项", bankNameList.toArray(list), new OnSelectListener() {
                    @Override
                    public void onSelect(int i, String s) {
                        mBindBankTvSelectBank.setText(bankNameList.get(i));
                        bankId = bankList.get(i).getId();
                    }
                }).show();
            }
        } else if (view.getId() == R.id.bindBank_tvGetCode) {
            // Fewer than 11 characters stop the request locally; the phone is not checked beyond
            // its length.
            if (mBindBankTvPhoneNumber.getText().toString().length() < 11) {
                ToastUtil.show("手机号位数不能低于11位");
            } else {
                MainHttpUtil.getphoneBindCode(mBindBankTvPhoneNumber.getText().toString(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            // The countdown starts only when the server accepts the request, so a
                            // failed send leaves the view usable for another try.
                            countDownTimer.start();
                        } else {
                            ToastUtil.show(msg);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        ToastUtil.show("验证码发送异常");
                    }
                });
            }
        } else if (view.getId() == R.id.bindBank_btnFinish) {
            // A label still holding its placeholder text means no bank was picked yet. After that
            // the checks run in order and stop at the first failure.
            if ("请选择银行".equals(mBindBankTvSelectBank.getText().toString())) {
                ToastUtil.show("请选择银行");
            } else if (mBindBankTvBankNumber.getText().toString().length() == 0) {
                ToastUtil.show("请输入卡号");
            } else if (mBindBankTvBankName.getText().toString().length() == 0) {
                ToastUtil.show("请输入持卡人姓名");
            } else if (mBindBankTvBankName.getText().toString().contains(" ")) {
                ToastUtil.show("请不要输入空格");
            } else if (mBindBankTvPhoneNumber.getText().toString().length() < 11) {
                ToastUtil.show("手机号位数不能小于11位");
            } else if (mBindBankEtCode.getText().toString().length() == 0) {
                ToastUtil.show("请输入验证码");
            } else {
                // The session uid and token come from CommonAppConfig. The literal "3" is sent as
                // it is, and the bank is sent both as the label text and as bankId.
                MainHttpUtil.bindBank(CommonAppConfig.getInstance().getUid(), CommonAppConfig.getInstance().getToken(), "3", mBindBankTvSelectBank.getText().toString(), mBindBankTvBankNumber.getText().toString(), mBindBankTvBankName.getText().toString(), bankId, mBindBankTvPhoneNumber.getText().toString(), mBindBankEtCode.getText().toString(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            DialogSuccess.getInstance().showDialog(BindBankActivity.this, msg);
                            // RESULT_OK with an empty intent tells the opener that a card was
                            // bound.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            // On any other code the server message is shown and the form stays
                            // open for another try.
                            DialogSuccess.getInstance().showDialog(BindBankActivity.this, msg);
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        DialogSuccess.getInstance().showDialog(BindBankActivity.this, "绑定银行卡异常");
                    }
                });
            }
        }
    }
}
