/*
 * Base page that subclasses fill in by overriding empty hooks. Every hook here is empty, so a
 * subclass overrides only what it needs, and loadData meets DataLoader with a call that does
 * nothing.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zendetix.common.views.AbsViewHolder;
import com.zendetix.main.interfaces.DataLoader;

/**
 * A page of a tabbed screen: it follows its host activity's resume, pause and destroy once
 * {@link #subscribeActivityLifeCycle()} is called.
 */
public abstract class AbsMainViewHolder extends AbsViewHolder implements DataLoader {

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public AbsMainViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void subscribeActivityLifeCycle() {
        // Only a context that is a LifecycleOwner gets the observer. Any other context skips it
        // without error, and then the hooks run only if called directly.
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // Other events, such as ON_START or ON_STOP, are ignored.
                    if (event == Lifecycle.Event.ON_RESUME) {
                        onResume();
                    } else if (event == Lifecycle.Event.ON_PAUSE) {
                        onPause();
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        onDestroy();
                    }
                }
            });
        }
    }

    public void setShowed(boolean showed) {
    }

    @Override
    public void loadData() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * release has no lifecycle event tied to it; it runs only when called directly.
     */
    public void release() {
    }
}
