/*
 * Each test logs in a fresh server user, seeds videos or live records straight into the server
 * store's seed data, opens MyVideoModifyActivity and reads its RecyclerViews by adapter class. The
 * sheets are activities: the test catches the intent that a row's edit text starts, starts the
 * sheet itself and taps grid positions. It then checks the list, the seeded objects (which it
 * edits in place), the clipboard, the downloaded file or the share stub.
 */
package com.zendetix.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.CommonAppContext;
import com.zendetix.common.HtmlConfig;
import com.zendetix.common.bean.UserBean;
import com.zendetix.live.activity.LiveRecordPlayActivity;
import com.zendetix.main.R;
import com.zendetix.main.activity.MyLiveVideoModyDialog;
import com.zendetix.main.activity.MyVideoModifyActivity;
import com.zendetix.main.activity.MyVideoModyDialog;
import com.zendetix.main.adapter.my_video.MyVideoLiveModifyAdapter;
import com.zendetix.main.adapter.my_video.MyVideoModifyAdapter;
import com.zendetix.stub.ShareService;
import com.zendetix.test.AppTestCase;
import com.zendetix.video.activity.VideoPlayActivity;
import com.zendetix.video.event.VideoShareEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * My videos: the live records and short videos tabs, the video and live record sheets (share,
 * delete, copy link, download) and the two players, against the server replacement.
 */
public class MyVideosTest extends AppTestCase {

    @Test
    public void bothTabsListTheUsersItems() {
        // Each loggedInUser call logs in a new user, so the first two items belong to users who
        // are no longer logged in, and the lists must leave them out.
        addRecord(loggedInUser().getString("id"), "别人的直播");
        addVideo(loggedInUser().getString("id"), "别人的视频");
        String uid = loggedInUser().getString("id");
        addRecord(uid, "第一次直播");
        addVideo(uid, "我的短视频");

        MyVideoModifyActivity activity = start(MyVideoModifyActivity.class);
        // The live records tab shows first; the short videos tab needs the click below.
        waitFor(() -> titles(activity, MyVideoLiveModifyAdapter.class).equals(List.of("第一次直播")));
        click(activity, R.id.myVideo_llShortVideo);
        waitFor(() -> titles(activity, MyVideoModifyAdapter.class).equals(List.of("我的短视频")));
    }

    @Test
    public void noRecordsShowsTheEmptyView() {
        loggedInUser();
        MyVideoModifyActivity activity = start(MyVideoModifyActivity.class);
        waitFor(() -> {
            // isShown also requires every ancestor to be visible, so a matching text inside a
            // hidden view does not count.
            View empty = find(activity.getWindow().getDecorView(), v -> v instanceof TextView
                    && "暂无直播回放".contentEquals(((TextView) v).getText()));
            return empty != null && empty.isShown();
        });
    }

    @Test
    public void recordCoverPlaysTheRecord() {
        JSONObject user = loggedInUser();
        // Caches the logged-in user as a UserBean, built from the server's JSON, before the player
        // whose name line is checked below is opened.
        CommonAppConfig.getInstance().setUserBean(JSON.parseObject(user.toJSONString(), UserBean.class));
        JSONObject record = addRecord(user.getString("id"), "回放");
        MyVideoModifyActivity activity = start(MyVideoModifyActivity.class);
        waitFor(() -> titles(activity, MyVideoLiveModifyAdapter.class).size() == 1);
        item(activity, MyVideoLiveModifyAdapter.class, 0, R.id.myvide_ivCover).performClick();

        Intent intent = waitForStarted(LiveRecordPlayActivity.class);
        // The player is asked to play the record's replay file URL.
        assertEquals(record.getString("url"), intent.getStringExtra("url"));
        LiveRecordPlayActivity player = start(LiveRecordPlayActivity.class, intent);
        assertEquals("测试用户", ((TextView) player.findViewById(R.id.record_play_tvName)).getText().toString());
    }

    @Test
    public void videoCoverPlaysTheVideoWithItsTitle() {
        String uid = loggedInUser().getString("id");
        addVideo(uid, "揉泥");
        MyVideoModifyActivity activity = openShortVideos(1);
        item(activity, MyVideoModifyAdapter.class, 0, R.id.myvide_ivCover).performClick();

        VideoPlayActivity player = start(VideoPlayActivity.class, waitForStarted(VideoPlayActivity.class));
        assertEquals("揉泥", ((TextView) player.findViewById(R.id.video_play_tvTitle)).getText().toString());
    }

