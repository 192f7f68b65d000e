/*
 * A coin recharge screen that shows the user's balance, a three-column grid of recharge packages
 * and two payment-channel rows, then hands the chosen package to PayPresenter once the agreement
 * box is ticked. main() finds the views and configures the presenter, then creates the adapter,
 * then sets the grid layout. onResume fetches the balance response on every visit, which fills the
 * balance, packages, channel list and payment credentials. payList and payId are shared between
 * that response and the click handler: entry 0 belongs to the Alipay row and entry 1 to the WeChat
 * row. A reported payment success triggers a server-side result check.
 */
package com.zendetix.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.HtmlConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.activity.WebViewActivity;
import com.zendetix.common.bean.CoinBean;
import com.zendetix.common.bean.CoinPayBean;
import com.zendetix.common.http.CommonHttpUtil;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.pay.PayCallback;
import com.zendetix.common.pay.PayPresenter;
import com.zendetix.common.utils.StringUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.adapter.coin.MyCoinModifyAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCoinModifyActivity extends AbsActivity implements View.OnClickListener {
    private CheckBox coin_cbCheck;
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private TextView mItemTvOther;

    private TextView mConiTvBalance;
    private RecyclerView mConiRvAmount;
    private ImageView mVipIvWeChat;
    private CheckBox mVipRbWeChat;
    private RelativeLayout mVipRlWeChat;
    private ImageView mVipIvAlipay;
    private CheckBox mVipRbAliPay;
    private RelativeLayout mVipRlAliPay;
    private LinearLayout mVipRgPayGroup;
    private Button mConiBtnSubmit;
    private TextView mBtnTip;
    /**
     * Payment channels from the balance response; position 0 is read by the Alipay row and
     * position 1 by the WeChat row.
     */
    private List<CoinPayBean> payList;


    private PayPresenter mPayPresenter;
    /**
     * Balance parsed from the response's "coin" string and passed on to the presenter.
     */
    private long mBalanceValue;
    private String mCoinName;
    /**
     * Channel id passed to pay(); reset to payList entry 1 on each load and changed by the channel
     * row clicks.
     */
    private String payId;

    private MyCoinModifyAdapter myCoinModifyAdapter;
    /**
     * Empty list the adapter starts with; the server's "rules" array later replaces it through
     * setList.
     */
    private List<CoinBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_modify;
    }

    @Override
    protected void main() {
        // init must run first, because initData and event use the views it looks up.
        init();
        initData();
        event();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means returning from a payment shows the new balance, and
        // also resets payId to the WeChat entry.
        loadData();
    }

    private void event() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mConiRvAmount.setLayoutManager(gridLayoutManager);

    }

    private void initData() {
        mItemTvTitle.setText("充值");
        list = new ArrayList<>();
        myCoinModifyAdapter = new MyCoinModifyAdapter(this, list);
        mConiRvAmount.setAdapter(myCoinModifyAdapter);


        // The coin name is appended to the coin amount to form the order title.
        mCoinName = CommonAppConfig.getInstance().getCoinName();
    }

    private void init() {
        coin_cbCheck = findViewById(R.id.coin_cbCheck);
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mItemTvOther = findViewById(R.id.item_tvOther);
        mConiTvBalance = findViewById(R.id.coni_tvBalance);
        mConiRvAmount = findViewById(R.id.coni_rvAmount);
        mVipIvWeChat = findViewById(R.id.vip_ivWeChat);
        mVipRbWeChat = findViewById(R.id.vip_rbWeChat);
        mVipRlWeChat = findViewById(R.id.vip_rlWeChat);
        mVipIvAlipay = findViewById(R.id.vip_ivAlipay);
        mVipRbAliPay = findViewById(R.id.vip_rbAliPay);
        mVipRlAliPay = findViewById(R.id.vip_rlAliPay);
        mVipRgPayGroup = findViewById(R.id.vip_rgPayGroup);
        mConiBtnSubmit = findViewById(R.id.coni_btnSubmit);
        mBtnTip = findViewById(R.id.btn_tip);
        // The presenter only receives its channel credentials and balance in loadData, so it is
        // fully configured only after the first successful balance response.
        mPayPresenter = new PayPresenter(MyCoinModifyActivity.this);
        mConiBtnSubmit.setOnClickListener(this);
        mVipRlWeChat.setOnClickListener(this);
        mVipRlAliPay.setOnClickListener(this);
        mBtnTip.setOnClickListener(this);


        // Server service names used to create orders for each channel, plus the Alipay callback
        // URL for coin purchases.
        mPayPresenter.setServiceNameAli("Charge.getAliOrder");
        mPayPresenter.setServiceNameWx("Charge.getWxOrder");
        mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_COIN_URL);

        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                // A success report from the payment SDK is verified through checkPayResult rather
                // than treated as credited.
                if (mPayPresenter != null) {
                    mPayPresenter.checkPayResult();
                }
            }


            @Override
            public void onFailed() {

            }
        });
    }

    private void loadData() {
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with at least one info element is handled; any other reply leaves
                // the previous balance, packages and payId unchanged.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String coin = obj.getString("coin");
                    // The balance string is shown as-is and parsed to a long, e.g. "120" gives
                    // 120.
                    mBalanceValue = Long.parseLong(coin);
                    mConiTvBalance.setText(coin);
                    payList = JSON.parseArray(obj.getString("paylist"), CoinPayBean.class);
                    // Defaults the channel to the second entry, matching the WeChat row.
                    payId = payList.get(1).getId();
                    List<CoinBean> rules = JSON.parseArray(obj.getString("rules"), CoinBean.class);
                    if (myCoinModifyAdapter != null) {
                        myCoinModifyAdapter.setList(rules);
                    }
                    mPayPresenter.setBalanceValue(mBalanceValue);
                    mPayPresenter.setAliPartner(obj.getString("aliapp_partner"));
                    mPayPresenter.setAliSellerId(obj.getString("aliapp_seller_id"));
                    mPayPresenter.setAliPrivateKey(obj.getString("aliapp_key_android"));
                    mPayPresenter.setWxAppID(obj.getString("wx_appid"));
                }
            }

            @Override
            public void onFinish() {
            }
        });

        // The listener is registered again on each load; the package actually paid for is read
        // from getPayCoinPayBean at submit time.
        myCoinModifyAdapter.setOnitemClickLintener(new MyCoinModifyAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coni_btnSubmit) {//支付按钮
            // Payment is gated on the agreement checkbox; otherwise a toast explains that
            // agreement is required.
            if (coin_cbCheck.isChecked()) {
                if (mPayPresenter == null) {
                    return;
                }
                if (myCoinModifyAdapter == null) {
                    ToastUtil.show(R.string.wallet_tip_5);
                    return;
                }
                CoinBean coinBean = myCoinModifyAdapter.getPayCoinPayBean();
                String money = coinBean.getMoney();
                String coin = coinBean.getCoin();
                String text = StringUtil.contact(coin, mCoinName);
                // Fields are joined in order, e.g. uid 5, money "6", id "2", coin "60" give
                // "&uid=5&money=6&changeid=2&coin=60".
                String extendParam = StringUtil.contact("&uid=", CommonAppConfig.getInstance().getUid(), "&money=",
                        money, "&changeid=", coinBean.getId(), "&coin=", coinBean.getCoin());
                mPayPresenter.pay(payId, money, text, extendParam);
            } else {
                ToastUtil.show("需要同意本协议才可以充值");
            }
        } else if (v.getId() == R.id.vip_rlAliPay) {
            // The two checkboxes are toggled by hand so that they behave like one radio group.
            payId = payList.get(0).getId();
            mVipRbWeChat.setChecked(false);
            mVipRbAliPay.setChecked(true);
        } else if (v.getId() == R.id.vip_rlWeChat) {
            payId = payList.get(1).getId();
            mVipRbWeChat.setChecked(true);
            mVipRbAliPay.setChecked(false);
        } else if (v.getId() == R.id.btn_tip) {
            // Opens the recharge agreement page in a web view.
            WebViewActivity.forward(mContext, HtmlConfig.CHARGE_PRIVCAY);
        }
    }


}
