/*
 * Shows a team introduction page in a WebView and closes when the confirm button or the
 * surrounding layout is tapped. onCreate() binds the views, registers the click listener through
 * event() and then configures and loads the page through init().
 */
package com.zendetix.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zendetix.common.CommonAppConfig;
import com.zendetix.main.R;

public class MyTeamIntroductionActivity extends Activity implements View.OnClickListener {
    private WebView mMyTeamWvLayout;
    private Button mMyTeamBtnConfirm;
    private LinearLayout myTeam_llLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myteam_introduction);

        mMyTeamWvLayout = findViewById(R.id.myTeam_wvLayout);
        mMyTeamBtnConfirm = findViewById(R.id.myTeam_btnConfirm);
        myTeam_llLayout = findViewById(R.id.myTeam_llLayout);
        event();
        init();
    }


    private void init() {

        WebSettings setting = mMyTeamWvLayout.getSettings();
        // JavaScript is enabled for the loaded page; wide viewport with overview mode fits the
        // page to the screen width, and the single-column layout reflows its text.
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setLoadWithOverviewMode(true);

        // The page is served from CommonAppConfig.HOST with a fixed portal page query.
        mMyTeamWvLayout.loadUrl(CommonAppConfig.HOST + "/index.php?g=portal&m=page&a=index&id=36");
        mMyTeamWvLayout.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links tapped inside the page are loaded in this same WebView.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void event() {
        mMyTeamBtnConfirm.setOnClickListener(this);
        myTeam_llLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both views only close this screen; MyTeamActivity has already saved the date before
        // opening it.
        if (view.getId() == R.id.myTeam_btnConfirm) {
           finish();
        } else if (view.getId() == R.id.myTeam_llLayout) {
            finish();
        }
    }
}
