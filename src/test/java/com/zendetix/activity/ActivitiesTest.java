/*
 * Each test logs a user in and drives real screens through AppTestCase's helpers. It sets up or
 * breaks server state by editing SERVER.store() directly, for example by swapping a user's token
 * so the server refuses. Waits poll until replies show on screen. The private helpers at the end
 * fill the create form, pick dates and an album image, and find a screen's list once it shows a
 * given number of rows.
 */
package com.zendetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.CommonAppContext;
import com.zendetix.common.dialog.ActivityPayDialogFragment;
import com.zendetix.main.R;
import com.zendetix.main.activity.ActivityDetailsActivity;
import com.zendetix.main.activity.ActivityDetailsModifyActivity;
import com.zendetix.main.activity.CreateActivitiesActivity;
import com.zendetix.main.activity.MyOrganizationActivity;
import com.zendetix.main.activity.SignUpListActivity;
import com.zendetix.main.dialog.ActivityShareDialogFragment;
import com.zendetix.main.views.FlowLayout;
import com.zendetix.stub.ShareService;
import com.zendetix.test.AppTestCase;
import com.zendetix.video.activity.VideoRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Organization activities: create with an image or a recorded video, my list, details and share,
 * the owner's sign-up list and sign-up by paying, through the screens against the server
 * replacement (uploads go through Qiniu's SDK to its upload host).
 */
public class ActivitiesTest extends AppTestCase {

    /**
     * Requests the config with an empty callback, then blocks until CommonAppConfig holds it.
     * Every test therefore starts with the config already loaded.
     */
    @Before
    public void loadConfig() {
        CommonAppConfig.getInstance().getConfig(config -> {
        });
        waitFor(() -> CommonAppConfig.getInstance().getConfig() != null);
    }

    @Test
    public void createActivityWithImageThenFindItInMyList() throws Exception {
        loggedInUser();
        MyOrganizationActivity organization = start(MyOrganizationActivity.class);
        // Waiting for zero rows first means the organization list has finished loading before the
        // create. The single row seen later is then the new activity.
        RecyclerView list = waitForList(organization, 0);
        click(organization, R.id.btn_create_activity);
        // The create screen is started from the intent that the create button fired, so it
        // receives whatever extras the button adds.
        CreateActivitiesActivity create = start(CreateActivitiesActivity.class, waitForStarted(CreateActivitiesActivity.class));
        fillForm(create, "亲子陶艺", "2026-06-01", "2026-06-03");
        pickImage(create);
        assertEquals(View.VISIBLE, create.findViewById(R.id.activity_img).getVisibility());
        click(create, R.id.btn_create);
        waitFor(create::isFinishing);
        assertEquals("活动创建成功", ShadowToast.getTextOfLatestToast());

        list = waitForList(organization, 1);
        View row = list.getChildAt(0);
        assertEquals("亲子陶艺", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The list row joins the two dates with " - ", while the details screen in the next test
        // joins them with a bare hyphen.
        assertEquals("2026-06-01 - 2026-06-03", ((TextView) row.findViewById(R.id.time)).getText().toString());
        row.performClick();
        Intent details = waitForStarted(ActivityDetailsActivity.class);
        ActivityDetailsActivity activity = start(ActivityDetailsActivity.class, details);
        // The cover loads asynchronously, so the title is checked only after the image has
        // arrived.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.cover)).getDrawable() != null);
        assertEquals("亲子陶艺", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void detailsShowTitleDatesImageAndViews() {
        loggedInUser();
        // The server already holds activity id 1, so this test needs no create step.
        ActivityDetailsActivity details = start(ActivityDetailsActivity.class, detailsIntent(ActivityDetailsActivity.class, "1"));
        waitFor(() -> ((TextView) details.findViewById(R.id.title)).length() > 0);
        assertEquals("周末陶艺体验课", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("2026-01-01-2026-01-02", ((TextView) details.findViewById(R.id.time)).getText().toString());
        ImageView cover = details.findViewById(R.id.cover);
        waitFor(() -> cover.getDrawable() != null);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals("立即报名", ((TextView) details.findViewById(R.id.btn_sign_up)).getText().toString());
        click(details, R.id.btn_share);
        ActivityShareDialogFragment share = (ActivityShareDialogFragment) details.getSupportFragmentManager().findFragmentByTag("ActivityShareDialogFragment");
        // The wx button must pass the share service the "wx" channel and a share page link
        // carrying from=share, the current uid and active_id=1.
        share.getDialog().findViewById(R.id.btn_share_wx).performClick();
        waitFor(() -> ShareService.SHARED.contains("wx " + SERVER.url() + "/page/activity?from=share&uid="
                + CommonAppConfig.getInstance().getUid() + "&active_id=1"));

        ActivityDetailsModifyActivity modify = start(ActivityDetailsModifyActivity.class, detailsIntent(ActivityDetailsModifyActivity.class, "1"));
        TextView views = modify.findViewById(R.id.detaild_tvWatchNum);
        waitFor(() -> views.length() > 0);
        // The views label is "浏览量 " followed by a number, and stripping the prefix gives the
        // count. For example, "浏览量 5" gives 5, and the second open must then show 6.
        int count = Integer.parseInt(views.getText().toString().replace("浏览量 ", ""));
        assertEquals("周末陶艺体验课", ((TextView) modify.findViewById(R.id.detaild_tvTitle)).getText().toString());
        assertEquals("10元", ((TextView) modify.findViewById(R.id.detail_tvCost)).getText().toString());
        assertEquals(2, ((FlowLayout) modify.findViewById(R.id.flow_layout)).getChildCount());
        // Opening the modify screen again counts one more view on the server, hence count + 1
        // below.
        ActivityDetailsModifyActivity again = start(ActivityDetailsModifyActivity.class, detailsIntent(ActivityDetailsModifyActivity.class, "1"));
        TextView viewsAgain = again.findViewById(R.id.detaild_tvWatchNum);
        waitFor(() -> viewsAgain.length() > 0);
        assertEquals("浏览量 " + (count + 1), viewsAgain.getText().toString());
    }

    @Test
    public void createActivityWithRecordedVideo() {
        JSONObject user = loggedInUser();
        // Grants the storage, camera and audio permissions before the recording path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CreateActivitiesActivity create = start(CreateActivitiesActivity.class);
        fillForm(create, "视频活动", "2026-07-01", "2026-07-02");
        click(create, R.id.btn_upload);
        // Item 1 of the upload chooser is the recorded-video path; pickImage below takes item 0
        // for an album image.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        VideoRecordActivity record = start(VideoRecordActivity.class, waitForStarted(VideoRecordActivity.class));
        click(record, R.id.btn_record);
        // The record click writes its file, posts the event and finishes within the click itself,
        // so these checks need no wait.
        assertTrue(record.isFinishing());
        assertEquals(View.VISIBLE, create.findViewById(R.id.video_view).getVisibility());
        // with no first frame there is no cover: the loading dialog closes and the form stays
        click(create, R.id.btn_create);
        assertEquals("获取视频封面失败", waitForToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the media framework's first frame of the recorded file, for the cover
        File[] videos = new File(CommonAppConfig.VIDEO_PATH).listFiles((dir, name) -> name.endsWith(".mp4"));
        // Recordings are named record_ plus the millisecond clock. When the numbers have the same
        // length, sorting by path puts the newest recording last.
        Arrays.sort(videos);
        // Registers a 64x64 frame at time 0 for that exact path, which gives the next create a
        // cover.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(videos[videos.length - 1].getAbsolutePath()), 0,
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // a refused upload closes the loading dialog too
        String token = user.getString("token");
        // A fresh token in the store no longer matches the one the app sends. The server refuses,
        // and the app shows its expired-login message.
        user.put("token", SERVER.store().newToken());
        click(create, R.id.btn_create);
        assertEquals("登录状态失效，请重新登录", waitForToast());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(create.isFinishing());

        // Restoring the old token lets the same form go through on the third click.
        user.put("token", token);
        click(create, R.id.btn_create);
        waitFor(create::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MyOrganizationActivity organization = start(MyOrganizationActivity.class);
        waitForList(organization, 1).getChildAt(0).performClick();
        ActivityDetailsActivity details = start(ActivityDetailsActivity.class, waitForStarted(ActivityDetailsActivity.class));
        waitFor(() -> details.findViewById(R.id.video_group).getVisibility() == View.VISIBLE);
        // A video activity shows the video group and hides the cover image.
        assertEquals(View.GONE, details.findViewById(R.id.cover).getVisibility());
    }

    @Test
    public void emptyTitleIsRefusedByTheScreen() {
        loggedInUser();
        CreateActivitiesActivity create = start(CreateActivitiesActivity.class);
        type(create, R.id.et_intro, "简介");
        // With only the intro typed, the screen refuses the form before any request and stays
        // open.
        click(create, R.id.btn_create);
        assertEquals("请输入活动标题", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void endBeforeStartIsRefusedByTheServer() throws Exception {
        loggedInUser();
        CreateActivitiesActivity create = start(CreateActivitiesActivity.class);
        // The end date comes before the start date. The screen sends the form anyway, and the
        // refusal text comes from the server's reply.
        fillForm(create, "倒序日期", "2026-06-03", "2026-06-01");
        pickImage(create);
        click(create, R.id.btn_create);
        waitFor(() -> "结束时间不能早于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
    }

    @Test
    public void ownerSeesSignUpListOthersAreRefused() {
        // User 1001 in the store owns activity 1. Giving this user a fresh token and logging in
        // with it makes the app act as the owner.
        JSONObject owner = SERVER.store().userById("1001");
        owner.put("token", SERVER.store().newToken());
        CommonAppConfig.getInstance().setLoginInfo("1001", owner.getString("token"), true);
        ActivityDetailsActivity details = start(ActivityDetailsActivity.class, detailsIntent(ActivityDetailsActivity.class, "1"));
        TextView button = details.findViewById(R.id.btn_sign_up);
        // For the owner, the sign-up button turns into the sign-up list label once the details
        // load.
        waitFor(() -> "报名列表".equals(button.getText().toString()));
        click(details, R.id.btn_sign_up);
        Intent intent = waitForStarted(SignUpListActivity.class);
        assertEquals("1", intent.getStringExtra("activity_id"));
        SignUpListActivity signUps = start(SignUpListActivity.class, intent);
        // The store holds two sign-ups for activity 1, and they are listed in this order.
        RecyclerView list = waitForList(signUps, 2);
        assertEquals("李老师", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("小张", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // Logs in an ordinary user. The same list screen then gets the server's owner-only refusal
        // and shows no rows.
        loggedInUser();
        SignUpListActivity refused = start(SignUpListActivity.class, detailsIntent(SignUpListActivity.class, "1"));
        waitFor(() -> "只有活动发起人可以查看报名列表".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, findRecycler(refused).getAdapter().getItemCount());
    }

    @Test
    public void signUpByPayingEndsUnpaid() {
        JSONObject user = loggedInUser();
        ActivityDetailsActivity details = start(ActivityDetailsActivity.class, detailsIntent(ActivityDetailsActivity.class, "1"));
        waitFor(() -> ((TextView) details.findViewById(R.id.title)).length() > 0);
        // a refused balance brings no pay dialog, and the next tap asks for the balance again
        String token = user.getString("token");
        user.put("token", SERVER.store().newToken());
        click(details, R.id.btn_sign_up);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the refused balance reply arrive before checking that no pay dialog was added.
        waitForReplies();
        assertNull(details.getSupportFragmentManager().findFragmentByTag("ActivityPayDialogFragment"));
        user.put("token", token);

        click(details, R.id.btn_sign_up);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm text carries the fee: the same 10元 that the modify screen shows for this
        // activity.
        assertEquals("报名需支付10元，确定报名吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("ActivityPayDialogFragment") != null);
        ActivityPayDialogFragment pay = (ActivityPayDialogFragment) details.getSupportFragmentManager().findFragmentByTag("ActivityPayDialogFragment");
        assertEquals(View.VISIBLE, pay.getDialog().findViewById(R.id.btn_wx_pay).getVisibility());
        // With no wx app installed, the payment stops at a toast. The server has nonetheless
        // already written an order for activity 1 and left it unpaid.
        pay.getDialog().findViewById(R.id.btn_wx_pay).performClick();
        waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = user.getJSONObject("wallet").getJSONArray("orders").getJSONObject(0);
        assertEquals("1", order.getString("active_id"));
        assertEquals("unpaid", order.getString("status"));

        ActivityDetailsActivity again = start(ActivityDetailsActivity.class, detailsIntent(ActivityDetailsActivity.class, "1"));
        waitFor(() -> ((TextView) again.findViewById(R.id.title)).length() > 0);
        // An unpaid order does not count as a sign-up, so the details screen still offers the
        // sign-up button.
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_sign_up).getVisibility());
    }

    @Test
    public void signedUpUserKeepsTheButtonHiddenAfterTheVideoIsEnlargedAndShrunk() {
        JSONObject user = loggedInUser();
        JSONObject area = SERVER.store().seed.getJSONObject("activity");
        // Copies the first seeded activity through a JSON text round trip, so the edits below
        // leave the seeded activity untouched.
        JSONObject active = JSONObject.parseObject(area.getJSONArray("actives").getJSONObject(0).toJSONString());
        active.put("id", SERVER.store().nextId());
        // A new user owns the copy, so the logged-in user is a participant rather than the owner.
        // The href gives the copy a video.
        active.put("uid", newUser("机构").getString("id"));
        active.put("href", SERVER.url() + "/files/activity.mp4");
        area.getJSONArray("actives").add(active);
        JSONObject signup = new JSONObject();
        signup.put("activeid", active.getString("id"));
        signup.put("uid", user.getString("id"));
        // The sign-up row links the copy's id to the logged-in user, so the details screen treats
        // this user as signed up.
        signup.put("addtime", "1764633600");
        area.getJSONArray("signups").add(signup);

        ActivityDetailsActivity details = start(ActivityDetailsActivity.class, detailsIntent(ActivityDetailsActivity.class, active.getString("id")));
        waitFor(() -> details.findViewById(R.id.video_group).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.btn_sign_up).getVisibility());
        // The first click enlarges the video and the second shrinks it back. Afterwards the
        // content must show again while the button stays hidden.
        click(details, R.id.video_group);
        click(details, R.id.video_group);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_sign_up).getVisibility());
    }

    private static Intent detailsIntent(Class<?> cls, String id) {
        // The screens under test read the activity id from the activity_id extra.
        return new Intent(CommonAppContext.sInstance, cls).putExtra("activity_id", id);
    }

    private static void fillForm(CreateActivitiesActivity create, String title, String start, String end) {
        type(create, R.id.et_title, title);
        pickDate(create, R.id.btn_stime, start);
        pickDate(create, R.id.btn_etime, end);
        type(create, R.id.et_intro, "带孩子一起做陶艺");
    }

    private static void pickDate(CreateActivitiesActivity create, int button, String date) {
        click(create, button);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Splits a yyyy-MM-dd text by position. The month is lowered by one because
        // DatePickerDialog counts months from 0, so "12" becomes 11.
        dialog.updateDate(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8)));
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    private static void pickImage(CreateActivitiesActivity create) throws Exception {
        click(create, R.id.btn_upload);
        // Item 0 of the upload chooser is the album path; the temp PNG is then supplied as the
        // chosen image.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        pickFromAlbum(create, image());
    }

    private static RecyclerView findRecycler(Activity activity) {
        // Each list screen here keeps its RecyclerView inside the refreshView container.
        return find(activity.findViewById(R.id.refreshView), RecyclerView.class);
    }


    /**
     * The list of the screen once it shows that many rows.
     */
    private static RecyclerView waitForList(Activity activity, int count) {
        RecyclerView list = findRecycler(activity);
        // The adapter count and the laid-out child count must both match, so callers can read rows
        // with getChildAt right away.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static File image() throws Exception {
        // Copies the red.png resource into a temp file, so the album pick has a real file to
        // return.
        File file = File.createTempFile("pick", ".png");
        try (InputStream in = ActivitiesTest.class.getClassLoader().getResourceAsStream("images/red.png");
             FileOutputStream out = new FileOutputStream(file)) {
            out.write(in.readAllBytes());
        }
        return file;
    }
}
