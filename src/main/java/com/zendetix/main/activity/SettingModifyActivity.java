/*
 * Shows the settings list the server returns. Each row opens its href in a WebViewActivity. The
 * list is built in one request with no paging, and the request is cancelled by tag in onDestroy.
 */
package com.zendetix.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.activity.WebViewActivity;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.interfaces.OnItemClickListener;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.adapter.setting.SettingModifyAdapter;
import com.zendetix.main.bean.SettingBean;
import com.zendetix.main.http.MainHttpConsts;
import com.zendetix.main.http.MainHttpUtil;

import java.util.Arrays;

/**
 * 个人设置: the rows of getSettingList; a row opens its page.
 */
public class SettingModifyActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_modify;
    }

    @Override
    protected void main() {
        ((TextView) findViewById(R.id.item_tvTitle)).setText(R.string.setting_title);
        findViewById(R.id.item_llFinish).setOnClickListener(v -> finish());
        final RecyclerView list = findViewById(R.id.setting_rvList);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is set only when the reply arrives, so the list stays empty until then, and
        // also stays empty on a failed or nonzero reply.
        MainHttpUtil.getSettingList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code means the server refused; its message is shown as a toast and no
                // adapter is set.
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // Arrays.toString turns the info strings into one JSON array text, which is then
                // parsed into SettingBean rows.
                list.setAdapter(new SettingModifyAdapter(JSON.parseArray(Arrays.toString(info), SettingBean.class),
                        new OnItemClickListener<SettingBean>() {
                            @Override
                            public void onItemClick(SettingBean bean, int position) {
                                WebViewActivity.forward(mContext, bean.getHref());
                            }
                        }));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling by the GET_SETTING_LIST tag keeps a late reply from touching this screen
        // after it is gone.
        MainHttpUtil.cancel(MainHttpConsts.GET_SETTING_LIST);
        super.onDestroy();
    }
}
