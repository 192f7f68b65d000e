/*
 * Runs the login screen: phone-and-password login with local input checks, third-party login
 * through MobLoginUtil for the "wx" and "qq" types, and links to registration and password
 * recovery. Both login paths send their server reply to onLoginSuccess. That method parses the
 * first info entry, stores uid and token in CommonAppConfig, keeps the reply flags and then
 * requests base user info. Only that request's callback opens MainActivity and finishes this
 * screen. The activity is registered with EventBus from init until onDestroy, and it closes itself
 * when a RegSuccessEvent arrives.
 */
package com.zendetix.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.CommonAppContext;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.bean.UserBean;
import com.zendetix.common.event.RegSuccessEvent;
import com.zendetix.common.http.CommonHttpUtil;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.CommonCallback;
import com.zendetix.common.mob.LoginData;
import com.zendetix.common.mob.MobCallback;
import com.zendetix.common.mob.MobLoginUtil;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */

public class LoginModifyActivity extends AbsActivity implements View.OnClickListener {

    private TextView mItemTvTitle;
    private EditText mLoginEtPhoneNumber;
    private EditText mLoginEtPassword;
    private TextView mLoginEtForgetPassword;
    private Button mLoginBtnLogin;
    private TextView mLoginTvRegister;
    private ImageView mLoginIvWx;
    private ImageView mLoginIvQQ;
    private MobLoginUtil mLoginUtil;
    /**
     * Set from the "isreg" flag of the login reply; nothing else here reads it.
     */
    private boolean mFirstLogin;
    /**
     * This flag and mIsBind come from the login reply and are passed to MainActivity.forward once
     * base info arrives.
     */
    private boolean mShowInvite;
    private boolean mIsBind;
    /**
     * Type reported to analytics on sign-in: "phone" for password login, otherwise the type
     * returned by third-party login.
     */
    private String mLoginType = "phone";



    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_modify;
    }

    @Override
    protected void main() {
        // init must run first, because event and click use the views it looks up.
        init();
        event();
        click();
    }

    /**
     * Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK;
     * FLAG_ACTIVITY_CLEAR_TASK removes the activities already in that task, so this screen is left
     * alone in it.
     */
    public static void forward() {
        Intent intent = new Intent(CommonAppContext.sInstance, LoginModifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }

    private void event() {
        mItemTvTitle.setText("手机登录");
    }



    private void click() {
        mLoginBtnLogin.setOnClickListener(this);
        mLoginEtForgetPassword.setOnClickListener(this);
        mLoginTvRegister.setOnClickListener(this);
        mLoginIvWx.setOnClickListener(this);
        mLoginIvQQ.setOnClickListener(this);
    }


    private void init() {
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mLoginEtPhoneNumber = findViewById(R.id.login_etPhoneNumber);
        mLoginEtPassword = findViewById(R.id.login_etPassword);
        mLoginEtForgetPassword = findViewById(R.id.login_etForgetPassword);
        mLoginBtnLogin = findViewById(R.id.login_btnLogin);
        mLoginTvRegister = findViewById(R.id.login_tvRegister);
        mLoginIvWx = findViewById(R.id.login_ivWx);
        mLoginIvQQ = findViewById(R.id.login_ivQQ);
        mLoginUtil = new MobLoginUtil();
        // Paired with the unregister call in onDestroy; onRegSuccessEvent receives events only
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_etForgetPassword) {
            forgetPwd();
        } else if (id == R.id.login_btnLogin) {
            // Checks run in a fixed order and stop at the first failure with a toast: empty phone,
            // empty password, a space in the password, a space in the phone, then a short phone.
            if (mLoginEtPhoneNumber.getText().toString().length()==0){
                ToastUtil.show("请输入手机号");
                return;
            }
            if (mLoginEtPassword.getText().toString().length()==0){
                ToastUtil.show("请输入密码");
                return;
            }
            if (mLoginEtPassword.getText().toString().contains(" ")){
                ToastUtil.show("请不要输入空格");
                return;
            }
            if (mLoginEtPhoneNumber.getText().toString().contains(" ")){
                ToastUtil.show("请不要输入空格");
                return;
            }

            // Only a minimum length is enforced, so "1380000" (7 characters) is rejected here,
            // while a 12-character value is sent as it is.
            if(mLoginEtPhoneNumber.getText().toString().length()<11){
                ToastUtil.show("手机号不能小于11位");
            }else{
                String phone = mLoginEtPhoneNumber.getText().toString();
                String pwd = mLoginEtPassword.getText().toString();
                // Reset because an earlier third-party attempt may have left "wx" or "qq" here.
                mLoginType = "phone";
                MainHttpUtil.login(phone,  pwd, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        onLoginSuccess(code, msg, info);
                    }
                });
            }
        } else if (id == R.id.login_tvRegister) {
            register();
        } else if (id == R.id.login_ivWx) {
            loginThird("wx");
        } else if (id == R.id.login_ivQQ) {
            loginThird("qq");
        }
    }

    /**
     * 手机快捷注册
     */
    private void register() {
        Intent intent = new Intent(mContext, RegisterModifyActivity.class);
        startActivity(intent);
    }
    /**
     * 忘记密码
     */
    private void forgetPwd(){
        Intent intent = new Intent(mContext, FindPwdModifyActivity.class);
        startActivity(intent);


    }



    /**
     * 第三方登录
     */
    private void loginThird(final String type) {
        if (mLoginUtil == null) {
            return;
        }
        // The dialog is shown before authorization starts. onSuccess does not dismiss it; only
        // onError, onCancel and onFinish do.
        final Dialog dialog = DialogUitl.loginAuthDialog(mContext);
        dialog.show();
        mLoginUtil.execute(type, new MobCallback() {
            @Override
            public void onSuccess(Object data) {
                // A null result is ignored, so no server login is attempted.
                if (data != null) {
                    loginByThird((LoginData) data);
                }
            }

            @Override
            public void onError() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void loginByThird(LoginData loginData) {
        mLoginType = loginData.getType();
        // A union id is sent only for "qq", taken from the login data's id; for other types null
        // is passed.
        String unionId = null;
        if (loginData.getType().equals("qq")) {
            unionId = loginData.getId();
        }
        MainHttpUtil.loginByThird(loginData.getOpenID(), unionId, loginData.getNickName(), loginData.getAvatar(), loginData.getType(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                onLoginSuccess(code, msg, info);
            }
        });
    }

    /**
     * 登录成功
     */
    private void onLoginSuccess(int code, String msg, String[] info) {
        // Needs both code 0 and at least one info entry; otherwise the server message is shown.
        // Only info[0] is read.
        if (code == 0 && info.length > 0) {
            JSONObject obj = JSON.parseObject(info[0]);
            String uid = obj.getString("id");
            String token = obj.getString("token");
            // getIntValue yields 0 for a missing key, so each flag is true only when its value is
            // exactly 1.
            mFirstLogin = obj.getIntValue("isreg") == 1;
            mShowInvite = obj.getIntValue("isagent") == 1;
            mIsBind = obj.getIntValue("isbind") == 1;
            // The uid and token are stored before the base-info request is started below.
            CommonAppConfig.getInstance().setLoginInfo(uid, token, true);
            getBaseUserInfo();
            // Uses mLoginType as set by the login path that produced this reply.
            MobclickAgent.onProfileSignIn(mLoginType, uid);
        } else {
            ToastUtil.show(msg);
        }

    }

    /**
     * Runs on the main thread; this lets a registration screen close the login screen once it
     * succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegSuccessEvent(RegSuccessEvent e) {
        finish();
    }


    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches the activity while it is being destroyed.
        EventBus.getDefault().unregister(this);
        // Pending requests are cancelled by their tag names so their callbacks do not act on a
        // destroyed activity.
        MainHttpUtil.cancel("setLoginInfo");
        CommonHttpUtil.cancel("getQQLoginUnionID");
        MainHttpUtil.cancel("loginByThird");
        MainHttpUtil.cancel("getBaseInfo");
        MainHttpUtil.cancel("regShareinstall");
        if (mLoginUtil != null) {
            mLoginUtil.release();
        }
        super.onDestroy();
    }

    /**
     * 获取用户基本信息
     */
    private void getBaseUserInfo() {
        // Navigation happens only in this callback, so the screen stays open until base info
        // returns. The received bean is not used; the flags come from onLoginSuccess.
        MainHttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean userBean) {
                MainActivity.forward(mContext, mShowInvite, mIsBind);
                finish();
            }
        });
    }


}
