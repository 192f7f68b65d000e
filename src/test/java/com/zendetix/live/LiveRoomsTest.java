/*
 * Drives a category's room list and the room-entry dialogs through the real screens against the
 * test server, and checks which rooms reach the audience screen. category opens the list screen
 * for one category id and waits for rows, then row and room find a row by position or by title,
 * scrolling it into view first. openRoom clicks a room in category 1 and returns the latest alert
 * dialog, which the password, paid and timed tests then answer. The banner test changes the
 * server's seeded room data and puts it back in a finally block.
 */
package com.zendetix.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;
import com.zendetix.common.CommonAppContext;
import com.zendetix.live.activity.LiveAudienceActivity;
import com.zendetix.live.bean.LiveBean;
import com.zendetix.main.activity.LiveBroadcastActivity;
import com.zendetix.main.activity.LiveBroadcastTypeModifyActivity;
import com.zendetix.main.activity.MainActivity;
import com.zendetix.test.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Watching: the rooms of a category, and the room checks by type (normal, password, paid, timed)
 * on the way to the audience screen.
 */
public class LiveRoomsTest extends AppTestCase {

    /**
     * Starts the category screen with the id extra and returns only after the room list has at
     * least one child, so callers can read rows at once.
     */
    private static LiveBroadcastTypeModifyActivity category(String id) {
        Intent intent = new Intent(CommonAppContext.sInstance, LiveBroadcastTypeModifyActivity.class);
        intent.putExtra("id", id);
        LiveBroadcastTypeModifyActivity activity = start(LiveBroadcastTypeModifyActivity.class, intent);
        waitFor(() -> rooms(activity).getChildCount() > 0);
        return activity;
    }

    private static RecyclerView rooms(Activity activity) {
        // The list is found inside the livebroadcast_crvLayout view with find, not by an id of its
        // own.
        return find(activity.findViewById(R.id.livebroadcast_crvLayout), RecyclerView.class);
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = rooms(activity);
        // RecyclerView only creates holders for rows near the screen, so the position is scrolled
        // to and waited on first; without this, findViewHolderForAdapterPosition returns null for
        // rows off screen.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View room(Activity activity, String title) {
        // Walks the adapter positions in order and returns the first row whose title matches,
        // fetching the row again for the return because scrolling to later rows can recycle
        // earlier holders.
        for (int i = 0; i < rooms(activity).getAdapter().getItemCount(); i++) {
            if (title.equals(text(row(activity, i), R.id.item_tvTitle))) {
                return row(activity, i);
            }
        }
        // A missing title fails the test with the title in the message, rather than returning
        // null.
        throw new AssertionError("no room " + title);
    }

