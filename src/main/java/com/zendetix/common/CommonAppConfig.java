/*
 * Holds app-wide state in one lazily created singleton. The login uid and token are cached in
 * memory and backed by private SharedPreferences. The user bean and user item list live only in
 * memory. The server config is fetched once and then served from memory. Anything that touches the
 * preferences needs CommonAppContext.sInstance, so it can only run after the Application's
 * onCreate.
 */
package com.zendetix.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.bean.ConfigBean;
import com.zendetix.common.bean.UserBean;
import com.zendetix.common.bean.UserItemBean;
import com.zendetix.common.http.CommonHttpUtil;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.CommonCallback;

import java.io.File;
import java.util.List;

/**
 * App-wide state: the server address, the saved login, the current user and the server config.
 * The server address comes from the system property phonelive.host (a setting), and defaults to
 * this machine.
 */
public class CommonAppConfig {

    /**
     * Read once when the class loads; changing the property later does not move HOST or the
     * HtmlConfig URLs built from it.
     */
    public static final String HOST = System.getProperty("phonelive.host", "http://127.0.0.1:8787");
    /**
     * The trailing slash lets callers append a file name directly.
     */
    public static final String VIDEO_PATH = new File(Environment.getExternalStorageDirectory(), "phonelive/video").getAbsolutePath() + "/";

    private static final String PREFS = "phonelive";
    /**
     * Created on first getInstance; the second null check inside the lock stops two threads from
     * each creating an instance.
     */
    private static CommonAppConfig sInstance;

    /**
     * null means the value has not been read yet, while "" means nothing was saved.
     */
    private String mUid;
    private String mToken;
    private UserBean mUserBean;
    private ConfigBean mConfig;
    private List<UserItemBean> mUserItemList;

    private CommonAppConfig() {
    }

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            synchronized (CommonAppConfig.class) {
                if (sInstance == null) {
                    sInstance = new CommonAppConfig();
                }
            }
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        // Before the Application sets sInstance this dereferences null and throws.
        return CommonAppContext.sInstance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUid() {
        // Preferences are read only on the first call; after setLoginInfo the value comes from
        // memory.
        if (mUid == null) {
            mUid = prefs().getString("uid", "");
        }
        return mUid;
    }

    public String getToken() {
        if (mToken == null) {
            mToken = prefs().getString("token", "");
        }
        return mToken;
    }

    /**
     * With save false, the new login lasts only for this process, and the next start reads back
     * the last saved pair.
     */
    public void setLoginInfo(String uid, String token, boolean save) {
        mUid = uid;
        mToken = token;
        if (save) {
            prefs().edit().putString("uid", uid).putString("token", token).apply();
        }
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public List<UserItemBean> getUserItemList() {
        return mUserItemList;
    }

    public void setUserItemList(String json) {
        mUserItemList = JSON.parseArray(json, UserItemBean.class);
    }

    public ConfigBean getConfig() {
        return mConfig;
    }

    /**
     * A cached config is handed back at once on the calling thread; otherwise the answer arrives
     * later through the request.
     */
    public void getConfig(final CommonCallback<ConfigBean> callback) {
        if (mConfig != null) {
            callback.callback(mConfig);
            return;
        }
        CommonHttpUtil.getConfig(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or empty info leaves the cache as it was, so a first fetch then
                // passes null.
                if (code == 0 && info.length > 0) {
                    mConfig = JSON.parseObject(info[0], ConfigBean.class);
                }
                callback.callback(mConfig);
            }

            // Overriding onError without calling super means no failure toast is shown here; the
            // caller only gets null.
            @Override
            public void onError() {
                callback.callback(null);
            }
        });
    }

    /**
     * Returns "" until getConfig has filled the cache.
     */
    public String getCoinName() {
        return mConfig != null ? mConfig.getName_coin() : "";
    }

    /**
     * True only when the package manager knows the package; any lookup miss reads as not
     * installed.
     */
    public static boolean isAppExist(String packageName) {
        try {
            CommonAppContext.sInstance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
