/*
 * Registers an account by phone number, then signs in with the same credentials. Tapping register
 * checks the phone, password and code fields and the agreement box, shows a loading dialog and
 * calls the register endpoint. A zero result code leads to login, which stores the uid and token
 * and then asks for the base user info; that step closes the dialog, opens the main screen and
 * posts a registration event. The send-code area asks for a verification code, and on success
 * starts a 60-second countdown that disables the area until it ends. The one loading dialog is
 * shared by the whole chain and closed on each failure branch.
 */
package com.zendetix.main.activity;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.HtmlConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.activity.WebViewActivity;
import com.zendetix.common.bean.UserBean;
import com.zendetix.common.event.RegSuccessEvent;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.CommonCallback;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.utils.NullUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class RegisterModifyActivity extends AbsActivity implements View.OnClickListener{
    private Dialog mDialog;
    /**
     * True when the login response's isreg field equals 1; set in login.
     */
    private boolean mFirstLogin;
    /**
     * True when the login response's isagent field equals 1; passed to MainActivity.forward once
     * the base info arrives, so it must be set in login before getBaseUserInfo runs.
     */
    private boolean mShowInvite;
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private EditText mRegisterEtPhoneNumber;
    private EditText mRegisterEtPassword;
    private EditText mRegisterEtCode;
    private TextView mRegisterTvSendCode;
    private LinearLayout mRegisterLlSendCode;
    private EditText mRegisterEtTecommend;
    private Button mRegisterBtnLogin;
    private CheckBox mRegisterCbSelect;
    private TextView mRegisterTvPrivacyProtocol;
    private TextView mRegisterTvUserRegisterProtocol;
    private LinearLayout mRegisterLlSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_modify;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update views after the activity is destroyed;
        // the timer is a field initializer, so it is never null here.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void main() {
        // init must run before event, because event sets listeners on the views that init looks
        // up.
        init();
        event();
    }

    private void event() {
        mRegisterBtnLogin.setOnClickListener(this);
        mRegisterLlSendCode.setOnClickListener(this);
        mRegisterTvPrivacyProtocol.setOnClickListener(this);
        mRegisterTvUserRegisterProtocol.setOnClickListener(this);
        mItemLlFinish.setOnClickListener(this);
        mRegisterLlSelect.setOnClickListener(this);
        mItemTvTitle.setText("注册");
    }

    private void init() {
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mRegisterEtPhoneNumber = findViewById(R.id.register_etPhoneNumber);
        mRegisterEtPassword = findViewById(R.id.register_etPassword);
        mRegisterEtCode = findViewById(R.id.register_etCode);
        mRegisterTvSendCode = findViewById(R.id.register_tvSendCode);
        mRegisterLlSendCode = findViewById(R.id.register_llSendCode);
        mRegisterEtTecommend = findViewById(R.id.register_etTecommend);
        mRegisterBtnLogin = findViewById(R.id.register_btnLogin);
        mRegisterCbSelect = findViewById(R.id.register_cbSelect);
        mRegisterTvPrivacyProtocol = findViewById(R.id.register_tvPrivacyProtocol);
        mRegisterTvUserRegisterProtocol = findViewById(R.id.register_tvUserRegisterProtocol);
        mRegisterLlSelect = findViewById(R.id.register_llSelect);
        // Built once here and reused across the register, login and base-info steps.
        mDialog = DialogUitl.loadingDialog(mContext, getString(R.string.reg_register_ing));
    }

    @Override
    public void onClick(View view) {
        // Library module ids are not constant, so no switch here
        int id = view.getId();
        // Checks run in order and only the first failure shows a toast; for example, an empty
        // phone with the box unchecked shows only the phone prompt. The space checks catch only
        // the plain space character.
        if (id == R.id.register_btnLogin) {
            if (mRegisterEtPhoneNumber.getText().toString().length() == 0){
                ToastUtil.show("请输入手机号");
            }else if (mRegisterEtPhoneNumber.getText().toString().contains(" ")){
                ToastUtil.show("请不要输入空格");
            }else if (mRegisterEtPassword.getText().toString().length() == 0){
                ToastUtil.show("请输入密码");
            }else if (mRegisterEtPassword.getText().toString().contains(" ")){
                ToastUtil.show("请不要输入空格");
            }else if(mRegisterEtCode.getText().toString().length() == 0){
                ToastUtil.show("请输入验证码");
            }else if(mRegisterEtCode.getText().toString().contains(" ")){
                ToastUtil.show("请不要输入空格");
            }else if(!mRegisterCbSelect.isChecked()){
                ToastUtil.show("需要同意用户协议");
            }else {
                // The dialog stays open through the whole request chain until a failure branch or
                // the base-info callback closes it.
                if (mDialog != null) {
                    mDialog.show();
                }
                String phoneNum = mRegisterEtPhoneNumber.getText().toString();
                String pwd = mRegisterEtPassword.getText().toString();
                String recommend = mRegisterEtTecommend.getText().toString();
                String code = mRegisterEtCode.getText().toString();
                // The referral field goes through NullUtil before it is sent. A zero code signs in
                // with the same phone and password; any other code closes the dialog and shows the
                // server message.
                MainHttpUtil.register(phoneNum,pwd, NullUtil.getInstance().isNull(recommend),code,new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0){
                            login(phoneNum,pwd);
                        }else {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            ToastUtil.show(msg);
                        }
                    }

                    @Override
                    public void onError() {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
            }
        } else if (id == R.id.register_llSendCode) {
            if (mRegisterEtPhoneNumber.getText().toString().length() == 0){
                ToastUtil.show("请输入手机号");
            }else if (mRegisterEtPhoneNumber.getText().toString().contains(" ")){
                ToastUtil.show("请不要输入空格");
            }else {
                sendCode(mRegisterEtPhoneNumber.getText().toString());
            }
        } else if (id == R.id.register_tvPrivacyProtocol) {
            WebViewActivity.forward(mContext, HtmlConfig.PRIVACYPROTOCOL);
        } else if (id == R.id.register_tvUserRegisterProtocol) {
            WebViewActivity.forward(mContext, HtmlConfig.REGISTERPROTOCOL);
        } else if (id == R.id.item_llFinish) {
            finish();
        } else if (id == R.id.register_llSelect) {
            // Tapping anywhere on the agreement row flips the checkbox, the same state the
            // register check reads.
            mRegisterCbSelect.setChecked(!mRegisterCbSelect.isChecked());
        }
    }

    /**
     * Expects info[0] to hold a JSON object with id, token, isreg and isagent. On success the
     * dialog stays open, because getBaseUserInfo closes it. A nonzero code or an empty info array
     * closes it and shows msg.
     */
    private void login(String phoneNum, String pwd) {
        MainHttpUtil.login(phoneNum, pwd, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String uid = obj.getString("id");
                    String token = obj.getString("token");
                    mFirstLogin = obj.getIntValue("isreg") == 1;
                    mShowInvite = obj.getIntValue("isagent") == 1;
                    // The new uid and token are stored before the base-info request is made.
                    CommonAppConfig.getInstance().setLoginInfo(uid, token, true);
                    getBaseUserInfo();
                    // Records a phone sign-in for this uid with the analytics agent.
                    MobclickAgent.onProfileSignIn("phone", uid);
                } else {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onError() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Closes the dialog whatever the outcome. A null bean leaves the user on this screen with no
     * message; only a non-null bean opens the main screen and posts RegSuccessEvent.
     */
    private void getBaseUserInfo() {
        MainHttpUtil.getBaseInfo(new CommonCallback< UserBean >() {
            @Override
            public void callback(UserBean bean) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (bean != null) {
                    MainActivity.forward(mContext, mShowInvite);
                    EventBus.getDefault().post(new RegSuccessEvent());
                }
            }
        });
    }

    /**
     * Shared by every send-code request. A nonzero code shows the server message and does not
     * start the timer, so the user can tap send again at once.
     */
    private HttpCallback mGetCodeCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            if (code == 0) {
                countDownTimer.start();
            } else {
                ToastUtil.show(msg);
            }
        }
    };

    private void sendCode(String phoneNumber) {
        MainHttpUtil.getRegisterCode(phoneNumber, mGetCodeCallback);
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. Each tick shows the whole seconds left by
     * integer division; for example, 45800 ms left gives 45800/1000 = 45, shown as "45s".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The area is disabled again on every tick and is re-enabled only in onFinish.
            mRegisterLlSendCode.setClickable(false);
            mRegisterLlSendCode.setEnabled(false);
            mRegisterTvSendCode.setText(millisUntilFinished/1000+"s");
        }

        @Override
        public void onFinish() {
            // Re-enables the send-code area and puts back the original label, so a new code can be
            // requested.
            mRegisterLlSendCode.setClickable(true);
            mRegisterLlSendCode.setEnabled(true);
            countDownTimer.cancel();
            mRegisterTvSendCode.setText("发送验证码");
        }
    };
}
