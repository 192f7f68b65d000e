package com.zendetix.main.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.bean.UserBean;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.http.HttpClient;
import com.zendetix.common.interfaces.CommonCallback;
import com.zendetix.common.utils.ToastUtil;

/**
 * The main module's requests; each is tagged with its MainHttpConsts value for {@link #cancel}.
 */
public class MainHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    // ---- accounts ----

    public static void login(String phone, String pwd, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.LOGIN)
                .params("user_login", phone)
                .params("user_pass", pwd)
                .execute(callback);
    }

    public static void loginByThird(String openid, String unionId, String nickName, String avatar, String type, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.LOGIN_BY_THIRD)
                .params("openid", openid)
                .params("unionid", unionId)
                .params("nicename", nickName)
                .params("avatar", avatar)
                .params("type", type)
                .execute(callback);
    }

    public static void getRegisterCode(String phone, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.GET_REGISTER_CODE).params("mobile", phone).execute(callback);
    }

    public static void register(String phone, String pwd, String recommend, String code, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.REGISTER)
                .params("user_login", phone)
                .params("user_pass", pwd)
                .params("recommend", recommend)
                .params("code", code)
                .execute(callback);
    }

    public static void getFindPwdCode(String phone, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.GET_FIND_PWD_CODE).params("mobile", phone).execute(callback);
    }

    public static void findPwd(String phone, String pwd, String code, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.FIND_PWD)
                .params("user_login", phone)
                .params("user_pass", pwd)
                .params("code", code)
                .execute(callback);
    }

    /**
     * Loads the logged-in user, keeps it in CommonAppConfig and hands it on.
     */
    public static void getBaseInfo(final CommonCallback<UserBean> commonCallback) {
        HttpClient.post(MainHttpConsts.GET_BASE_INFO).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    UserBean bean = JSON.toJavaObject(obj, UserBean.class);
                    CommonAppConfig.getInstance().setUserBean(bean);
                    CommonAppConfig.getInstance().setUserItemList(obj.getString("list"));
                    if (commonCallback != null) {
                        commonCallback.callback(bean);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    // ---- home and courses (issue 3) ----

    public static void ggetTeaChannel(HttpCallback callback) {
        HttpClient.post("getTeaChannel").execute(callback);
    }

    public static void getTeaCourseMore(String typeId, int p, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.HOME_GET_TEA_COURSE_MORE)
                .params("type_id", typeId)
                .params("p", p)
                .execute(callback);
    }

    public static void searchCourse(String keyword, int p, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.HOME_SEARCH_COURSE)
                .params("keyword", keyword)
                .params("p", p)
                .execute(callback);
    }

    public static void sarchCourse(String keyword, int p, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.SEARCH_COURSE)
                .params("keyword", keyword)
                .params("p", p)
                .execute(callback);
    }

    public static void searchRecommend(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.SEARCH_RECOMMEND).execute(callback);
    }

    public static void searchDel(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.SEARCH_DEL).execute(callback);
    }

    /**
     * The uid goes with every request already (HttpClient adds it).
     */
    public static void getTeaCourseList(String courseId, String uid, int p, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.HOME_GET_TEA_COURSE_LIST)
                .params("course_id", courseId)
                .params("p", p)
                .execute(callback);
    }

    // ---- me and profile (issue 4) ----

    // ---- wallet (issue 5) ----

    // ---- anchor and family (issue 6) ----

    // ---- organization activities (issue 7) ----

    // ---- my videos (issue 8) ----

    // ---- live rooms (issue 9) ----
}
