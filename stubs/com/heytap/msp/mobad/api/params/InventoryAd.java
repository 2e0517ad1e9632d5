// Ad SDK stand-in's own ad, that a run or test puts in NativeAd.INVENTORY.
package com.heytap.msp.mobad.api.params;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class InventoryAd implements INativeAdData {
    private final String title, desc, clickBnText, logoUrl;
    private final boolean valid;
    private final List<INativeAdFile> imgFiles = new ArrayList<>();

    public InventoryAd(String title, String desc, String clickBnText, String logoUrl, boolean valid, String... imgUrls) {
        this.title = title;
        this.desc = desc;
        this.clickBnText = clickBnText;
        this.logoUrl = logoUrl;
        this.valid = valid;
        for (String url : imgUrls) {
            imgFiles.add(() -> url);
        }
    }

    public List<INativeAdFile> getImgFiles() { return imgFiles; }

    public INativeAdFile getLogoFile() { return logoUrl == null ? null : () -> logoUrl; }

    public String getTitle() { return title; }

    public String getDesc() { return desc; }

    public String getClickBnText() { return clickBnText; }

    public boolean isAdValid() { return valid; }

    public void onAdShow(View view) {
        Log.i("ads_sdk", "onAdShow " + title);
    }

    public void onAdClick(View view) {
        Log.i("ads_sdk", "onAdClick " + title);
    }
}
