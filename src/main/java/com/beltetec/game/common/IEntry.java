package com.beltetec.game.common;

import android.app.Application;

/**
 * An entry class named in the manifest's "beltetec.entry"; MainApplication creates it and calls it
 * once the application starts.
 */
public interface IEntry {
    /**
     * Runs on every Application.onCreate, so an entry must cope with being called again.
     */
    void onApplicationCreate(Application application, boolean debug);
}
