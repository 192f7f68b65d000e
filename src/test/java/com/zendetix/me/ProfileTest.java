/*
 * Each test logs in a fresh server user and drives MyInfoActivity or one of its editor screens,
 * then checks both the screen and what the server returns. profile() fetches the profile through
 * the app's own HTTP call and pumps the looper until it arrives, and openMyInfo hands that profile
 * to the activity as its data extra. answer() runs the editor that MyInfoActivity started for a
 * result and delivers that result back, so each edit flows from editor to MyInfoActivity as it
 * would on a device.
 */
package com.zendetix.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.CommonAppContext;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.activity.EditNikeNameActivity;
import com.zendetix.main.activity.ModifySignActivity;
import com.zendetix.main.activity.MyInfoActivity;
import com.zendetix.main.activity.SexSelectActivity;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.BaseModifyInfoResponse;
import com.zendetix.test.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.Consumer;

/**
 * MyInfoActivity and the screens it opens: each change is saved on the server and shows after a
 * reload of the profile.
 */
public class ProfileTest extends AppTestCase {

    /**
     * The profile as the me tab loads it (getBaseModifyInfo).
     */
    static BaseModifyInfoResponse profile() {
        // A one-element array lets the anonymous callback hand its result out.
        final BaseModifyInfoResponse[] found = new BaseModifyInfoResponse[1];
        MainHttpUtil.getBaseModifyInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // info[0] holds the profile as JSON. If the request never succeeds, found stays
                // null and waitFor fails after 30 seconds.
                found[0] = JSON.parseObject(info[0], BaseModifyInfoResponse.class);
            }
        });
        waitFor(() -> found[0] != null);
        return found[0];
    }

    private static MyInfoActivity openMyInfo() {
        // Clearing the cached user first means the wait below ends only once the started screen
        // has set it again.
        CommonAppConfig.getInstance().setUserBean(null);
        Intent intent = new Intent(CommonAppContext.sInstance, MyInfoActivity.class);
        intent.putExtra("data", profile());
        MyInfoActivity activity = start(MyInfoActivity.class, intent);
        waitFor(() -> CommonAppConfig.getInstance().getUserBean() != null);
        return activity;
    }

    /**
     * Runs the screen the caller started for a result, then hands its result back to the caller.
     */
    private static <T extends Activity> void answer(Activity caller, Class<T> cls, Consumer<T> action) {
        // The caller must have just started an activity for a result. The screen is started with
        // that same intent, and once it finishes, its result code and data go back through
        // receiveResult. The looper then runs the caller's result handling.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        T screen = start(cls, request);
        action.accept(screen);
        waitFor(screen::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nicknameSignatureAndSexShowAfterReload() {
        loggedInUser();
        MyInfoActivity info = openMyInfo();

        click(info, R.id.myInfo_rlNikeNameLayout);
        answer(info, EditNikeNameActivity.class, edit -> {
            type(edit, R.id.edit_etNikeName, "陶艺新手");
            click(edit, R.id.edit_btnSubmit);
        });
        assertEquals("陶艺新手", text(info, R.id.myInfo_ivNikeName));

        click(info, R.id.myInfo_rlSignLayout);
        answer(info, ModifySignActivity.class, sign -> {
            type(sign, R.id.sign_etSignInfo, "每天捏一个杯子");
            click(sign, R.id.sign_btnConfirm);
        });
        assertEquals("每天捏一个杯子", text(info, R.id.myInfo_ivSign));
        // the signature went into the cached user's signature, its nickname stays
        assertEquals("陶艺新手", CommonAppConfig.getInstance().getUserBean().getUserNiceName());
        assertEquals("每天捏一个杯子", CommonAppConfig.getInstance().getUserBean().getSignature());

        click(info, R.id.myInfo_ivSexLayout);
        answer(info, SexSelectActivity.class, sex -> click(sex, R.id.sex_tvFemale));
        assertEquals("女", text(info, R.id.myInfo_ivSex));

        // A new MyInfoActivity built from a freshly fetched profile shows that the three edits
        // were saved on the server, not only on the first screen.
        Intent again = new Intent(info, MyInfoActivity.class);
        again.putExtra("data", profile());
        MyInfoActivity reloaded = start(MyInfoActivity.class, again);
        assertEquals("陶艺新手", text(reloaded, R.id.myInfo_ivNikeName));
        assertEquals("每天捏一个杯子", text(reloaded, R.id.myInfo_ivSign));
        assertEquals("女", text(reloaded, R.id.myInfo_ivSex));
    }

    @Test
    public void avatarFromAlbumIsUploadedAndServedBack() throws Exception {
        JSONObject user = loggedInUser();
        MyInfoActivity info = openMyInfo();
        // Arbitrary bytes written to a temp file, so the upload round trip can be checked byte for
        // byte.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        File file = File.createTempFile("album", ".png");
        Files.write(file.toPath(), picture);
        click(info, R.id.myInfo_rlHeadLayout);
        // Picks the album entry of the chooser that the head row opened, and returns the temp file
        // as the picked image.
        pickFromAlbum(info, file);
        assertEquals("头像更新成功", waitForToast());

        // The avatar URL from a new profile fetch has to match the server user's avatar and point
        // into the server's file area. Its content has to equal the uploaded bytes.
        String url = profile().getAvatar_thumb();
        assertEquals(url, user.getString("avatar"));
        assertTrue(url.startsWith(SERVER.url() + "/files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void emptyNicknameIsRefused() {
        JSONObject user = loggedInUser();
        Intent intent = new Intent(CommonAppContext.sInstance, EditNikeNameActivity.class);
        intent.putExtra("nickname", "测试用户");
        EditNikeNameActivity edit = start(EditNikeNameActivity.class, intent);
        type(edit, R.id.edit_etNikeName, "");
        click(edit, R.id.edit_btnSubmit);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // A refused name leaves the editor open and the server user's nickname as it was.
        assertFalse(edit.isFinishing());
        assertEquals("测试用户", user.getString("userNiceName"));
    }
}
