package com.beltetec.game.adshelper.vivo;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.beltetec.game.common.IEntry;
import com.beltetec.game.common.ROFLUtils;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Initialises the vivo ad SDK at application start, before any ad loads, with the media id of the
 * manifest's "beltetec.vivo-media-id".
 */
public class VIVOEntry implements IEntry {
    private static final String VIVO_MEDIA_ID = "beltetec.vivo-media-id";

    @Override
    public void onApplicationCreate(Application application, boolean debug) {
        try {
            // Without GET_META_DATA, metaData stays null and the media id can't be read.
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // A missing "beltetec.vivo-media-id" passes null to init.
            VivoAdManager.getInstance().init(application, appInfo.metaData.getString(VIVO_MEDIA_ID));
        } catch (PackageManager.NameNotFoundException e) {
            ROFLUtils.errorLog("VIVOEntry getApplicationInfo error." + e.toString());
        }
    }
}
