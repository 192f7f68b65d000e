/*
 * Lets the user pick male or female. The choice is saved to the profile on the server, and the
 * activity closes with RESULT_OK and the value under "sex". Any other tapped view is the back area
 * and closes without a result.
 */
package com.zendetix.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;

/**
 * Picks the sex (1 male, 2 female), saves it with updateFields and hands it back as "sex".
 */
public class SexSelectActivity extends AbsActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sex_select;
    }

    @Override
    protected void main() {
        ((TextView) findViewById(R.id.item_tvTitle)).setText(R.string.sex_select_title);
        findViewById(R.id.item_llFinish).setOnClickListener(this);
        findViewById(R.id.sex_tvMale).setOnClickListener(this);
        findViewById(R.id.sex_tvFemale).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The codes sent are 1 for male and 2 for female.
        if (v.getId() == R.id.sex_tvMale) {
            save(1);
        } else if (v.getId() == R.id.sex_tvFemale) {
            save(2);
        } else {
            finish();
        }
    }

    /**
     * Builds the JSON body by hand: save(2) sends {"sex":2}.
     */
    private void save(final int sex) {
        MainHttpUtil.updateFields("{\"sex\":" + sex + "}", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The result is set and the screen closed only after the server returns code 0. On
                // failure the screen stays open and shows the server message.
                if (code == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("sex", sex);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
