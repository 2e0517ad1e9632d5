/*
 * Only logs the outcome of the SDK set-up under the tag ads_init, and nothing else reacts to it.
 */
package org.cocos2dx.lib;

import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

/**
 * The ad SDK's set-up listener of ADCenterManager.
 */
final class AdInitListener implements IInitListener {
    AdInitListener(ADCenterManager manager) {
    }

    @Override
    public void onSuccess() {
        Log.i("ads_init", "init_success");
    }

    @Override
    public void onFailed(String reason) {
        // The tests count lines starting with init_success to check that set-up succeeded exactly
        // once.
        Log.i("ads_init", "init_failed : " + reason);
    }
}
