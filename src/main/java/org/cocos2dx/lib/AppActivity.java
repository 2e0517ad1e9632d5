/*
 * Creates the interstitial manager and the ad centre when the activity starts, and ends the SDK
 * when it is destroyed.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's start. The game's native code calls its static methods.
 */
public class AppActivity extends Activity {
    /**
     * This is static so the static showInterstitial can reach it. Each onCreate replaces it with a
     * new manager tied to the newest activity.
     */
    private static ADInterstialManager interstitial;
    private final ADCenterManager adCenter = new ADCenterManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set first because the static methods and RateAppClickListener read the activity
        // from here.
        Cocos2dxHelper.sActivity = this;
        interstitial = new ADInterstialManager();
        // The SDK is set up before the manager gets its activity and starts the first load.
        adCenter.init_with_active(this);
        interstitial.setActivity(this);
        interstitial.loadInterstial();
    }

    @Override
    protected void onDestroy() {
        adCenter.clean_SDK();
        super.onDestroy();
    }

    public static void showInterstitial() {
        // Calls from the game may arrive off the UI thread, so the work is posted to the UI thread
        // of the stored activity.
        Cocos2dxHelper.sActivity.runOnUiThread(interstitial::showInterstial);
    }

    public static void rateApp() {
        Cocos2dxHelper.sActivity.runOnUiThread(new RateAppPrompt());
    }
}
