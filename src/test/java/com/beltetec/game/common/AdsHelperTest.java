/*
 * Drives AdsHelper as the game does: INIT takes a JSON config, commands arrive as int messages,
 * and the main looper is idled after each one so that posted work and the vivo stubs' answers have
 * run. The tests then read adsWrappers, the ready and shown queries, log lines and listener
 * messages.
 */
package com.beltetec.game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.beltetec.game.adshelper.vivo.VIVOBannerAd;
import com.beltetec.game.adshelper.vivo.VIVOInterstitialAd;
import com.beltetec.game.adshelper.vivo.VIVORewardVideo;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {

    private final List<String> messages = new ArrayList<>();
    private Activity game;
    private AdsHelper helper;

    @Before
    public void setUp() {
        // A full lifecycle gives the activity a content frame that banners are added to.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        helper = new AdsHelper();
        helper.setActivity(game, messages::add);
    }

    /**
     * Builds one adsDatas entry under key, with two banner ids and one id each for interstitial,
     * native and video; an empty videoId makes the stub refuse the video load.
     */
    private static String config(String key, String videoId) {
        return "{\"adsDatas\":[{\"key\":\"" + key + "\",\"appid\":\"app\",\"bannerAds\":{\"adsIds\":[\"b1\",\"b2\"]},"
                + "\"interstitialAds\":{\"adsIds\":[\"i1\"]},\"rewardedVideoAds\":{\"adsIds\":[\"" + videoId + "\"]},"
                + "\"nativeAds\":{\"adsIds\":[\"n1\"]}}]}";
    }

    /**
     * Idling here runs the posted INIT and any load answers that the stubs queue.
     */
    private void init(String config) {
        helper.sendStringMessage(AdsHelper.INIT, null, config);
        idleMainLooper();
    }

    private void send(int what, String key, int index) {
        helper.sendIntMessage(what, key, index);
        idleMainLooper();
    }

    /**
     * Counts lines under the AccountInfo tag that start with prefix, which tells how often a load
     * or show was logged.
     */
    private long logged(String prefix) {
        return ShadowLog.getLogsForTag("AccountInfo").stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    @Test
    public void configBuildsRefreshesAndDestroysTheMappedAds() {
        init(config("vivo", "v1"));
        AdsHelper.AdsWrapper vivo = helper.adsWrappers.get("vivo");
        assertEquals(2, vivo.getBannerAds().getList().size());
        assertTrue(vivo.getBannerAds().getList().get(1) instanceof VIVOBannerAd);
        assertTrue(vivo.getInterstitialAds().getList().get(0) instanceof VIVOInterstitialAd);
        assertTrue(vivo.getRewardedVideoAds().getList().get(0) instanceof VIVORewardVideo);
        // no class is named for native ads, so they do nothing
        assertTrue(vivo.getNativeAds().getList().isEmpty());
        // Show and hide on the empty native list must run without throwing.
        send(AdsHelper.SHOW_NATIVE, "vivo", 0);
        send(AdsHelper.HIDE_NATIVE, "vivo", 0);

        helper.sendStringMessage(AdsHelper.REFRESH, null, config("other", "v1"));
        idleMainLooper();
        assertEquals(Collections.singleton("other"), helper.adsWrappers.keySet());

        send(AdsHelper.DESTROY, null, 0);
        assertTrue(helper.adsWrappers.isEmpty());

        // A config without adsDatas builds nothing and logs an error under ROFL.
        init("{\"datas\":[]}");
        assertTrue(helper.adsWrappers.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("ROFL").stream().anyMatch(log -> log.msg.startsWith("error initAds")));
    }

    @Test
    public void bannerShowsAtBottomCentreAndHides() {
        init(config("vivo", "v1"));
        List<AdsBase> banners = helper.adsWrappers.get("vivo").getBannerAds().getList();
        send(AdsHelper.SHOW_BANNER, "unknown", 0);
        assertFalse(helper.isBannerAdShown());

        send(AdsHelper.SHOW_BANNER, "vivo", 0);
        View banner = ((VIVOBannerAd) banners.get(0)).mBannerView;
        // The banner view is attached directly to the activity's content frame and anchored at
        // bottom centre.
        assertSame(game.findViewById(android.R.id.content), banner.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(helper.isBannerAdShown());

        send(AdsHelper.HIDE_BANNER, null, 0);
        assertFalse(helper.isBannerAdShown());

        // an index past the end of the list shows the first banner
        send(AdsHelper.SHOW_BANNER, "vivo", 5);
        // Index 5 of a two-banner list falls back to banner 0, and banner 1 never gets a view.
        assertTrue(banners.get(0).isShown());
        assertNull(((VIVOBannerAd) banners.get(1)).mBannerView);
    }

    @Test
    public void interstitialIsReadyShownAndLoadedAgain() {
        helper.sendStringMessage(AdsHelper.INIT, null, config("vivo", "v1"));
        // Running only the INIT task leaves the interstitial unready, because the stub's load
        // answer is a further posted task.
        ShadowLooper.shadowMainLooper().runOneTask();
        assertFalse(helper.isInterstitialAdReady("vivo", 0));
        idleMainLooper();
        assertTrue(helper.isInterstitialAdReady("vivo", 0));

        send(AdsHelper.SHOW_INTERSTITIAL, "vivo", 0);
        assertEquals(1, logged("interinitAdsonAdShow"));
        // The stub spends an interstitial when it is shown, so being ready again here means it was
        // loaded a second time, which matches the two id lines.
        assertEquals(2, logged("插屏ID:"));
        assertTrue(helper.isInterstitialAdReady("vivo", 0));
    }

    @Test
    public void completedVideoSendsTheRewardAndEarlyCloseSendsNothing() throws Exception {
        init(config("vivo", "v1"));
        assertTrue(helper.isRewardedVideoAdReady("vivo", 0));

        // The stub video plays to its end at once, so one message arrives carrying the ad id and
        // isRewarded true.
        send(AdsHelper.SHOW_REWARDEDVIDEO, "vivo", 0);
        assertEquals(1, messages.size());
        JSONObject message = new JSONObject(messages.get(0));
        assertEquals("v1", message.getString("adid"));
        assertTrue(message.getBoolean("isRewarded"));
        assertTrue(helper.isRewardedVideoAdReady("vivo", 0));

        ((VIVORewardVideo) helper.adsWrappers.get("vivo").getRewardedVideoAds().getList().get(0)).onVideoClose(0);
        // After a close before completion, the video is unready until the looper runs its reload,
        // and the listener gets no second message.
        assertFalse(helper.isRewardedVideoAdReady("vivo", 0));
        idleMainLooper();
        assertTrue(helper.isRewardedVideoAdReady("vivo", 0));
        assertEquals(1, messages.size());
    }

    @Test
    public void failedVideoLoadIsRebuiltAfterFifteenSeconds() {
        // An empty video id makes the stub fail the load, so the id is logged once.
        init(config("vivo", ""));
        assertFalse(helper.isRewardedVideoAdReady("vivo", 0));
        assertEquals(1, logged("视频id:"));
        // Nothing reruns by 14.9 s; 100 ms more reaches 15 s, and the video is rebuilt and logs
        // its id again.
        ShadowLooper.idleMainLooper(14_900, TimeUnit.MILLISECONDS);
        assertEquals(1, logged("视频id:"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(2, logged("视频id:"));
    }
}
