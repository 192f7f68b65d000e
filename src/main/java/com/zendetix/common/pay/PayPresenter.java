/*
 * Runs a top-up payment in two steps: an order request to the server service set up for the chosen
 * way, then handing that order to the Alipay or WeChat app. The setters must run before pay(),
 * because the order requests and the Alipay order text read the service names, callback URL,
 * partner, seller, key and app id stored there. Alipay results come back through PayCallback on
 * the main thread. A WeChat request only opens the app, and checkPayResult() later compares the
 * server balance with the stored one.
 */
package com.zendetix.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.R;
import com.zendetix.common.http.CommonHttpUtil;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.http.HttpClient;
import com.zendetix.common.pay.ali.SignUtils;
import com.zendetix.common.pay.wx.WxApiWrapper;
import com.zendetix.common.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Pays an amount by Alipay (pay id "ali") or WeChat (pay id "wx"): the order comes from the
 * server's order service set for that way, then the payment app takes over. Without the payment
 * app installed nothing is paid and the user is told so.
 */
public class PayPresenter {
    /**
     * pay() compares the pay id against these two; any other id does nothing.
     */
    private static final String PAY_ALI = "ali";
    private static final String PAY_WX = "wx";

    /**
     * Weak so that a pending payment does not keep a closed screen alive; invokeAliPay drops the
     * payment once the screen has been collected.
     */
    private final WeakReference<Activity> mActivity;
    private String mServiceNameAli;
    private String mServiceNameWx;
    private String mAliCallbackUrl;
    private PayCallback mPayCallback;
    /**
     * Balance before the charge; checkPayResult raises it to each larger balance it sees, so the
     * success toast shows once per rise.
     */
    private long mBalanceValue;
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;

    public PayPresenter(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void setServiceNameAli(String serviceNameAli) {
        mServiceNameAli = serviceNameAli;
    }

    public void setServiceNameWx(String serviceNameWx) {
        mServiceNameWx = serviceNameWx;
    }

    public void setAliCallbackUrl(String aliCallbackUrl) {
        mAliCallbackUrl = aliCallbackUrl;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    public void setBalanceValue(long balanceValue) {
        mBalanceValue = balanceValue;
    }

    public void setAliPartner(String aliPartner) {
        mAliPartner = aliPartner;
    }

    public void setAliSellerId(String aliSellerId) {
        mAliSellerId = aliSellerId;
    }

    public void setAliPrivateKey(String aliPrivateKey) {
        mAliPrivateKey = aliPrivateKey;
    }

    public void setWxAppID(String wxAppID) {
        mWxAppID = wxAppID;
    }

    /**
     * @param extra the order's own fields, as "&key=value&key=value"
     */
    public void pay(String payId, String money, String goodsName, String extra) {
        if (PAY_ALI.equals(payId)) {
            aliPay(money, goodsName, extra);
        } else if (PAY_WX.equals(payId)) {
            wxPay(money, extra);
        }
    }

    /**
     * Splits extra into fields sent next to money: "&a=1&b=2" gives a=1 and b=2. Empty pieces and
     * pieces with no key, such as "=x" or "b", are dropped. Only the first '=' splits a piece, so
     * "c=1=2" sends c as "1=2".
     */
    private HttpClient orderRequest(String serviceName, String money, String extra) {
        HttpClient client = HttpClient.post(serviceName).params("money", money);
        if (extra != null) {
            for (String pair : extra.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    client.params(pair.substring(0, i), pair.substring(i + 1));
                }
            }
        }
        return client;
    }

    private void aliPay(final String money, final String goodsName, String extra) {
        // Checked before any order is made, so no server order exists when Alipay is missing.
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        orderRequest(mServiceNameAli, money, extra).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A server refusal or an empty info shows the server's msg and stops without a
                // PayCallback call.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // The server's order id becomes out_trade_no; the other fields come from the
                // setters and this call's arguments, each value in double quotes.
                String orderId = JSON.parseObject(info[0]).getString("orderid");
                String orderInfo = "partner=\"" + mAliPartner + "\"&seller_id=\"" + mAliSellerId
                        + "\"&out_trade_no=\"" + orderId + "\"&subject=\"" + goodsName
                        + "\"&body=\"" + goodsName + "\"&total_fee=\"" + money
                        + "\"&notify_url=\"" + mAliCallbackUrl
                        + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                        + "&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"";
                // The signature covers this exact text, and invokeAliPay receives it unchanged
                // with sign and sign_type appended.
                String sign = SignUtils.sign(orderInfo, mAliPrivateKey);
                // SignUtils returns null for an unusable key, so a bad key ends here with a
                // failure toast and no PayCallback call.
                if (TextUtils.isEmpty(sign)) {
                    ToastUtil.show(R.string.coin_charge_failed);
                    return;
                }
                try {
                    // URL-encoding turns the Base64 '+', '/' and '=' into %2B, %2F and %3D before
                    // the signature joins the order text.
                    sign = URLEncoder.encode(sign, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                invokeAliPay(orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"");
            }
        });
    }

