/*
 * Base for banner ads that keep their view in the public mBannerView. The four-argument initAds
 * builds a slide-in and a slide-out animation, showAds attaches the view at the bottom center of
 * the activity content and slides it in, and hideAds slides it out. The slide-out animation has
 * this class as its listener, so onAnimationEnd makes the view invisible once it finishes. isShown
 * is what AdsHelper.isBannerAdShown reads. Subclasses such as VIVOBannerAd assign mBannerView and
 * may override showAds and hideAds.
 */
package com.beltetec.game.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class AdsBanner extends AdsBase implements Animation.AnimationListener {

    /**
     * Null until a subclass assigns a view. showAds, hideAds and isShown all check for that.
     */
    public View mBannerView;

    private TranslateAnimation mSlideInAnimation;
    private TranslateAnimation mSlideOutAnimation;

    @Override
    public void initAds(Activity activity, AdsHelper.AdsHelperListener listener, String appid, String adid) {
        super.initAds(activity, listener, appid, adid);

//Banner出现动画
        mSlideInAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mSlideInAnimation.setDuration(500);
        mSlideInAnimation.setFillAfter(true);

//Banner消失动画
        mSlideOutAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        // Only the slide-out animation has a listener, so onAnimationEnd fires only at the end of
        // a hide.
        mSlideOutAnimation.setAnimationListener(this);
        mSlideOutAnimation.setDuration(300);
        mSlideOutAnimation.setFillAfter(true);
    }

    @Override
    protected void showAds() {
        // With no view, the call reruns the full init with the stored arguments, which rebuilds
        // both animations, and returns without showing anything.
        if (mBannerView == null) {
            initAds(mActivity, mListener, mAppid, mAdid);
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // A view that already has a parent is updated in place. Adding it again would fail.
        if(mBannerView.getParent() != null) {
            mBannerView.setLayoutParams(params);
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            mActivity.addContentView(mBannerView, params);
        }

        // Visibility is set here for both branches, so a freshly added view is visible before it
        // slides in.
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.startAnimation(mSlideInAnimation);
    }

    @Override
    protected void hideAds() {
        // Hiding a banner that is not shown does nothing, and onAnimationEnd is not triggered.
        if(mBannerView != null && mBannerView.isShown()) {
            mBannerView.startAnimation(mSlideOutAnimation);
        }
    }

    @Override
    protected boolean isShown() {
        return mBannerView != null && mBannerView.isShown();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs after the slide-out ends. This assumes mBannerView is still set, since only hideAds
        // starts that animation on it.
        mBannerView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void destroyAds() {

    }

    @Override
    protected void loadAds() {

    }
}
