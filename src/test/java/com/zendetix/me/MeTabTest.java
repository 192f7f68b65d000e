/*
 * Each test logs in a fresh server user, opens MainActivity on the me tab and waits for that
 * user's data in the header before acting. Started screens are checked in tap order, because
 * waitForStarted drops started intents of other classes while it looks.
 */
package com.zendetix.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.zendetix.main.R;
import com.zendetix.main.activity.MainActivity;
import com.zendetix.main.activity.MyDetailActivity;
import com.zendetix.main.activity.MyInfoActivity;
import com.zendetix.main.activity.MyTeamActivity;
import com.zendetix.main.activity.RankingActivity;
import com.zendetix.main.activity.SettingModifyActivity;
import com.zendetix.main.activity.ShareActivity;
import com.zendetix.main.response.BaseModifyInfoResponse;
import com.zendetix.test.AppTestCase;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The me tab of the main screen: the header of the logged-in user, pull to refresh and the
 * entries that open its screens.
 */
public class MeTabTest extends AppTestCase {

    /**
     * Checking the me radio button is what switches MainActivity to that tab; callers still have
     * to wait for the tab's data to arrive.
     */
    private static MainActivity openMeTab() {
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.main_tab_me)).setChecked(true);
        return main;
    }

    private static void tap(MainActivity main, int list, int position) {
        // Advances the main looper's clock by 100 ms three times so that delayed work runs before
        // the row is looked up. The position is an index among the list's attached children, not
        // an adapter position.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(((RecyclerView) main.findViewById(list)).getChildAt(position).performClick());
    }

    @Test
    public void headerShowsTheLoggedInUserAndRefreshesOnPull() throws Exception {
        JSONObject user = loggedInUser();
        MainActivity main = openMeTab();
        waitFor(() -> text(main, R.id.mine_tvName).equals("测试用户"));
        assertEquals(user.getString("mobile"), text(main, R.id.activity_tvPhoneNumber));
        assertEquals(user.getString("id"), text(main, R.id.activity_tvRecommendNum));
        assertEquals("0粉丝", text(main, R.id.activity_tvSupporterNum));
        assertEquals("0关注", text(main, R.id.activity_tvAttentionNum));
        assertEquals("普通用户", text(main, R.id.activity_tvCompanyName));

        // This is the same object the server store holds, so changing it changes what the next
        // profile request returns.
        user.put("userNiceName", "改过的名字");
        SwipeRefreshLayout refresh = main.findViewById(R.id.mine_slLayout);
        // Reads the private listener and calls onRefresh directly, which runs the refresh that a
        // pull gesture would run.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> {
            // waitFor only runs work that is already due; advancing the clock also lets delayed
            // posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return text(main, R.id.mine_tvName).equals("改过的名字");
        });

        main.findViewById(R.id.mine_rlModifyName).performClick();
        // The data extra carries the refreshed profile, so it has to hold the changed nickname.
        Intent info = waitForStarted(MyInfoActivity.class);
        assertEquals("改过的名字", ((BaseModifyInfoResponse) info.getSerializableExtra("data")).getUser_nicename());
    }

    @Test
    public void entriesOpenTheirScreens() {
        JSONObject user = loggedInUser();
        MainActivity main = openMeTab();
        // Once the id shows in the header the profile has loaded, and only then are rows tapped.
        waitFor(() -> text(main, R.id.activity_tvRecommendNum).equals(user.getString("id")));

        tap(main, R.id.activity_rvBanner, 1);
        waitForStarted(MyDetailActivity.class);
        tap(main, R.id.activity_rvBanner, 3);
        waitForStarted(MyTeamActivity.class);
        tap(main, R.id.activity_rvBottomSelect, 3);
        assertEquals(user.getString("id"), waitForStarted(ShareActivity.class).getStringExtra("qrCode"));
        tap(main, R.id.activity_rvBottomSelect, 4);
        waitForStarted(RankingActivity.class);
        tap(main, R.id.activity_rvBottomSelect, 5);
        waitForStarted(SettingModifyActivity.class);
    }
}
