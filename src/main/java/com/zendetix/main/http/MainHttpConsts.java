/*
 * Holds string constants for the main module's HTTP layer, grouped loosely by feature: login and
 * registration, home and search, user profile, wallet and cash-out, VIP, family, and activities.
 * Each member is a compile-time literal with no logic attached. The values mix camelCase,
 * PascalCase, all caps and lowercase with underscores, and several names do not match their
 * values, so read the literal itself rather than the constant name when tracing where a string
 * comes from.
 */
package com.zendetix.main.http;

public class MainHttpConsts {

    public static final String GET_FIND_PWD_CODE = "getFindPwdCode";        //获取验证码
    public static final String FIND_PWD = "findPwd";        //找回密码
    public static final String GET_REGISTER_CODE = "getRegisterCode";              //获取注册验证码
    public static final String REGISTER = "register";              //注册
    /**
     * The value is setLoginInfo, not login, so searching for the word login will not find this
     * literal.
     */
    public static final String LOGIN = "setLoginInfo";        //登录
    public static final String LOGIN_BY_THIRD = "loginByThird";        //三方登录
    /**
     * This value (getNextclasslist) and GET_CLASS_LIST's value (getMechanismlist) follow different
     * patterns, so the constant names are no guide to the strings.
     */
    public static final String GET_NEXT_CLASS_LIST = "getNextclasslist";
    public static final String GET_CLASS_LIST = "getMechanismlist";
    public static final String SEARCH = "search";
    public static final String GET_RECOMMEND = "getRecommend";
    public static final String RECOMMEND_FOLLOW = "recommendFollow";
    public static final String GET_NEAR = "getNear";
    public static final String GET_HOT = "getHot";
    public static final String GET_FOLLOW = "getFollow";
    /**
     * GET_HOT_VIDEO and GET_HOT_LIVE begin with an uppercase G, unlike GET_HOT above, and Java
     * string equality is case-sensitive.
     */
    public static final String GET_HOT_VIDEO = "GetHotVideo";

    public static final String GET_HOT_LIVE = "GetHotLive";

    public static final String GET_QR_CODE = "getQrCode";       //获取二维码
    /**
     * All-caps values such as ANCHORCHECK, AUCHORAUTH and ADDCOURSECOUNT repeat the constant name
     * exactly.
     */
    public static final String ANCHORCHECK = "ANCHORCHECK";//主播银行卡输入检查
    public static final String SET_BLACK = "setBlack";       //拉黑
    public static final String GET_BASE_INFO = "getBaseInfo";   //获取基本信息
    public static final String UPDATE_FIELDS = "updateFields";  //修改字段
    public static final String MODIFY_PWD = "modifyPwd";        //修改密码
    public static final String BIND_PHONE = "bindMobile";        //绑定手机号
    public static final String SCAN_CODE = "ScanCode";          //扫码上传
    public static final String UPDATE_AVATAR = "updateAvatar";  //修改头像

    public static final String GET_SETTING_LIST = "getSettingList";     //获取设置列表
    public static final String REG_SHARE_INSTALL = "regShareinstall";     //统计安装次数
    public static final String GET_USER_HOME = "getUserHome";   //获取用户主页信息
    public static final String SEARCH_RECOMMEND = "SearchRecommend";

    public static final String SEARCH_DEL = "SearchDel";
    /**
     * SEARCH_COURSE holds SearchCourse while HOME_SEARCH_COURSE holds searchCourse; the two
     * strings differ only in their first letter and are not equal.
     */
    public static final String SEARCH_COURSE = "SearchCourse";

    /**
     * The value is only getBank, without any prefix from the constant name.
     */
    public static final String HOMR_GET_BANK = "getBank";

    public static final String GET_MENUT_TYPE_SUB = "GetMenutypeSub";
    public static final String GET_USER_ACCOUNT_LIST = "GetUserAccountList";
    public static final String GET_USER_GIFT_DETAIL = "GetUserGiftDetail";
    public static final String GET_USER_LIVE_DETAIL = "GetUserLiveDetail";
    public static final String HOME_SEARCH_COURSE = "searchCourse";     //搜索
    public static final String HOME_GET_TEA_COURSE_LIST = "getTeaCourseList";     //课程列表
    /**
     * Unlike its neighbours, this value is all lowercase with an underscore.
     */
    public static final String HOME_GET_TEA_LIVE_NEW = "hom_gettealivenew";     //亲子家庭(陶艺、手工)
    public static final String HOME_GET_TEA_COURSE_MORE = "getTeaCourseMore";     //更多课程
    public static final String USER_CHECKVIIP = " checkVip";     //检测vip状态

