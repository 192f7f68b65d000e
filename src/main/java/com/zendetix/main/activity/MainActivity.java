/*
 * Runs as the launcher screen: with no saved uid or token it opens the login screen and closes
 * itself; otherwise it loads the user's base info and the server config, then builds three tabs
 * inside main_container. The tabs RadioGroup and the container's child order are kept in step by
 * index, so the checked button decides which child is visible and which tab holder is marked
 * shown. A start button opens a two-choice dialog that leads to video recording or to going live
 * as an anchor.
 */
package com.zendetix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.im.views.ChatListModifyViewHolder;
import com.zendetix.live.activity.LiveAnchorActivity;
import com.zendetix.live.bean.LiveBean;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.interfaces.MainStartChooseCallback;
import com.zendetix.main.presenter.CheckLivePresenter;
import com.zendetix.main.views.AbsMainViewHolder;
import com.zendetix.main.views.MainHomeTeaHolder;
import com.zendetix.main.views.ModifyMainMeViewHolder;
import com.zendetix.video.activity.VideoRecordActivity;

/**
 * The launcher. Without a saved login it sends the user to the login screen; with one it shows
 * the main screen and its tabs.
 */
public class MainActivity extends AbsActivity {

    /**
     * Same as forward(context, false, false).
     */
    public static void forward(Context context) {
        forward(context, false, false);
    }

    public static void forward(Context context, boolean showInvite) {
        forward(context, showInvite, false);
    }

    /**
     * NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity becomes its only
     * screen and the back key cannot return to whatever started it. The showInvite and isBind
     * extras are put on the intent, but main() does not read them.
     */
    public static void forward(Context context, boolean showInvite, boolean isBind) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("showInvite", showInvite);
        intent.putExtra("isBind", isBind);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        // An empty uid or an empty token is enough to send the user to login. finish() then return
        // keeps the tab setup below from running for a user who is not logged in.
        if (CommonAppConfig.getInstance().getUid().isEmpty() || CommonAppConfig.getInstance().getToken().isEmpty()) {
            LoginModifyActivity.forward();
            finish();
            return;
        }
        // No cached user yet, so the base info is fetched; the null callback means nothing here
        // waits for the reply.
        if (CommonAppConfig.getInstance().getUserBean() == null) {
            MainHttpUtil.getBaseInfo(null);
        }
        // the server's config (share texts, activity fee...) that later screens read
        CommonAppConfig.getInstance().getConfig(config -> {
        });
        // tabs: home and messages
        // A tab's view is main_container's child at the index of the tab's button in main_tabs
        // (home, messages, me), and a tab's AbsMainViewHolder sits at that index in tabHolders.
        // A view shows only while its tab is checked, also one added later.
        final ViewGroup container = findViewById(R.id.main_container);
        // tabHolders has one slot per tab button. The messages slot (index 1) stays null, so the
        // loops below must skip nulls.
        final RadioGroup tabs = findViewById(R.id.main_tabs);
        final AbsMainViewHolder[] tabHolders = new AbsMainViewHolder[3];
        // The home tab is checked before the change listener below is set, so this check fires no
        // callback. That is why home's setShowed(true) is called by hand further down.
        tabs.check(R.id.main_tab_home);
        // The listener is in place before any tab view is added, so each child gets its visibility
        // when it is added. Children added after home are hidden while home is checked.
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // This is the position of the checked button among main_tabs' children, not its
                // view id. With home checked it is 0.
                int checked = tabs.indexOfChild(tabs.findViewById(tabs.getCheckedRadioButtonId()));
                child.setVisibility(container.indexOfChild(child) == checked ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching to the me tab (index 2) shows container child 2 and hides 0 and 1.
                // Only holder 2 gets setShowed(true), and holder 0 gets setShowed(false).
                int checked = group.indexOfChild(group.findViewById(checkedId));
                for (int i = 0; i < container.getChildCount(); i++) {
                    container.getChildAt(i).setVisibility(i == checked ? View.VISIBLE : View.GONE);
                }
                for (int i = 0; i < tabHolders.length; i++) {
                    if (tabHolders[i] != null) {
                        tabHolders[i].setShowed(i == checked);
                    }
                }
            }
        });
        // The order of the addToParent calls sets the container indexes: home first (0), messages
        // second (1), me third (2). This matches the button order in main_tabs. Changing the order
        // breaks the tab-to-view mapping.
        tabHolders[0] = new MainHomeTeaHolder(mContext, container);
        tabHolders[0].addToParent();
        tabHolders[0].subscribeActivityLifeCycle();
        tabHolders[0].setShowed(true);
        // The messages view has no holder in tabHolders, so it gets no setShowed or lifecycle
        // calls.
        new ChatListModifyViewHolder(mContext, container, 0).addToParent();

        // tabs: me
        tabHolders[2] = new ModifyMainMeViewHolder(mContext, container);
        tabHolders[2].addToParent();
        tabHolders[2].subscribeActivityLifeCycle();

        // start button
        final MainStartChooseCallback startChooseCallback = new MainStartChooseCallback() {
            @Override
            public void onVideoClick() {
                startActivity(new Intent(mContext, VideoRecordActivity.class));
            }

            @Override
            public void onLiveClick() {
                startActivity(new Intent(mContext, LiveAnchorActivity.class));
            }
        };
        // The dialog hands back the string resource id of the chosen row as the tag. Any tag other
        // than R.string.video goes the live path.
        findViewById(R.id.main_start).setOnClickListener(v -> DialogUitl.showStringArrayDialog(mContext,
                new Integer[]{R.string.video, R.string.main_start_live}, (text, tag) -> {
                    if (tag == R.string.video) {
                        startChooseCallback.onVideoClick();
                    } else {
                        startChooseCallback.onLiveClick();
                    }
                }));
    }

    /**
     * Opens a live room (a home banner slide of type 1).
     */
    public void watchLive(LiveBean liveBean, String key, int position) {
        // Only the bean is passed to CheckLivePresenter; key and position are not used.
        new CheckLivePresenter(mContext).watchLive(liveBean);
    }
}
