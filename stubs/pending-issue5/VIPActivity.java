package com.zendetix.main.activity;

import android.app.Activity;

/**
 * Placeholder for the app's own VIPActivity, which issue 5 (wallet) brings in: the course player
 * names this class as the VIP prompt's target. Compiled only while issue 5's pay package is
 * missing (profile pending-issue5 in pom.xml; it sits outside its package folder so that the
 * pom's exclude of the real file does not match it); then the real file takes its place.
 */
public class VIPActivity extends Activity {
}