    public static final String ADDCOURSECOUNT = "ADDCOURSECOUNT"; //收藏充电

    public static final String DEL_CASH_ACCOUNT = "deleteCashAccount";     //删除提现账号
    public static final String ADD_CASH_ACCOUNT = "addCashAccount";     //添加提现账号
    public static final String CONSUME_LIST = "consumeList";     //消费记录
    public static final String GET_PROFIT = "getProfit";     //收益记录
    public static final String GET_BIND_CODE = "getBindCode";     //获取绑定验证码
    public static final String GET_ISPAY_AUTH = "getIspayAuth";     //是否支付过认证费
    public static final String PAY_AUTH_COIN = "payAuthcoin";     //认证-开通直播权限:猫币
    public static final String AUCHORAUTH = "AUCHORAUTH";     //申请认证
    public static final String PROFIT_LIST = "profitList";     //收益列表
    /**
     * Carries the same label as PROFIT_LIST but holds a distinct value, profitPKList.
     */
    public static final String PROFIT_PK_LIST = "profitPKList";     //收益列表
    public static final String GET_BONUS = "getBonus";     //获取
    public static final String REQUEST_BONUS = "requestBonus";     //提取到余额
    public static final String DO_CASH = "doCash";     //提现
    public static final String GET_FOLLOW_LIST = "getFollowList";
    public static final String GET_FANS_LIST = "getFansList";
    public static final String GET_WX_VIP_ORDER = "getWxVipOrder";     //微信vip支付
    public static final String GET_CLASS_LIVE = "getClassLive";//直播订单

    public static final String USER_BING_BANK = "BindBank";
    /**
     * Same literal as GET_BIND_CODE, so the two constants give equal strings.
     */
    public static final String USER_GET_BIND_CODE = "getBindCode";
    public static final String USER_GET_VIP_PROFIT = "GetVipProfit";

    public static final String ANCHORAUTHSTATUS = "ANCHORAUTHSTATUS";//申请认证状态

    public static final String SET_DISTRIBUT = "setDistribut"; //绑定关系

    public static final String GET_TEA_LIVE = "getTeaLive"; //课程分类详细接口

    public static final String CREATE_FAMILY ="CreateFamily";//创建家庭

    public static final String APPLYFAMILYSTATUS ="APPLYFAMILYSTATUS";//是否能申请成为家族成员

    public static final String APPLYFAMILYCHECK = "APPLYFAMILYCHECK";//申请成为家族成员

    public static final String CREATEFAMILYSTATUS ="CREATEFAMILYSTATUS";//检测是否能创建家族

    public static final String CREATEFAMILYCHECK ="CREATEFAMILYCHECK";//进行创建家族

    public static final String FAMILYCHECK ="FAMILYCHECK";

    public static final String FAMILYLIST ="FAMILYLIST";//家族列表



    public static final String GETUSERTEAMSEARCH2 ="getUserTeamSearch2";//作为邀请人----老师、老人的数量



    /**
     * Holds GetUserLiveDetail, the same literal as GET_USER_LIVE_DETAIL, so either constant gives
     * an equal string.
     */
    public static final String UERT_GET_USER_LIVE_DETAIL ="GetUserLiveDetail";

    public static final String GET_MY_IMPRESS = "getMyImpress";//获取印象标签
    /**
     * The activity constants use Active in their values (getActivelist, getActive, setActive),
     * while their names say ACTIVITY.
     */
    public static final String GET_ACTIVITY_LIST = "getActivelist";//活动列表
    public static final String GET_ACTIVITY_DETAILS = "getActive";//活动详情
    public static final String GET_ACTIVE_PERSONS = "getActivepersons";//获取活动参与人
    public static final String SET_ACTIVITY = "setActive";//设置活动
    public static final String GET_MY_ACTIVITY_LIST = "getMyActivelist";//我的活动列表
}
