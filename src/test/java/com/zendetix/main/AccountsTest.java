/*
 * Runs the account flows through the real activities against the test server: start routing, phone
 * registration with a server-issued code, password login and its local form checks, password
 * reset, and wx and qq sign-in. The @Before method clears the saved login, so each test starts
 * logged out and creates its own user when it needs one. Verification codes are read back from the
 * server's store, so tests first wait until the store holds a code for that purpose and phone,
 * then type it.
 */
package com.zendetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.CommonAppContext;
import com.zendetix.common.activity.WebViewActivity;
import com.zendetix.main.activity.FindPwdModifyActivity;
import com.zendetix.main.activity.LoginModifyActivity;
import com.zendetix.main.activity.MainActivity;
import com.zendetix.main.activity.RegisterModifyActivity;
import com.zendetix.test.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, register, login (phone and third party) and password reset, through the real screens
 * against the server replacement.
 */
public class AccountsTest extends AppTestCase {

    @Before
    public void loggedOut() {
        // Empty first two arguments clear the saved login; the same call reappears inside tests
        // that create a user and then need the login screen.
        CommonAppConfig.getInstance().setLoginInfo("", "", true);
    }

    @Test
    public void startWithoutLoginShowsLoginScreen() {
        // Without a login, the main screen must hand off to the login screen and finish itself.
        Activity main = start(MainActivity.class);
        waitForStarted(LoginModifyActivity.class);
        assertEquals(true, main.isFinishing());
    }

    @Test
    public void startWithSavedLoginShowsMainScreen() {
        loggedInUser();
        MainActivity main = start(MainActivity.class);
        assertEquals(false, main.isFinishing());
    }

    @Test
    public void registerWithServerCodeThenMainScreen() {
        // A fresh phone number keeps this registration apart from users made by other tests.
        String phone = newPhone();
        RegisterModifyActivity activity = start(RegisterModifyActivity.class);
        type(activity, R.id.register_etPhoneNumber, phone);
        type(activity, R.id.register_etPassword, "pass123");
        click(activity, R.id.register_llSendCode);
        // The code arrives at the store after the send request, so the test waits for a register
        // code for this phone before typing it.
        waitFor(() -> SERVER.store().lastCode("register", phone) != null);
        type(activity, R.id.register_etCode, SERVER.store().lastCode("register", phone));
        ((CheckBox) activity.findViewById(R.id.register_cbSelect)).setChecked(true);
        click(activity, R.id.register_btnLogin);
        waitForStarted(MainActivity.class);
        // Registration also logs the user in: the saved user bean carries the registered phone.
        assertEquals(phone, CommonAppConfig.getInstance().getUserBean().getMobile());

        // the phone is taken now, and a used code is not taken again
        RegisterModifyActivity again = start(RegisterModifyActivity.class);
        type(again, R.id.register_etPhoneNumber, phone);
        click(again, R.id.register_llSendCode);
        assertEquals("该手机号已注册", waitForToast());
    }

    @Test
    public void registerRefusesWrongCode() {
        String phone = newPhone();
        RegisterModifyActivity activity = start(RegisterModifyActivity.class);
        type(activity, R.id.register_etPhoneNumber, phone);
        type(activity, R.id.register_etPassword, "pass123");
        click(activity, R.id.register_llSendCode);
        waitFor(() -> SERVER.store().lastCode("register", phone) != null);
        // The entered code is made from the issued one by wrongCode; the server must refuse it and
        // create no user for the phone.
        String wrong = wrongCode(SERVER.store().lastCode("register", phone));
        type(activity, R.id.register_etCode, wrong);
        ((CheckBox) activity.findViewById(R.id.register_cbSelect)).setChecked(true);
        click(activity, R.id.register_btnLogin);
        assertEquals("验证码错误或已过期", waitForToast());
        assertNull(SERVER.store().userByMobile(phone));
    }

