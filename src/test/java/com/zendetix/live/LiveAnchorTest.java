/*
 * Covers the anchor side of a live broadcast, choosing an activity with a member count and reading
 * vote totals, plus the room manager list with its remove flow. Dialogs shown as DialogFragments
 * are reached by fragment tag through dialog(), and list contents are compared as flat lists of
 * row texts from texts(). Tests log in as a seeded anchor or a fresh user, edit the server store
 * directly where the seed needs changing, then assert on what the screens show and on the store
 * after a removal.
 */
package com.zendetix.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.CommonAppContext;
import com.zendetix.live.activity.LiveAnchorActivity;
import com.zendetix.live.activity.RoomManageActivity;
import com.zendetix.main.activity.MainActivity;
import com.zendetix.test.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's side (start button, live screen, activity and votes) and room management.
 */
public class LiveAnchorTest extends AppTestCase {

    private static Dialog dialog(FragmentActivity activity, String tag) {
        // The fragment is added asynchronously after the click, so the helper waits for the tag
        // before taking its Dialog.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static List<String> texts(RecyclerView list, int... ids) {
        List<String> texts = new ArrayList<>();
        // Reads only laid-out child rows, in row order, taking each id's text per row; for ids num
        // and votes and 3 rows this gives num1, votes1, num2, votes2, num3, votes3.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    private static void confirm(Dialog dialog, String member) {
        ((EditText) dialog.findViewById(R.id.content)).setText(member);
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anchorPicksActivityAndSeesVotes() {
        // the seed's anchor 1001 has an activity
        JSONObject user = SERVER.store().userById("1001");
        user.put("token", SERVER.store().newToken());
        CommonAppConfig.getInstance().setLoginInfo("1001", user.getString("token"), true);
        // Camera and audio permissions are granted up front so the live screen opens without a
        // permission prompt.
        shadowOf((Application) CommonAppContext.sInstance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_start);
        // The start button offers a choice; item 1 opens the anchor's live screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        LiveAnchorActivity anchor = start(LiveAnchorActivity.class, waitForStarted(LiveAnchorActivity.class));
        TextView activityName = anchor.findViewById(R.id.activity_name);
        waitFor(() -> activityName.getText().toString().equals("请选择活动"));

        click(anchor, R.id.btn_activity);
        Dialog dialog = dialog(anchor, "SelectActivityDialogFragment");
        // The show button loads the anchor's activities; the seed has exactly one.
        dialog.findViewById(R.id.btn_show).performClick();
        RecyclerView list = dialog.findViewById(R.id.activity_list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("周末陶艺体验课"), texts(list, R.id.title));
        list.getChildAt(0).performClick();
        // without a member count the dialog stays open for it
        confirm(dialog, "");
        assertEquals("请输入参与人数", waitForToast());
        assertTrue(dialog.isShowing());
        assertEquals("请选择活动", activityName.getText().toString());

        confirm(dialog, "3");
        waitFor(() -> anchor.getSupportFragmentManager().findFragmentByTag("SelectActivityDialogFragment") == null);
        // The chosen activity and member count appear in the header only after the dialog is gone.
        waitFor(() -> activityName.getText().toString().equals("活动：周末陶艺体验课（3人）"));

        click(anchor, R.id.btn_votes);
        RecyclerView votes = find(dialog(anchor, "TicketStatisticsDialogFragment").findViewById(R.id.refreshView), RecyclerView.class);
        waitFor(() -> votes.getChildCount() == 3);
        // Each of the 3 participant slots starts with 0 votes.
        assertEquals(List.of("1号", "0票", "2号", "0票", "3号", "0票"), texts(votes, R.id.num, R.id.votes));
    }

    @Test
    public void roomManagersListedAndOneRemoved() {
        JSONObject user = loggedInUser();
        // A mutable ArrayList is wrapped so the server can remove an entry from the user's
        // room_admins in place.
        user.put("room_admins", new JSONArray(new ArrayList<>(List.of("1002", "1003"))));
        RoomManageActivity activity = start(RoomManageActivity.class);
        RecyclerView list = find(activity.findViewById(R.id.refreshView), RecyclerView.class);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("李老师", "小张"), texts(list, R.id.name));

        list.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定移除管理员李老师吗？", shadowOf(confirm).getMessage().toString());
        // Confirming removes the first listed manager, 1002, leaving only 1003 both on screen and
        // in the user's record.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("已移除管理员", waitForToast());
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("小张"), texts(list, R.id.name));
        assertEquals(List.of("1003"), user.getJSONArray("room_admins"));
    }
}
