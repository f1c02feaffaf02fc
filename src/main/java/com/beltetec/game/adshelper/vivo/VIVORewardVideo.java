/*
 * Drives a vivo rewarded video through a load, show and reload cycle. initAds builds a VivoVideoAd
 * with this object as its VideoAdListener and loads it, onAdLoad marks it ready, and showAds plays
 * it on the activity. A failed load schedules a new initAds after a delay. Both completion and
 * close rebuild the ad and load again. The reward is granted only in onVideoCloseAfterComplete,
 * which sets isRewarded and calls the inherited sendMessage.
 */
package com.beltetec.game.adshelper.vivo;

import android.util.Log;
import android.widget.Toast;

import com.beltetec.game.common.AdsBase;
import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.Scheduler;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class VIVORewardVideo extends AdsBase implements VideoAdListener {

    private VivoVideoAd mRewardVideoAd;

    @Override
    public void initAds() {

        Log.d("AccountInfo","视频id:" + mAdid);

        VideoAdParams.Builder builder = new VideoAdParams.Builder(mAdid);
        mRewardVideoAd = new VivoVideoAd(mActivity, builder.build(), this);
        loadAds();

    }

    @Override
    protected void loadAds() {
        // Both flags are reset for each load, so click and ready state from the previous video are
        // not carried into the next one.
        isClicked = false;
        isReady = false;
        mRewardVideoAd.loadAd();

    }

    @Override
    protected void showAds() {

        Log.d("AccountInfo","showAds:" + mAdid);

        if (mRewardVideoAd != null) {

            Log.d("AccountInfo","mRewardVideoAd != null");

            mRewardVideoAd.showAd(mActivity);
        } else {
            // When no video object exists, the user sees a short toast instead.
            Toast.makeText(mActivity, "本地没有广告", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void destroyAds() {
        Log.d("AccountInfo","destroyAds");
    }

    @Override
    public void onAdLoad() {

        // isReady is raised only while a video object is held.
        if (mRewardVideoAd != null) {

            isReady = true;
            Log.d("AccountInfo","onAdLoad");

        }

    }

    @Override
    public void onAdFailed(String s) {

        // Instead of reloading at once, a Scheduler runs initAds after a delay of 15 * 1000. That
        // rebuilds the video object and loads again.
        new Scheduler().schedule(15 * 1000, new ISchedulerCallback() {
            @Override
            public void onTimeout() {
                initAds();
            }
        });

        Log.d("AccountInfo","onAdFailed" + s.toString());
    }

    @Override
    public void onVideoStart() {
        Log.d("AccountInfo","onVideoStart");
    }

    @Override
    public void onVideoCompletion() {
        // The next video starts loading as soon as one finishes playing.
        initAds();
        Log.d("AccountInfo","onVideoCompletion");
    }

    @Override
    public void onVideoClose(int i) {

        Log.d("AccountInfo","onVideoClose");

        // The reference to the closed video is dropped before initAds assigns and loads a new one.
        mRewardVideoAd = null;
        initAds();

    }

    @Override
    public void onVideoCloseAfterComplete() {

        // The flag is set before sendMessage, so it is already in place when the message goes out.
        isRewarded = true;
        sendMessage();
        Log.d("AccountInfo","领取奖励");
    }

    @Override
    public void onVideoError(String s) {
        Log.d("AccountInfo","onVideoError" + s.toString());
    }

    @Override
    public void onFrequency() {
        // The user is told that requests are too frequent. No new load is scheduled here.
        Toast.makeText(mActivity, "广告请求过于频繁", Toast.LENGTH_SHORT).show();

        Log.d("AccountInfo","onFrequency");
    }

    @Override
    public void onNetError(String s) {
        Log.d("AccountInfo","onNetError" + s.toString());
    }

    @Override
    public void onRequestLimit() {
        Log.d("AccountInfo","onRequestLimit");
    }

    @Override
    protected void hideAds() {

    }

}
