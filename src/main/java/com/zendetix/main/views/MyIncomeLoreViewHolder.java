/*
 * Shows an income amount, lets the user withdraw part or all of it to a bank account, and opens
 * the bank-card screen. init registers this holder on the default EventBus, binds the views, wires
 * the clicks and calls eventData. eventData sends one request for the income amount and one for
 * the cash accounts, taking the first account as the payout target. The chosen account is kept in
 * response and the raw list in bankInfo for onClick to use; a MyBankInfoResponse event posted on
 * the bus replaces response. onDestroy unregisters to balance init.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.activity.MyBankCardActivity;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.KnowledgePaymentResponse;
import com.zendetix.main.response.MyBankInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 我的知识|付费收益
 */
public class MyIncomeLoreViewHolder extends AbsMainViewHolder implements View.OnClickListener {
    private RelativeLayout mMyIncomeRlBankLayout;//知识可提现列表
    private TextView mMyIncomeTvBank;//知识|付费银行卡
    private Button mMyIncomeBtnWithdraw;//知识|付费申请提现按钮
    private EditText mMyIncomeEtWithdrawalAmount;//知识|付费提现金额
    /**
     * Its text is both shown and used in onClick as the upper limit for a withdrawal.
     */
    private TextView mMyIncomeTvTotalAmount;//知识|付费可提现总金额
    private TextView mMyIncomeTvWithdraw;//知识|付费全部提现按钮
    private TextView mMyIncomeTvIncome;//知识|收益金额
    private LinearLayout mMyIncomeTvQuarterly;//知识|季度收益

    private ImageView mMyIncomeTvLogo;// 银行卡logo
    private TextView mMyIncomeTvNoBank; //无银行卡
    private LinearLayout mMyIncomeLlBankInfo; // 银行卡信息

    /**
     * Raw JSON strings of the cash accounts, passed unparsed to MyBankCardActivity; null until the
     * list request returns an entry.
     */
    private String[] bankInfo;//银行卡信息
    /**
     * Payout account for setVipCash, from the first list entry or an EventBus event; when it is
     * null, the withdraw button shows a toast instead of sending.
     */
    private MyBankInfoResponse response;

