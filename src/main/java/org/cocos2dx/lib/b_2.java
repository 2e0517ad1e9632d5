package org.cocos2dx.lib;

import android.view.View;

/**
 * Reports a click on the card's button (d_2: image, e: description) to the ad SDK.
 */
class b_2 implements View.OnClickListener {
    private final ADInterstialManager manager;

    b_2(ADInterstialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.mINativeAdData.onAdClick(view);
    }
}
