/*
 * Exercises the main screen's home and messages tabs, course search, category lists and the course
 * player against the test server's seeded courses. Tests start screens, tap rows and buttons,
 * follow the intent each tap starts with waitForStarted, and assert on list sizes, extras and
 * player URLs. The helpers at the top reduce each list to its RecyclerView, count its adapter's
 * items, tap rows once their views exist and idle the main looper after each tap so the work it
 * posts has run. The banner test changes the server seed and restores it in a finally block so
 * later tests see the original slides.
 */
package com.zendetix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.CommonAppContext;
import com.zendetix.common.activity.WebViewActivity;
import com.zendetix.main.R;
import com.zendetix.main.activity.MainActivity;
import com.zendetix.main.activity.MoreCoursesActivity;
import com.zendetix.main.activity.NoDataActivity;
import com.zendetix.main.activity.SearchModifyActivity;
import com.zendetix.main.activity.VIPActivity;
import com.zendetix.main.activity.VideoPlayModifyActivity;
import com.zendetix.test.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The main screen's home and messages tabs, search, course lists and the course player, through
 * the real screens against the server replacement.
 */
public class HomeCoursesTest extends AppTestCase {

    private static int count(View view) {
        // Accepts either a RecyclerView or a view that contains one; an adapter not yet set counts
        // as 0 items, so waits on count() can start before data arrives.
        RecyclerView.Adapter<?> adapter = (view instanceof RecyclerView ? (RecyclerView) view : find(view, RecyclerView.class)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Taps row i of a list (its row view, or the view inside it that takes the tap).
     */
    private static void tapRow(View list, int i) {
        RecyclerView recyclerView = list instanceof RecyclerView ? (RecyclerView) list : find(list, RecyclerView.class);
        // Scrolling first makes the adapter bind a holder for position i; until then
        // findViewHolderForAdapterPosition returns null, which the wait below polls on.
        recyclerView.scrollToPosition(i);
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(i) != null);
        View row = recyclerView.findViewHolderForAdapterPosition(i).itemView;
        // performClick returns false when the row has no click listener, in which case the tap
        // goes to the row's item_llLayout and must be handled there.
        if (!row.performClick()) {
            assertTrue(row.findViewById(R.id.item_llLayout).performClick());
        }
        // Row taps often post work such as starting a screen; idling runs it so waitForStarted can
        // see the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapTab(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until a CommonRefreshView's request has been answered.
     */
    private static void loaded(View list) {
        // The refresh spinner turning off marks the answer, even an empty one, which a wait on
        // count() could not tell apart from no answer yet.
        waitFor(() -> !find(list, SwipeRefreshLayout.class).isRefreshing());
    }

    private static <T extends Activity> T follow(Class<T> cls) {
        // waitForStarted returns the intent the app launched; starting cls from it gives the
        // screen that the tap opened.
        return start(cls, waitForStarted(cls));
    }

    /**
     * Opens the player directly for a course id, as the app does through the course_id extra.
     */
    private static VideoPlayModifyActivity openCourse(String courseId) {
        Intent intent = new Intent(CommonAppContext.sInstance, VideoPlayModifyActivity.class);
        intent.putExtra("course_id", courseId);
        return start(VideoPlayModifyActivity.class, intent);
    }

    /**
     * Opens a category list directly by its id extra, skipping the home screen.
     */
    private static MoreCoursesActivity openCategory(String id) {
        Intent intent = new Intent(CommonAppContext.sInstance, MoreCoursesActivity.class);
        intent.putExtra("id", id);
        return start(MoreCoursesActivity.class, intent);
    }

    @Test
    public void homeTabShowsSlidesIconsRowsAndList() {
        loggedInUser();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> count(main.findViewById(R.id.homeTea_rvTabList)) > 0);
        // The seed has three slides; the list below counts category headers plus their courses.
        assertEquals(3, ((Banner) main.findViewById(R.id.homeTea_banner)).getChildCount());
        assertEquals(4, count(main.findViewById(R.id.homeTea_rvIcon)));
        assertEquals(2, count(main.findViewById(R.id.homeTea_rvFreeVideo)));
        assertEquals(2, count(main.findViewById(R.id.homeTea_rvMaster)));
        // 陶艺 with its first page of 4 courses, 手工 with 2, 茶艺 with 1: a header each
        assertEquals(10, count(main.findViewById(R.id.homeTea_rvTabList)));

        // the free row's "more" opens its list (id 9)
        click(main, R.id.homeTea_rlFree);
        // The id extra is what MoreCoursesActivity loads, so the free row must pass its list id,
        // 9.
        assertEquals("9", waitForStarted(MoreCoursesActivity.class).getStringExtra("id"));
    }

    @Test
    public void bannerSlideOfType3OpensWebPage() {
        loggedInUser();
        MainActivity main = start(MainActivity.class);
        Banner banner = main.findViewById(R.id.homeTea_banner);
        waitFor(() -> banner.getChildCount() > 0);
        // The first slide is of type 3, which opens a web page at the server's /page/activity
        // path.
        assertTrue(banner.getChildAt(0).performClick());
        assertEquals(SERVER.url() + "/page/activity", waitForStarted(WebViewActivity.class).getStringExtra("url"));

        // a pull to refresh after the server drops a slide shows the slides that taps now index
        JSONArray slides = SERVER.store().seed.getJSONObject("home").getJSONArray("slides");
        Object dropped = slides.remove(0);
        try {
            SwipeRefreshLayout swipe = main.findViewById(R.id.homeTea_srLayout);
            ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
            // Advancing the clock by a second lets delayed posts from the refresh run before the
            // banner is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Three slides minus the dropped one leaves 2 children once the refresh has replaced
            // the banner's data.
            waitFor(() -> banner.getChildCount() == 2);
        } finally {
            slides.add(0, dropped);
        }
    }

    @Test
    public void searchFindsByTitleKeepsHistoryAndClears() {
        loggedInUser();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.homeTea_llSearch);
        SearchModifyActivity search = follow(SearchModifyActivity.class);
        // A fresh user sees the 4 recommended terms and an empty history.
        waitFor(() -> count(search.findViewById(R.id.tea_llModifySearchRecommend)) == 4);
        assertEquals(0, count(search.findViewById(R.id.tea_llModifySearchHistory)));

        type(search, R.id.edit, "紫砂");
        click(search, R.id.btn_tvSaarch);
        // Only one seeded course title contains the term, and tapping it must open course 103.
        waitFor(() -> count(search.findViewById(R.id.tea_crList)) == 1);
        tapRow(search.findViewById(R.id.tea_crList), 0);
        assertEquals("103", waitForStarted(VideoPlayModifyActivity.class).getStringExtra("course_id"));

        // A new search screen reads the history saved by the search above, which now holds the one
        // term.
        SearchModifyActivity again = start(SearchModifyActivity.class);
        waitFor(() -> count(again.findViewById(R.id.tea_llModifySearchHistory)) == 1);
        click(again, R.id.tea_llModifySearchDelete);
        waitFor(() -> count(again.findViewById(R.id.tea_llModifySearchHistory)) == 0);
        // Reopening after the delete proves the clearing was stored, not only removed from the
        // screen.
        SearchModifyActivity cleared = start(SearchModifyActivity.class);
        waitFor(() -> count(cleared.findViewById(R.id.tea_llModifySearchRecommend)) == 4);
        assertEquals(0, count(cleared.findViewById(R.id.tea_llModifySearchHistory)));
    }

