/*
 * Starts the mobile ad SDK with the given activity and a non-debug configuration, and later shuts
 * it down with that same stored activity, so init_with_active must run before clean_SDK.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;

public class ADCenterManager {

    private static Activity _active;
    public void init_with_active(Activity activity)
    {
        _active = activity;
        Log.i("ads_init", "init_start");

        InitParams params = new InitParams.Builder()
            .setDebug(false)
            .build();

        MobAdManager.getInstance().init(_active, "YOUR_APP_ID", params, new AdInitListener(this));
    }

    public void clean_SDK()
    {
        MobAdManager.getInstance().exit(_active);
    }
}
