package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the vivo ad SDK's manager: the ad service can't be had here and is not rebuilt. It
 * remembers the media id that init was given, and the stand-in ads ask it whether they may load.
 */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private String mediaId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    /** Why an ad of this position id can't load, or null when it can. */
    public String loadError(String posId) {
        if (mediaId == null || mediaId.isEmpty()) {
            return "VivoAdManager is not initialised";
        }
        if (posId == null || posId.isEmpty()) {
            return "the position id is empty";
        }
        return null;
    }

    /** Answers reach the listeners on the main looper, after the call that asked returns. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
