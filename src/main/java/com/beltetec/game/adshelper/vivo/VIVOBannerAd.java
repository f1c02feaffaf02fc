/*
 * Wraps a vivo SDK banner for the AdsBanner base: initAds builds a VivoBannerAd with this object
 * as its listener, showAds attaches the SDK's ad view at the bottom center of the activity
 * content, and hideAds makes that view invisible. The view is also stored in the inherited
 * mBannerView, so AdsBanner.isShown and AdsHelper.isBannerAdShown report on it. If showAds runs
 * before any banner exists, it only builds one, so a later showAds call is needed to display it.
 * When the SDK reports the banner closed, a new one replaces it. Because showAds and hideAds are
 * overridden without calling the base versions, the base slide animations are not started for this
 * banner.
 */
package com.beltetec.game.adshelper.vivo;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.beltetec.game.common.AdsBanner;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.ROFLUtils;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;

public class VIVOBannerAd extends AdsBanner implements ISchedulerCallback, IAdListener{

    /**
     * The current SDK banner. initBannerAd replaces it, and it is null only until the first build.
     */
    private VivoBannerAd mBannerAd;
    private TranslateAnimation mSlideInAnimation;
    private TranslateAnimation mSlideOutAnimation;
    private FrameLayout mLayout;
    private BannerAdParams adParams;


    @Override
    public void initAds() {

        Log.d("AccountInfo","bannerid:" + mAdid);
        // Reads mAdid, so the ad id must already be assigned when this runs.
        initBannerAd();

    }

    /**
     * Builds a fresh VivoBannerAd from mAdid and replaces any previous one, which is destroyed and
     * its view removed; it is also called again from onAdClosed and from showAds when no ad exists yet.
     */
    void initBannerAd() {
        // The old view is detached before the old banner is destroyed, so no stale banner stays in
        // the layout. The new SDK view is attached later by showAds.
        if (mBannerAd != null) {
            // mBannerView is set only by showAds, so it may still be null if no banner has been
            // shown yet.
            if (mBannerView != null && mBannerView.getParent() != null) {
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            }
            mBannerAd.destroy();
        }

        BannerAdParams.Builder builder = new BannerAdParams.Builder(mAdid);
        // Asks the SDK for a 30-second refresh interval on the banner.
        builder.setRefreshIntervalSeconds(30);
        BackUrlInfo info = new BackUrlInfo("", "我是Banner的 btn_Name");
        builder.setBackUrlInfo(info);

        // Passing this registers the IAdListener callbacks below with the new banner, including
        // onAdClosed, which rebuilds it.
        mBannerAd = new VivoBannerAd(mActivity, builder.build(), this);

        Log.d("AccountInfo","initBannerAd:");
    }

    /** 显示 */
    @Override
    protected void showAds() {

        Log.d("AccountInfo","initAdsbanner:" + mAdid);
        Log.d("AccountInfo","AdsbannershowAds" + mAdid);
        ROFLUtils.debugLog("OPPOBannerAd.showBannerAd..." + mBannerAd);

        // With no banner yet, the call only builds one and returns. Nothing is displayed until
        // showAds is called again.
        if (mBannerAd == null) {
            ROFLUtils.debugLog("OPPOBannerAd.showBannerAd...mBannerView is null!!!");
            initBannerAd();
            return;
        }

        View bannerView = mBannerAd.getAdView();
        // When the SDK has no view yet, the call ends without a retry, and a later showAds must be
        // issued.
        if (bannerView == null) {
            ROFLUtils.errorLog("OPPOBannerAd.showBannerAd...adView is null!!!");
            return;
        }
        // Keeping the view in the inherited field lets initBannerAd detach it later and lets
        // AdsBanner.isShown report on it.
        mBannerView = bannerView;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // A view that already has a parent, for example from an earlier show, only gets new layout
        // params and visibility. Android refuses to add a view that already has a parent.
        if(bannerView.getParent() != null) {
            bannerView.setLayoutParams(params);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            mActivity.addContentView(bannerView, params);
            bannerView.setVisibility(View.VISIBLE);

        }


    }

    /** 隐藏 */
    @Override
    protected void hideAds() {
        // Uses INVISIBLE rather than removing the view, so the view keeps its parent and the next
        // showAds takes the in-place branch.
        if (null != mBannerAd && null != mBannerAd.getAdView()){
            mBannerAd.getAdView().setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onAdShow() {
        ROFLUtils.debugLog("OPPOBannerAd.onAdShow");
        Log.d("AccountInfo","vivoBanneronAdShow" );

    }


    @Override
    public void onAdFailed(VivoAdError vivoAdError) {

        // Failures are only logged. No new request is made here.
        Log.d("AccountInfo","banneronAdFailed" + vivoAdError.toString());
    }

    @Override
    public void onAdReady() {

        Log.d("AccountInfo","onAdReady");
        ROFLUtils.debugLog("vivoBanner.onAdReady");
    }

    @Override
    public void onAdClick() {
        ROFLUtils.debugLog("OPPOBannerAd.onAdClick");
    }

    /**
     * A closed banner is replaced: initBannerAd detaches and destroys it and builds a new one. The
     * new one stays hidden until showAds runs again.
     */
    @Override
    public void onAdClosed() {
        initBannerAd();
    }

    @Override
    public void onTimeout() {



    }
}
