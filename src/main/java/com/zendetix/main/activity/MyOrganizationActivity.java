/*
 * Hosts a MyOrganizationViewHolder inside the container view and reloads its data whenever a
 * CreateActivitySuccessEvent arrives. main() attaches the holder, loads it and registers with
 * EventBus; onDestroy() unregisters and then releases the holder.
 */
package com.zendetix.main.activity;

import android.content.Intent;
import android.view.View;

import com.zendetix.common.activity.AbsActivity;
import com.zendetix.main.R;
import com.zendetix.main.event.CreateActivitySuccessEvent;
import com.zendetix.main.views.MyOrganizationViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrganizationActivity extends AbsActivity {

  private MyOrganizationViewHolder mOrganizationViewHolder;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_organization;
  }

  @Override
  protected void main() {
    super.main();

    mOrganizationViewHolder = new MyOrganizationViewHolder(mContext, findViewById(R.id.container));
    mOrganizationViewHolder.addToParent();
    mOrganizationViewHolder.subscribeActivityLifeCycle();
    mOrganizationViewHolder.loadData();
    EventBus.getDefault().register(this);

    findViewById(R.id.btn_create_activity).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The list is not reloaded when this screen returns; it refreshes only through
        // onCreateActivitySuccessEvent.
        startActivity(new Intent(mContext, CreateActivitiesActivity.class));
      }
    });
  }

  /**
   * A new activity was created: the list loads again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCreateActivitySuccessEvent(CreateActivitySuccessEvent e) {
    mOrganizationViewHolder.loadData();
  }

  @Override
  protected void onDestroy() {
    // Unregistering first stops events from reaching a holder that is about to be released and set
    // to null.
    EventBus.getDefault().unregister(this);
    if (mOrganizationViewHolder != null) {
      mOrganizationViewHolder.release();
    }
    mOrganizationViewHolder = null;
    super.onDestroy();
  }
}