    private void invokeAliPay(final String payInfo) {
        final Activity activity = mActivity.get();
        // If the screen is gone, the payment is dropped without any callback.
        if (activity == null) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        // payV2 blocks until the Alipay app returns, so it runs on a new thread and its result is
        // posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // mPayCallback is read when the result arrives, so a callback set or
                        // cleared in the meantime is the one used.
                        if (mPayCallback == null) {
                            return;
                        }
                        // Only resultStatus "9000" counts as success; every other status shows a
                        // failure toast and calls onFailed.
                        if ("9000".equals(result.get("resultStatus"))) {
                            mPayCallback.onSuccess();
                        } else {
                            ToastUtil.show(R.string.coin_charge_failed);
                            mPayCallback.onFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private void wxPay(String money, String extra) {
        orderRequest(mServiceNameWx, money, extra).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A server refusal or an empty info shows the server's msg and stops.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // Checked only after the server has made an order, unlike the Alipay path, which
                // checks first.
                if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
                    ToastUtil.show(R.string.coin_wx_not_install);
                    return;
                }
                JSONObject order = JSON.parseObject(info[0]);
                String appId = order.getString("appid");
                // The order's appid takes priority; the id from setWxAppID is used only when the
                // server sends none.
                if (TextUtils.isEmpty(appId)) {
                    appId = mWxAppID;
                }
                // Re-registers the shared WeChat API only when the app id has changed.
                WxApiWrapper.getInstance().setAppID(appId);
                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = order.getString("partnerid");
                req.prepayId = order.getString("prepayid");
                // A fixed package value; the other request fields are copied as given from the
                // server's order.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = order.getString("noncestr");
                req.timeStamp = order.getString("timestamp");
                req.sign = order.getString("sign");
                IWXAPI wxApi = WxApiWrapper.getInstance().getWxApi();
                // No API object or a refused request gives a failure toast; an accepted request
                // gets no further callback from this class.
                if (wxApi == null || !wxApi.sendReq(req)) {
                    ToastUtil.show(R.string.coin_charge_failed);
                }
            }
        });
    }

    /**
     * After a payment the app reported as done: asks the server for the balance and tells the
     * user the charge arrived only when the balance grew.
     */
    public void checkPayResult() {
        // For example, with mBalanceValue at 100, a server coin of 150 toasts success and stores
        // 150; a second check that still sees 150 shows nothing.
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Errors and empty answers are ignored without any message.
                if (code == 0 && info.length > 0) {
                    long balance = JSON.parseObject(info[0]).getLongValue("coin");
                    if (balance > mBalanceValue) {
                        mBalanceValue = balance;
                        ToastUtil.show(R.string.coin_charge_success);
                    }
                }
            }
        });
    }
}
