/*
 * Collects a family-creation request: family name, real name, ID number, an optional description
 * and three images (ID back, ID front, family avatar), then submits it through
 * MainHttpUtil.createFamily. Tapping an image area stores its slot in selectCode and opens a
 * camera/album dialog. The image arrives in the ProcessImageUtil callback, which previews the raw
 * file and hands it to luban. luban stores the compressed file, or the original on error, in
 * imageMap under that slot. On submit, onClick checks the text fields in a fixed order and needs
 * all three slots filled before it sends the files by slot key.
 */
package com.zendetix.main.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.ImageResultCallback;
import com.zendetix.common.utils.DialogUitl;
import com.zendetix.common.utils.ProcessImageUtil;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Description 家族申请
 */
public class MyFamilyActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Set to this activity in init and passed to Luban as its context.
     */
    private Context context;
    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private EditText mMyFamilyEtFamilyName;
    private EditText mMyFamilyEtName;
    private EditText mMyFamilyEtIDCard;
    private EditText mMyFamilyEtIntroduction;
    private ImageView mMyFamilyIvPositiveSelect;
    private RelativeLayout mMyFamilyLlPositiveSelect;
    private LinearLayout mMyFamilyLlPositive;
    private ImageView mMyFamilyIvNegativeSelect;
    private RelativeLayout mMyFamilyLlNegativeSelect;
    private LinearLayout mMyFamilyLlNegative;
    private ImageView mMyFamilyIvFamilyIconSelect;
    private RelativeLayout mMyFamilyLlFamilyIconSelect;
    private LinearLayout mMyFamilyLlFamilyIcon;
    private Button mMyFamilyBtnConfirm;
    private ProcessImageUtil mImageUtil;//图片处理工具类
    /**
     * Keys are slots: 0 ID back, 1 ID front, 2 family avatar. Picking a slot again overwrites its
     * entry, so size reaches 3 only when every slot holds a file.
     */
    private Map<Integer,File> imageMap;//上传图片组
    /**
     * Slot of the pick in progress. onClick sets it before the dialog opens and the image callback
     * reads it; the default 0 means the ID back slot.
     */
    private int selectCode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family;
    }
    @Override
    protected void main() {
        // init must run before event, because event attaches listeners to views and to mImageUtil,
        // which init creates.
        super.main();
        init();
        event();
    }

    //选择照片
    private void selectPhoto() {
        // Dialog items are string resource ids and the tag passed back is the id of the chosen
        // item, so only R.string.camera opens the camera and any other item opens the album; the
        // picked file comes back through the callback set in event.
        DialogUitl.showStringArrayDialog(mContext,new Integer[]{R.string.camera,R.string.alumb},new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text,int tag) {
                if (tag == R.string.camera){
                    mImageUtil.getImageByCamera();
                }else {
                    mImageUtil.getImageByAlumb();
                }
            }
        });
    }

    private void init(){
        context = this;
        imageMap = new HashMap<>();
        //图片处理工具类所在activity
        mImageUtil = new ProcessImageUtil(this);
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mMyFamilyEtFamilyName = findViewById(R.id.myFamily_etFamilyName);//家族名称
        mMyFamilyEtName = findViewById(R.id.myFamily_etName);//个人姓名
        mMyFamilyEtIDCard = findViewById(R.id.myFamily_etIDCard);//个人身份证
        mMyFamilyEtIntroduction = findViewById(R.id.myFamily_etIntroduction);//家族简介
        mMyFamilyIvPositiveSelect = findViewById(R.id.myFamily_ivPositiveSelect);
        mMyFamilyLlPositiveSelect = findViewById(R.id.myFamily_llPositiveSelect);
        mMyFamilyLlPositive = findViewById(R.id.myFamily_llPositive);//身份证正面
        mMyFamilyIvNegativeSelect = findViewById(R.id.myFamily_ivNegativeSelect);
        mMyFamilyLlNegativeSelect = findViewById(R.id.myFamily_llNegativeSelect);
        mMyFamilyLlNegative = findViewById(R.id.myFamily_llNegative);//身份证反面
        mMyFamilyIvFamilyIconSelect = findViewById(R.id.myFamily_ivFamilyIconSelect);
        mMyFamilyLlFamilyIconSelect = findViewById(R.id.myFamily_llFamilyIconSelect);
        mMyFamilyLlFamilyIcon = findViewById(R.id.myFamily_llFamilyIcon);//家族头像
        mMyFamilyBtnConfirm = findViewById(R.id.myFamily_btnConfirm);//提交
        mItemTvTitle.setText("家族申请");
    }

    private void event(){
        mItemLlFinish.setOnClickListener(this);
        mMyFamilyBtnConfirm.setOnClickListener(this);
        mMyFamilyLlNegative.setOnClickListener(this);
        mMyFamilyLlPositive.setOnClickListener(this);
        mMyFamilyLlFamilyIcon.setOnClickListener(this);
        // Called once per picked image while selectCode still holds the slot tapped in onClick.
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    // The preview shows the raw file at once. imageMap only gets its entry once
                    // compression ends, so a submit made before that still counts the slot as
                    // empty.
                    luban(file,selectCode);   //压缩过的文件
                    // The preview goes to the image view of the same slot: 0 back, 1 front,
                    // anything else the avatar.
                    if (selectCode == 0){
                        ImgLoader.display(mContext,file,mMyFamilyIvNegativeSelect);
                    }else if (selectCode == 1){
                        ImgLoader.display(mContext,file,mMyFamilyIvPositiveSelect);
                    }else {
                        ImgLoader.display(mContext,file,mMyFamilyIvFamilyIconSelect);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**压缩图片*/
    private void luban(File file,int selectCode){
        // Compressed output is written next to the source file. The selectCode parameter shadows
        // the field and fixes the slot when the call is made, so a later tap on another slot
        // cannot move this result to the wrong key.
        Luban.with(context)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(file.getParent())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false skips compression, so empty paths and GIFs in any letter
                        // case are not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        imageMap.put(selectCode,file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A file that cannot be compressed is kept for the slot as it is.
                        imageMap.put(selectCode,file);
                    }
                }).launch();
    }

    @Override
    public void onClick(View view) {
        // One listener serves the back button, the submit button and the three image areas, told
        // apart by view id.
        int id = view.getId();
        if (id == R.id.item_llFinish){
            finish();
        }else if (id == R.id.myFamily_btnConfirm){ //提交申请
            // Checks run in this order and the first failure shows its toast and stops. For
            // example, a family name of "a b" gets the space message and the remaining fields are
            // not checked. Only the two name fields are checked for the ASCII space; the ID number
            // is checked only for being empty.
            if (mMyFamilyEtFamilyName.getText().toString().length() == 0){
                ToastUtil.show("请输入家族名称");
            }else if (mMyFamilyEtFamilyName.getText().toString().contains(" ")){
                ToastUtil.show("请不要输入空格");
            }
            else if (mMyFamilyEtName.getText().toString().length() == 0){
                ToastUtil.show("请输入个人姓名");
            }else if (mMyFamilyEtName.getText().toString().contains(" ")){
                ToastUtil.show("请不要输入空格");
            }
            else if(mMyFamilyEtIDCard.getText().toString().length() == 0){
                ToastUtil.show("请输入身份证号");
            }
            else if(imageMap.size() < 3){
                ToastUtil.show("请上传图片");
            }else {
                String familyName = mMyFamilyEtFamilyName.getText().toString();//家族姓名
                String realName = mMyFamilyEtName.getText().toString();//真实姓名
                String familyDesc;
                // The description is optional and is sent as an empty string when left blank.
                if (mMyFamilyEtIntroduction.getText().toString().length() > 0){
                    familyDesc = mMyFamilyEtIntroduction.getText().toString();//家族简介
                }else {
                    familyDesc = "";
                }
                String idCard = mMyFamilyEtIDCard.getText().toString();
                // Slot keys map to request arguments: 2 is the avatar, 1 is the first ID card
                // image and 0 is the second.
                File familyAvatar = imageMap.get(2);//头像
                File idCardOne = imageMap.get(1);//正面
                File idCardTwo = imageMap.get(0);//反面
                MainHttpUtil.createFamily(familyName, familyAvatar, idCardOne, idCardTwo, familyDesc, idCard, realName, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Code 0 shows the server message and closes the screen. Any other code
                        // shows the message and leaves the form filled so the user can submit
                        // again.
                        if (code == 0){
                            ToastUtil.show(msg);
                            finish();
                        }else {
                            ToastUtil.show(msg);
                        }
                    }
                });

            }
        } else if (id == R.id.myFamily_llNegative){//反面
            // The slot must be set before selectPhoto, because the image callback reads it when
            // the result arrives.
            selectCode = 0;
            selectPhoto();
        }else if (id == R.id.myFamily_llPositive){ //正面
            selectCode = 1;
            selectPhoto();
        }else if (id == R.id.myFamily_llFamilyIcon){ //上传头像
            selectCode = 2;
            selectPhoto();
        }
    }
}