    @Test
    public void searchMatchesTitlesOnlyAndHistoryIsPerUser() {
        loggedInUser();
        SearchModifyActivity search = start(SearchModifyActivity.class);
        type(search, R.id.edit, "王老师");
        click(search, R.id.btn_tvSaarch);
        loaded(search.findViewById(R.id.tea_crList));
        // an author's name is no title: nothing found
        assertEquals(0, count(search.findViewById(R.id.tea_crList)));
        SearchModifyActivity mine = start(SearchModifyActivity.class);
        // The failed search still goes into this user's history.
        waitFor(() -> count(mine.findViewById(R.id.tea_llModifySearchHistory)) == 1);

        // A second user is logged in; their search screen must show none of the first user's
        // terms.
        loggedInUser();
        SearchModifyActivity other = start(SearchModifyActivity.class);
        waitFor(() -> count(other.findViewById(R.id.tea_llModifySearchRecommend)) == 4);
        assertEquals(0, count(other.findViewById(R.id.tea_llModifySearchHistory)));
    }

    @Test
    public void categoryListsItsCoursesPageByPage() {
        loggedInUser();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> count(main.findViewById(R.id.homeTea_rvIcon)) == 4);
        // The first icon opens a category with 5 courses; the first page shows 4 and scrolling to
        // the end loads the fifth.
        tapRow(main.findViewById(R.id.homeTea_rvIcon), 0);
        MoreCoursesActivity more = follow(MoreCoursesActivity.class);
        View list = more.findViewById(R.id.activity_rvMoreCoourses);
        waitFor(() -> count(list) == 4);
        RecyclerView recyclerView = find(list, RecyclerView.class);
        recyclerView.scrollBy(0, 100000);
        waitFor(() -> count(list) == 5);
        tapRow(list, 4);
        // The fifth row, position 4, is course 109.
        assertEquals("109", waitForStarted(VideoPlayModifyActivity.class).getStringExtra("course_id"));
    }

    @Test
    public void categoryWithOneCourseOpensItAtOnce() {
        loggedInUser();
        MoreCoursesActivity more = openCategory("3");
        // A category holding a single course skips its list: the screen opens that course and
        // finishes itself.
        assertEquals("112", waitForStarted(VideoPlayModifyActivity.class).getStringExtra("course_id"));
        assertTrue(more.isFinishing());
    }

    @Test
    public void categorySearchBoxListsMatches() {
        loggedInUser();
        MoreCoursesActivity more = openCategory("4");
        View list = more.findViewById(R.id.activity_rvMoreCoourses);
        loaded(list);
        // Category 4 starts empty; only the search box fills it, here with 2 matches whose first
        // title is asserted.
        assertEquals(0, count(list));
        type(more, R.id.item_etWord, "陶艺");
        click(more, R.id.item_tvSearch);
        waitFor(() -> count(list) == 2);
        assertEquals("陶艺入门第一课-王老师", ((TextView) find(list, RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tvTitle)).getText().toString());
    }

    @Test
    public void courseOpensWithEpisodesAndPlaysTheFirst() {
        loggedInUser();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> count(main.findViewById(R.id.homeTea_rvFreeVideo)) == 2);
        tapRow(main.findViewById(R.id.homeTea_rvFreeVideo), 0);
        VideoPlayModifyActivity player = follow(VideoPlayModifyActivity.class);
        VideoPlayer video = player.findViewById(R.id.videocontroller1);
        // The player gets its URL only after the course reply, so the wait precedes every check on
        // it.
        waitFor(() -> video.getUrl() != null);
        assertEquals(SERVER.url() + "/files/course_101_1.mp4", video.getUrl());
        // Fetching the URL proves the server actually serves the episode file.
        assertNotNull(get(video.getUrl()));
        assertEquals(View.GONE, player.findViewById(R.id.video_llVIPLayout).getVisibility());
        View episodes = player.findViewById(R.id.item_rvVideoList);
        assertEquals(2, count(episodes));

        // Tapping the second episode swaps the player to that episode's file.
        tapRow(episodes, 1);
        assertEquals(SERVER.url() + "/files/course_101_2.mp4", video.getUrl());

        click(player, R.id.video_rlCourse);
        TextView intro = player.findViewById(R.id.intro_tvTitle);
        // The course tab shows the course's introduction, whose title is loaded asynchronously.
        waitFor(() -> intro.getText().toString().equals("陶艺入门第一课"));
    }

    @Test
    public void shareDialogCopiesTheCourseLink() {
        JSONObject user = loggedInUser();
        VideoPlayModifyActivity player = openCourse("102");
        VideoPlayer video = player.findViewById(R.id.videocontroller1);
        waitFor(() -> video.getUrl() != null);
        // the player's top bar: back, title, share
        ViewGroup top = (ViewGroup) ((ViewGroup) video.getChildAt(0)).getChildAt(1);
        assertTrue(top.getChildAt(2).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.dilog_rvLayout);
        // The share sheet lists 5 targets; the last, position 4, copies a link.
        assertEquals(5, count(sheet));
        tapRow(sheet, 4);
        ClipboardManager clipboard = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link carries the course id and the sharing user's id as query parameters.
        assertTrue(link.endsWith("course_id=102&uid=" + user.getString("id")));
        // The link is fetched from the server and must render the course's title; the player
        // screen finishes after copying.
        assertTrue(new String(get(link), StandardCharsets.UTF_8).contains("茶艺基础：泡一壶好茶"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void vipCourseShowsVipPromptToUserWithoutVip() {
        loggedInUser();
        VideoPlayModifyActivity player = openCourse("103");
        View prompt = player.findViewById(R.id.video_llVIPLayout);
        waitFor(() -> prompt.getVisibility() == View.VISIBLE);
        // Without VIP the prompt shows and no URL is given to the player; the open-VIP button
        // leads to VIPActivity.
        assertNull(((VideoPlayer) player.findViewById(R.id.videocontroller1)).getUrl());
        click(player, R.id.video_tvOpenVip);
        waitForStarted(VIPActivity.class);
    }

    @Test
    public void vipCoursePlaysForVipUser() {
        // Seeded user 1001 holds VIP; giving it a new token and logging in with it lets the player
        // receive course 103's first episode.
        JSONObject vip = SERVER.store().userById("1001");
        vip.put("token", SERVER.store().newToken());
        CommonAppConfig.getInstance().setLoginInfo("1001", vip.getString("token"), true);
        VideoPlayModifyActivity player = openCourse("103");
        VideoPlayer video = player.findViewById(R.id.videocontroller1);
        waitFor(() -> video.getUrl() != null);
        assertEquals(SERVER.url() + "/files/course_103_1.mp4", video.getUrl());
        assertEquals(View.GONE, player.findViewById(R.id.video_llVIPLayout).getVisibility());
    }

    @Test
    public void messagesTabRowsOpenNoDataScreen() {
        loggedInUser();
        MainActivity main = start(MainActivity.class);
        // Switching to messages hides the home refresh layout and shows the message list with 4
        // rows.
        tapTab(main, R.id.main_tab_message);
        View messages = main.findViewById(R.id.item_rvMessageList);
        assertEquals(View.VISIBLE, ((View) messages.getParent()).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.homeTea_srLayout).getVisibility());
        assertEquals(4, count(messages));
        tapRow(messages, 2);
        // The third message row opens NoDataActivity, whose back button finishes it.
        NoDataActivity noData = follow(NoDataActivity.class);
        click(noData, R.id.item_llFinish);
        assertTrue(noData.isFinishing());

        // Returning to the home tab must show its refresh layout again.
        tapTab(main, R.id.main_tab_home);
        assertEquals(View.VISIBLE, main.findViewById(R.id.homeTea_srLayout).getVisibility());
    }
}
