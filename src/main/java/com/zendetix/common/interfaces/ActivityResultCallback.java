/*
 * Receives the returned intent when a started screen ends with RESULT_OK.
 */
package com.zendetix.common.interfaces;

import android.content.Intent;

public interface ActivityResultCallback {
    void onSuccess(Intent intent);
}
