/*
 * Starts a third-party sign-in and turns the service's answer into MobCallback calls. Success
 * carries a LoginData stamped with the requested type, and each outcome is followed by onFinish.
 */
package com.zendetix.common.mob;

import com.zendetix.stub.SignInService;

/**
 * Third-party login ("wx", "qq") through the sign-in service.
 */
public class MobLoginUtil {

    /**
     * Only the listener from the latest execute() is kept, so release() withdraws just that one
     * from the service.
     */
    private SignInService.Listener mListener;

    public void execute(final String type, final MobCallback callback) {
        mListener = new SignInService.Listener() {
            @Override
            public void onComplete(String userId, String openId, String nickName, String avatar) {
                callback.onSuccess(new LoginData(type, userId, openId, nickName, avatar));
                callback.onFinish();
            }

            @Override
            public void onError() {
                callback.onError();
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
                callback.onFinish();
            }
        };
        SignInService.authorize(type, mListener);
    }

    public void release() {
        SignInService.cancel(mListener);
        mListener = null;
    }
}
