/*
 * Routes ad commands through this Handler. Callers post messages with sendStringMessage or
 * sendIntMessage, and handleMessage dispatches on msg.what to init, show, hide, refresh or
 * destroy. initAds parses a JSON config into AdsWrapper entries, keyed by each entry's "key". Each
 * wrapper holds four Ads lists (banner, interstitial, rewarded video, native). Their elements are
 * AdsBase subclasses whose class names come from manifest meta-data, created by reflection with
 * one instance per ad id. setActivity must run first, because handleMessage, initAds and px2dip
 * all read the weak activity reference.
 */
package com.beltetec.game.common;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsHelper extends Handler {


    /**
     * Maps each config entry's "key" to its wrapper. A repeated key replaces the earlier wrapper
     * in the map. destroy empties the map.
     */
    protected Map<String, AdsWrapper> adsWrappers = new HashMap<>();

    //设备宽度与高度
    protected static int widthDp;
    protected static int heightDp;

    public static int getWidthDp(){
        return widthDp;
    }
    public static int getHeightDp(){
        return heightDp;
    }

    /**
     * Values for msg.what. Codes without a case in handleMessage, such as INIT_BANNER,
     * INIT_INTERSTITIAL and the value 0, fall to the default and are ignored.
     */
    public static final int INIT = 100;

    public static final int INIT_BANNER = 200;
    public static final int SHOW_BANNER = 201;
    public static final int HIDE_BANNER = 202;

    public static final int INIT_INTERSTITIAL = 300;
    public static final int SHOW_INTERSTITIAL = 301;

    public static final int SHOW_REWARDEDVIDEO = 400;

    public static final int SHOW_NATIVE = 500;
    public static final int HIDE_NATIVE = 501;

    public static final int REFRESH = 600;
    public static final int DESTROY = 999999;

    /**
     * Prefixes for manifest meta-data names. AdsWrapper appends "." and the entry key, so key
     * "main" reads "beltetec.ads-banner.main", whose value is the class to instantiate.
     */
    public static final String ROFL_ADS_BANNER = "beltetec.ads-banner";
    public static final String ROFL_ADS_INTERSTITIAL = "beltetec.ads-interstitial";
    public static final String ROFL_ADS_REWARDEDVIDEO = "beltetec.ads-rewardedVideo";
    public static final String ROFL_ADS_NATIVE = "beltetec.ads-native";
    public static final String ROFL_ADS_CLASS = "beltetec.ads-helper";

    public static final String ROFL_REQUEST_PERMISSION = "beltetec.request-permission";

    /**
     * Bundle keys: KEY carries the wrapper key, BODY the JSON config for INIT and REFRESH, and
     * INDEX the position in an ad list.
     */
    static final String ADS_MESSAGE_KEY = "KEY";
    static final String STRING_MESSAGE_KEY = "BODY";
    static final String INT_MESSAGE_KEY = "INDEX";

    /**
     * Held weakly, so the helper does not keep the activity alive. handleMessage drops messages
     * once it is gone.
     */
    protected WeakReference<Activity> mActivity;
    protected AdsHelperListener mListener;

    /**
     * Passed on to every created ad through AdsBase.initAds.
     */
    public interface AdsHelperListener {
        void onAdsDismissed(String key);
    }

    /*
    * 首先应该调用这个方法
    * 然后才能调用其他广告请求
    * */
    public void setActivity(Activity activity, AdsHelperListener listener) {

        // mActivity must be assigned before the px2dip calls below, which read its density.
        mActivity = new WeakReference<>(activity);
        mListener = listener;

        //获取设备的宽度与高度
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // For example, 1920 px at density 3.0 gives 1920 / 3.0 + 0.5 = 640.5, stored as 640.
        heightDp = px2dip(dm.heightPixels);
        widthDp = px2dip(dm.widthPixels);
    }

    @Override
    public void handleMessage(Message msg) {

        // mActivity must already be set by setActivity. A collected activity makes the message be
        // dropped with an error log.
        Activity activity = mActivity.get();
        if (activity == null) {
            ROFLUtils.errorLog("AdsHelper.handleMessage, activity is null.");
            return;
        }

        switch (msg.what) {
            case INIT://InitAds
                Log.d("AccountInfo","INIT");

                // INIT and REFRESH read BODY, so they must be posted with sendStringMessage.
                initAds(msg.getData().getString(STRING_MESSAGE_KEY));
                break;
            case SHOW_BANNER:
                Log.d("AccountInfo","caseSHOW_BANNER");

                // Show and hide codes read KEY and INDEX, so they are posted with sendIntMessage.
                // A missing INDEX reads as 0 from the Bundle.
                showBannerAd(msg.getData().getString(ADS_MESSAGE_KEY), msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case HIDE_BANNER:
                // Ignores key and index and hides every banner in every wrapper.
                hideBannerAd();
                break;
            case SHOW_NATIVE:
                showNativeAd(msg.getData().getString(ADS_MESSAGE_KEY), msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case HIDE_NATIVE:
                hideNativeAd(msg.getData().getString(ADS_MESSAGE_KEY), msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case SHOW_INTERSTITIAL:
                Log.d("AccountInfo","SHOW_INTERSTITIAL");

                showInterstitialAd(msg.getData().getString(ADS_MESSAGE_KEY), msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case SHOW_REWARDEDVIDEO:
                showRewardedVideoAd(msg.getData().getString(ADS_MESSAGE_KEY), msg.getData().getInt(INT_MESSAGE_KEY));
                break;
            case DESTROY:
                destroy();
                break;
            case REFRESH:
                refresh(msg.getData().getString(STRING_MESSAGE_KEY));
                break;
            default:
                break;
        }
    }

    /**
     * Any exception inside the try, such as bad JSON, a missing "adsDatas" array, a missing
     * section or a failed instantiation, is caught and logged. Wrappers put into the map before
     * the failure remain.
     */
    protected void initAds(String adsDatas) {
        if (mActivity == null) {
            ROFLUtils.errorLog("initAds in AdsHelper, mActivity is null.");
            return;
        }

        try {
            // GET_META_DATA is needed so appInfo.metaData is filled. AdsWrapper reads the ad class
            // names from it.
            ApplicationInfo appInfo = mActivity.get().getPackageManager().getApplicationInfo(mActivity.get().getPackageName(), PackageManager.GET_META_DATA);

            JSONObject jsonObject = new JSONObject(adsDatas);
            JSONArray adsDataArray = jsonObject.optJSONArray("adsDatas");
            Log.d("AccountInfo","adsDatas");



            // Expected shape:
            // {"adsDatas":[{"key":"main","appid":"...","bannerAds":{"adsIds":["id1","id2"]},"interstitialAds":{...},"rewardedVideoAds":{...},"nativeAds":{...}}]},
            // with one wrapper per array element.
            for (int i = 0; i < adsDataArray.length(); i++) {

                AdsWrapper adsWrapper = new AdsWrapper(appInfo, adsDataArray.getJSONObject(i));
                ROFLUtils.debugLog("adsWrapper.getKey() is " + adsWrapper.getKey());
                adsWrappers.put(adsWrapper.getKey(), adsWrapper);

                Log.d("AccountInfo","adsWrapper.getKey() is " + adsWrapper.getKey());

            }
        } catch (Exception exception) {
            ROFLUtils.errorLog("error initAds in AdsHelper, message is " + exception.toString());
        }
    }

    //refresh a set of ads.
    private void refresh(String adsDatas) {
        // Old ads are destroyed and the map cleared first. Otherwise wrappers whose keys are
        // absent from the new config would survive the refresh.
        destroy();
        initAds(adsDatas);
    }

    //destroy a set of ads.
    private void destroy() {
        // Every ad in every wrapper gets destroyAds before the map is cleared.
        for (AdsWrapper adsWrapper : adsWrappers.values()) {
            adsWrapper.destroy();
        }
        adsWrappers.clear();
    }

    //显示广告
    private void showBannerAd(String adsDataKey, int index) {
        Log.d("AccountInfo","showBannerAd");


        AdsWrapper adsWrapper = adsWrappers.get(adsDataKey);
        // An unknown key is ignored here.
        if (adsWrapper != null) {

            Log.d("AccountInfo","adsWrapper != null");

            showAds(adsWrapper.getBannerAds().getList(), index);
        }
    }

    //隐藏
    private void hideBannerAd() {

        Log.d("AccountInfo","hideBannerAd");

        for (AdsWrapper adsWrapper : adsWrappers.values()) {
            for (AdsBase bannerAd : adsWrapper.getBannerAds().getList()) {
                bannerAd.hideAds();
            }
        }
    }

    /**
     * True as soon as any banner in any wrapper reports isShown. It is false when no wrappers
     * exist.
     */
    public boolean isBannerAdShown() {
        for (AdsWrapper adsWrapper : adsWrappers.values()) {
            for (AdsBase bannerAd : adsWrapper.getBannerAds().getList()) {
                if (bannerAd.isShown()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void hideBannerAd(String adsDataKey, int index) {
        hideAds(adsWrappers.get(adsDataKey).getBannerAds().getList(), index);
    }

    private void showNativeAd(String adsDataKey, int index) {
        // The key must exist in adsWrappers. The same holds for every method below that calls get
        // directly.
        showAds(adsWrappers.get(adsDataKey).getNativeAds().getList(), index);
    }

    private void hideNativeAd(String adsDataKey, int index) {
        hideAds(adsWrappers.get(adsDataKey).getNativeAds().getList(), index);
    }

    public boolean isInterstitialAdReady(String adsDataKey, int index) {
        return isReady(adsWrappers.get(adsDataKey).getInterstitialAds().getList(), index);
    }

    private void showInterstitialAd(String adsDataKey, int index) {
        showAds(adsWrappers.get(adsDataKey).getInterstitialAds().getList(), index);
    }

    public boolean isRewardedVideoAdReady(String adsDataKey, int index) {
        return isReady(adsWrappers.get(adsDataKey).getRewardedVideoAds().getList(), index);
    }

    private void showRewardedVideoAd(String adsDataKey, int index) {
        showAds(adsWrappers.get(adsDataKey).getRewardedVideoAds().getList(), index);
    }

    /**
     * Indexes at or past the end wrap to 0. For example, with 2 ads, index 5 selects ad 0 and
     * index 1 selects ad 1. Only that case is clamped. A null or empty list gives false.
     */
    private boolean isReady(List<AdsBase> ads, int index) {
        if (ads != null && !ads.isEmpty()) {
            index = index >= ads.size() ? 0 : index;
            return ads.get(index).isReady();
        }
        return false;
    }

    //显示所有类型的广告
    private void showAds(List<AdsBase> ads, int index) {
            // Uses the same index rule as isReady. A null or empty list does nothing.
            if (ads != null && !ads.isEmpty()) {
            index = index >= ads.size() ? 0 : index;

            Log.d("AccountInfo","showAds");

            ads.get(index).showAds();
        }
    }

    private void hideAds(List<AdsBase> ads, int index) {
            if (ads != null && !ads.isEmpty()) {
            index = index >= ads.size() ? 0 : index;

            Log.d("AccountInfo","hideAds");

            ads.get(index).hideAds();
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 50 dp at density 2.75 gives 137.5 + 0.5 = 138.
     */
    protected int dip2px(float dpValue) {
        final float scale = mActivity.get().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rounds to the nearest dp. For example, 1080 px at density 2.75 gives 392.73 + 0.5, stored as
     * 393.
     */
    protected int px2dip(float pxValue) {
        final float scale = mActivity.get().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * STRING_MESSAGE_KEY carries adsDatas, which INIT and REFRESH treat as the whole JSON config.
     */
    public void sendStringMessage(int what, String adsDataKey, String adsDatas) {
        Log.d("AccountInfo","sendStringMessage");


        // No INDEX is stored, so a show or hide code sent this way reads index 0.
        Bundle bundle = new Bundle();
        bundle.putString(ADS_MESSAGE_KEY, adsDataKey);
        bundle.putString(STRING_MESSAGE_KEY, adsDatas);
        Message msg = new Message();
        msg.what = what;
        msg.setData(bundle);
        // Queues the message on this Handler, so handleMessage runs later on its looper thread,
        // not inside this call.
        sendMessage(msg);
    }

    /**
     * Used for show and hide codes. handleMessage reads KEY and INDEX from this Bundle.
     */
    public void sendIntMessage(int what, String adsDataKey, int index) {
        Log.d("AccountInfo","sendIntMessage");

        Bundle bundle = new Bundle();
        bundle.putString(ADS_MESSAGE_KEY, adsDataKey);
        bundle.putInt(INT_MESSAGE_KEY, index);
        Message msg = new Message();
        msg.what = what;
        msg.setData(bundle);
        sendMessage(msg);
    }

    /**
     * The ad instances of one type for one wrapper, all of the same class, one per id in
     * jsonArray. A null array or class name leaves the list empty.
     */
    class Ads {

        private final List<AdsBase> list = new ArrayList<>();

        public Ads(JSONArray jsonArray, String appid, String className) throws Exception {

            if (jsonArray == null || className == null) {
                return;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                // A ClassNotFoundException only skips that id. Other failures, such as a failed
                // cast or instantiation, leave the constructor and abort the whole wrapper.
                try{

                    Class<?> adsClass = Class.forName(className);

                    if (adsClass != null) {
                        AdsBase adsBase = (AdsBase) adsClass.newInstance();

                        // Each instance gets the wrapper's appid and its own ad id, taken as the
                        // string at position i.
                        adsBase.initAds(mActivity.get(), mListener, appid, jsonArray.getString(i));
                        list.add(adsBase);
                    }
                }catch(ClassNotFoundException exception){
                    ROFLUtils.errorLog("Ads in AdsHelper, class not found, message is " + exception.toString());
                }

            }
        }

        public List<AdsBase> getList() {
            return list;
        }

        /**
         * Each ad gets destroyAds, then the list is emptied, so later show calls find nothing.
         */
        public void destroy() {
            for (AdsBase ad : list) {
                ad.destroyAds();
            }
            list.clear();
        }

    }

    /**
     * One config entry: its key plus one Ads list per ad type, with class names looked up under
     * that key.
     */
    class AdsWrapper {

        private final String key;
        private final Ads bannerAds;
        private final Ads interstitialAds;
        private final Ads rewardedVideoAds;
        private final Ads nativeAds;

        public AdsWrapper(ApplicationInfo appInfo, JSONObject jsonObject) throws Exception {

            key = jsonObject.optString("key");
            String appid = jsonObject.optString("appid");

            // Each of the four sections is dereferenced, so an entry missing one throws and is
            // skipped by initAds. A missing meta-data name yields a null class name and an empty
            // list.
            JSONObject bannerObject = jsonObject.optJSONObject("bannerAds");
            bannerAds = new Ads(bannerObject.optJSONArray("adsIds"), appid, appInfo.metaData.getString(ROFL_ADS_BANNER + "." + key));


            JSONObject interstitialObject = jsonObject.optJSONObject("interstitialAds");
            interstitialAds = new Ads(interstitialObject.optJSONArray("adsIds"), appid, appInfo.metaData.getString(ROFL_ADS_INTERSTITIAL + "." + key));

            JSONObject rewardedVideoObject = jsonObject.optJSONObject("rewardedVideoAds");
            rewardedVideoAds = new Ads(rewardedVideoObject.optJSONArray("adsIds"), appid, appInfo.metaData.getString(ROFL_ADS_REWARDEDVIDEO + "." + key));


            JSONObject nativeObject = jsonObject.optJSONObject("nativeAds");
            nativeAds = new Ads(nativeObject.optJSONArray("adsIds"), appid, appInfo.metaData.getString(ROFL_ADS_NATIVE + "." + key));

        }

        public String getKey() {
            return key;
        }

        public Ads getBannerAds() {
            return bannerAds;
        }

        public Ads getInterstitialAds() {
            return interstitialAds;
        }

        public Ads getRewardedVideoAds() {
            return rewardedVideoAds;
        }

        public Ads getNativeAds() {
            return nativeAds;
        }

        /**
         * Destroys all four lists. AdsHelper.destroy calls it before clearing the map.
         */
        public void destroy() {
            bannerAds.destroy();
            interstitialAds.destroy();
            rewardedVideoAds.destroy();
            nativeAds.destroy();
        }

    }
}
