package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Stand-in for the vivo ad SDK's rewarded video (an ad service, not rebuilt): a loaded video, once
 * shown, plays to its end and is closed at once, and is spent.
 */
public class VivoVideoAd {
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private boolean loaded;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final String error = VivoAdManager.getInstance().loadError(params.getPosId());
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailed(error);
                } else {
                    loaded = true;
                    listener.onAdLoad();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        final boolean shown = loaded;
        loaded = false;
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    listener.onVideoError("the video is not loaded");
                    return;
                }
                listener.onVideoStart();
                listener.onVideoCompletion();
                listener.onVideoCloseAfterComplete();
            }
        });
    }
}
