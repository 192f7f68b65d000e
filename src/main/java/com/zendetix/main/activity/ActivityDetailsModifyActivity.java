/*
 * Shows one event fetched by the id in the launching intent, fills its views, and lets a visitor
 * sign up and pay or lets the event's owner open its sign-up list. main() binds views, then reads
 * the id and attaches listeners, then requests the details; the reply is posted to the handler,
 * which fills the screen and sets the owner and signed-up flags that onClick reads. Signing up
 * goes through a confirm dialog, then paySignUp, which builds the PayPresenter and loads the
 * payment options once, and then onChargeClick, which either pays in the app or opens an external
 * link.
 */
package com.zendetix.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.HtmlConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.bean.CoinPayBean;
import com.zendetix.common.bean.ConfigBean;
import com.zendetix.common.dialog.ActivityPayDialogFragment;
import com.zendetix.common.http.CommonHttpUtil;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.pay.PayCallback;
import com.zendetix.common.pay.PayPresenter;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.StringUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.common.utils.WordUtil;
import com.zendetix.main.R;
import com.zendetix.main.bean.ActivityBean;
import com.zendetix.main.dialog.ActivityShareDialogFragment;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.ActiveDetailResponse;
import com.zendetix.main.utils.DateUtil;
import com.zendetix.main.utils.NullUtil;
import com.zendetix.main.views.FlowLayout;
import com.tencent.rtmp.ITXLivePlayListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityDetailsModifyActivity extends AbsActivity implements View.OnClickListener, ITXLivePlayListener, ActivityPayDialogFragment.ActionListener {

    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private LinearLayout mDetailLlShare;
    private TextView mDetaildTvTitle;
    private TextView mDetaildTvWatchNum;
    private ImageView mActivityDetailCost;
    private TextView mDetailTvCost;
    private ImageView mActivityDetailAddress;
    private TextView mDetailTvAddress;
    private ImageView mActivityDetailTime;
    private TextView mDetailTvDuring;
    private TextView mDetailTvContent;
    private Button mDetailBtnSubmit;
    private ImageView mDetailIvBg;
    /**
     * Set from the raw "activeinfo" object in the reply; onChargeClick reads its title and id for
     * the order.
     */
    private ActivityBean mActivityBean;
    private ConfigBean mConfigBean;
    private Context context;
    // 是否报名
    private boolean mIsSign;
    private String mActivityId;
    /**
     * Payment options from the first balance reply, kept for every later pay dialog.
     */
    private List<CoinPayBean> mPayBeanList;
    private PayPresenter mPayPresenter; // 支付
    private FlowLayout mFlowLayout; // 已报名人数流
    private TextView mDetailsTvMore;
    /**
     * Set only when the handler processes a reply; until then it is false, so the submit button
     * takes the sign-up path.
     */
    private boolean mIsMySelfActivity;
    /**
     * The what code that links the message posted in request() to the branch in the handler.
     */
    private final int RESULT = 100;

    // 已报名人数列表
    private List<String> approveList = new ArrayList<String>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_details_modify;
    }

    @Override
    protected void main() {
        super.main();
        // The order matters: event() uses the views bound in init(), and request() needs the
        // mActivityId read in event().
        init();
        event();
        request();
    }

    private void request() {
        try {
            if (mActivityId != null) {
                // The reply comes back through HttpCallback; the views are filled only later, in
                // the handler.
                MainHttpUtil.getActive(mActivityId, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] datas) {
                        if (code == 0 && datas.length > 0) {
                            try {
                                JSONObject object = JSON.parseObject(datas[0]);
                                // The same payload is parsed twice: loosely, to get the
                                // ActivityBean used for payment, and below as a typed
                                // ActiveDetailResponse for display.
                                mActivityBean = JSON.parseObject(object.getString("activeinfo"), ActivityBean.class);

                                // 已报名人数

                                ActiveDetailResponse activeDetailResponse = JSONObject.parseObject(datas[0], ActiveDetailResponse.class);

                                // Nothing is posted when activeinfo is missing, so the screen
                                // stays empty, but mActivityBean may already be set.
                                if (activeDetailResponse.getActiveinfo() != null) {
                                    Message message = handler.obtainMessage();
                                    message.what = RESULT;
                                    message.obj = activeDetailResponse;
                                    handler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(R.string.load_failure);
                            }
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void event() {
        try {
            // The caller passes the event id as the "activity_id" extra; if it is absent,
            // request() sends nothing.
            mActivityId = getIntent().getStringExtra("activity_id");
            mItemTvTitle.setText("活动详情");
            mDetailBtnSubmit.setOnClickListener(this);
            mDetailLlShare.setOnClickListener(this);
            mItemLlFinish.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init() {
        try {
            mConfigBean = CommonAppConfig.getInstance().getConfig();
            context = this;
            mItemLlFinish = findViewById(R.id.item_llFinish);
            mItemTvTitle = findViewById(R.id.item_tvTitle);
            mDetailLlShare = findViewById(R.id.detail_llShare);
            mDetaildTvTitle = findViewById(R.id.detaild_tvTitle);
            mDetaildTvWatchNum = findViewById(R.id.detaild_tvWatchNum);
            mActivityDetailCost = findViewById(R.id.activity_detail_cost);
            mDetailTvCost = findViewById(R.id.detail_tvCost);
            mActivityDetailAddress = findViewById(R.id.activity_detail_address);
            mDetailTvAddress = findViewById(R.id.detail_tvAddress);
            mActivityDetailTime = findViewById(R.id.activity_detail_time);
            mDetailTvDuring = findViewById(R.id.detail_tvDuring);
            mDetailTvContent = findViewById(R.id.detail_tvContent);
            mDetailBtnSubmit = findViewById(R.id.detail_btnSubmit);
            mDetailIvBg = findViewById(R.id.detail_ivBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFlowLayout = findViewById(R.id.flow_layout);
        mDetailsTvMore = findViewById(R.id.details_tvMore);
    }

    private void openShareDialog() {
        ActivityShareDialogFragment fragment = new ActivityShareDialogFragment();
        fragment.show(getSupportFragmentManager(), "ActivityShareDialogFragment");
    }


    private void signUp() {
        // The confirm text puts the configured sign-up fee into a format string; only the confirm
        // button goes on to payment.
        DialogUitl.showSimpleDialog(mContext, String.format(WordUtil.getString(R.string.activity_sign_up_cost), mConfigBean.getActive_money()), true, false, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                paySignUp();
            }
        });
    }

    /**
     * 报名付费
     */
    public void paySignUp() {
        // On the first call the presenter is built and set up, and the pay dialog opens only after
        // the balance request succeeds; later calls reuse the presenter and mPayBeanList and open
        // the dialog at once.
        if (mPayPresenter == null) {
            mPayPresenter = new PayPresenter(this);
            mPayPresenter.setServiceNameAli("Mechanismcharge.getAliOrder");
            mPayPresenter.setServiceNameWx("Mechanismcharge.getWxOrder");
            mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_COIN_URL_ACTIVITY);
            mPayPresenter.setPayCallback(new PayCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }
            });
            CommonHttpUtil.getBalance(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] datas) {
                    if (code == 0 && datas.length > 0) {
                        JSONObject object = JSON.parseObject(datas[0]);
                        mPayBeanList = JSON.parseArray(object.getString("paylist"), CoinPayBean.class);
                        if (mPayPresenter != null) {
                            String coin = object.getString("coin");
                            // The coin balance arrives as a string and is read as a whole long.
                            mPayPresenter.setBalanceValue(Long.parseLong(coin));
                            mPayPresenter.setAliPartner(object.getString("aliapp_partner"));
                            mPayPresenter.setAliSellerId(object.getString("aliapp_seller_id"));
                            mPayPresenter.setAliPrivateKey(object.getString("aliapp_key_android"));
                            mPayPresenter.setWxAppID(object.getString("wx_appid"));
                        }
                        ActivityPayDialogFragment fragment = new ActivityPayDialogFragment();
                        fragment.setPayList(mPayBeanList);
                        // The activity is the dialog's listener, so the user's choice of payment
                        // comes back through onChargeClick.
                        fragment.setActionListener(ActivityDetailsModifyActivity.this);
                        fragment.show(getSupportFragmentManager(), "ActivityPayDialogFragment");
                    }
                }
            });
        } else {
            ActivityPayDialogFragment fragment = new ActivityPayDialogFragment();
            fragment.setPayList(mPayBeanList);
            fragment.setActionListener(this);
            fragment.show(getSupportFragmentManager(), "ActivityPayDialogFragment");
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_llFinish) {
            finish();
        } else if (id == R.id.detail_llShare) {
            openShareDialog();
        } else if (id == R.id.detail_btnSubmit) { // 报名
            // For the owner the button opens the sign-up list for this event id instead of
            // starting payment.
            if (mIsMySelfActivity) {
                Intent intent = new Intent(mContext, SignUpListActivity.class);
                intent.putExtra("activity_id", mActivityId);
                startActivity(intent);
            } else {
                signUp();
            }
        }
    }

    @Override
    public void onChargeClick(CoinPayBean bean) {
        // It does nothing until paySignUp has built the presenter.
        if (mPayPresenter != null) {
            String href = bean.getHref();
            // An empty href means an in-app payment; a non-empty one is opened with ACTION_VIEW
            // instead.
            if (TextUtils.isEmpty(href)) {
                String money = mConfigBean.getActive_money();
                String orderName = mActivityBean.getTitle();
                // Makes a suffix such as "&uid=<current uid>&active_id=<event id>", which is
                // passed to the payment order with the fee and the event title.
                String extraParam = StringUtil.contact("&uid=", CommonAppConfig.getInstance().getUid(), "&active_id=", mActivityBean.getId());
                mPayPresenter.pay(bean.getId(), money, orderName, extraParam);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(href));
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Callbacks from the live-player listener interface; this screen does nothing with them.
     */
    @Override
    public void onPlayEvent(int i, Bundle bundle) {

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }


    /**
     * Built while the activity is created, so it is tied to that thread's looper and handleMessage
     * updates views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RESULT) {
                try {
                    if (msg.obj != null) {
                        ActiveDetailResponse activeDetailResponse = (ActiveDetailResponse) msg.obj;
                        List<ActiveDetailResponse.AvatarsBean> avatars = activeDetailResponse.getAvatars();
                        // Avatar URLs are added to approveList and never cleared, so each
                        // processed reply adds to the list.
                        for (int i = 0; i < avatars.size(); i++) {
                            approveList.add(avatars.get(i).getAvatar_thumb());
                        }

                        // 人数不少于5，显示更多
                        if (approveList.size() >= 5) {
                            mDetailsTvMore.setVisibility(View.VISIBLE);
                        } else {
                            mDetailsTvMore.setVisibility(View.GONE);
                        }

                        // 只显示5个
                        while (approveList.size() > 5) {
                            approveList.remove(5);
                        }


                        mFlowLayout.setUrls(approveList);

                        ActiveDetailResponse.ActiveinfoBean activeinfoBean = activeDetailResponse.getActiveinfo();

                        //是否报过名
                        mIsSign = activeDetailResponse.getIfsign() == 1;

                        // 设置活动标题
                        if (activeinfoBean != null) {
                            if (activeinfoBean.getAddress() != null) {
                                // When there is an address, the title shows it in parentheses,
                                // e.g. "Title(Address)".
                                mDetaildTvTitle.setText(NullUtil.getInstance().isNull(activeinfoBean.getTitle() + "(" + activeinfoBean.getAddress() + ")"));
                            } else {
                                mDetaildTvTitle.setText(NullUtil.getInstance().isNull(activeinfoBean.getTitle()));
                            }
                            //设置图片
                            if (activeinfoBean.getThumb() != null) {
                                Glide.with(context).load(activeinfoBean.getThumb()).into(mDetailIvBg);
                            }
                            // 活动地址
                            mDetailTvAddress.setText(NullUtil.getInstance().isNull(activeinfoBean.getAddress()));
                            // Times arrive as second strings and are multiplied by 1000 for
                            // milliseconds, e.g. "1600000000" becomes 1600000000000. A bad number
                            // throws NumberFormatException, which is caught below, so the content,
                            // views, cost and button steps after it are skipped and only the
                            // fields set earlier keep their values.
                            String startTime = DateUtil.getShortTime(Long.parseLong(activeinfoBean.getStarttime()) * 1000);
                            String endTime = DateUtil.getShortTime(Long.parseLong(activeinfoBean.getEndtime()) * 1000);
                            mDetailTvDuring.setText(startTime + "至" + endTime);
                            // 活动详情
                            mDetailTvContent.setText(NullUtil.getInstance().isNull(activeinfoBean.getDesc()));
                            mDetaildTvWatchNum.setText("浏览量 " + NullUtil.getInstance().isNull(activeinfoBean.getBrowse_count()));
                            if (mConfigBean != null && mConfigBean.getActive_money() != null) {
                                BigDecimal bigDecimal = new BigDecimal(mConfigBean.getActive_money());
                                // compareTo(...) < 1 means the fee is zero or less, so "0" or
                                // "0.00" shows as free, while "9.9" shows as "9.9元".
                                if (bigDecimal.compareTo(BigDecimal.ZERO) < 1) {
                                    mDetailTvCost.setText("免费");
                                } else {
                                    mDetailTvCost.setText(NullUtil.getInstance().isNull(mConfigBean.getActive_money()) + "元");
                                }
                            }

                            // 自己的活动显示报名列表，已报过名则隐藏报名按钮
                            mIsMySelfActivity = activeinfoBean.getUid().equals(CommonAppConfig.getInstance().getUid());
                            if (mIsMySelfActivity) {
                                mDetailBtnSubmit.setText(WordUtil.getString(R.string.activity_signup_list));
                            } else if (mIsSign) {
                                mDetailBtnSubmit.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
