/*
 * Loads one native ad at a time, shows its first image in a hidden full-screen view so the image
 * gets laid out and measured, and then builds a centered card over a background overlay.
 * setActivity must run first. After that, loadInterstial issues a request, onAdSuccess keeps the
 * first result, and refreshImageView starts the image download and signals onInterstitialSuccess
 * to native code. Failures post a delayed retry. showInterstial reads the measured image size to
 * pick a card layout by aspect ratio, and onCloseInters tears everything down and preloads the
 * next ad. All methods share the fields mINativeAd, mINativeAdData, imgView, nativeView and
 * nativeBGView.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ADInterstialManager implements INativeAdListener{

    public boolean isLoad = false;
    public Activity _activity = null;
    /**
     * Only showInterstial sets these two views and only onCloseInters clears them; onCloseInters
     * dereferences both, so it needs a card to have been shown.
     */
    private View nativeView = null,nativeBGView = null;
    private FrameLayout.LayoutParams layoutParams = null;
    private View imgView = null;
    private NativeAd mINativeAd = null;
    AQuery mAQuery;

    /**
     * Must run before every other method: they all use _activity, and showInterstial also uses
     * mAQuery. The ImageLoader singleton is initialized here because the later displayImage calls
     * rely on it.
     */
    public void setActivity(Activity activity){
        this._activity = activity;
        mAQuery = new AQuery(_activity);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(_activity));

    }

    public static native void onInterstitialSuccess();   // 加载成功回调
    public static native void onInterstitialCloseComplete(); // 关闭回调

    /**
     * Removes the hidden measuring view from its parent if one exists, so repeated refreshes don't
     * stack copies; nulling the field makes a second call do nothing.
     */
    public void cleanImgView(){
        if(imgView != null){
            ViewGroup parentView =(ViewGroup)imgView.getParent();
            parentView.removeView(imgView);
            imgView = null;
        }
    }

    /**
     * Destroys any earlier ad object and drops its data before creating a new one, so at most one
     * request and one data item are live. Results come back to this instance through onAdSuccess,
     * onAdError or onAdFailed.
     */
    public void loadInterstial(){
        Log.i("ads_inter", "loadInterstial");
        if(mINativeAd != null){
            mINativeAd.destroyAd();
            mINativeAd = null;
        }
        if(mINativeAdData != null){
            mINativeAdData = null;
        }
        mINativeAd = new NativeAd(_activity, "YOUR_POS_ID", this);
        mINativeAd.loadAd();
    }

    public void refreshImageView(){
        cleanImgView();
        Log.i("ads_inter", "init_img_view");
        // The view is added full-screen but invisible, so the downloaded picture is laid out and
        // sized without being seen; showInterstial later reads that size.
        imgView = View.inflate(_activity, R.layout.activity_native_img, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = android.view.Gravity.CENTER;
        _activity.addContentView(imgView, params);
        imgView.setVisibility(View.INVISIBLE);

        Log.i("ads_inter", "mINativeAdData.getImgFiles()");

        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            Log.d("ads_inter", "url = : " + mINativeAdData.getImgFiles().get(0).getUrl());

            // Only a first image whose URL contains .png or .jpg is kept. For example, a .gif URL
            // discards the view and requests a new ad, and so does a result with no image files.
            if(mINativeAdData.getImgFiles().get(0).getUrl().contains(".png") ||
                    mINativeAdData.getImgFiles().get(0).getUrl().contains(".jpg")){
                Log.i("ads_inter", "mINativeAdData.getImgFiles().size() = " + mINativeAdData.getImgFiles().size());
                INativeAdFile adFile = mINativeAdData.getImgFiles().get(0);
                ImageLoader.getInstance().displayImage(adFile.getUrl(),(ImageView) _activity.findViewById(R.id.img));

                // displayImage works asynchronously, so this fires once the download is queued,
                // before the image may be ready; that is why showInterstial checks the view's
                // size.
                onInterstitialSuccess();

            }else{
                cleanImgView();
                loadInterstial();
            }



        }else{
            loadInterstial();
        }

    }

    @Override
    public void onAdSuccess(List<INativeAdData> list) {

        Log.i("ads_inter", "onAdSuccess : " + list + " size = " +  list.size());

        // Only the first item of the list is used; the rest are ignored.
        if(list != null && list.size() > 0) {
            mINativeAdData = list.get(0);
            refreshImageView();
        }
    }

    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        Log.i("ads_inter", "onAdError : error code = " + nativeAdError.toString());

        // The retry runs 2000 ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new AdLoadRetry(this), 2000);
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        Log.i("ads_inter", "onAdFailed : failed code = " + nativeAdError.toString());

        new Handler(Looper.getMainLooper()).postDelayed(new AdLoadRetry(this), 2000);
    }

    /**
     * The current ad data: set by onAdSuccess and cleared on reload and on close. Its state
     * decides whether showInterstial does anything.
     */
    INativeAdData mINativeAdData = null;


    public void showInterstial(){
        // Without data that the SDK still reports as valid, the call only logs.
        if(mINativeAdData != null && mINativeAdData.isAdValid()){
            Log.i("ads_inter", "showInterstial");


            ImageView img = _activity.findViewById(R.id.img);

            // A missing view, or either side of 100 px or less, is treated as the image not being
            // ready. For example, 100x400 fails and 101x101 passes. The download is started again
            // or the view rebuilt, and onInterstitialCloseComplete is sent so the caller ends the
            // show without an ad.
            if(img == null || img.getWidth() <= 100 || img.getHeight() <=100){

                Log.i("ads_inter", "imgView : " + img);

                if(img != null){
                    Log.i("ads_inter", "imgView width: " +  img.getWidth());
                    Log.i("ads_inter", "imgView height: " + img.getHeight());

                    if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                        INativeAdFile adFile = mINativeAdData.getImgFiles().get(0);
                        ImageLoader.getInstance().displayImage(adFile.getUrl(),(ImageView) _activity.findViewById(R.id.img));

                        onInterstitialSuccess();

                        Log.d("ads_inter", "url = : " + mINativeAdData.getImgFiles().get(0).getUrl());
                    }else{
                        loadInterstial();
                    }
                }else{
                    refreshImageView();
                }
                onInterstitialCloseComplete();
                return;
            }

            Log.i("ads_inter", "img.getWidth() = " + img.getWidth());
            Log.i("ads_inter", "img.getHeight() = " + img.getHeight());

            // The display size matters only for tall images: it chooses between the two 1080x1920
            // layouts.
            Point point = new Point();
            _activity.getWindowManager().getDefaultDisplay().getSize(point);

            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            // This clickable full-screen background sits over the game and takes touches outside
            // the card.
            nativeBGView = View.inflate(_activity, R.layout.activity_native_bg, null);
            _activity.addContentView(nativeBGView, bgParams);
            nativeBGView.setClickable(true);

            // Default layout, kept when there are no image files or the ratio falls outside every
            // band below.
            int imgLayoutID = R.layout.activity_native_text_img_320_210_shuping;

            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {



                 Log.i("ads_inter", "img.getWidth() / img.getHeight() = " + (float) img.getWidth() / img.getHeight());

                // Bands of width/height: below 0.75, 0.75–1.25, 1.25–1.7, 1.7–1.8, 1.8–2.25, and
                // above. For example, 1200x675 gives 1.78, which picks the 1280x720 layout, and
                // 1000x400 gives 2.5, which falls back to 320x210.
                if((float) img.getWidth() / img.getHeight() < 0.75f){
                    if(point.x > point.y){
                        imgLayoutID =  R.layout.activity_native_text_img_1080_1920_shuping;
                    }else{
                        imgLayoutID =  R.layout.activity_native_text_img_1080_1920_hengping;
                    }
                }else if(((float) img.getWidth() / img.getHeight() >= 0.75f) && ((float) img.getWidth() / img.getHeight() < 1.25f)){
                    imgLayoutID =  R.layout.activity_native_text_img_550_550_shuping;
                }else if(((float) img.getWidth() / img.getHeight() >= 1.25f) && ((float) img.getWidth() / img.getHeight() < 1.7f)){
                    imgLayoutID =  R.layout.activity_native_text_img_320_210_shuping;
                }else if(((float) img.getWidth() / img.getHeight() >= 1.7f) && ((float) img.getWidth() / img.getHeight() < 1.8)){
                    imgLayoutID =  R.layout.activity_native_text_img_1280_720_shuping;
                }else if(((float) img.getWidth() / img.getHeight() >= 1.8) && ((float) img.getWidth() / img.getHeight() < 2.25f)){
                    imgLayoutID =  R.layout.activity_native_text_img_640_320_shuping;
                }else{
                    imgLayoutID =  R.layout.activity_native_text_img_320_210_shuping;
                }
            }

            nativeView = View.inflate(_activity, imgLayoutID, null);

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = android.view.Gravity.CENTER;

            _activity.addContentView(nativeView, layoutParams);
            nativeView.setVisibility(View.VISIBLE);

            ImageView cardImg = _activity.findViewById(R.id.img_iv);
            // Reuses the drawable already loaded into the hidden view instead of downloading
            // again; the hidden view itself is removed at the end of the method.
            cardImg.setImageDrawable(img.getDrawable());
            if (mINativeAdData.getLogoFile() != null) {
                INativeAdFile logoFile = mINativeAdData.getLogoFile();
                ImageLoader.getInstance().displayImage(logoFile.getUrl(),(ImageView) _activity.findViewById(R.id.logo_iv));
            }


            mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
            // The button, the card image and the description each get an AdClickListener; the
            // close icon gets its own AdCloseListener.
            mAQuery.id(R.id.click_bn).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "").clicked(new AdClickListener(this));


            mAQuery.id(R.id.close_iv).clicked(new AdCloseListener(this));

            mAQuery.id(R.id.img_iv).clicked(new AdClickListener(this));

            mAQuery.id(R.id.desc_tv).clicked(new AdClickListener(this));
            cleanImgView();

            // The impression is reported against the card view only after it has been added and
            // made visible.
            mINativeAdData.onAdShow(nativeView);
        }else{
            Log.i("ads_inter", "showInterstial failed, mINativeAdData = " + mINativeAdData);
        }

    }

    /**
     * Needs a prior showInterstial that built both views. It removes the overlay and the card,
     * destroys the ad and its data, and removes the hidden view, then preloads the next ad so a
     * later show has data ready.
     */
    public void onCloseInters()
    {
        ViewGroup parentView =(ViewGroup)nativeBGView.getParent();
        parentView.removeView(nativeBGView);
        nativeBGView = null;

        parentView =(ViewGroup)nativeView.getParent();
        parentView.removeView(nativeView);
        nativeView = null;
        mINativeAd.destroyAd();
        mINativeAdData = null;
        mINativeAd = null;

        cleanImgView();
        loadInterstial();
    }
}
