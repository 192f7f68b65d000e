package com.zendetix.common.pay;

/**
 * Result of a payment started by {@link PayPresenter}.
 */
public interface PayCallback {

    void onSuccess();

    void onFailed();
}
