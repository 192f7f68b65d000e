/*
 * Keeps the room being opened in mLiveBean across two server calls, so watchLive must run first.
 * It stores the bean and checks the room, and enterRoom, reached from that reply or from a dialog,
 * reads the same field. The bean then carries the pull address into the intent, and cancel stops
 * both requests by tag.
 */
package com.zendetix.main.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.live.activity.LiveAudienceActivity;
import com.zendetix.live.bean.LiveBean;
import com.zendetix.live.http.LiveHttpUtil;
import com.zendetix.main.R;

/**
 * Opens a live room for watching: asks the server about the room's type and applies it. A normal
 * room is entered at once; a password room asks for the password, which the server checks; a paid
 * or timed room shows its price and the server charges it on entry. The audience screen then
 * plays the pull URL the server gave on entry.
 */
public class CheckLivePresenter {

    /**
     * Room types from checkLive's reply; any other value, e.g. 2, goes to the priced-room dialog.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_PWD = 1;

    /**
     * Used both to build dialogs and to call startActivity without FLAG_ACTIVITY_NEW_TASK, so it
     * needs to be an Activity.
     */
    private final Context mContext;
    private LiveBean mLiveBean;

    public CheckLivePresenter(Context context) {
        mContext = context;
    }

    public void watchLive(LiveBean liveBean) {
        mLiveBean = liveBean;
        LiveHttpUtil.checkLive(liveBean.getUid(), liveBean.getStream(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A failure code or an empty info array ends here with the server's message, and
                // no room opens.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                // fastjson's getIntValue yields 0 for a missing key, so a reply without type
                // counts as a normal room.
                int type = obj.getIntValue("type");
                if (type == TYPE_NORMAL) {
                    enterRoom("");
                } else if (type == TYPE_PWD) {
                    inputPassword();
                } else {
                    // Shows the server's type_msg text; only the confirm button enters the room,
                    // and it sends an empty password.
                    DialogUitl.showSimpleDialog(mContext, obj.getString("type_msg"), true, true, new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            enterRoom("");
                        }
                    });
                }
            }
        });
    }

    private void inputPassword() {
        final EditText editText = new EditText(mContext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setHint(R.string.live_input_password);
        // The cancel button has no listener and just closes the dialog; confirm sends the trimmed
        // entry, so " abc " becomes "abc".
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.live_room_password)
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> enterRoom(editText.getText().toString().trim()))
                .show();
    }

    private void enterRoom(String pwd) {
        LiveHttpUtil.enterRoom(mLiveBean.getUid(), mLiveBean.getStream(), pwd, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // The pull address is written onto the stored bean, which then travels to the
                // audience screen as the intent extra.
                mLiveBean.setPull(JSON.parseObject(info[0]).getString("pull"));
                Intent intent = new Intent(mContext, LiveAudienceActivity.class);
                intent.putExtra(LiveAudienceActivity.LIVE_BEAN, mLiveBean);
                mContext.startActivity(intent);
            }
        });
    }

    public void cancel() {
        // Cancels by the tag names checkLive and enterRoom; a password or price dialog that is
        // already showing stays up.
        LiveHttpUtil.cancel("checkLive");
        LiveHttpUtil.cancel("enterRoom");
    }
}