    public MyIncomeLoreViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_myincomelive_lore;
    }

    @Override
    public void init() {
        // Lets onVideoShareEvent receive account events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mMyIncomeTvIncome = findViewById(R.id.myIncome_tvIncome);
        mMyIncomeTvQuarterly = findViewById(R.id.myIncome_tvQuarterly);
        mMyIncomeTvBank = findViewById(R.id.myIncome_tvBank);
        mMyIncomeRlBankLayout = findViewById(R.id.myIncome_rlBankLayout);
        mMyIncomeEtWithdrawalAmount = findViewById(R.id.myIncome_etWithdrawalAmount);
        mMyIncomeTvTotalAmount = findViewById(R.id.myIncome_tvTotalAmount);
        mMyIncomeTvWithdraw = findViewById(R.id.myIncome_tvWithdraw);
        mMyIncomeBtnWithdraw = findViewById(R.id.myIncome_btnWithdraw);

        mMyIncomeTvLogo = findViewById(R.id.myIncome_tvLogo);
        mMyIncomeTvNoBank = findViewById(R.id.myIncome_tvNoBank);
        mMyIncomeLlBankInfo = findViewById(R.id.myIncome_llBankInfo);
        // Runs after all views are bound, because the listeners and callbacks write into these
        // fields.
        event();
        eventData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void eventData() {
        // The request carries the uid and token held by CommonAppConfig.
        MainHttpUtil.getVipProfit(CommonAppConfig.getInstance().getUid(),CommonAppConfig.getInstance().getToken(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                if(code == 0){
                    // Only data[0] is read.
                    KnowledgePaymentResponse response = JSONObject.parseObject(data[0], KnowledgePaymentResponse.class);
                    // One value fills both the income display and the limit label; a blank value
                    // becomes "0.00", which parses to 0 on withdrawal.
                    if(!TextUtils.isEmpty(response.getVip_money())){
                        mMyIncomeTvIncome.setText(response.getVip_money());
                        mMyIncomeTvTotalAmount.setText(response.getVip_money());
                    }else{
                        mMyIncomeTvIncome.setText("0.00");
                        mMyIncomeTvTotalAmount.setText("0.00");
                    }
                }
            }
        });


        // Independent of the income request; the two callbacks write separate views and fields, so
        // either may finish first.
        MainHttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                if (code == 0) {
                    // With no entries or a non-zero code nothing changes, leaving the no-bank view
                    // and any earlier response in place.
                    if (data.length > 0) {
                        mMyIncomeTvNoBank.setVisibility(View.GONE);
                        mMyIncomeLlBankInfo.setVisibility(View.VISIBLE);
                        bankInfo = data;
                        // The first account becomes the default payout target.
                        response = JSONObject.parseObject(data[0], MyBankInfoResponse.class);

                        if (!TextUtils.isEmpty(String.valueOf(response.getLogo()))) {
                            Glide.with(mContext).load(response.getLogo()).into(mMyIncomeTvLogo);
                        }
                        // A blank name leaves the label unchanged even if an account exists.
                        if (!TextUtils.isEmpty(response.getName())) {
                            mMyIncomeTvBank.setText(response.getName());

                            if (response.getAccount() != null) {
                                //账号不足4位时显示完整账号,否则显示后4位
                                if (response.getAccount().length() < 4) {
                                    mMyIncomeTvBank.setText(response.getName() + "(" + response.getAccount() + ")");
                                } else {
                                    // For account "98765432", substring(4, 8) yields "5432" and
                                    // the label becomes "Name(5432)".
                                    String lastFour = response.getAccount().substring(response.getAccount().length() - 4, response.getAccount().length());
                                    mMyIncomeTvBank.setText(response.getName() + "(" + lastFour + ")");
                                }
                            }
                        }

                    }
                }
            }
        });
    }

    private void event() {
        mMyIncomeBtnWithdraw.setOnClickListener(this);
        mMyIncomeTvWithdraw.setOnClickListener(this);
        mMyIncomeTvQuarterly.setOnClickListener(this);
        mMyIncomeRlBankLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        final int i = v.getId();

        if(i == R.id.myIncome_tvWithdraw){
            // Copies the label text, so "0.00" lands in the input when no income was reported.
            mMyIncomeEtWithdrawalAmount.setText(mMyIncomeTvTotalAmount.getText().toString());

        }else if (i == R.id.myIncome_btnWithdraw){

            // Input made only of spaces is treated as empty.
            if(mMyIncomeEtWithdrawalAmount.getText().toString().trim().length() == 0){
                ToastUtil.show("请输入提现金额");
            }else{
                String amountText = mMyIncomeEtWithdrawalAmount.getText().toString();
                String totalText = mMyIncomeTvTotalAmount.getText().toString();
                double amount, total;
                // Double.parseDouble tolerates surrounding spaces; an unparsable input or total
                // label gives one shared toast.
                try {
                    amount = Double.parseDouble(amountText);
                    total = Double.parseDouble(totalText);
                } catch (NumberFormatException e) {
                    ToastUtil.show("请输入正确的提现金额");
                    return;
                }

                // An amount equal to the total is allowed; "80" against "50.00" is refused.
                if(amount > total){
                    ToastUtil.show("提现金额不能大于收益");
                    return;
                }

                // The account is checked last, so amount problems are reported before a missing
                // account.
                if(response != null){
                    // The raw, untrimmed input text is sent. The server's message is shown, and a
                    // success reloads the total that the next withdrawal is checked against.
                    MainHttpUtil.setVipCash(mMyIncomeEtWithdrawalAmount.getText().toString(), response.getAccount(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] data) {
                            ToastUtil.show(msg);
                            if (code == 0) {
                                eventData();
                            }
                        }
                    });
                }else{
                    ToastUtil.show("账户不能为空");
                }

            }
        }else if( i == R.id.myIncome_rlBankLayout){
            Intent intent = new Intent(mContext, MyBankCardActivity.class);
            // The screen opens either way; bankList is attached only once the list has loaded.
            if(bankInfo!=null){
                Bundle bundle = new Bundle();
                bundle.putStringArray("bankList",bankInfo);
                intent.putExtras(bundle);
            }
            mContext.startActivity(intent);
        }
    }


    /**
     * Delivered on the main thread since it changes views; it does not switch the no-bank and
     * bank-info visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShareEvent(MyBankInfoResponse response) {
        // Assigned before the name check, so withdrawals use this account even when a blank name
        // leaves the label as it was.
        this.response = response;
        if( !TextUtils.isEmpty(String.valueOf(response.getLogo()))){
            Glide.with(mContext).load(response.getLogo()).into(mMyIncomeTvLogo);
        }
        if( !TextUtils.isEmpty(response.getName())){
            mMyIncomeTvBank.setText(response.getName());
            if(response.getAccount()!=null){
                //账号不足4位时显示完整账号,否则显示后4位
                if(response.getAccount().length()<4){
                    // Accounts shorter than four characters, such as "123", are shown whole:
                    // "Name(123)".
                    mMyIncomeTvBank.setText(response.getName()+"("+response.getAccount()+")");
                }else{
                    String lastFour = response.getAccount().substring(response.getAccount().length() - 4, response.getAccount().length());
                    mMyIncomeTvBank.setText(response.getName()+"("+lastFour+")");
                }
            }
        }
    }
}
