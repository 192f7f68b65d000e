/*
 * Collects an applicant's name, phone, ID number, address, chosen family and three photos, then
 * sends them all in one anchorAuth request. On start, anchorCheck picks the path: a nonzero code
 * hides the form and shows the not-permitted layout, while code 0 posts STATUS to the handler,
 * which queries anchorAuthStatus and, on code 300, loads the names for the family picker. A photo
 * tap sets selectCode to 1, 2 or 3 before the camera or album chooser opens. The image callback
 * then shows the picked file and starts Luban compression, whose callbacks store a file in
 * imageMap under that code for submit to read back.
 */
package com.zendetix.main.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.ImageResultCallback;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.ProcessImageUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.bean.FamilyListBean;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.AnchorAuthStatusResponse;
import com.zendetix.main.utils.RegexUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AnchorApplicationActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private EditText mAnchorEtName;
    private EditText mAnchorEtPhoneNumber;
    private EditText mAnchorEtIDCard;
    private EditText mAnchorEtAddress;
    private TextView mAnchorEtFamily;
    private ImageView mMyFamilyIvIdCardPositiveSelect;
    private RelativeLayout mMyFamilyIvIdCardPositiveSelectLayout;
    private ImageView mMyFamilyIvIdCardNegativeSelect;
    private RelativeLayout mMyFamilyIvIdCardNegativeSelectLayout;
    private ImageView mMyFamilyIvIdCardHandheldSelect;
    private RelativeLayout mMyFamilyIvIdCardHandheldSelectLayout;
    private Button mMyFamilyBtnSubmit;
    private ProcessImageUtil mImageUtil;
    /**
     * Slot for the next picked image: 1 for the Positive view, 2 for Negative and 3 for Handheld.
     * It stays 0 until the first photo tap, and the image callback reads whatever value the latest
     * tap left here.
     */
    private int selectCode = 0;
    /**
     * Keyed by the slot codes 1 to 3. A slot that was never filled makes imageMap.get return null,
     * and that null is passed to anchorAuth as it is.
     */
    private Map<Integer, File> imageMap;
    private Context context;
    /**
     * Filled from the same info array in one loop together with familyNames, so the picker's
     * position can index this list.
     */
    private List<FamilyListBean> familyList = new ArrayList<>();
    private String familyId;
    /**
     * Stays null until the family list response arrives, and while it is null a tap on the family
     * row does nothing.
     */
    private String[] familyNames;
    private NestedScrollView mAnchorLlApplicationLayout;
    private Button mAnchorBtnComfirm;
    private LinearLayout mAnchorLlUnpermissionApplicationLayout;
    private View mAnchorVFamily;
    private LinearLayout mAnchorLlFamilyLayout;

    private static final int STATUS = 100;
    /**
     * The status request runs from this handler rather than directly inside the anchorCheck
     * callback; it is reached only through sendEmptyMessage(STATUS) after anchorCheck returns code
     * 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATUS:
                    MainHttpUtil.anchorAuthStatus(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                AnchorAuthStatusResponse anchorAuthStatusResponse = JSONObject.parseObject(info[0], AnchorAuthStatusResponse.class);
                            } else if (code == 300) {
                                MainHttpUtil.familyList(0, "2", new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] info) {
                                        // Sized to the response so that each entry has a name slot
                                        // at the same index it was parsed from.
                                        familyNames = new String[info.length];
                                        for (int i = 0; i < info.length; i++) {
                                            FamilyListBean familyListBean = JSONObject.parseObject(info[i], FamilyListBean.class);
                                            familyList.add(familyListBean);
                                            familyNames[i] = familyListBean.getName();
                                        }
                                    }
                                });
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_application;
    }

    @Override
    protected void main() {
        super.main();
        init();
        event();
    }

    private void init() {
        // Created before any image callback can fire, so luban's callbacks always have a map to
        // write into.
        imageMap = new HashMap<>();
        context = this;
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mAnchorEtName = findViewById(R.id.anchor_etName);
        mAnchorEtPhoneNumber = findViewById(R.id.anchor_etPhoneNumber);
        mAnchorEtIDCard = findViewById(R.id.anchor_etIDCard);
        mAnchorEtAddress = findViewById(R.id.anchor_etAddress);
        mAnchorEtFamily = findViewById(R.id.anchor_etFamily);
        mMyFamilyIvIdCardPositiveSelect = findViewById(R.id.myFamily_ivIdCardPositiveSelect);
        mMyFamilyIvIdCardPositiveSelectLayout = findViewById(R.id.myFamily_ivIdCardPositiveSelectLayout);
        mMyFamilyIvIdCardNegativeSelect = findViewById(R.id.myFamily_ivIdCardNegativeSelect);
        mMyFamilyIvIdCardNegativeSelectLayout = findViewById(R.id.myFamily_ivIdCardNegativeSelectLayout);
        mMyFamilyIvIdCardHandheldSelect = findViewById(R.id.myFamily_ivIdCardHandheldSelect);
        mMyFamilyIvIdCardHandheldSelectLayout = findViewById(R.id.myFamily_ivIdCardHandheldSelectLayout);
        mAnchorLlApplicationLayout = findViewById(R.id.anchor_llApplicationLayout);
        mAnchorBtnComfirm = findViewById(R.id.anchor_btnComfirm);
        mAnchorLlUnpermissionApplicationLayout = findViewById(R.id.anchor_llUnpermission_ApplicationLayout);
        mMyFamilyBtnSubmit = findViewById(R.id.myFamily_btnSubmit);
        mAnchorVFamily = findViewById(R.id.anchor_vFamily);
        mAnchorLlFamilyLayout = findViewById(R.id.anchor_llFamilyLayout);
        mImageUtil = new ProcessImageUtil(this);
    }

    private void event() {
        mItemTvTitle.setText("我的认证");
        mItemLlFinish.setOnClickListener(this);
        mMyFamilyBtnSubmit.setOnClickListener(this);
        mAnchorBtnComfirm.setOnClickListener(this);
        mAnchorLlFamilyLayout.setOnClickListener(this);
        mMyFamilyIvIdCardNegativeSelectLayout.setOnClickListener(this);
        mMyFamilyIvIdCardHandheldSelectLayout.setOnClickListener(this);
        mMyFamilyIvIdCardPositiveSelectLayout.setOnClickListener(this);
        // Gatekeeper request: its code decides whether the form stays visible or the not-permitted
        // layout replaces it.
        MainHttpUtil.anchorCheck(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    mAnchorLlApplicationLayout.setVisibility(View.GONE);
                    mAnchorLlUnpermissionApplicationLayout.setVisibility(View.VISIBLE);
                } else {
                    handler.sendEmptyMessage(STATUS);
                }
            }
        });

        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File file) {
                // A null file is ignored, so neither the preview nor the slot changes.
                if (file != null) {
                    // Compression runs asynchronously and fills the slot later, while the preview
                    // below shows the uncompressed file at once.
                    luban(file, selectCode);
                    if (selectCode == 1) {
                        ImgLoader.display(mContext, file, mMyFamilyIvIdCardPositiveSelect);
                    } else if (selectCode == 2) {
                        ImgLoader.display(mContext, file, mMyFamilyIvIdCardNegativeSelect);
                    } else {
                        ImgLoader.display(mContext, file, mMyFamilyIvIdCardHandheldSelect);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * The slot arrives as a parameter and the callbacks capture it, so a later tap that changes
     * the field cannot redirect this file to another slot.
     */
    private void luban(File file, int selectCode) {
        Luban.with(context)
                .load(file)                     //传入要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(file.getParent())                        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for an empty path and for paths ending in .gif in any
                        // letter case; for example, "a.GIF" is lowercased to "a.gif" and excluded.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A second pick for the same slot overwrites the earlier file, so submit
                        // sends only the latest one.
                        imageMap.put(selectCode, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A file that cannot be compressed is kept for the slot as it is.
                        imageMap.put(selectCode, file);
                    }
                }).launch();    //启动压缩
    }

    private void selectPhoto() {
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{
                R.string.camera,
                R.string.alumb
        }, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                // The dialog tag is the string resource id of the chosen item, so every tag other
                // than the camera one opens the album.
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera();
                } else {
                    mImageUtil.getImageByAlumb();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.myFamily_ivIdCardHandheldSelectLayout) {
            selectCode = 3;
            selectPhoto();
        } else if (view.getId() == R.id.myFamily_ivIdCardNegativeSelectLayout) {
            selectCode = 2;
            selectPhoto();
        } else if (view.getId() == R.id.myFamily_ivIdCardPositiveSelectLayout) {
            selectCode = 1;
            selectPhoto();
        } else if (view.getId() == R.id.item_llFinish) {
            // The back row and the confirm button on the not-permitted layout both just close the
            // screen.
            finish();
        } else if (view.getId() == R.id.anchor_btnComfirm) {
            finish();
        } else if (view.getId() == R.id.anchor_llFamilyLayout) {
            if (familyNames != null) {
                // The list is attached at the mAnchorVFamily view; the empty int array gives the
                // entries no icons.
                new XPopup.Builder(context)
                        .atView(mAnchorVFamily)
                        .asAttachList(familyNames,
                                new int[]{}, (position, text) -> {
                                    mAnchorEtFamily.setText(text);
                                    // The position indexes familyList in the same order as the
                                    // names shown. The label text and familyId are set together
                                    // here.
                                    familyId = familyList.get(position).getId();
                                })
                        .show();
            }
        } else if (view.getId() == R.id.myFamily_btnSubmit) {
            // The checks run in order and stop at the first failure with its message; the request
            // is sent only when all of them pass. The phone check is only on length, so 10
            // characters fail while any 11 or more pass. The photos are not checked here.
            if (mAnchorEtName.getText().toString().length() == 0) {
                ToastUtil.show("请输入姓名");
            } else if (mAnchorEtName.getText().toString().contains(" ")) {
                ToastUtil.show("请不要输入空格");
            } else if (mAnchorEtPhoneNumber.getText().toString().length() < 11) {
                ToastUtil.show("请输入正确的手机号");
            } else if (mAnchorEtIDCard.getText().toString().length() == 0) {
                ToastUtil.show("请输入身份证号");
            } else if (mAnchorEtIDCard.getText().toString().contains(" ")) {
                ToastUtil.show("请不要输入空格");
            } else if (!RegexUtil.isRealIDCard(mAnchorEtIDCard.getText().toString())) {
                ToastUtil.show("请输入正确的身份证号");
            } else if (mAnchorEtAddress.getText().toString().length() == 0) {
                ToastUtil.show("请输入详细地址");
            } else if (mAnchorEtAddress.getText().toString().contains(" ")) {
                ToastUtil.show("请不要输入空格");
            } else if (mAnchorEtFamily.getText().toString().length() == 0) {
                ToastUtil.show("请选择所属家族");
            } else {
                // Empty photo slots go out as null. familyId is filled because the family label
                // can only become non-empty through the picker, which sets both.
                MainHttpUtil.anchorAuth(familyId, mAnchorEtName.getText().toString(), mAnchorEtPhoneNumber.getText().toString(), mAnchorEtIDCard.getText().toString(), imageMap.get(1), imageMap.get(2), imageMap.get(3), mAnchorEtAddress.getText().toString(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // On code 0 the server message is shown and the screen closes; any other
                        // code shows the message and keeps the form for correction.
                        if (code == 0) {
                            ToastUtil.show(msg);
                            finish();
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
            }
        }
    }
}
