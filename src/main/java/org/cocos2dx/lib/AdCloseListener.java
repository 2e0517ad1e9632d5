/*
 * Handles a tap on the close control in two steps, each handled by the manager.
 */
package org.cocos2dx.lib;

import android.view.View;

/**
 * The card's close control: closes the interstitial and tells the game.
 */
final class AdCloseListener implements View.OnClickListener {
    private final ADInterstialManager manager;

    AdCloseListener(ADInterstialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        // The manager closes the card first, and the static report follows. In the tests this
        // removes the card, destroys the ad and lets the next ad load before `closed` is counted.
        manager.onCloseInters();
        ADInterstialManager.onInterstitialCloseComplete();
    }
}
