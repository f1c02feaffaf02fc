package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's banner (an ad service, not rebuilt). It loads as it is made; once
 * loaded, its view is a plain banner-sized block of one colour.
 */
public class VivoBannerAd {
    private View adView;
    private boolean destroyed;

    public VivoBannerAd(final Activity activity, BannerAdParams params, final IAdListener listener) {
        final String error = VivoAdManager.getInstance().loadError(params.getPosId());
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (error != null) {
                    listener.onAdFailed(new VivoAdError(error));
                    return;
                }
                final float density = activity.getResources().getDisplayMetrics().density;
                adView = new View(activity) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension((int) (320 * density), (int) (50 * density));
                    }
                };
                adView.setBackgroundColor(Color.rgb(255, 152, 0));
                listener.onAdReady();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    /** Stops this ad: a load still pending reports nothing, and its view is dropped. */
    public void destroy() {
        destroyed = true;
        adView = null;
    }
}
