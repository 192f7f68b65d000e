/*
 * Builds every request the same way: HttpClient.post with an endpoint, chained params for form
 * values and file for uploads, then execute with the caller's HttpCallback, which receives the
 * reply unprocessed. Only getBaseInfo supplies its own callback; it parses the user, stores it in
 * CommonAppConfig and only then passes it on. Paged lists send the page number as p. The account,
 * wallet and family calls share key names such as mobile, code and cer_no.
 */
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

    /**
     * Only forwards the tag to HttpClient.cancel; this class keeps no record of which requests are
     * still running.
     */
    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    // ---- accounts ----

    public static void login(String phone, String pwd, HttpCallback callback) {
        // The phone number doubles as the login name user_login, and register and findPwd use the
        // same user_login and user_pass keys.
        HttpClient.post(MainHttpConsts.LOGIN)
                .params("user_login", phone)
                .params("user_pass", pwd)
                .execute(callback);
    }

    public static void loginByThird(String openid, String unionId, String nickName, String avatar, String type, HttpCallback callback) {
        // unionId is sent as unionid and nickName as nicename, alongside the openid and avatar
        // from the third-party account.
        HttpClient.post(MainHttpConsts.LOGIN_BY_THIRD)
                .params("openid", openid)
                .params("unionid", unionId)
                .params("nicename", nickName)
                .params("avatar", avatar)
                .params("type", type)
                .execute(callback);
    }

    public static void getRegisterCode(String phone, HttpCallback callback) {
        // Requests a registration code for the number sent as mobile; register later sends that
        // code back under code.
        HttpClient.post(MainHttpConsts.GET_REGISTER_CODE).params("mobile", phone).execute(callback);
    }

    public static void register(String phone, String pwd, String recommend, String code, HttpCallback callback) {
        // Besides the login keys, it sends the referral recommend and the code obtained from
        // getRegisterCode.
        HttpClient.post(MainHttpConsts.REGISTER)
                .params("user_login", phone)
                .params("user_pass", pwd)
                .params("recommend", recommend)
                .params("code", code)
                .execute(callback);
    }

    public static void getFindPwdCode(String phone, HttpCallback callback) {
        // Same shape as getRegisterCode, but on the password-reset endpoint; findPwd then sends
        // the code back.
        HttpClient.post(MainHttpConsts.GET_FIND_PWD_CODE).params("mobile", phone).execute(callback);
    }

    public static void findPwd(String phone, String pwd, String code, HttpCallback callback) {
        // Sets pwd as the new user_pass of the account user_login, with code sent alongside to
        // prove the request.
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
        // Wraps the reply itself, so the caller receives a UserBean instead of raw info strings.
        HttpClient.post(MainHttpConsts.GET_BASE_INFO).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code or an empty info array only shows msg as a toast, and
                // commonCallback is not called on that path.
                if (code == 0 && info.length > 0) {
                    // Parsed once, so the same object yields both the UserBean and its list value.
                    JSONObject obj = JSON.parseObject(info[0]);
                    UserBean bean = JSON.toJavaObject(obj, UserBean.class);
                    // The user is stored before the callback runs, so the callback already finds
                    // it in CommonAppConfig.
                    CommonAppConfig.getInstance().setUserBean(bean);
                    // The list value is stored as raw JSON text; fastjson's getString gives null
                    // when the reply has no list key.
                    CommonAppConfig.getInstance().setUserItemList(obj.getString("list"));
                    // A null commonCallback is allowed, for callers that only want the stored user
                    // refreshed.
                    if (commonCallback != null) {
                        commonCallback.callback(bean);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    // ---- home and courses ----

    public static void getTeaChannel(HttpCallback callback) {
        HttpClient.post("getTeaChannel").execute(callback);
    }

    public static void getTeaCourseMore(String typeId, int p, HttpCallback callback) {
        // type_id selects the course category and p its page.
        HttpClient.post(MainHttpConsts.HOME_GET_TEA_COURSE_MORE)
                .params("type_id", typeId)
                .params("p", p)
                .execute(callback);
    }

    public static void searchCourse(String keyword, int p, HttpCallback callback) {
        // Takes the same keyword and p parameters as sarchCourse; only the endpoint constant
        // differs.
        HttpClient.post(MainHttpConsts.HOME_SEARCH_COURSE)
                .params("keyword", keyword)
                .params("p", p)
                .execute(callback);
    }

    public static void sarchCourse(String keyword, int p, HttpCallback callback) {
        // Mirrors searchCourse, with SEARCH_COURSE as the endpoint.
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
        // courseId goes as course_id with page p; these are the only two values added here.
        HttpClient.post(MainHttpConsts.HOME_GET_TEA_COURSE_LIST)
                .params("course_id", courseId)
                .params("p", p)
                .execute(callback);
    }

    // ---- me and profile ----

    public static void getBaseModifyInfo(HttpCallback callback) {
        HttpClient.post("getBaseModifyInfo").execute(callback);
    }

    /**
     * Saves profile fields given as JSON text, e.g. {"user_nicename":"..."}.
     */
    public static void updateFields(String fields, HttpCallback callback) {
        // fields travels as a single form value, so several fields can change in one call, e.g.
        // {"user_nicename":"a","signature":"b"}.
        HttpClient.post(MainHttpConsts.UPDATE_FIELDS).params("fields", fields).execute(callback);
    }

    public static void updateAvatar(java.io.File file, HttpCallback callback) {
        // Attaches the image file under the part name file, with no other parameters.
        HttpClient.post(MainHttpConsts.UPDATE_AVATAR).file("file", file).execute(callback);
    }

    public static void getUserGiftDetail(int p, HttpCallback callback) {
        // Sends only the page number p for the gift detail list.
        HttpClient.post(MainHttpConsts.GET_USER_GIFT_DETAIL).params("p", p).execute(callback);
    }

    public static void getUserLiveDetail(int p, HttpCallback callback) {
        // Page p of the live-time detail list, paged the same way as the gift list.
        HttpClient.post(MainHttpConsts.GET_USER_LIVE_DETAIL).params("p", p).execute(callback);
    }

    /**
     * The grade privileges of the user ("user") or of the anchor ("anchor").
     */
    public static void getGradeList(String type, HttpCallback callback) {
        HttpClient.post("getGradeList").params("type", type).execute(callback);
    }

    public static void getUserTeam(String uid, String token, HttpCallback callback) {
        // Unlike the wallet calls, this one puts the caller's uid and token into the form itself.
        HttpClient.post("getUserTeam").params("uid", uid).params("token", token).execute(callback);
    }

    public static void getUserTeamSearch2(String keyword, HttpCallback callback) {
        // keyword is the only value sent for the team search.
        HttpClient.post(MainHttpConsts.GETUSERTEAMSEARCH2).params("keyword", keyword).execute(callback);
    }

    public static void profitList(int p, HttpCallback callback) {
        // Page p of income records; consumeList pages spending records the same way.
        HttpClient.post(MainHttpConsts.PROFIT_LIST).params("p", p).execute(callback);
    }

    public static void consumeList(int p, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.CONSUME_LIST).params("p", p).execute(callback);
    }

    public static void getSettingList(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.GET_SETTING_LIST).execute(callback);
    }

    public static void getQrCode(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.GET_QR_CODE).execute(callback);
    }

    // ---- wallet ----

    /**
     * uid: the saved login, which every request already carries.
     */
    public static void getWxVipOrder(String uid, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.GET_WX_VIP_ORDER).execute(callback);
    }

    public static void getAliVipOrder(String uid, HttpCallback callback) {
        HttpClient.post("getAliVipOrder").execute(callback);
    }

    /**
     * Knowledge (VIP) income; uid and token: the saved login, which every request already carries.
     */
    public static void getVipProfit(String uid, String token, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.USER_GET_VIP_PROFIT).execute(callback);
    }

    /**
     * Live income; uid and token: the saved login, which every request already carries.
     */
    public static void getProfit(String uid, String token, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.GET_PROFIT).execute(callback);
    }

    public static void setVipCash(String money, String account, HttpCallback callback) {
        // Uses the same money and account keys as setCash, on its own endpoint; money is passed as
        // the text given, with no parsing here.
        HttpClient.post("setVipCash").params("money", money).params("account", account).execute(callback);
    }

    public static void setCash(String money, String account, HttpCallback callback) {
        HttpClient.post("setCash").params("money", money).params("account", account).execute(callback);
    }

    public static void getCashAccountList(HttpCallback callback) {
        HttpClient.post("getCashAccountList").execute(callback);
    }

    public static void getBank(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.HOMR_GET_BANK).execute(callback);
    }

    public static void getphoneBindCode(String mobile, HttpCallback callback) {
        // Requests a code for mobile; bindBank takes a matching mobile and code pair.
        HttpClient.post(MainHttpConsts.USER_GET_BIND_CODE).params("mobile", mobile).execute(callback);
    }

    /**
     * uid and token: the saved login, which every request already carries; type "3" is a bank card.
     */
    public static void bindBank(String uid, String token, String type, String bankName, String account, String name,
                                String bankId, String mobile, String code, HttpCallback callback) {
        // bankName goes as account_bank and bankId as bank_id, next to the holder name, the phone
        // number and its code.
        HttpClient.post(MainHttpConsts.USER_BING_BANK)
                .params("type", type)
                .params("account_bank", bankName)
                .params("account", account)
                .params("name", name)
                .params("bank_id", bankId)
                .params("mobile", mobile)
                .params("code", code)
                .execute(callback);
    }

    // ---- anchor and family ----

    public static void anchorCheck(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.ANCHORCHECK).execute(callback);
    }

    public static void anchorAuthStatus(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.ANCHORAUTHSTATUS).execute(callback);
    }

    /**
     * Families, page p; type "2" asks for all of them at once (the anchor form's picker).
     */
    public static void familyList(int p, String type, HttpCallback callback) {
        // p is still sent when type is "2".
        HttpClient.post(MainHttpConsts.FAMILYLIST).params("p", p).params("type", type).execute(callback);
    }

    public static void anchorAuth(String familyId, String realName, String mobile, String cardNo, java.io.File frontView, java.io.File backView, java.io.File handsetView, String address, HttpCallback callback) {
        // cardNo goes as cer_no, and all three ID photos travel in this one request as front_view,
        // back_view and handset_view.
        HttpClient.post(MainHttpConsts.AUCHORAUTH)
                .params("familyid", familyId)
                .params("real_name", realName)
                .params("mobile", mobile)
                .params("cer_no", cardNo)
                .params("address", address)
                .file("front_view", frontView)
                .file("back_view", backView)
                .file("handset_view", handsetView)
                .execute(callback);
    }

    public static void familyCheck(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.FAMILYCHECK).execute(callback);
    }

    public static void createFamilyStatus(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.CREATEFAMILYSTATUS).execute(callback);
    }

    public static void applyFamilyStatus(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.APPLYFAMILYSTATUS).execute(callback);
    }

    public static void applyFamilyCheck(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.APPLYFAMILYCHECK).execute(callback);
    }

    public static void createFamilyCheck(HttpCallback callback) {
        HttpClient.post(MainHttpConsts.CREATEFAMILYCHECK).execute(callback);
    }

    public static void createFamily(String name, java.io.File badge, java.io.File cardFront, java.io.File cardBack, String briefing, String cardNo, String realName, HttpCallback callback) {
        // Uses the same cer_no, real_name, front_view and back_view keys as anchorAuth, plus the
        // badge image, the family name and the briefing.
        HttpClient.post(MainHttpConsts.CREATE_FAMILY)
                .params("name", name)
                .params("briefing", briefing)
                .params("cer_no", cardNo)
                .params("real_name", realName)
                .file("badge", badge)
                .file("front_view", cardFront)
                .file("back_view", cardBack)
                .execute(callback);
    }

    // ---- organization activities ----

    /**
     * The logged-in user's activities, page p.
     */
    public static void getMyActiveList(int p, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.GET_MY_ACTIVITY_LIST).params("p", p).execute(callback);
    }

    /**
     * Creates an activity with an image (thumb) or a video (its URL, and its cover as thumb).
     */
    public static void setActive(String thumb, String video, String title, String starttime, String endtime, String desc,
                                 int musicId, boolean isUseBeauty, HttpCallback callback) {
        // The video URL is sent as href and isUseBeauty as a number: true gives isbeauty=1 and
        // false gives 0.
        HttpClient.post(MainHttpConsts.SET_ACTIVITY)
                .params("thumb", thumb)
                .params("href", video)
                .params("title", title)
                .params("starttime", starttime)
                .params("endtime", endtime)
                .params("desc", desc)
                .params("music_id", musicId)
                .params("isbeauty", isUseBeauty ? 1 : 0)
                .execute(callback);
    }

    /**
     * One activity's details, with the user's sign-up state and the people signed up.
     */
    public static void getActive(String activeId, HttpCallback callback) {
        // The key for the id is activeid, the same key getActivePersons uses.
        HttpClient.post(MainHttpConsts.GET_ACTIVITY_DETAILS).params("activeid", activeId).execute(callback);
    }

    /**
     * The people signed up for one of the user's activities, page p.
     */
    public static void getActivePersons(String activeId, int p, HttpCallback callback) {
        HttpClient.post(MainHttpConsts.GET_ACTIVE_PERSONS).params("activeid", activeId).params("p", p).execute(callback);
    }

    // ---- live rooms ----

    public static void getHotLive(String id, int p, HttpCallback callback) {
        // id and p are sent unchanged, with p as the page number.
        HttpClient.post(MainHttpConsts.GET_HOT_LIVE)
                .params("id", id)
                .params("p", p)
                .execute(callback);
    }
}
