/*
 * Runs the forgot-password flow: it checks the phone number, verification code and new password,
 * asks the server for a code with a 60-second resend lock, then submits the reset through
 * MainHttpUtil.findPwd. When the reset succeeds it logs in with the same phone and password,
 * stores the returned uid and token in CommonAppConfig, and fetches the base user info. If that
 * returns a user, it opens MainActivity and posts a RegSuccessEvent, which this activity also
 * receives and answers by finishing. One loading dialog is shown at submit and dismissed by
 * whichever step ends the chain.
 */
package com.zendetix.main.activity;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.zendetix.common.event.RegSuccessEvent;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.CommonCallback;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPwdModifyActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout mBtnBack;
    private TextView mTitleView;
    private EditText mForgetEtPhoneNumber;
    private EditText mForgetEtCode;
    private TextView mForgetTvSendCode;
    private LinearLayout mForgetLlSendCode;
    private EditText mForgetEtPassword;
    private Button mForgetBtnLogin;
    /**
     * Loading dialog shared by the findPwd, login and getBaseInfo callbacks; only the step that
     * ends the chain, by failure or final success, dismisses it.
     */
    private Dialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd_modify;
    }

    @Override
    protected void main() {
        // init must run first because it looks up the views that initEvent and event then use, and
        // it registers this activity on EventBus.
        init();
        initEvent();
        event();
    }

    private void initEvent() {
        mTitleView.setText("忘记密码");
    }

    private void event() {
        mForgetBtnLogin.setOnClickListener(this);
        mForgetLlSendCode.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    private void init() {
        mTitleView = findViewById(R.id.titleView);
        mBtnBack = findViewById(R.id.btn_back);
        mForgetEtPhoneNumber = findViewById(R.id.forget_etPhoneNumber);
        mForgetEtCode = findViewById(R.id.forget_etCode);
        mForgetTvSendCode = findViewById(R.id.forget_tvSendCode);
        mForgetLlSendCode = findViewById(R.id.forget_llSendCode);
        mForgetEtPassword = findViewById(R.id.forget_etPassword);
        mForgetBtnLogin = findViewById(R.id.forget_btnLogin);
        mDialog = DialogUitl.loadingDialog(mContext);
        // Paired with the unregister in onDestroy; without it onRegSuccessEvent would never be
        // delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops a running countdown so onTick does not keep updating views of a destroyed
        // activity.
        countDownTimer.cancel();
        // Each request is cancelled by the tag name it was issued under, covering every network
        // call this screen can start.
        MainHttpUtil.cancel("getFindPwdCode");
        MainHttpUtil.cancel("findPwd");
        MainHttpUtil.cancel("setLoginInfo");
        MainHttpUtil.cancel("getBaseInfo");
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.forget_btnLogin) {
            // The checks run in order and only the first failure is toasted. The phone check is
            // length-only: a 10-digit number is rejected, while any 11 or more characters pass.
            if (mForgetEtPhoneNumber.getText().toString().length() == 0) {
                ToastUtil.show("请输入手机号");
            } else if (mForgetEtPhoneNumber.getText().toString().length() < 11) {
                ToastUtil.show("手机号不能小于11位");
            } else if (mForgetEtCode.getText().toString().length() == 0) {
                ToastUtil.show("请输入验证码");
            } else if (mForgetEtCode.getText().toString().contains(" ")) {
                ToastUtil.show("请不要输入空格");
            } else if (mForgetEtPassword.getText().toString().length() == 0) {
                ToastUtil.show("请输入密码");
            } else if (mForgetEtPassword.getText().toString().contains(" ")) {
                ToastUtil.show("请不要输入空格");
            } else {
                // Phone and password are captured here so the later login uses exactly the values
                // that were submitted for the reset.
                String phoneNum = mForgetEtPhoneNumber.getText().toString();
                String pwd = mForgetEtPassword.getText().toString();
                if (mDialog != null) {
                    mDialog.show();
                }
                MainHttpUtil.findPwd(
                        phoneNum, pwd, mForgetEtCode.getText().toString(), new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // Code 0 means the reset was accepted; the dialog stays open
                                // because login continues the chain.
                                if (code == 0) {
                                    login(phoneNum, pwd);
                                } else {
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.show(msg);
                                    }
                                }
                            }


                            @Override
                            public void onError() {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            }
                        }
                );
            }
        } else if (view.getId() == R.id.forget_llSendCode) {
            // Requesting a code needs only the phone checks, not the code or password fields.
            if (mForgetEtPhoneNumber.getText().toString().length() == 0) {
                ToastUtil.show("请输入手机号");
            } else if (mForgetEtPhoneNumber.getText().toString().length() < 11) {
                ToastUtil.show("手机号不能小于11位");
            } else {
                MainHttpUtil.getFindPwdCode(
                        mForgetEtPhoneNumber.getText().toString(), mGetCodeCallback
                );
            }
        } else if (view.getId() == R.id.btn_back) {
            finish();
        }

    }

    /**
     * A successful code request starts the resend countdown; otherwise the server message is
     * toasted without an empty check.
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
    /**
     * Runs 60 seconds in 1-second ticks. Integer division truncates the remaining time, so 59987
     * ms shows "59s". While it runs, the send button is disabled so no duplicate code request can
     * start.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mForgetLlSendCode.setClickable(false);
            mForgetLlSendCode.setEnabled(false);
            mForgetTvSendCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // At the end the send button is enabled again and its original label is restored.
            mForgetLlSendCode.setClickable(true);
            mForgetLlSendCode.setEnabled(true);
            countDownTimer.cancel();
            mForgetTvSendCode.setText(
                    "获取验证码"
            );
        }
    };


    //注册成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegSuccessEvent(RegSuccessEvent e) {
        // Fired on the main thread; this activity posts the event itself after opening
        // MainActivity, so receiving it closes the password screen.
        finish();
    }

    /**
     * Logs in with the new credentials as the second step of the chain that findPwd started.
     */
    private void login(String phone, String pwd) {
        MainHttpUtil.login(
                phone, pwd, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Needs code 0 and at least one info entry; info[0] is parsed as a JSON
                        // object carrying the "id" and "token" fields.
                        if (code == 0 && info.length > 0) {
                            JSONObject obj = JSON.parseObject(info[0]);
                            String uid = obj.getString("id");
                            String token = obj.getString("token");
                            // The login info is stored before getBaseUserInfo is called, so it is
                            // already in place when that request is made.
                            CommonAppConfig.getInstance().setLoginInfo(uid, token, true);

                            getBaseUserInfo();
                        } else {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.show(msg);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                }
        );
    }

    /**
     * 登录成功后获取用户信息
     */
    private void getBaseUserInfo() {
        MainHttpUtil.getBaseInfo(
                new CommonCallback<UserBean>() {
                    @Override
                    public void callback(UserBean bean) {

                        // The dialog is dismissed on every result here; a null bean leaves the
                        // user on this screen with no message.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        if (bean != null) {
                            MainActivity.forward(mContext);

                            // Posted after MainActivity is started, so this screen closes only
                            // once the next screen has been launched.
                            EventBus.getDefault().post(new RegSuccessEvent());
                        }
                    }
                }
        );
    }
}
