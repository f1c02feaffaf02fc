/*
 * At application start, reads the manifest meta-data, sets the shared debug flag, then creates
 * each class listed under "beltetec.entry" and calls its onApplicationCreate with this application
 * and that flag. Entries are started in list order, and any failure outside the per-class lookup
 * is logged through ROFLUtils.errorLog.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.beltetec.game.common.IEntry;
import com.beltetec.game.common.ROFLUtils;

public class MainApplication extends Application{
   private final static String ROFL_DEBUG = "beltetec.debug";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // A missing "beltetec.debug" entry reads as false, but a manifest with no meta-data at
            // all leaves metaData null and lands in the outer catch.
            boolean debug  = appInfo.metaData.getBoolean(ROFL_DEBUG);
            // Set before any entry runs, so entries already see the debug flag.
            ROFLUtils.setDebug(debug);

            // "|"-separated list of entry classes to notify on application start
            String entry = appInfo.metaData.getString("beltetec.entry");
            if ( entry != null ){
                // The bar is escaped because split takes a regex; "a.B|c.D" gives two class names.
                String[] entries = entry.split("\\|");
                for ( String key : entries ){
                    try {
                        // An unknown name is skipped by the inner catch, but a class that is not
                        // an IEntry throws ClassCastException into the outer catch, which skips
                        // the remaining entries.
                        Class<?> c = Class.forName(key);
                        if ( c != null ){
                            ((IEntry)(c.newInstance())).onApplicationCreate(this, debug);
                        }
                    } catch (ClassNotFoundException e) {
                    }
                }
            } else {
                Log.d("AccountInfo", "初始化失败" );
                ROFLUtils.errorLog("appInfo.metaData.getString(ROFL_ENTRY) is null.beltetec.entry");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ROFLUtils.errorLog("this.getPackageManager().getApplicationInfo error." + e.toString());
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
