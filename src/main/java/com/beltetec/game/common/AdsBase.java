package com.beltetec.game.common;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every ad that AdsHelper creates from the manifest: it keeps the activity, the listener
 * and the ids, and the state that sendMessage hands to the game.
 */
public abstract class AdsBase {

    /**
     * Set by initAds(Activity, ...) before the subclass's initAds() runs.
     */
    protected Activity mActivity;
    protected AdsHelper.AdsHelperListener mListener;
    protected String mAppid;
    protected String mAdid;

    /**
     * Subclasses set these flags. sendMessage reports isClicked and isRewarded.
     */
    protected boolean isReady;
    protected boolean isClicked;
    protected boolean isRewarded;

    /**
     * The fields are assigned first so that the subclass's initAds() already sees the activity,
     * listener and ids.
     */
    public void initAds(Activity activity, AdsHelper.AdsHelperListener listener, String appid, String adid) {
        mActivity = activity;
        mListener = listener;
        mAppid = appid;
        mAdid = adid;
        initAds();
    }

    // Creates the ad itself once the values above are set.
    public void initAds() {
    }

    protected abstract void loadAds();

    protected abstract void showAds();

    protected abstract void hideAds();

    protected abstract void destroyAds();

    /**
     * The default reports nothing on screen. Ads that add a view override this.
     */
    protected boolean isShown() {
        return false;
    }

    protected boolean isReady() {
        return isReady;
    }

    // Tells the game, as JSON, which ad is done and whether it was clicked and rewarded.
    protected void sendMessage() {
        try {
            JSONObject message = new JSONObject();
            message.put("adid", mAdid);
            message.put("isClicked", isClicked);
            message.put("isRewarded", isRewarded);
            // mListener must already be set by initAds, or this call throws.
            mListener.onAdsDismissed(message.toString());
        } catch (JSONException exception) {
            ROFLUtils.errorLog("error sendMessage in AdsBase, message is " + exception.toString());
        }
    }
}
