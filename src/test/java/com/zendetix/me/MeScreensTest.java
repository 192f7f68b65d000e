/*
 * Checks the screens the me tab opens by adding data to the server's me seed (gifts, lives,
 * follows, types) and reading what the activities render. user and gift write users and gift
 * records into that seed; settle runs the main looper so lists lay out their rows; the texts
 * helpers collect visible text views with a given id from the whole view tree, and shownList finds
 * the first visible RecyclerView. Only views that are shown count, so text on hidden tabs or pages
 * is left out. The ranking refresh test clears the seeded gifts and restores them in a finally
 * block.
 */
package com.zendetix.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppContext;
import com.zendetix.common.activity.WebViewActivity;
import com.zendetix.common.custom.MyViewPager;
import com.zendetix.main.R;
import com.zendetix.main.activity.MyDetailActivity;
import com.zendetix.main.activity.MyGradeActivity;
import com.zendetix.main.activity.MyTeamActivity;
import com.zendetix.main.activity.MyTeamIntroductionActivity;
import com.zendetix.main.activity.RankingActivity;
import com.zendetix.main.activity.SettingModifyActivity;
import com.zendetix.main.activity.ShareActivity;
import com.zendetix.stub.ShareService;
import com.zendetix.test.AppTestCase;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens the me tab opens: details, grade, team, ranking, settings and share.
 */
public class MeScreensTest extends AppTestCase {

    /**
     * The me seed is shared, mutable server data: whatever tests add to it changes what the server
     * returns to these screens.
     */
    private static JSONObject me() {
        return SERVER.store().seed.getJSONObject("me");
    }

    private static JSONObject user(String name, String recommend) {
        // Each user gets an avatar served by the test server and a recommend field holding the id
        // of the referring user, or empty for none; the team tests rely on this field to build
        // direct and indirect members.
        JSONObject user = newUser(name);
        user.put("avatarThumb", SERVER.url() + "/files/blue.png");
        user.put("recommend", recommend);
        return user;
    }

    private static void gift(JSONObject from, JSONObject to, long coin) {
        // Gifts are stored with ids and coin as strings and a count of one, appended to the shared
        // gifts array that the detail, grade, team and ranking tests read back.
        JSONObject gift = new JSONObject();
        gift.put("uid", from.getString("id"));
        gift.put("touid", to.getString("id"));
        gift.put("giftname", "玫瑰");
        gift.put("giftcounts", "1");
        gift.put("coin", String.valueOf(coin));
        me().getJSONArray("gifts").add(gift);
    }

