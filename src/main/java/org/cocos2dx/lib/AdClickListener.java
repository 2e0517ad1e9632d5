/*
 * Passes each click to onAdClick of the ad data the manager holds at click time, together with the
 * clicked view.
 */
package org.cocos2dx.lib;

import android.view.View;

/**
 * Reports a click on the card's button, image or description to the ad SDK.
 */
final class AdClickListener implements View.OnClickListener {
    private final ADInterstialManager manager;

    AdClickListener(ADInterstialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.mINativeAdData.onAdClick(view);
    }
}
