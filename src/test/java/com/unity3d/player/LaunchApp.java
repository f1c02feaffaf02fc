/*
 * Runs a full start and prints each stage: the Application class and debug flag from the manifest,
 * the media id the entry gave the vivo manager, the launcher activity, and what that activity
 * starts after four seconds. The game activity built from that intent goes to playGame only when
 * ads.config names a file.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.beltetec.game.common.AdsHelper;
import com.vivo.mobilead.manager.VivoAdManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start run (README): Robolectric stands in for the phone and starts the app from its manifest.
 * With -Dads.config=FILE it then plays the game's part, which Unity's scripts play on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Reads the flag directly from the manifest metadata, so the printout shows the value the
        // app was given.
        boolean debug = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("beltetec.debug");
        System.out.println("Application: " + app.getClass().getName() + ", beltetec.debug=" + debug);
        System.out.println("Entry: vivo ad SDK initialised with media id " + VivoAdManager.getInstance().getMediaId());

        // The launcher comes from the manifest's launch intent rather than a fixed class;
        // asSubclass fails if it is not an Activity.
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        System.out.println("Launcher activity: " + launcher);
        Activity warning = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        // Four seconds is the warning screen's hand-over time, after which it has started the next
        // activity.
        shadowOf(warning.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(warning).getNextStartedActivity();
        System.out.println("Started after 4 s: " + next.getComponent().getClassName() + ", warning screen finished: " + warning.isFinishing());
        // Built from the started intent itself, so the game sees that intent and its extras.
        Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        String config = System.getProperty("ads.config");
        if (config != null) {
            // The file is read whole and decoded as UTF-8.
            playGame(game, new String(Files.readAllBytes(Paths.get(config)), StandardCharsets.UTF_8));
        }
    }

    /**
     * For each adsDatas key, shows banner 0, hides the banners, then shows interstitial 0 and
     * rewarded video 0, printing readiness before each show. Idling after every send delivers the
     * stubs' answers, and listener messages print as they arrive.
     */
    private static void playGame(Activity game, String config) throws Exception {
        AdsHelper ads = new AdsHelper();
        ads.setActivity(game, message -> System.out.println("Listener got: " + message));
        ads.sendStringMessage(AdsHelper.INIT, null, config);
        idleMainLooper();
        // The keys are taken from the same config again; without adsDatas this throws
        // JSONException.
        JSONArray adsDatas = new JSONObject(config).getJSONArray("adsDatas");
        for (int i = 0; i < adsDatas.length(); i++) {
            String key = adsDatas.getJSONObject(i).getString("key");
            ads.sendIntMessage(AdsHelper.SHOW_BANNER, key, 0);
            idleMainLooper();
            System.out.println(key + ": banner 0 shown, isBannerAdShown=" + ads.isBannerAdShown());
            ads.sendIntMessage(AdsHelper.HIDE_BANNER, key, 0);
            idleMainLooper();
            System.out.println(key + ": banners hidden, isBannerAdShown=" + ads.isBannerAdShown());
            System.out.println(key + ": isInterstitialAdReady=" + ads.isInterstitialAdReady(key, 0) + ", showing interstitial 0");
            ads.sendIntMessage(AdsHelper.SHOW_INTERSTITIAL, key, 0);
            idleMainLooper();
            System.out.println(key + ": isRewardedVideoAdReady=" + ads.isRewardedVideoAdReady(key, 0) + ", showing rewarded video 0");
            ads.sendIntMessage(AdsHelper.SHOW_REWARDEDVIDEO, key, 0);
            idleMainLooper();
        }
    }
}
