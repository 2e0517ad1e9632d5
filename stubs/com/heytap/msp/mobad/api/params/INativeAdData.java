// Ad SDK stand-in: a native ad.
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    String getTitle();

    String getDesc();

    String getClickBnText();

    boolean isAdValid();

    void onAdShow(View view);

    void onAdClick(View view);
}
