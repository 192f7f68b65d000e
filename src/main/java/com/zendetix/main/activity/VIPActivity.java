/*
 * Screen for buying VIP membership. It shows the user's avatar, nickname and mobile from a profile
 * request, and lets the user pick WeChat or Alipay through two rows whose checkboxes act as a
 * pair. On submit it requests a server order for the chosen channel. The WeChat path copies the
 * order's fields into a PayReq and sends it through the shared API wrapper. The Alipay path builds
 * a quoted key=value order string, signs it with the key from the response, stores the result in
 * mPayInfo, and pays on a worker thread, finishing the screen when the result status is "9000".
 */
package com.zendetix.main.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.HtmlConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.bean.UserBean;
import com.zendetix.common.bean.UserItemBean;
import com.zendetix.common.custom.RatioRoundImageView;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.CommonCallback;
import com.zendetix.common.pay.PayCallback;
import com.zendetix.common.pay.ali.SignUtils;
import com.zendetix.common.pay.wx.WxApiWrapper;
import com.zendetix.common.utils.L;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.AliVipOrderResponse;
import com.zendetix.main.response.WXVipOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class VIPActivity extends AbsActivity implements View.OnClickListener{
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private ImageView mVipIvWeChat;
    private CheckBox mVipRbWeChat;
    private RelativeLayout mVipRlWeChat;
    private ImageView mVipIvAlipay;
    private CheckBox mVipRbAliPay;
    private RelativeLayout mVipRlAliPay;
    private Context context = this;
    private LinearLayout mVipBtnSubmit;

    // 微信支付开通 默认是微信支付
    private boolean isWx = true;
    private RatioRoundImageView vip_rvAuthor;
    private TextView vip_tvName;
    private TextView vip_tvPhoneNumber;
    /**
     * Written on the main thread by the Alipay order callback just before invokeAliPay starts the
     * worker thread that reads it; a later submit overwrites it.
     */
    private String mPayInfo; // 支付宝签名后的支付信息文本。
    /**
     * Handed to PayTask as the host activity in invokeAliPay.
     */
    private VIPActivity mActivity = new WeakReference<>(this).get(); // 上下文引用。
    private PayHandler mPayHandler; // 异步处理器。


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void main() {
        // init must run first, because initData and payCheck use the view fields it fills, and
        // calling them on unset fields would throw NullPointerException.
        super.main();
        init();
        initData();
        payCheck();
    }

    private void initData() {
        mItemTvTitle.setText("开通VIP");
        // A null bean is ignored, so the header views keep their layout defaults when the profile
        // request yields nothing.
        MainHttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                List<UserItemBean> userItemList = CommonAppConfig.getInstance().getUserItemList();
                if (bean != null){
                    showData(bean,userItemList);
                }
            }
        });
    }

    private void showData(UserBean bean, List<UserItemBean> userItemList) {
        ImgLoader.displayAvatar(mContext, bean.getAvatar(), vip_rvAuthor);
        vip_tvName.setText(bean.getUserNiceName());
        vip_tvPhoneNumber.setText(bean.getMobile());
    }

    /**
     * All four clickable views share this activity as listener, and onClick tells them apart by
     * view id.
     */
    private void payCheck() {
        mVipRlWeChat.setOnClickListener(this);
        mVipRlAliPay.setOnClickListener(this);
        mItemLlFinish.setOnClickListener(this);
        mVipBtnSubmit.setOnClickListener(this);

    }

    private void init() {
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mVipIvWeChat = findViewById(R.id.vip_ivWeChat);
        mVipRbWeChat = findViewById(R.id.vip_rbWeChat);
        mVipRlWeChat = findViewById(R.id.vip_rlWeChat);
        mVipIvAlipay = findViewById(R.id.vip_ivAlipay);
        mVipRbAliPay = findViewById(R.id.vip_rbAliPay);
        mVipRlAliPay = findViewById(R.id.vip_rlAliPay);
        mVipBtnSubmit = findViewById(R.id.vip_btnSubmit);
        vip_rvAuthor = findViewById(R.id.vip_rvAuthor);
        vip_tvName = findViewById(R.id.vip_tvName);
        vip_tvPhoneNumber = findViewById(R.id.vip_tvPhoneNumber);

    }

    @Override
    public void onClick(View v) {
        // The two payment rows behave like a radio pair: tapping one checks its box, unchecks the
        // other and sets isWx, which the submit branch reads to choose the channel.
        int id = v.getId();
        if (id == R.id.vip_rlWeChat) {
            mVipRbAliPay.setChecked(false);// 设置CheckBox未选中
            mVipRbWeChat.setChecked(true);// 设置CheckBox选中
            isWx = true;
        }else if(id == R.id.vip_rlAliPay){
            mVipRbAliPay.setChecked(true);
            mVipRbWeChat.setChecked(false);
            isWx = false;
        }else if(id == R.id.item_llFinish){
            finish();
        }else if(id == R.id.vip_btnSubmit){
            /**
             *  提交订单支付
             * */
            if (isWx){// 微信支付
                // The order is requested for the current uid, and the success callback parses only
                // the first info entry as the WeChat order.
                MainHttpUtil.getWxVipOrder(CommonAppConfig.getInstance().getUid(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        WXVipOrder mWxVipOrder = JSON.parseObject(info[0], WXVipOrder.class);
                        /**
                         *  微信支付
                         * */
                        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
                            ToastUtil.show(com.zendetix.common.R.string.coin_wx_not_install);
                            return;
                        }
                        // The order's app id is set on the shared wrapper before getWxApi is read
                        // further down, so both come from the same order.
                        WxApiWrapper.getInstance().setAppID(mWxVipOrder.getAppid());
                        String partnerid = mWxVipOrder.getPartnerid();
                        String prepayid = mWxVipOrder.getPrepayid();
                        String packageValue = "Sign=WXPay";
                        String noncestr = mWxVipOrder.getNoncestr();
                        String timestamp = mWxVipOrder.getTimestamp();
                        String sign = mWxVipOrder.getSign();
                        // Any empty field, for example a missing sign, stops here with a toast
                        // before a PayReq is built.
                        if (TextUtils.isEmpty(partnerid) ||
                                TextUtils.isEmpty(prepayid) ||
                                TextUtils.isEmpty(packageValue) ||
                                TextUtils.isEmpty(noncestr) ||
                                TextUtils.isEmpty(timestamp) ||
                                TextUtils.isEmpty(sign)) {
                            ToastUtil.show("微信支付未接入");
                            return;
                        }
                        PayReq wxReq = new PayReq();
                        wxReq.appId = mWxVipOrder.getAppid();
                        wxReq.partnerId = partnerid;
                        wxReq.prepayId = prepayid;
                        wxReq.packageValue = packageValue;
                        wxReq.nonceStr = noncestr;
                        wxReq.timeStamp = timestamp;
                        wxReq.sign = sign;
                        IWXAPI wxApi = WxApiWrapper.getInstance().getWxApi();
                        if (wxApi == null) {
                            ToastUtil.show(com.zendetix.common.R.string.coin_charge_failed);
                            return;
                        }
                        // A true result only means the request was handed to the WeChat client;
                        // this method does not see the payment outcome.
                        boolean b = wxApi.sendReq(wxReq);
                        if (!b) {
                            ToastUtil.show(com.zendetix.common.R.string.coin_charge_failed);
                        }
                    }
                });
            }else{
                // 支付宝支付
                if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
                    ToastUtil.show(com.zendetix.common.R.string.coin_ali_not_install);
                    return;
                }
                // Unlike the WeChat path, the Alipay client is checked before any order is
                // requested. The callback acts only when code is 0 and info has at least one
                // entry, and other replies show no message.
                MainHttpUtil.getAliVipOrder(CommonAppConfig.getInstance().getUid(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            if (info.length > 0) {
                                AliVipOrderResponse response = JSONObject.parseObject(info[0], AliVipOrderResponse.class);
                                // 客户端拼接订单信息并用服务端返回的私钥加签
                                String orderInfo = createAliOrder(
                                        response.getOrderid(),
                                        response.getAliapp_partner(),
                                        response.getAliapp_seller_id(),
                                        "充值VIP",
                                        response.getMoney(),
                                        HtmlConfig.ALI_PAY_COIN_URL);
                                // Signing uses the key returned in the response via SignUtils; an
                                // empty signature skips payment and shows an error toast.
                                String sign = getOrderSign(orderInfo,response.getAliapp_key_android());
                                if (!TextUtils.isEmpty(sign)) {
                                    String orderSign = urlEncode(sign);
                                    // For a signature "ab+c=" the stored text is orderInfo
                                    // followed by &sign="ab%2Bc%3D"&sign_type="RSA", which is the
                                    // exact string payV2 receives.
                                    mPayInfo = orderInfo + "&sign=\"" + orderSign
                                            + "\"&sign_type=\"RSA\"";
                                    L.e("支付宝订单信息----->"+mPayInfo);
                                    invokeAliPay();
                                } else {
                                    ToastUtil.show("商户私钥错误，订单签名失败");
                                }

                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Converts a payment result message into a PayCallback call, with the result map carried in
     * msg.obj.
     */
    private static class PayHandler extends Handler {
        private PayCallback mPayCallback;
        public PayHandler(PayCallback callback) {
            mPayCallback = new WeakReference<>(callback).get();
        }

        @Override
        public void handleMessage(Message msg) {

            // Success is taken to be resultStatus "9000", and every other status, including a
            // missing one, goes to onFailed.
            if (mPayCallback != null) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                if ("9000".equals(result.get("resultStatus"))) {
                    mPayCallback.onSuccess();
                } else {
                    mPayCallback.onFailed();
                }
            }
            // Clearing the callback means only the first handled message reaches it, and later
            // messages do nothing.
            mPayCallback = null;
        }
    }

    /**
     * 创建订单信息
     *
     * @param orderId     充值订单号
     * @param partner     合作者身份ID
     * @param seller      收款支付宝账号
     * @param productName 产品名称
     * @param totalFee    总金额
     * @param notifyUrl   支付结果通知网址
     */
    private String createAliOrder(String orderId, String partner, String seller, String productName,
                                  String totalFee, String notifyUrl) {
        // Each value is wrapped in double quotes and joined with &. For example, orderId "A1",
        // partner "P", seller "S" and totalFee "9.9" give
        // partner="P"&seller_id="S"&out_trade_no="A1"&subject=… then body, total_fee="9.9",
        // notify_url and the fixed fields below. Values are inserted as given, without escaping.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("partner=").append("\"");
        stringBuilder.append(partner);
        stringBuilder.append("\"");

        stringBuilder.append("&seller_id=").append("\"");
        stringBuilder.append(seller);
        stringBuilder.append("\"");

        stringBuilder.append("&out_trade_no=").append("\"");
        stringBuilder.append(orderId);
        stringBuilder.append("\"");

        stringBuilder.append("&subject=").append("\"");
        stringBuilder.append(productName);
        stringBuilder.append("\"");

        // body repeats productName, so subject and body are the same text.
        stringBuilder.append("&body=").append("\"");
        stringBuilder.append(productName);
        stringBuilder.append("\"");

        stringBuilder.append("&total_fee=").append("\"");
        stringBuilder.append(totalFee);
        stringBuilder.append("\"");

        stringBuilder.append("&notify_url=").append("\"");
        stringBuilder.append(notifyUrl);
        stringBuilder.append("\"");

        // These fixed fields end the string in the same order each time, and the signature is
        // computed over this exact text, so reordering or editing it changes the sign.
        stringBuilder.append("&service=\"mobile.securitypay.pay\"");
        stringBuilder.append("&payment_type=\"1\"");
        stringBuilder.append("&_input_charset=\"utf-8\"");
        //设置未付款交易的超时时间：30分钟
        stringBuilder.append("&it_b_pay=\"30m\"");
        stringBuilder.append("&return_url=\"m.alipay.com\"");
        return stringBuilder.toString();
    }


    /**
     * 获取订单签名
     *
     * @param orderInfo 订单信息
     * @param privateKey 私钥
     */
    private String getOrderSign(String orderInfo, String privateKey) {
        // Delegates to SignUtils; the caller treats an empty return as a signing failure.
        return SignUtils.sign(orderInfo, privateKey);
    }

    /**
     * URL编码，编码失败时返回原值
     */
    private String urlEncode(String value) {
        try {
            // Characters such as +, / and = in a signature become %2B, %2F and %3D, so the value
            // stays intact inside the quoted sign field.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 唤醒支付宝进行支付
     */
    private void invokeAliPay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // thread and not the UI thread.
                PayTask payTask = new PayTask(mActivity);
                Map<String, String> result = payTask.payV2(mPayInfo,true);
                L.e("支付宝返回结果----->"+result);
                // Only status "9000" closes the screen; any other status leaves it open with no
                // message beyond the log line.
                if (result.get("resultStatus").equals("9000")) {
                    finish();
                }

            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        // The thread is started without a kept reference, so nothing waits for it or cancels it if
        // the activity closes.
        payThread.start();
    }
}
