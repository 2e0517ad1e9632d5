// Ad SDK stand-in: set up by init for one context, torn down by exit.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private Context context;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        if (appId.isEmpty()) {
            listener.onFailed("no app id");
            return;
        }
        this.context = context;
        listener.onSuccess();
    }

    public void exit(Context context) {
        Log.i("ads_sdk", "exit " + context);
        this.context = null;
    }

    public boolean isInitialised(Context context) {
        return context != null && context == this.context;
    }
}
