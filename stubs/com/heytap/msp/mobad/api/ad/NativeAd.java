// Ad SDK stand-in: serves the ads put in INVENTORY for its position id, in order, on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class NativeAd {
    public static final Map<String, Deque<INativeAdData>> INVENTORY = new HashMap<>();
    private final Context context;
    private final String posId;
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MobAdManager.getInstance().isInitialised(context)) {
                listener.onAdFailed(new NativeAdError(1, "SDK not set up"));
                return;
            }
            Deque<INativeAdData> ads = INVENTORY.get(posId);
            INativeAdData ad = ads == null ? null : ads.poll();
            if (ad == null) {
                listener.onAdFailed(new NativeAdError(2, "no ad for " + posId));
            } else if (!ad.isAdValid()) {
                listener.onAdError(new NativeAdError(3, "ad not valid"), ad);
            } else {
                listener.onAdSuccess(Collections.singletonList(ad));
            }
        });
    }

    public void destroyAd() {
        Log.i("ads_sdk", "destroyAd " + posId);
    }
}