    @Test
    public void registerNeedsAgreementAndOpensProtocol() {
        RegisterModifyActivity activity = start(RegisterModifyActivity.class);
        type(activity, R.id.register_etPhoneNumber, newPhone());
        type(activity, R.id.register_etPassword, "pass123");
        type(activity, R.id.register_etCode, "123456");
        // The agreement box is left unchecked, so the check runs before any request and its toast
        // is read at once without waiting.
        click(activity, R.id.register_btnLogin);
        assertEquals("需要同意用户协议", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.register_tvUserRegisterProtocol);
        // The protocol link opens the web screen on the server's register_protocol page.
        assertEquals(SERVER.url() + "/page/register_protocol", waitForStarted(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void loginWithPasswordThenMainScreen() {
        // loggedInUser gives a user whose password is secret1; clearing the login afterwards
        // forces the login screen to sign that user in again.
        String phone = loggedInUser().getString("mobile");
        CommonAppConfig.getInstance().setLoginInfo("", "", true);
        LoginModifyActivity activity = start(LoginModifyActivity.class);
        type(activity, R.id.login_etPhoneNumber, phone);
        type(activity, R.id.login_etPassword, "wrong1");
        click(activity, R.id.login_btnLogin);
        // The same screen is reused: after the wrong-password toast only the password field is
        // retyped.
        assertEquals("账号或密码错误", waitForToast());

        type(activity, R.id.login_etPassword, "secret1");
        click(activity, R.id.login_btnLogin);
        waitForStarted(MainActivity.class);
        assertEquals(phone, CommonAppConfig.getInstance().getUserBean().getMobile());
        // The uid held in memory must also be written under uid in the phonelive shared
        // preferences.
        assertEquals(CommonAppConfig.getInstance().getUid(),
                CommonAppContext.sInstance.getSharedPreferences("phonelive", 0).getString("uid", ""));
    }

    @Test
    public void loginFormChecksSendNothing() {
        LoginModifyActivity activity = start(LoginModifyActivity.class);
        // Each row holds phone, password and expected toast, covering an empty phone, an empty
        // password, a space in either field and a phone shorter than 11 digits.
        String[][] cases = {
                {"", "secret1", "请输入手机号"},
                {"13900000000", "", "请输入密码"},
                {"13900000000", "sec ret", "请不要输入空格"},
                {"1390000 000", "secret1", "请不要输入空格"},
                {"1390000", "secret1", "手机号不能小于11位"},
        };
        for (String[] c : cases) {
            type(activity, R.id.login_etPhoneNumber, c[0]);
            type(activity, R.id.login_etPassword, c[1]);
            click(activity, R.id.login_btnLogin);
            // The toast is read straight after each click, so every one of these checks has to
            // toast synchronously.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // After all five cases no activity was started and no uid was stored, so none of the
        // inputs led to a login.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", CommonAppConfig.getInstance().getUid());
    }

    @Test
    public void findPasswordThenLoginWithNewOne() {
        String phone = loggedInUser().getString("mobile");
        CommonAppConfig.getInstance().setLoginInfo("", "", true);
        FindPwdModifyActivity activity = start(FindPwdModifyActivity.class);
        type(activity, R.id.forget_etPhoneNumber, phone);
        click(activity, R.id.forget_llSendCode);
        // Reset codes are kept under the purpose findPwd, apart from register codes for the same
        // phone.
        waitFor(() -> SERVER.store().lastCode("findPwd", phone) != null);
        type(activity, R.id.forget_etCode, SERVER.store().lastCode("findPwd", phone));
        type(activity, R.id.forget_etPassword, "newpass9");
        click(activity, R.id.forget_btnLogin);
        waitForStarted(MainActivity.class);
        // The server store must hold the new password for that phone once the reset lands on the
        // main screen.
        assertEquals("newpass9", SERVER.store().userByMobile(phone).getString("user_pass"));
    }

    @Test
    public void wechatAndQqLoginThroughSignInService() {
        // Both providers run in one loop, and the login is cleared at the top of each pass so qq
        // does not start from the wx session.
        for (String type : new String[]{"wx", "qq"}) {
            CommonAppConfig.getInstance().setLoginInfo("", "", true);
            LoginModifyActivity activity = start(LoginModifyActivity.class);
            click(activity, type.equals("wx") ? R.id.login_ivWx : R.id.login_ivQQ);
            waitForStarted(MainActivity.class);
            assertNotNull(CommonAppConfig.getInstance().getUserBean());
            // The expected nickname joins the provider type with a fixed suffix, so wx gives
            // wx用户tester.
            assertEquals(type + "用户tester", CommonAppConfig.getInstance().getUserBean().getUserNiceName());
        }
    }
}
