/*
 * Shows the details of one activity, fetched by the id passed in the launching intent, and lets
 * the user sign up for it or share it. initData fills the title, time range and description, then
 * shows either a cover image or a looping video in a TXLivePlayer. Tapping the video toggles
 * between a small inline box and full screen. The sign-up button opens the sign-up list for the
 * activity's owner; for anyone else it confirms the fee, loads the balance and pay options, and
 * pays natively or through a web page. The loaded mActivityBean is shared by playback, payment and
 * sharing, and onDestroy cancels the request and stops the player.
 */
package com.zendetix.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.HtmlConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.bean.CoinPayBean;
import com.zendetix.common.bean.ConfigBean;
import com.zendetix.common.dialog.ActivityPayDialogFragment;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.common.http.CommonHttpUtil;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.mob.MobCallback;
import com.zendetix.common.mob.MobShareUtil;
import com.zendetix.common.mob.ShareData;
import com.zendetix.common.pay.PayCallback;
import com.zendetix.common.pay.PayPresenter;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.DpUtil;
import com.zendetix.common.utils.ScreenDimenUtil;
import com.zendetix.common.utils.StringUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.common.utils.WordUtil;
import com.zendetix.main.R;
import com.zendetix.main.bean.ActivityBean;
import com.zendetix.main.dialog.ActivityShareDialogFragment;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.utils.DateUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public class ActivityDetailsActivity extends AbsActivity implements View.OnClickListener, ITXLivePlayListener, ActivityPayDialogFragment.ActionListener {

    private TextView mTitle;
    private TextView mTime;
    private TextView mIntro;
    private TextView mBtnSignUp;
    private View video_group;
    private TXCloudVideoView mVideoView;
    private ImageView mCover;
    private String mActivityId;
    private ActivityBean mActivityBean;
    /**
     * Becomes true once startPlay has been called, and gates onReplay and onStopPlay.
     */
    private boolean mPlayStarted;
    private boolean mIsMySelfActivity;
    private TXLivePlayer mPlayer;
    /**
     * Last playback position in milliseconds; a repeated value is read as a stall and restarts the
     * video.
     */
    private int mVideoLastProgress;
    /**
     * True while the video fills the screen; the back key and a tap on the video both shrink it
     * again.
     */
    private boolean mIsBig;
    private View ll_content;
    private ConfigBean mConfigBean;
    /**
     * Stays null until a balance answer succeeds, which decides whether paySignUp fetches again or
     * reuses the list.
     */
    private List<CoinPayBean> mPayBeanList;
    private PayPresenter mPayPresenter;
    private MobCallback mMobCallback;
    private MobShareUtil mMobShareUtil;
    /**
     * Set from the server's "ifsign" field; only the value 1 counts as signed up.
     */
    private boolean mIsSign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_details;
    }

    @Override
    protected void main() {
        super.main();
        mActivityId = getIntent().getStringExtra("activity_id");
        ll_content = findViewById(R.id.ll_content);
        mTitle = findViewById(R.id.title);
        mTime = findViewById(R.id.time);
        mIntro = findViewById(R.id.intro);
        video_group = findViewById(R.id.video_group);
        mVideoView = findViewById(R.id.video_view);
        mCover = findViewById(R.id.cover);
        mBtnSignUp = findViewById(R.id.btn_sign_up);
        video_group.setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        mBtnSignUp.setOnClickListener(this);
        // Config is read once here and later supplies the sign-up fee and the share title and
        // description.
        mConfigBean = CommonAppConfig.getInstance().getConfig();
        initData();
    }

    private void initData() {
        MainHttpUtil.getActive(mActivityId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Views are filled only for code 0 with at least one info string; any other answer
                // just toasts the server message.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // The bean comes from the nested "activeinfo" string, while mIsSign is read
                    // from the outer object before the null check.
                    mActivityBean = JSON.parseObject(obj.getString("activeinfo"), ActivityBean.class);
                    mIsSign=obj.getIntValue("ifsign")==1;
                    // With no bean, every view keeps its layout defaults and neither the cover nor
                    // the video is shown.
                    if(mActivityBean==null){
                        return;
                    }
                    // Ownership means the activity's uid equals the logged-in uid, and it changes
                    // what the sign-up button does.
                    mIsMySelfActivity=mActivityBean.getUid().equals(CommonAppConfig.getInstance().getUid());
                    mTitle.setText(mActivityBean.getTitle());
                    // Start and end times arrive as seconds and are scaled to milliseconds, e.g.
                    // "1700000000" becomes 1700000000000. A non-numeric value makes Long.parseLong
                    // throw.
                    mTime.setText(DateUtil.getDate(Long.parseLong(mActivityBean.getStarttime()) * 1000) + "-" + DateUtil.getDate(Long.parseLong(mActivityBean.getEndtime()) * 1000));
                    mIntro.setText(mActivityBean.getDesc());
                    // The owner gets the button relabelled for the sign-up list. A non-owner
                    // already signed up loses the button, and any other user keeps the default.
                    if(mIsMySelfActivity){
                        mBtnSignUp.setText(WordUtil.getString(R.string.activity_signup_list));
                    }else{
                        if(mIsSign){
                            mBtnSignUp.setVisibility(View.GONE);
                        }
                    }
                    // An empty href means a still image; otherwise the video group is revealed and
                    // playback starts on that href.
                    if (TextUtils.isEmpty(mActivityBean.getHref())) {
                        if (mCover != null) {
                            mCover.setVisibility(View.VISIBLE);
                        }
                        ImgLoader.display(mContext, mActivityBean.getThumb(), mCover);
                    } else {
                        if(video_group!=null){
                            video_group.setVisibility(View.VISIBLE);
                        }
                        videoPlay();
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * 放大缩小
     */
    private void changeVideoView() {
        // Small mode is 110dp wide by 180dp tall with a 24dp top margin. Full mode takes the
        // screen's width and height with no margins, and hides the content and the button.
        if (mIsBig) {
            mIsBig = false;
            if(ll_content!=null){
                ll_content.setVisibility(View.VISIBLE);
            }
            // A user already signed up gets the button back hidden, as the details left it.
            if(mBtnSignUp!=null){
                mBtnSignUp.setVisibility(mIsSign && !mIsMySelfActivity ? View.GONE : View.VISIBLE);
            }
            // The cast requires video_group's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video_group.getLayoutParams();
            params.height = DpUtil.dp2px(180);
            params.width = DpUtil.dp2px(110);
            params.setMargins(0, DpUtil.dp2px(24), 0, 0);
            video_group.setLayoutParams(params);
        } else {
            mIsBig = true;
            if(ll_content!=null){
                ll_content.setVisibility(View.GONE);
            }
            if(mBtnSignUp!=null){
                mBtnSignUp.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video_group.getLayoutParams();
            params.height = ScreenDimenUtil.getInstance().getScreenHeight();
            params.width = ScreenDimenUtil.getInstance().getScreenWdith();
            params.setMargins(0, 0, 0, 0);
            video_group.setLayoutParams(params);
        }
    }

    private void openShareDialog() {
        ActivityShareDialogFragment fragment = new ActivityShareDialogFragment();
        fragment.show(getSupportFragmentManager(), "ActivityShareDialogFragment");
    }


    private void signUp() {
        // The configured fee is formatted into the confirmation text, and confirming starts the
        // pay flow.
        DialogUitl.showSimpleDialog(mContext, String.format(WordUtil.getString(R.string.activity_sign_up_cost),
                mConfigBean.getActive_money()), true, false, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                paySignUp();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_share) {
            openShareDialog();
        } else if (id == R.id.btn_sign_up) {
            // The owner is sent to SignUpListActivity with the same id; everyone else goes through
            // the paid sign-up.
            if(mIsMySelfActivity){
                Intent intent = new Intent(mContext, SignUpListActivity.class);
                intent.putExtra("activity_id",mActivityId);
                startActivity(intent);
            }else{
                signUp();
            }
        } else if (id == R.id.video_group) {
            changeVideoView();
        }
    }

    @Override
    public void onBackPressed() {
        // While the video is full screen, back only shrinks it and the screen stays open.
        if (mIsBig) {
            changeVideoView();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPlayEvent(int e, Bundle bundle) {
        switch (e) {
            // Two progress reports with the same value, e.g. 5000 then 5000, count as a stall, so
            // playback seeks to 0.
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS://播放进度
                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                if (mVideoLastProgress == progress) {//当视频播放进度没发生变化时，直接回放
                    onReplay();
                } else {
                    mVideoLastProgress = progress;
                }
                break;
            // Restarting at the end makes the video loop for as long as the screen is open.
            case TXLiveConstants.PLAY_EVT_PLAY_END://播放结束
                onReplay();
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    private void videoPlay() {
        // The player is built once with software decoding and this class as its listener, and
        // later calls reuse it.
        if (mPlayer == null) {
            mPlayer = new TXLivePlayer(mContext);
            mPlayer.setConfig(new TXLivePlayConfig());
            mPlayer.setPlayerView(mVideoView);
            mPlayer.enableHardwareDecode(false);
            mPlayer.setRenderRotation(0);
            mPlayer.setRenderMode(1);
            mPlayer.setPlayListener(this);
        }
        mPlayer.startPlay(mActivityBean.getHref(), 6);
        // The flag is set right after startPlay, so replay and stop calls made before the first
        // start do nothing.
        mPlayStarted = true;
    }

    /**
     * 重新播放
     */
    private void onReplay() {
        if (mPlayStarted && mPlayer != null) {
            mPlayer.seek(0);
            mPlayer.resume();
        }
    }


    private void onStopPlay() {
        // The view is hidden and its last frame cleared only if it was visible; the player is
        // stopped separately.
        if (mVideoView != null) {
            if (mVideoView.getVisibility() == View.VISIBLE) {
                mVideoView.setVisibility(View.GONE);
                mVideoView.clearLastFrame(true);
            }
        }
        if (mPlayStarted && mPlayer != null) {
            mPlayer.stopPlay(true);
        }
    }


    public void paySignUp() {
        // Until a balance answer has brought the pay list, each tap asks for it again.
        if (mPayPresenter == null || mPayBeanList == null) {
            // A fresh presenter is configured with the order service names, the Alipay callback
            // URL and an empty pay callback before the balance is requested.
            mPayPresenter = new PayPresenter(this);
            mPayPresenter.setServiceNameAli("Mechanismcharge.getAliOrder");
            mPayPresenter.setServiceNameWx("Mechanismcharge.getWxOrder");
            mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_COIN_URL_ACTIVITY);
            mPayPresenter.setPayCallback(new PayCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {
                }
            });
            CommonHttpUtil.getBalance(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Only a code 0 answer with info sets the pay list and opens the dialog; a
                    // failed answer leaves the list null, so the next tap asks again.
                    if (code == 0 && info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        mPayBeanList = JSON.parseArray(obj.getString("paylist"), CoinPayBean.class);
                        if (mPayPresenter != null) {
                            String coin = obj.getString("coin");
                            // The coin balance must be a numeric string or Long.parseLong throws.
                            // The Alipay and WeChat credentials from the same answer are handed to
                            // the presenter.
                            mPayPresenter.setBalanceValue(Long.parseLong(coin));
                            mPayPresenter.setAliPartner(obj.getString("aliapp_partner"));
                            mPayPresenter.setAliSellerId(obj.getString("aliapp_seller_id"));
                            mPayPresenter.setAliPrivateKey(obj.getString("aliapp_key_android"));
                            mPayPresenter.setWxAppID(obj.getString("wx_appid"));
                        }
                        // This activity is the dialog's listener, so picking an option arrives at
                        // onChargeClick.
                        ActivityPayDialogFragment fragment = new ActivityPayDialogFragment();
                        fragment.setPayList(mPayBeanList);
                        fragment.setActionListener(ActivityDetailsActivity.this);
                        fragment.show(getSupportFragmentManager(), "ActivityPayDialogFragment");
                    }
                }
            });
        } else {
            // With a presenter and a cached list, the dialog opens at once without another balance
            // request.
            ActivityPayDialogFragment fragment = new ActivityPayDialogFragment();
            fragment.setPayList(mPayBeanList);
            fragment.setActionListener(ActivityDetailsActivity.this);
            fragment.show(getSupportFragmentManager(), "ActivityPayDialogFragment");
        }
    }


    @Override
    public void onChargeClick(CoinPayBean bean) {
        // Nothing happens until paySignUp has created the presenter.
        if (mPayPresenter != null) {
            String href = bean.getHref();
            // An option without an href pays natively for the configured fee, titled with the
            // activity name. Its extend string looks like "&uid=<uid>&active_id=<id>". An option
            // with an href opens that page in a browser via ACTION_VIEW.
            if (TextUtils.isEmpty(href)) {
                String active_money = mConfigBean.getActive_money();//活动支付的钱
                String activityName = mActivityBean.getTitle();
                String extend = StringUtil.contact("&uid=", CommonAppConfig.getInstance().getUid(), "&active_id=", mActivityBean.getId());
                mPayPresenter.pay(bean.getId(), active_money, activityName, extend);
            } else {//跳转到网页支付
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(href);
                intent.setData(content_url);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 分享
     */
    public void shareActivity(String shareTarget) {
        // The callback is created once and reused; all its handlers are empty, so share results
        // are ignored.
        if (mMobCallback == null) {
            mMobCallback = new MobCallback() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {

                }
            };
        }
        ShareData data = new ShareData();
        data.setTitle(mConfigBean.getActive_share_title());
        data.setDes(mConfigBean.getActive_share_desc());
        data.setImgUrl(mActivityBean.getThumb());
        // The shared link appends the current uid and the activity id to the ACTIVITY_SHARE base,
        // like the pay extend string.
        data.setWebUrl(HtmlConfig.ACTIVITY_SHARE + "&uid=" + CommonAppConfig.getInstance().getUid() + "&active_id=" + mActivityBean.getId());
        // The share helper is created lazily and kept until onDestroy releases it.
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        mMobShareUtil.execute(shareTarget, data, mMobCallback);
    }

    @Override
    protected void onDestroy() {
        // The pending details request is cancelled by its "getActive" tag. The listener is then
        // detached so no play events reach a destroyed screen.
        MainHttpUtil.cancel("getActive");
        if (mPlayer != null) {
            mPlayer.stopPlay(false);
            mPlayer.setPlayListener(null);
        }
        if (mMobShareUtil != null) {
            mMobShareUtil.release();
        }
        mPlayer = null;
        mMobShareUtil = null;
        super.onDestroy();
    }
}