    @Test
    public void deletingAVideoRemovesItHereAndOnTheServer() {
        String uid = loggedInUser().getString("id");
        JSONObject older = addVideo(uid, "旧视频");
        // Both videos would get the same second as addtime. Moving the older one back 60 seconds,
        // in the server's own object, makes the newest-first order definite.
        older.put("addtime", older.getLongValue("addtime") - 60);
        addVideo(uid, "新视频");
        MyVideoModifyActivity activity = openShortVideos(2);
        assertEquals(List.of("新视频", "旧视频"), titles(activity, MyVideoModifyAdapter.class));

        MyVideoModyDialog sheet = openSheet(activity, 0);
        // This test expects grid position 5 to delete the video.
        tapSheet(sheet, 5);
        waitFor(() -> titles(activity, MyVideoModifyAdapter.class).equals(List.of("旧视频")));
        // A new screen lists what the server now returns, which shows that the delete reached it.
        assertEquals(List.of("旧视频"), titles(openShortVideos(1), MyVideoModifyAdapter.class));
    }

    @Test
    public void sharingAVideoRaisesItsCount() {
        String uid = loggedInUser().getString("id");
        JSONObject video = addVideo(uid, "分享我");
        MyVideoModyDialog sheet = openSheet(openShortVideos(1), 0);
        // The share is tapped only once the app config is cached.
        waitFor(() -> CommonAppConfig.getInstance().getConfig() != null);

        ShareEvents events = new ShareEvents();
        // The subscriber is removed in finally, so a failed assertion does not leave it on the
        // default bus for later tests.
        EventBus.getDefault().register(events);
        try {
            tapSheet(sheet, 2);
            waitFor(() -> video.getIntValue("shares") == 1);
            // The expected entry is the platform name, a space and the link, where the link is
            // HtmlConfig.SHARE_VIDEO followed by the video id.
            assertTrue(ShareService.SHARED.contains("qq " + HtmlConfig.SHARE_VIDEO + video.getString("id")));
            // For a video with id 42 and one share, the event list must be exactly 42:1.
            waitFor(() -> events.counts.equals(List.of(video.getString("id") + ":1")));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * The share counts the app announces.
     */
    public static class ShareEvents {
        /**
         * Each VideoShareEvent appends videoId:shareNum, in the order the bus delivers the events.
         */
        final List<String> counts = new ArrayList<>();

        @Subscribe
        public void onShare(VideoShareEvent e) {
            counts.add(e.getVideoId() + ":" + e.getShareNum());
        }
    }

    @Test
    public void downloadingWritesTheFile() throws Exception {
        String uid = loggedInUser().getString("id");
        JSONObject video = addVideo(uid, "下载我");
        // The download writes under CommonAppConfig.VIDEO_PATH, so the storage permissions are
        // granted before it is tapped.
        shadowOf((Application) CommonAppContext.sInstance).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyVideoModyDialog sheet = openSheet(openShortVideos(1), 0);

        tapSheet(sheet, 7);
        waitFor(sheet::isFinishing);
        assertEquals("视频下载成功", waitForToast());
        // The file name begins with YB_VIDEO_, the title and an underscore. The title is unique to
        // this test, so the prefix finds only its file.
        File file = downloaded("YB_VIDEO_下载我_");
        assertNotNull(file);
        // The saved file must hold exactly the bytes that the server serves at the video's href.
        assertArrayEquals(get(video.getString("href")), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadOfADeletedVideoFailsAndLeavesNoFile() {
        String uid = loggedInUser().getString("id");
        addVideo(uid, "已删除");
        shadowOf((Application) CommonAppContext.sInstance).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyVideoModifyActivity activity = openShortVideos(1);
        MyVideoModyDialog sheet = openSheet(activity, 0);
        // The same sheet is used again after the delete, so the download asks for a video the
        // server no longer lists. The test expects a failure toast and no file.
        tapSheet(sheet, 5);
        waitFor(() -> titles(activity, MyVideoModifyAdapter.class).isEmpty());

        tapSheet(sheet, 7);
        waitFor(sheet::isFinishing);
        assertEquals("视频下载失败", waitForToast());
        assertNull(downloaded("YB_VIDEO_已删除_"));
    }

    @Test
    public void copyLinkCopiesTheVideoAddress() {
        String uid = loggedInUser().getString("id");
        JSONObject video = addVideo(uid, "复制我");
        MyVideoModyDialog sheet = openSheet(openShortVideos(1), 0);
        // Grid position 6 copies the link, and the clipboard's first item must then be the video's
        // href.
        tapSheet(sheet, 6);
        assertEquals("复制成功", waitForToast());
        ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(video.getString("href"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void liveRecordSheetSharesAndCopiesTheLink() {
        String uid = loggedInUser().getString("id");
        JSONObject record = addRecord(uid, "直播分享");
        MyVideoModifyActivity activity = start(MyVideoModifyActivity.class);
        waitFor(() -> titles(activity, MyVideoLiveModifyAdapter.class).size() == 1);
        waitFor(() -> CommonAppConfig.getInstance().getConfig() != null);
        // The record row's edit text starts MyLiveVideoModyDialog, which the test then starts
        // itself from the captured intent.
        item(activity, MyVideoLiveModifyAdapter.class, 0, R.id.myvide_tvEdit).performClick();
        Intent intent = waitForStarted(MyLiveVideoModyDialog.class);

        MyLiveVideoModyDialog sheet = start(MyLiveVideoModyDialog.class, intent);
        // Position 4 shares under the platform name sina and finishes the sheet at once. The share
        // count on the record object then rises.
        tapSheet(sheet, 4);
        assertTrue(sheet.isFinishing());
        waitFor(() -> record.getIntValue("shares") == 1);
        assertTrue(ShareService.SHARED.contains("sina " + HtmlConfig.SHARE_VIDEO + record.getString("id")));

        // The first sheet has finished, so a second one is started from the same intent for the
        // copy action.
        sheet = start(MyLiveVideoModyDialog.class, intent);
        tapSheet(sheet, 5);
        ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the config's live share URL followed by the user id, not the record
        // id.
        assertEquals(CommonAppConfig.getInstance().getConfig().getLiveWxShareUrl() + uid,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * A new short video of that user with its file, as a finished upload leaves it on the server
     * (the app has no upload screen of its own).
     */
    private static JSONObject addVideo(String uid, String title) {
        // saveFile stores the content and returns a URL, which get() later reads back. The content
        // includes the id, so each video's file differs.
        JSONObject video = new JSONObject();
        video.put("id", SERVER.store().nextId());
        video.put("uid", uid);
        video.put("title", title);
        video.put("thumb", SERVER.url() + "/files/blue.png");
        video.put("href", SERVER.store().saveFile("video.mp4", ("video " + video.getString("id")).getBytes(StandardCharsets.UTF_8)));
        video.put("views", 0);
        video.put("shares", 0);
        video.put("addtime", System.currentTimeMillis() / 1000);
        // Appended to the seed's video.videos array, where these tests expect the server to find
        // it.
        SERVER.store().seed.getJSONObject("video").getJSONArray("videos").add(video);
        return video;
    }

    /**
     * A new live record of that user with its replay file, as an ended live session leaves it.
     */
    private static JSONObject addRecord(String uid, String title) {
        JSONObject record = new JSONObject();
        record.put("id", SERVER.store().nextId());
        record.put("uid", uid);
        record.put("title", title);
        record.put("thumb", SERVER.url() + "/files/green.png");
        record.put("nums", 0);
        record.put("endtime", System.currentTimeMillis() / 1000);
        record.put("url", SERVER.store().saveFile("record.mp4", ("record " + record.getString("id")).getBytes(StandardCharsets.UTF_8)));
        // Records go to the seed's video.records array, with endtime in seconds.
        SERVER.store().seed.getJSONObject("video").getJSONArray("records").add(record);
        return record;
    }

    private static MyVideoModifyActivity openShortVideos(int count) {
        MyVideoModifyActivity activity = start(MyVideoModifyActivity.class);
        click(activity, R.id.myVideo_llShortVideo);
        // Waits for exactly count rows. Any other number keeps it waiting until the 30 second
        // limit fails the test.
        waitFor(() -> titles(activity, MyVideoModifyAdapter.class).size() == count);
        return activity;
    }

    /**
     * The sheet of the video at that position, opened by its "manage" text.
     */
    private static MyVideoModyDialog openSheet(Activity activity, int position) {
        item(activity, MyVideoModifyAdapter.class, position, R.id.myvide_tvEdit).performClick();
        // The tap only records the sheet's intent, so the test starts the sheet activity itself.
        return start(MyVideoModyDialog.class, waitForStarted(MyVideoModyDialog.class));
    }

    private static void tapSheet(Activity sheet, int position) {
        RecyclerView grid = sheet.findViewById(R.id.dilog_rvLayout);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the tap then fails with a NullPointerException.
        assertTrue(grid.findViewHolderForAdapterPosition(position).itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity activity, Class<?> adapterClass) {
        // The first RecyclerView in the window whose adapter is of that class, or null if none is
        // there yet.
        return (RecyclerView) find(activity.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) v).getAdapter()));
    }

    private static View item(Activity activity, Class<?> adapterClass, int position, int id) {
        return list(activity, adapterClass).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The titles the list shows, in order.
     */
    private static List<String> titles(Activity activity, Class<?> adapterClass) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(activity, adapterClass);
        if (list != null) {
            // Only attached rows are read, and a missing list gives an empty result, so waitFor
            // can poll the titles before the list exists.
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(((TextView) list.getChildAt(i).findViewById(R.id.myvide_tvTitle)).getText().toString());
            }
        }
        return titles;
    }

    private static File downloaded(String prefix) {
        // listFiles returns null when the directory is missing. The first match is returned, or
        // null when there is none.
        File[] files = new File(CommonAppConfig.VIDEO_PATH).listFiles((dir, name) -> name.startsWith(prefix));
        return files == null || files.length == 0 ? null : files[0];
    }
}
