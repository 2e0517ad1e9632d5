/*
 * Robolectric tests that drive AppActivity through the stub ad SDK. Each test puts ads in
 * NativeAd.INVENTORY and starts the activity. It then advances the main looper until an ad image
 * has loaded, and checks views, log lines and two counters. GameShadow replaces the static game
 * callbacks of ADInterstialManager with those counters, so every other part of the manager runs
 * for real. The counters and INVENTORY are static and shared between tests; start() resets the
 * counters and replaces the ad queue.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.params.InventoryAd;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppActivityTest.GameShadow.class)
public class AppActivityTest {
    /**
     * These fields are static because the shadowed methods are static. Only start() resets them.
     */
    static int success, closed;

    @Implements(ADInterstialManager.class)
    public static class GameShadow {
        @Implementation
        public static void onInterstitialSuccess() {
            success++;
        }

        @Implementation
        public static void onInterstitialCloseComplete() {
            closed++;
        }
    }

    static String image(int width, int height, String ext) throws Exception {
        File file = File.createTempFile("img", "." + ext);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), ext, file);
        return "file://" + file.getAbsolutePath();
    }

    /**
     * Builds a valid ad with no description, button text or logo.
     */
    static InventoryAd ad(String title, String... images) {
        return new InventoryAd(title, null, null, null, true, images);
    }

    static ActivityController<AppActivity> start(InventoryAd... ads) {
        success = closed = 0;
        // The key must equal the position id that the manager gives NativeAd. Otherwise the stub
        // finds no queue and every load fails with code 2.
        NativeAd.INVENTORY.put("YOUR_POS_ID", new ArrayDeque<>(Arrays.asList(ads)));
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * `success` counts onInterstitialSuccess calls, so n picks the n-th loaded ad. The img view
     * must also hold a drawable and have a layout width greater than zero.
     */
    static boolean loaded(AppActivity activity, int n) {
        ImageView img = activity.findViewById(R.id.img);
        return success == n && img != null && img.getDrawable() != null && img.getWidth() > 0;
    }

    /**
     * Loads finish asynchronously. Each of up to 400 rounds advances the main looper by 20 ms and
     * also sleeps 20 ms of real time, which gives other threads about 8 s in total.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static AppActivity shown(InventoryAd... ads) throws Exception {
        AppActivity activity = start(ads).get();
        waitFor(() -> loaded(activity, 1));
        AppActivity.showInterstitial();
        return activity;
    }

    /**
     * Counts the lines logged under the tag whose message starts with the given prefix.
     */
    static long logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
    }

    @Test
    public void startLoadsFirstPngAdAndDestroyEndsSdk() throws Exception {
        // The gif ad and the ad with no images are used up without a success. So success 1 comes
        // from the png, and the queue ends empty.
        ActivityController<AppActivity> app = start(ad("gif", "file:///ad.gif"), ad("none"), ad("png", image(200, 200, "png")));
        waitFor(() -> loaded(app.get(), 1));
        assertTrue(NativeAd.INVENTORY.get("YOUR_POS_ID").isEmpty());
        assertEquals(1, logs("ads_init", "init_success"));
        // Destroying the activity runs clean_SDK, which must end the stub's set-up for this
        // activity.
        app.destroy();
        assertFalse(MobAdManager.getInstance().isInitialised(app.get()));
    }

    @Test
    public void invalidAdAndEmptyStockAreRetried() throws Exception {
        AppActivity activity = start(new InventoryAd("invalid", null, null, null, false)).get();
        // The invalid ad takes the stub's onAdError path. The retry then finds the queue empty and
        // fails with code 2, and the test waits for exactly one such failure.
        waitFor(() -> logs("ads_inter", "onAdFailed : failed code = NativeAdError{code=2") == 1);
        assertEquals(1, logs("ads_inter", "onAdError"));
        // start() created this queue, so get() is not null, and a later retry finds the new ad.
        NativeAd.INVENTORY.get("YOUR_POS_ID").add(ad("png", image(200, 200, "png")));
        waitFor(() -> loaded(activity, 1));
    }

    @Test
    public void showFillsCardFromHiddenImageAndReportsImpression() throws Exception {
        // The ad has a 30x30 logo and a 200x200 image, but no description or button text.
        AppActivity activity = shown(new InventoryAd("title", null, null, image(30, 30, "png"), true, image(200, 200, "png")));
        assertNotNull(((ImageView) activity.findViewById(R.id.img_iv)).getDrawable());
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        TextView title = activity.findViewById(R.id.title_tv), desc = activity.findViewById(R.id.desc_tv);
        // The description and button text are null, and the joined text equals "title" only if
        // both show as empty.
        assertEquals("title", title.getText().toString() + desc.getText() + ((TextView) activity.findViewById(R.id.click_bn)).getText());
        assertEquals(1, logs("ads_sdk", "onAdShow title"));
        // The logo loads after the card is shown, so the test has to wait for it.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.logo_iv)).getDrawable() != null);
    }

    @Test
    public void cardLayoutFollowsImageRatio() throws Exception {
        // Each case is {image width, image height, expected card width, expected card height}. For
        // example, a 300x150 image gives 240x120, while 300x200 and 300x120 both give 240x158.
        // Case 1 is a jpg, so a format other than png is covered too.
        int[][] cases = {{200, 200, 200, 200}, {300, 200, 240, 158}, {280, 160, 240, 135}, {300, 150, 240, 120},
                {300, 120, 240, 158}, {150, 300, 135, 240}, {150, 300, 90, 160}};
        InventoryAd[] ads = new InventoryAd[cases.length];
        for (int i = 0; i < cases.length; i++) {
            ads[i] = ad("ad" + i, image(cases[i][0], cases[i][1], i == 1 ? "jpg" : "png"));
        }
        AppActivity activity = start(ads).get();
        for (int i = 0; i < cases.length; i++) {
            int n = i + 1;
            waitFor(() -> loaded(activity, n));
            if (n == cases.length) {
                // Only the last show runs in landscape, where the same 150x300 image gives 90x160
                // instead of 135x240.
                RuntimeEnvironment.setQualifiers("+land");
            }
            AppActivity.showInterstitial();
            ViewGroup.LayoutParams card = activity.findViewById(R.id.img_iv).getLayoutParams();
            assertEquals(cases[i][2] + "x" + cases[i][3], card.width + "x" + card.height);
            // Closing triggers the next load, which the next round's waitFor needs.
            activity.findViewById(R.id.close_iv).performClick();
        }
    }

    @Test
    public void showWithoutReadyImageOrAdShowsNothing() throws Exception {
        // The 80x80 image still counts as loaded, yet showing it adds no card.
        AppActivity activity = start(ad("small", image(80, 80, "png"))).get();
        waitFor(() -> loaded(activity, 1));
        AppActivity.showInterstitial();
        assertNull(activity.findViewById(R.id.img_iv));
        // Even without a card, showing calls onInterstitialSuccess a second time and
        // onInterstitialCloseComplete once.
        assertEquals(2, success);
        assertEquals(1, closed);

        // This builds a new activity with no ads. It replaces sActivity and the static manager,
        // and its loads fail, so the manager holds no ad data when shown.
        start();
        AppActivity.showInterstitial();
        assertEquals(1, logs("ads_inter", "showInterstial failed, mINativeAdData = null"));
    }

    @Test
    public void cardClicksAreReportedThenCloseRemovesCardAndLoadsNext() throws Exception {
        AppActivity activity = shown(ad("one", image(200, 200, "png")), ad("two", image(200, 200, "png")));
        // The button, the image and the description each report a click, which gives three
        // onAdClick lines.
        for (int id : new int[] {R.id.click_bn, R.id.img_iv, R.id.desc_tv}) {
            activity.findViewById(id).performClick();
        }
        assertEquals(3, logs("ads_sdk", "onAdClick one"));
        activity.findViewById(R.id.close_iv).performClick();
        // After closing, the content view has no children, and the ad is destroyed exactly once.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals(1, logs("ads_sdk", "destroyAd"));
        assertEquals(1, closed);
        // Closing leads to the next load, which brings the second ad.
        waitFor(() -> loaded(activity, 2));
    }

    @Test
    public void ratePromptOpensStorePageAndCancelOnlyCloses() {
        AppActivity activity = start().get();
        AppActivity.rateApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("评价", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog handling is posted to the main looper, so it must run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancelling only dismisses the dialog and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppActivity.rateApp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The package of the test app is org.cocos2dx.lib, so this is the exact store URI
        // expected.
        assertEquals("market://details?id=org.cocos2dx.lib", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
