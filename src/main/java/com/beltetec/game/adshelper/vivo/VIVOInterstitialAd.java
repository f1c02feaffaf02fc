/*
 * Loads and shows a vivo interstitial. initAds creates the SDK ad with this object as listener and
 * starts a load. onAdReady sets the inherited isReady flag that AdsHelper.isInterstitialAdReady
 * reads, and showAds asks the SDK to display the ad. Closing the ad runs initAds again, which
 * creates a new SDK object and loads it for the next show.
 */
package com.beltetec.game.adshelper.vivo;

import android.util.Log;

import com.beltetec.game.common.AdsBase;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.ROFLUtils;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VIVOInterstitialAd extends AdsBase implements ISchedulerCallback, IAdListener{

    private VivoInterstitialAd mInterstitialAd;


    @Override
    public void initAds() {
        //创建builder
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(mAdid);

        // Passing this makes the IAdListener callbacks below receive this ad's events.
        mInterstitialAd = new VivoInterstitialAd(mActivity, builder.build(), this);

        Log.d("AccountInfo","插屏ID:" +mAdid );

        initInterstitialAd();
    }

    void initInterstitialAd() {
        if (mInterstitialAd != null) {
            loadAds();
        }
    }

    @Override
    protected void loadAds() {
        // isReady is cleared before each load, so readiness is reported only once onAdReady
        // arrives for this load. mInterstitialAd must already exist.
        isReady = false;
        mInterstitialAd.load();

        Log.d("AccountInfo","加载插屏" );

    }

    @Override
    public void onTimeout() {
        // When a scheduler fires, a fresh load is started.
        loadAds();


    }

    @Override
    public void onAdShow() {

        Log.d("AccountInfo","interinitAdsonAdShow");
        ROFLUtils.debugLog("onAdShow");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        // Failures are only logged, so isReady stays false until a later load succeeds.
        Log.d("AccountInfo","vivoAdError" + vivoAdError.getErrorMsg().toString());

    }


    @Override
    public void onAdReady() {


        Log.d("AccountInfo","插屏准备");
        ROFLUtils.debugLog("onAdReady");
        isReady = true;
    }

    @Override
    public void onAdClick() {
        ROFLUtils.debugLog("onAdClick");

    }

    @Override
    public void onAdClosed() {
        // Rebuilds the SDK object and loads again, so another interstitial is prepared after each
        // close.
        initAds();
    }


    /** 显示 */
    @Override
    protected void showAds() {
        // isReady is not consulted here. The SDK is asked to show whatever state it holds.
        if (mInterstitialAd != null) {

            Log.d("AccountInfo","展示插屏" );

            mInterstitialAd.showAd();
        }

    }

    @Override
    protected void hideAds() {

    }

    @Override
    protected void destroyAds() {

    }
}
