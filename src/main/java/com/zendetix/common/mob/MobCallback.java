/*
 * Outcome of a sign-in or a share; callers follow each outcome with onFinish.
 */
package com.zendetix.common.mob;

public interface MobCallback {
    void onSuccess(Object data);

    void onError();

    void onCancel();

    void onFinish();
}
