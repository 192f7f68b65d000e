/*
 * Shows an income balance and a withdrawable total, lets the user withdraw part or all of it to a
 * bank account, and opens the bank-card screen. init registers this holder on the default
 * EventBus, binds the views, wires the clicks and then calls eventData. eventData sends two
 * requests: one fills the balance labels, the other takes the first cash account as the payout
 * target. The chosen account is kept in response and the raw account list in bankInfo; onClick
 * reads both, and an incoming MyBankInfoResponse event replaces response. onDestroy unregisters
 * from EventBus to match the register in init.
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
import com.zendetix.main.response.LiveBroadcastResponse;
import com.zendetix.main.response.MyBankInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 我的电台收益
 */
public class MyIncomeLiveBroadcastViewHolder extends AbsMainViewHolder implements View.OnClickListener {
    private RelativeLayout mMyIncomeRlBankLayout;//电台可提现列表
    private TextView mMyIncomeTvBank;//电台银行卡
    private Button mMyIncomeBtnWithdraw;//电台申请提现按钮
    private EditText mMyIncomeEtWithdrawalAmount;//昌币提现金额
    /**
     * Besides being shown, this label's text is the limit that onClick parses and checks each
     * withdrawal against.
     */
    private TextView mMyIncomeTvTotalAmount;//昌币可提现总金额
    private TextView mMyIncomeTvWithdraw;//昌币全部提现按钮
    private TextView mMyIncomeTvChaBiNum;//昌币数量
    private TextView mMyIncomeTvCash;//电台收益金额

    private ImageView mMyIncomeTvLogo;// 银行卡logo
    private TextView mMyIncomeTvNoBank; //无银行卡
    private LinearLayout mMyIncomeTvBankInfo; // 银行卡信息
    /**
     * Raw JSON strings of the cash accounts, kept unparsed so they can be handed whole to
     * MyBankCardActivity; null until the list request returns at least one entry.
     */
    private String[] bankInfo;//银行卡信息
    /**
     * Payout account for withdrawals, taken from the first list entry or replaced by an EventBus
     * event; while it is null, a withdrawal stops with a toast.
     */
    private MyBankInfoResponse response;

    public MyIncomeLiveBroadcastViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_myincomelive_broadcast;
    }

    @Override
    public void init() {
        // Needed for onVideoShareEvent to receive account events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mMyIncomeTvBank = findViewById(R.id.myIncome_tvBank);
        mMyIncomeRlBankLayout = findViewById(R.id.myIncome_rlBankLayout);
        mMyIncomeEtWithdrawalAmount = findViewById(R.id.myIncome_etWithdrawalAmount);
        mMyIncomeTvTotalAmount = findViewById(R.id.myIncome_tvTotalAmount);
        mMyIncomeTvWithdraw = findViewById(R.id.myIncome_tvWithdraw);
        mMyIncomeBtnWithdraw = findViewById(R.id.myIncome_btnWithdraw);
        mMyIncomeTvChaBiNum = findViewById(R.id.myIncome_tvChaBiNum);
        mMyIncomeTvCash = findViewById(R.id.myIncome_tvCash);
        mMyIncomeTvLogo = findViewById(R.id.myIncome_tvLogo);
        mMyIncomeTvNoBank = findViewById(R.id.myIncome_tvNoBank);
        mMyIncomeTvBankInfo = findViewById(R.id.myIncome_tvBankInfo);
        // Both calls come after every findViewById, since the click handlers and request callbacks
        // write to these fields.
        event();
        eventData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void eventData() {
        MainHttpUtil.getProfit(CommonAppConfig.getInstance().getUid(),CommonAppConfig.getInstance().getToken(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                if(code == 0){
                    // Only the first element of data is parsed.
                    LiveBroadcastResponse response = JSONObject.parseObject(data[0], LiveBroadcastResponse.class);
                    if(!TextUtils.isEmpty(response.getVotestotal())){
                        mMyIncomeTvChaBiNum.setText(response.getVotestotal());
                    }else{
                        // A blank count shows "0" rather than an empty label.
                        mMyIncomeTvChaBiNum.setText("0");
                    }

                    // One total fills both the display and the limit label; a blank total becomes
                    // "0.00", which still parses as 0 when the withdraw button is pressed.
                    if(!TextUtils.isEmpty(response.getTotal())){
                        mMyIncomeTvCash.setText(response.getTotal());
                        mMyIncomeTvTotalAmount.setText(response.getTotal());
                    }else{
                        mMyIncomeTvCash.setText("0.00");
                        mMyIncomeTvTotalAmount.setText("0.00");
                    }
                }
            }
        });

        // Independent of the profit request: the two callbacks touch separate views and fields, so
        // the order in which they finish does not matter.
        MainHttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                if(code == 0){
                    // An empty list or a non-zero code changes nothing, so the no-bank view stays
                    // as laid out and any earlier response is kept.
                    if( data.length > 0 ){
                        mMyIncomeTvNoBank.setVisibility(View.GONE);
                        mMyIncomeTvBankInfo.setVisibility(View.VISIBLE);
                        bankInfo = data;
                        // The first entry becomes the default payout account.
                        response = JSONObject.parseObject(data[0], MyBankInfoResponse.class);

                        if( !TextUtils.isEmpty(String.valueOf(response.getLogo()))){
                            Glide.with(mContext).load(response.getLogo()).into(mMyIncomeTvLogo);
                        }
                        // If the name is blank the label is left untouched, even when an account
                        // number exists.
                        if( !TextUtils.isEmpty(response.getName())){
                            mMyIncomeTvBank.setText(response.getName());

                            if(response.getAccount()!=null){
                                //账号不足4位时显示完整账号,否则显示后4位
                                if(response.getAccount().length()<4){
                                    mMyIncomeTvBank.setText(response.getName()+"("+response.getAccount()+")");
                                }else{
                                    // For account "12345678" (length 8), substring(4, 8) gives
                                    // "5678", so the label reads "Name(5678)".
                                    String lastFour = response.getAccount().substring(response.getAccount().length() - 4, response.getAccount().length());
                                    mMyIncomeTvBank.setText(response.getName()+"("+lastFour+")");
                                }
                            }
                        }

                    }
                }
            }
        });
    }

    private void event() {
        // "Withdraw all" copies the total label into the input.
        mMyIncomeTvWithdraw.setOnClickListener(this);
        mMyIncomeBtnWithdraw.setOnClickListener(this);
        mMyIncomeRlBankLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        final int i = v.getId();

        if(i == R.id.myIncome_tvWithdraw){

            // Copies whatever the label holds, so a blank total puts "0.00" in the input.
            mMyIncomeEtWithdrawalAmount.setText(mMyIncomeTvTotalAmount.getText());

        }else if (i == R.id.myIncome_btnWithdraw){

            // Input made only of whitespace counts as empty.
            if(mMyIncomeEtWithdrawalAmount.getText().toString().trim().length() == 0){
                ToastUtil.show("请输入提现金额");
            }else{
                String amountText = mMyIncomeEtWithdrawalAmount.getText().toString();
                String totalText = mMyIncomeTvTotalAmount.getText().toString();
                double amount, total;
                // Double.parseDouble ignores surrounding spaces; a failure in either the input or
                // the total label gives the same toast.
                try {
                    amount = Double.parseDouble(amountText);
                    total = Double.parseDouble(totalText);
                } catch (NumberFormatException e) {
                    ToastUtil.show("请输入正确的提现金额");
                    return;
                }

                // Equal amounts pass; an input of "150" against a total of "100.00" is rejected.
                if(amount > total){
                    ToastUtil.show("提现金额不能大于收益");
                    return;
                }

                // Checked only after the amount is valid, so amount errors are reported first.
                if(response == null){
                    ToastUtil.show("账户不能为空");
                    return;
                }

                // The untrimmed input text is sent, not the parsed double. The server's message is
                // shown, and a success reloads the total that the next withdrawal is checked
                // against.
                MainHttpUtil.setCash(mMyIncomeEtWithdrawalAmount.getText().toString(), response.getAccount(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        ToastUtil.show(msg);
                        if (code == 0) {
                            eventData();
                        }
                    }
                });
            }
        }else if( i == R.id.myIncome_rlBankLayout){
            Intent intent = new Intent(mContext, MyBankCardActivity.class);
            // Without a loaded list the screen still opens, just with no bankList extra.
            if(bankInfo!=null){
                Bundle bundle = new Bundle();
                bundle.putStringArray("bankList",bankInfo);
                intent.putExtras(bundle);
            }
            mContext.startActivity(intent);
        }

    }


    /**
     * Runs on the main thread because it updates views; it does not toggle the no-bank and
     * bank-info views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShareEvent(MyBankInfoResponse response) {
        // Stored before the view checks, so later withdrawals use this account even when its name
        // is blank and the label is not redrawn.
        this.response = response;
        if( !TextUtils.isEmpty(String.valueOf(response.getLogo()))){
            Glide.with(mContext).load(response.getLogo()).into(mMyIncomeTvLogo);
        }
        if( !TextUtils.isEmpty(response.getName())){
            mMyIncomeTvBank.setText(response.getName());
            if(response.getAccount()!=null){
                //账号不足4位时显示完整账号,否则显示后4位
                if(response.getAccount().length()<4){
                    // Same last-four rule as the list callback: account "123" shows as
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
