/*
 * Shows the current user's profile and lets them change the avatar, nickname, signature and sex.
 * main calls init, initData and event in that order: init binds views and fills the nickname from
 * the cached UserBean or a fetched one, initData fills fields from a BaseModifyInfoResponse passed
 * as the data extra, and event wires clicks and the image picker. Edits happen in other activities
 * launched through mImageUtil, whose callbacks write the result back into mUserBean and the
 * matching label. Avatar changes are uploaded and, like nickname changes, announced with an
 * UpdateFieldEvent on the default EventBus.
 */
package com.zendetix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.bean.UserBean;
import com.zendetix.common.custom.RatioRoundImageView;
import com.zendetix.common.event.UpdateFieldEvent;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.ActivityResultCallback;
import com.zendetix.common.interfaces.CommonCallback;
import com.zendetix.common.interfaces.ImageResultCallback;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.ProcessImageUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.BaseModifyInfoResponse;
import com.zendetix.main.utils.NullUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MyInfoActivity extends AbsActivity implements View.OnClickListener{
    private RatioRoundImageView mMyInfoRvHead;
    private LinearLayout mItemLlFinish;
    private RelativeLayout mMyInfoRlHeadLayout,mMyInfoRlNikeNameLayout,mMyInfoRlSignLayout,mMyInfoRlTeaLayout,mMyInfoRlPhoneLayout,mMyInfoRlWeChartLayout,mMyInfoRlQQLayout,mMyInfoIvSexLayout;
    private TextView mItemTvTitle,mMyInfoIvNikeName,mMyInfoIvSign,mMyInfoIvTea,mMyInfoIvPhone,mMyInfoIvWeChart,mMyInfoIvQQ,mMyInfoIvSex;
    private ImageView mMyInfoIvHeadRight,mMyInfoIvNikeNameRight,mMyInfoIvSignRight,mMyInfoIvTeaRight,mMyInfoIvWeChartRight,mMyInfoIvQQRight,mMyInfoIvSexRight;
    /**
     * Serves both as the camera and album picker and as the launcher whose result callbacks
     * receive the edit screens' returned intents.
     */
    private ProcessImageUtil mImageUtil;
    /**
     * Null until the cached user is found or the fetch returns; the nickname, signature and sex
     * rows ignore clicks while it is null.
     */
    private UserBean mUserBean;
    private Context context;
    /**
     * Profile handed in by the caller through the intent extras; read once in initData.
     */
    private BaseModifyInfoResponse baseModifyInfoResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void main() {
        // The order matters: init sets context and binds the views that initData writes to, and
        // event creates mImageUtil, which the click handlers need.
        super.main();
        init();
        initData();
        event();
    }

    private void initData(){
        mItemTvTitle.setText("我的信息");

        // When extras exist, the data entry is read and shown; without extras the fields keep
        // whatever init set.
        Bundle bundle = getIntent().getExtras();
        if(bundle !=null){
            baseModifyInfoResponse = (BaseModifyInfoResponse) bundle.getSerializable("data");
            Glide.with(context).load(baseModifyInfoResponse.getAvatar_thumb()).into(mMyInfoRvHead);
            mMyInfoIvNikeName.setText(NullUtil.getInstance().isNull(baseModifyInfoResponse.getUser_nicename()));
            mMyInfoIvSign.setText(NullUtil.getInstance().isNull(baseModifyInfoResponse.getSignature()));
            mMyInfoIvTea.setText(NullUtil.getInstance().isNull(baseModifyInfoResponse.getCode()));
            mMyInfoIvPhone.setText(NullUtil.getInstance().isNull(baseModifyInfoResponse.getMobile()));
            // Only 1 maps to male; any other value, such as 0 or 2, shows female.
            mMyInfoIvSex.setText(baseModifyInfoResponse.getSex() == 1? R.string.sex_male:R.string.sex_female);
        }
    }

    private void event(){
        mItemLlFinish.setOnClickListener(this);
        mMyInfoRlHeadLayout.setOnClickListener(this);
        mMyInfoRlNikeNameLayout.setOnClickListener(this);
        mMyInfoRlSignLayout.setOnClickListener(this);
        mMyInfoRlTeaLayout.setOnClickListener(this);
        mMyInfoRlPhoneLayout.setOnClickListener(this);
        mMyInfoRlWeChartLayout.setOnClickListener(this);
        mMyInfoRlQQLayout.setOnClickListener(this);
        mMyInfoIvSexLayout.setOnClickListener(this);

        mImageUtil = new ProcessImageUtil(this);
        // The picker hands the chosen image file back here after a camera or album selection.
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                if (null != file) {
                    // The new image is shown at once, before the upload finishes.
                    ImgLoader.display(mContext, file, mMyInfoRvHead);
                    MainHttpUtil.updateAvatar(file, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // Success needs code 0 and at least one info entry; info[0] is parsed
                            // as a JSON object whose avatar and avatarThumb strings replace those
                            // in the cached UserBean.
                            if (code == 0 && info.length > 0) {
                                ToastUtil.show(R.string.edit_profile_update_avatar_success);
                                UserBean u = CommonAppConfig.getInstance().getUserBean();
                                if (u != null) {
                                    JSONObject obj = JSON.parseObject(info[0]);
                                    u.setAvatar(obj.getString("avatar"));
                                    u.setAvatarThumb(obj.getString("avatarThumb"));
                                }
                                // Posted only after the cached user is updated, so a listener
                                // reading it on this event sees the new avatar.
                                EventBus.getDefault().post(new UpdateFieldEvent());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure() {

            }
        });

    }

    private void init(){
        // Kept for the Glide call in initData.
        context = this;
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mMyInfoRvHead = findViewById(R.id.myInfo_rvHead);
        mMyInfoIvHeadRight = findViewById(R.id.myInfo_ivHeadRight);
        mMyInfoRlHeadLayout = findViewById(R.id.myInfo_rlHeadLayout);
        mMyInfoIvNikeName = findViewById(R.id.myInfo_ivNikeName);
        mMyInfoIvNikeNameRight = findViewById(R.id.myInfo_ivNikeNameRight);
        mMyInfoRlNikeNameLayout = findViewById(R.id.myInfo_rlNikeNameLayout);
        mMyInfoIvSign = findViewById(R.id.myInfo_ivSign);
        mMyInfoIvSignRight = findViewById(R.id.myInfo_ivSignRight);
        mMyInfoRlSignLayout = findViewById(R.id.myInfo_rlSignLayout);
        mMyInfoIvTea = findViewById(R.id.myInfo_ivTea);
        mMyInfoIvTeaRight = findViewById(R.id.myInfo_ivTeaRight);
        mMyInfoRlTeaLayout = findViewById(R.id.myInfo_rlTeaLayout);
        mMyInfoIvPhone = findViewById(R.id.myInfo_ivPhone);
        mMyInfoRlPhoneLayout = findViewById(R.id.myInfo_rlPhoneLayout);
        mMyInfoIvWeChart = findViewById(R.id.myInfo_ivWeChart);
        mMyInfoIvWeChartRight = findViewById(R.id.myInfo_ivWeChartRight);
        mMyInfoRlWeChartLayout = findViewById(R.id.myInfo_rlWeChartLayout);
        mMyInfoIvQQ = findViewById(R.id.myInfo_ivQQ);
        mMyInfoIvQQRight = findViewById(R.id.myInfo_ivQQRight);
        mMyInfoRlQQLayout = findViewById(R.id.myInfo_rlQQLayout);
        // Prefer the cached user and fetch it only when absent. If the fetch answers after
        // initData has run, its nickname replaces the one initData wrote.
        mUserBean = CommonAppConfig.getInstance().getUserBean();
        if (mUserBean != null) {
            showData(mUserBean);
        } else {
            MainHttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                @Override
                public void callback(UserBean bean) {
                    mUserBean = bean;
                    showData(bean);
                }
            });
        }

        mMyInfoIvSex = findViewById(R.id.myInfo_ivSex);
        mMyInfoIvSexRight = findViewById(R.id.myInfo_ivSexRight);
        mMyInfoIvSexLayout = findViewById(R.id.myInfo_ivSexLayout);

    }

    /**
     * Only the nickname is taken from the UserBean; the other rows come from initData or from the
     * edit results.
     */
    private void showData(UserBean u) {
        mMyInfoIvNikeName.setText(u.getUserNiceName());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.myInfo_rlHeadLayout) {
            editAvatar();
        } else if (id == R.id.myInfo_rlNikeNameLayout) {
            if (mUserBean == null) {
                return;
            }
            // The current nickname is sent under the nickname key and the edited one is read back
            // under the same key; the cached bean and label are updated and an UpdateFieldEvent is
            // posted.
            Intent intentNikeName =new Intent(mContext,EditNikeNameActivity.class);
            intentNikeName.putExtra("nickname",mUserBean.getUserNiceName());
            mImageUtil.startActivityForResult(intentNikeName, new ActivityResultCallback() {
                @Override
                public void onSuccess(Intent intent) {
                    if(intent !=null){
                        String nickname = intent.getStringExtra("nickname");//修改的昵称
                        mUserBean.setUserNiceName(nickname);
                        mMyInfoIvNikeName.setText(nickname);
                        EventBus.getDefault().post(new UpdateFieldEvent());
                    }

                }
            });
        } else if (id == R.id.myInfo_rlSignLayout) {
            if (mUserBean == null) {
                return;
            }
            // Same round trip using the sign key; the label and cached bean change, but no event
            // is posted.
            Intent intentSign =new Intent(mContext,ModifySignActivity.class);
            intentSign.putExtra("sign",mUserBean.getSignature());
            mImageUtil.startActivityForResult(intentSign, new ActivityResultCallback() {
                @Override
                public void onSuccess(Intent intent) {
                    if(intent != null){
                        String signature = intent.getStringExtra("sign");
                        mUserBean.setSignature(signature);
                        mMyInfoIvSign.setText(signature);
                    }

                }
            });
        } else if (id == R.id.item_llFinish) {
            finish();
        } else if (id == R.id.myInfo_ivSexLayout) {
            if (mUserBean == null) {
                return;
            }
            Intent intentSex = new Intent(mContext, SexSelectActivity.class);
            mImageUtil.startActivityForResult(intentSex, new ActivityResultCallback() {
                @Override
                public void onSuccess(Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    // A missing extra reads as 0; only 1 and 2 change the label and cached sex,
                    // and any other value leaves both as they were.
                    int sex = intent.getIntExtra("sex", 0);
                    if (sex == 1) {
                        mMyInfoIvSex.setText(R.string.sex_male);
                        mUserBean.setSex(sex);
                    } else if (sex == 2) {
                        mMyInfoIvSex.setText(R.string.sex_female);
                        mUserBean.setSex(sex);
                    }
                }
            });
        }
    }

    /**
     * Offers camera and album; the tag is the string resource id, so any choice other than
     * R.string.camera goes to the album.
     */
    private void editAvatar() {
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera();
                } else {
                    mImageUtil.getImageByAlumb();
                }
            }
        });
    }
}
