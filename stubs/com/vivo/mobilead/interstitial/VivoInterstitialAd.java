package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's interstitial (an ad service, not rebuilt): a loaded ad, once
 * shown, reports that it showed and closed, and is spent.
 */
public class VivoInterstitialAd {
    private final InterstitialAdParams params;
    private final IAdListener listener;
    private boolean loaded;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        final String error = VivoAdManager.getInstance().loadError(params.getPosId());
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailed(new VivoAdError(error));
                } else {
                    loaded = true;
                    listener.onAdReady();
                }
            }
        });
    }

    public void showAd() {
        final boolean shown = loaded;
        loaded = false;
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    listener.onAdFailed(new VivoAdError("the interstitial is not loaded"));
                    return;
                }
                // Show and close are reported back to back with no screen, unlike the SDK, where
                // close waits for the user.
                listener.onAdShow();
                listener.onAdClosed();
            }
        });
    }
}