    /**
     * Lets the main looper run its frames, so lists lay out their rows.
     */
    private static void settle() {
        // Five 100 ms steps of the main looper let posted layout passes and adapter updates run
        // before any view is read.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        // A view counts only if it has the id, is a TextView and is shown, so views in hidden
        // pages or gone rows are skipped.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in child order, so the list follows the view tree's
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    private static List<String> texts(Activity activity, int id) {
        // Every search settles the looper first, so the result reflects the data the screen bound
        // most recently.
        settle();
        return texts(activity.getWindow().getDecorView(), id);
    }

    private static RecyclerView shownList(View view) {
        // Returns the first shown RecyclerView in depth-first order, or null when none is visible.
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailsListGiftsPageByPageAndLiveSessions() {
        JSONObject user = loggedInUser();
        JSONObject fan = user("送礼粉丝", "");
        // Twelve one-coin gifts are more than the 10 rows of the first page, so scrolling to the
        // end must load the remaining two.
        for (int i = 0; i < 12; i++) {
            gift(fan, user, 1);
        }
        JSONObject live = new JSONObject();
        live.put("uid", user.getString("id"));
        // The session lasts 1765956600 − 1765951200 = 5400 seconds, which the time tab shows as
        // one hour and thirty minutes.
        live.put("starttime", "1765951200");
        live.put("endtime", "1765956600");
        me().getJSONArray("lives").add(live);

        MyDetailActivity activity = start(MyDetailActivity.class);
        waitFor(() -> texts(activity, R.id.item_tvUser).size() > 0);
        // The first shown list at this point is taken as the gift list.
        RecyclerView gifts = shownList(activity.getWindow().getDecorView());
        assertEquals(10, gifts.getAdapter().getItemCount());
        assertTrue(texts(activity, R.id.item_tvUser).contains("送礼粉丝"));
        // Scrolling far past the end triggers the next page, after which the adapter must hold all
        // 12 gifts.
        gifts.scrollBy(0, 100000);
        waitFor(() -> gifts.getAdapter().getItemCount() == 12);

        // Switching to the time tab hides the gift rows, so texts then finds only the session row.
        click(activity, R.id.mydetail_llTimeLayout);
        waitFor(() -> texts(activity, R.id.item_tvLongTime).size() > 0);
        assertEquals(List.of("1小时30分钟"), texts(activity, R.id.item_tvLongTime));
    }

    @Test
    public void detailsWithoutGiftsShowTheEmptyView() {
        loggedInUser();
        MyDetailActivity activity = start(MyDetailActivity.class);
        // The empty placeholder has no id, so it is found with View.NO_ID.
        waitFor(() -> texts(activity, View.NO_ID).contains("暂无数据"));
        assertTrue(texts(activity, R.id.item_tvUser).isEmpty());
    }

    @Test
    public void gradeTabsShowTheLevelsReached() {
        JSONObject user = loggedInUser();
        // A 150-coin gift sent by the user is reported as Lv2 with 150; the Lv2 reward is listed
        // and the Lv3 one is not, so a level's rewards show only once it is reached.
        gift(user, user("主播甲", ""), 150);
        MyGradeActivity activity = start(MyGradeActivity.class);
        waitFor(() -> texts(activity, R.id.item_tvTitle).contains("当前等级 Lv2（150）"));
        assertTrue(texts(activity, R.id.item_tvTitle).contains("Lv2 专属进场特效"));
        assertFalse(texts(activity, R.id.item_tvTitle).contains("Lv3 贵宾座位"));

        ((MyViewPager) activity.findViewById(R.id.grade_vpLayout)).setCurrentItem(1, false);
        // The second page counts what the user received, which is nothing, so it reports Lv1 with
        // 0.
        waitFor(() -> texts(activity, R.id.item_tvTitle).contains("当前等级 Lv1（0）"));
        assertTrue(texts(activity, R.id.item_tvTitle).contains("Lv1 主播勋章"));
    }

    @Test
    public void teamListsMembersAndSearchNarrowsCountersAndList() {
        JSONObject leader = loggedInUser();
        me().getJSONObject("types").put(leader.getString("id"), "2");
        // Two members name the leader as recommender and a third names the first member, giving 3
        // held and 2 direct; the third member's 40-coin gift is the fee shown.
        JSONObject first = user("小明", leader.getString("id"));
        user("小红", leader.getString("id"));
        JSONObject third = user("小刚", first.getString("id"));
        third.put("mobile", "1391234");
        gift(third, first, 40);

        MyTeamActivity activity = start(MyTeamActivity.class);
        // The first open of the day launches the introduction screen before the member list loads.
        assertEquals(MyTeamIntroductionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> texts(activity, R.id.team_tvName).size() == 3);
        // The list has two section headers, one for direct members and one for the whole team.
        assertEquals(List.of("直推成员", "团队成员"), texts(activity, R.id.item_tvTeamTitle));
        assertEquals("3", ((TextView) activity.findViewById(R.id.myTeam_tvHold)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.myTeam_tvDirectPush)).getText().toString());
        assertEquals("40", ((TextView) activity.findViewById(R.id.myTeam_tvFee)).getText().toString());

        EditText edit = activity.findViewById(R.id.edit);
        // Search runs on the send editor action; with only 小明 matching, the counters become 1
        // held, 1 direct and a fee of 0.
        edit.setText("小明");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> ((TextView) activity.findViewById(R.id.myTeam_tvHold)).getText().toString().equals("1"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.myTeam_tvDirectPush)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.myTeam_tvFee)).getText().toString());
        waitFor(() -> texts(activity, R.id.team_tvName).equals(List.of("小明")));

        // An empty search brings back all three members.
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> texts(activity, R.id.team_tvName).size() == 3);

        // the same day, the introduction does not open again
        MyTeamActivity again = start(MyTeamActivity.class);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void teamMemberIsCalledUnlessTheNumberIsIncomplete() {
        JSONObject leader = loggedInUser();
        JSONObject member = user("小明", leader.getString("id"));
        MyTeamActivity activity = start(MyTeamActivity.class);
        // The introduction launch is taken off the queue first, so the next started intent read is
        // the dial.
        shadowOf(activity).getNextStartedActivity();
        waitFor(() -> texts(activity, R.id.team_tvName).size() == 1);
        RecyclerView list = shownList(activity.getWindow().getDecorView());
        // The member row is child 1, after the section header at child 0.
        assertTrue(list.getChildAt(1).findViewById(R.id.team_llPhone).performClick());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the member's full mobile as a tel: URI; ACTION_DIAL only opens
        // the dialer with the number filled in.
        assertEquals("tel:" + member.getString("mobile"), dial.getDataString());

        // A three-digit number counts as incomplete: tapping it gives a toast and starts nothing.
        member.put("mobile", "139");
        MyTeamActivity again = start(MyTeamActivity.class);
        waitFor(() -> texts(again, R.id.team_tvName).size() == 1);
        assertTrue(shownList(again.getWindow().getDecorView()).getChildAt(1).findViewById(R.id.team_llPhone).performClick());
        assertEquals("此用户手机号码不完整", waitForToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void teamIntroductionLoadsThePageTheServerServes() {
        MyTeamIntroductionActivity activity = start(MyTeamIntroductionActivity.class);
        String url = shadowOf((WebView) activity.findViewById(R.id.myTeam_wvLayout)).getLastLoadedUrl();
        // The web view must load page id 36 from the test server's portal path, and the confirm
        // button closes the screen.
        assertEquals(SERVER.url() + "/index.php?g=portal&m=page&a=index&id=36", url);
        click(activity, R.id.myTeam_btnConfirm);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rankingListsBothBoardsAndFollowingFlipsTheButton() {
        JSONObject user = loggedInUser();
        JSONObject anchor = user("榜首主播", "");
        JSONObject spender = user("榜首土豪", "");
        // One coin more than the largest existing total puts this anchor and this spender at the
        // top of their boards whatever earlier tests seeded.
        gift(spender, anchor, topTotal() + 1);
        // Two more one-coin gifts add two more anchors, so the rows under the top three reach rank
        // 4.
        gift(spender, user("主播乙", ""), 1);
        gift(spender, user("主播丙", ""), 1);

        RankingActivity activity = start(RankingActivity.class);
        waitFor(() -> texts(activity, R.id.rank_rvFirstNmae).contains("榜首主播"));
        assertTrue(texts(activity, R.id.item_tvRankIndex).contains("4"));

        ImageView button = activity.findViewById(R.id.rank_ivFirstAttention);
        // The follow button's drawable resource tells the state: paihangbang_cancel_bg while not
        // following, paihangbang_guanzhu_bg once followed.
        assertEquals(R.mipmap.paihangbang_cancel_bg, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.rank_llFirstAttentionLayout).performClick());
        waitFor(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.paihangbang_guanzhu_bg);
        // The follow must reach the server's follows seed, not only change the button.
        assertTrue(following(user, anchor));

        // rank_tvUser switches to the spenders' board, whose top entry is the spender seeded
        // above.
        click(activity, R.id.rank_tvUser);
        waitFor(() -> texts(activity, R.id.rank_rvFirstNmae).contains("榜首土豪"));

        // the anchors' board shows the follow after a reload, and a second tap undoes it
        RankingActivity again = start(RankingActivity.class);
        waitFor(() -> texts(again, R.id.rank_rvFirstNmae).contains("榜首主播"));
        ImageView first = again.findViewById(R.id.rank_ivFirstAttention);
        assertEquals(R.mipmap.paihangbang_guanzhu_bg, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertTrue(again.findViewById(R.id.rank_llFirstAttentionLayout).performClick());
        waitFor(() -> shadowOf(first.getDrawable()).getCreatedFromResId() == R.mipmap.paihangbang_cancel_bg);
        // The unfollow is checked in the follows seed as well.
        assertFalse(following(user, anchor));
    }

    @Test
    public void rankingRefreshWithFewerThanThreeHidesTheEmptyHeaderSlots() {
        loggedInUser();
        JSONArray gifts = me().getJSONArray("gifts");
        // The original gifts are copied before clearing, so the board holds only the three
        // spenders below, and the finally block puts the originals back.
        List<Object> kept = new ArrayList<>(gifts);
        try {
            gifts.clear();
            JSONObject anchor = user("主播丁", "");
            // Spent totals of 3, 2 and 1 fix the order first, second, third.
            gift(user("土豪甲", ""), anchor, 3);
            gift(user("土豪乙", ""), anchor, 2);
            gift(user("土豪丙", ""), anchor, 1);
            RankingActivity activity = start(RankingActivity.class);
            click(activity, R.id.rank_tvUser);
            waitFor(() -> texts(activity, R.id.rank_tvThirdName).equals(List.of("土豪丙")));

            // Removing index 2 before index 1 leaves only the 3-coin gift; the other order would
            // remove the 2-coin gift and then find index 2 out of range.
            gifts.remove(2);
            gifts.remove(1);
            // Tapping the same board again reloads it, and with one spender the second and third
            // header slots must be empty rather than keep the earlier names.
            click(activity, R.id.rank_tvUser);
            waitFor(() -> texts(activity, R.id.rank_tvThirdName).isEmpty());
            assertEquals(List.of("土豪甲"), texts(activity, R.id.rank_rvFirstNmae));
            assertEquals(List.of(), texts(activity, R.id.rank_rvSecondNmae));
        } finally {
            gifts.clear();
            gifts.addAll(kept);
        }
    }

    /**
     * The highest total of coins any user has received or sent so far.
     */
    private static long topTotal() {
        // Sums coins per receiver and per sender under separate to and from keys, so received and
        // sent totals never mix; gifts of 3 and 2 from A to B give toB 5 and fromA 5. With no
        // gifts it returns 0.
        Map<String, Long> totals = new HashMap<>();
        for (Object o : me().getJSONArray("gifts")) {
            JSONObject gift = (JSONObject) o;
            totals.merge("to" + gift.getString("touid"), gift.getLongValue("coin"), Long::sum);
            totals.merge("from" + gift.getString("uid"), gift.getLongValue("coin"), Long::sum);
        }
        return totals.values().stream().max(Long::compare).orElse(0L);
    }

    private static boolean following(JSONObject user, JSONObject touser) {
        // Scans the follows seed for an entry whose uid and touid match the two users' ids.
        JSONArray follows = me().getJSONArray("follows");
        for (int i = 0; i < follows.size(); i++) {
            if (follows.getJSONObject(i).getString("uid").equals(user.getString("id"))
                    && follows.getJSONObject(i).getString("touid").equals(touser.getString("id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void settingsListRowsThatOpenTheirPages() {
        loggedInUser();
        SettingModifyActivity activity = start(SettingModifyActivity.class);
        // Exactly three setting rows are expected in this order, and the second one opens the
        // privacy_protocol page in the web screen.
        waitFor(() -> texts(activity, R.id.setting_tvName).size() == 3);
        assertEquals(List.of("用户协议", "隐私政策", "团队说明"), texts(activity, R.id.setting_tvName));
        RecyclerView list = activity.findViewById(R.id.setting_rvList);
        assertTrue(list.getChildAt(1).performClick());
        assertEquals(SERVER.url() + "/page/privacy_protocol", waitForStarted(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void shareShowsTheCodeAndItsQrCodeAndShares() {
        JSONObject user = loggedInUser();
        Intent intent = new Intent(CommonAppContext.sInstance, ShareActivity.class);
        // The code to show is passed in the qrCode extra; the user's id is used and must appear
        // unchanged as the text code.
        intent.putExtra("qrCode", user.getString("id"));
        ShareActivity activity = start(ShareActivity.class, intent);
        assertEquals(user.getString("id"), ((TextView) activity.findViewById(R.id.share_tvCode)).getText().toString());
        ImageView qr = activity.findViewById(R.id.share_ivQrCode);
        // The QR image is not yet set when the screen starts, so the test waits for a drawable.
        waitFor(() -> qr.getDrawable() != null);
        assertNotNull(qr.getDrawable());

        click(activity, R.id.share_btnWx);
        assertEquals("分享成功", waitForToast());
        // The wx share is recorded by the share service stub as the provider type followed by the
        // invite link carrying the code.
        assertTrue(ShareService.SHARED.contains("wx " + SERVER.url() + "/index.php?g=portal&m=page&a=index&id=invite&code=" + user.getString("id")));
    }
}