    /**
     * Each call starts a new category 1 screen, so the password test can open the same room twice;
     * the dialog the click raises is taken from Robolectric's record of the latest one.
     */
    private static AlertDialog openRoom(String title) {
        View row = room(category("1"), title);
        row.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String pullOf(String stream) {
        return SERVER.url().replace("http://", "rtmp://") + "/live/" + stream;
    }

    @Test
    public void categoryListsItsRooms() {
        // The broadcast screen is started before any login, and only its staying open is checked.
        assertFalse(start(LiveBroadcastActivity.class).isFinishing());
        loggedInUser();
        LiveBroadcastTypeModifyActivity activity = category("1");
        List<String> titles = new ArrayList<>();
        List<String> types = new ArrayList<>();
        // Titles and type labels are collected in adapter order, so the assertions also fix the
        // order of the four rooms: normal, password, paid, timed.
        for (int i = 0; i < rooms(activity).getAdapter().getItemCount(); i++) {
            titles.add(text(row(activity, i), R.id.item_tvTitle));
            types.add(text(row(activity, i), R.id.item_tvRoomType));
        }
        assertEquals(List.of("陶艺拉坯入门", "手工编织小课堂", "茶艺私享课", "书法计时课"), titles);
        assertEquals(List.of("普通房间", "密码房间", "付费房间", "计时房间"), types);
    }

    @Test
    public void normalRoomOpensAudienceScreen() {
        loggedInUser();
        room(category("1"), "陶艺拉坯入门").performClick();
        Intent intent = waitForStarted(LiveAudienceActivity.class);
        // The room reaches the audience screen as a serializable LiveBean extra, and its pull
        // address must be built from room 1001's current stream.
        LiveBean bean = (LiveBean) intent.getSerializableExtra(LiveAudienceActivity.LIVE_BEAN);
        assertEquals(pullOf("1001_1700000001"), bean.getPull());
        // The captured intent is replayed to really start the audience screen, which must show the
        // anchor's name.
        LiveAudienceActivity audience = start(LiveAudienceActivity.class, intent);
        assertEquals("王老师", ((TextView) audience.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void bannerSlideWatchesThroughTheSameChecks() {
        loggedInUser();
        MainActivity main = start(MainActivity.class);
        Banner banner = main.findViewById(R.id.homeTea_banner);
        // At least two children are needed before the second slide can be clicked.
        waitFor(() -> banner.getChildCount() > 1);
        // the second slide shows room 1001's live
        assertTrue(banner.getChildAt(1).performClick());
        assertEquals(pullOf("1001_1700000001"), ((LiveBean) waitForStarted(LiveAudienceActivity.class)
                .getSerializableExtra(LiveAudienceActivity.LIVE_BEAN)).getPull());

        // once the anchor has started another stream, the slide's live has ended
        JSONObject room = SERVER.store().seed.getJSONObject("live").getJSONArray("rooms").getJSONObject(0);
        // The seed is edited in place, so the finally block restores the original stream for every
        // later test that opens room 1001.
        room.put("stream", "1001_1700000009");
        try {
            // Recorded toasts are cleared first so waitForToast reports the toast from this click
            // and not from an earlier one.
            ShadowToast.reset();
            assertTrue(banner.getChildAt(1).performClick());
            assertEquals("直播已结束", waitForToast());
        } finally {
            room.put("stream", "1001_1700000001");
        }
    }

    @Test
    public void passwordRoomRefusesWrongPassword() {
        loggedInUser();
        AlertDialog dialog = openRoom("手工编织小课堂");
        ((EditText) shadowOf(dialog).getView()).setText("1234");
        // A wrong password must toast and start nothing; the second try reopens the room from a
        // new category screen and enters the right one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("密码错误", waitForToast());
        assertNull(shadowOf((Application) CommonAppContext.sInstance).getNextStartedActivity());

        dialog = openRoom("手工编织小课堂");
        ((EditText) shadowOf(dialog).getView()).setText("8888");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForStarted(LiveAudienceActivity.class);
    }

    @Test
    public void paidRoomEndsUnpaid() {
        loggedInUser();
        AlertDialog dialog = openRoom("茶艺私享课");
        // The message states the 10-diamond price, and confirming with the seeded user's balance
        // gives the insufficient-balance toast and starts no activity.
        assertEquals("本房间为付费房间，需支付10钻石", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("余额不足，请先充值", waitForToast());
        assertNull(shadowOf((Application) CommonAppContext.sInstance).getNextStartedActivity());
    }

    @Test
    public void timedRoomChargesItsFirstMinuteFromTheBalance() {
        // The wallet object is kept as a reference after being put on the user record, so the test
        // can read the balance the server writes back into it.
        JSONObject wallet = new JSONObject();
        wallet.put("coin", 5);
        loggedInUser().put("wallet", wallet);
        AlertDialog dialog = openRoom("书法计时课");
        assertEquals("本房间为计时房间，每分钟需支付2钻石", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForStarted(LiveAudienceActivity.class);
        // 5 coins minus one minute at 2 per minute leaves 3, so exactly the first minute is
        // charged on entry.
        assertEquals(3, wallet.getIntValue("coin"));
    }
}
