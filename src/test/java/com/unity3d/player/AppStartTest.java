/*
 * Checks app start and the warning screen under Robolectric. The first test confirms that the
 * manifest's application and entries ran, then edits the metadata and reruns onCreate to see the
 * changes applied. The other tests time WarningActivity's four-second hand-over to
 * UnityPlayerActivity across a recreate and an early destroy.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import com.beltetec.game.common.ROFLUtils;
import com.manlgame.sxzy.vivo.R;
import com.vivo.mobilead.manager.VivoAdManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartRunsTheManifestEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // The manifest's media id reached the vivo manager through VIVOEntry at start.
        assertEquals("YOUR_VIVO_MEDIA_ID", VivoAdManager.getInstance().getMediaId());
        // beltetec.debug is true in the manifest
        ROFLUtils.debugLog("debug on");
        // Using get(0) also shows that nothing else was logged under ROFL before this line.
        assertEquals("debug on", ShadowLog.getLogsForTag("ROFL").get(0).msg);

        // Changing the metadata in place lets the second onCreate read the new values.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putBoolean("beltetec.debug", false);
        // The missing class comes first, so the media id check below shows that it does not stop
        // the next entry.
        metaData.putString("beltetec.entry", "com.beltetec.game.NoSuchEntry|com.beltetec.game.adshelper.vivo.VIVOEntry");
        metaData.putString("beltetec.vivo-media-id", "second-media-id");
        app.onCreate();
        assertEquals("second-media-id", VivoAdManager.getInstance().getMediaId());
        ROFLUtils.debugLog("debug off");
        // There is still one ROFL line: with debug now false, debugLog stays silent.
        assertEquals(1, ShadowLog.getLogsForTag("ROFL").size());
    }

    @Test
    public void warningScreenHandsOverToTheGameAfterFourSeconds() {
        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, warning.getRequestedOrientation());
        ViewGroup content = warning.findViewById(android.R.id.content);
        assertEquals(warning.getColor(R.color.warn_background), ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // At 3.9 s nothing has started; the next 100 ms crosses 4 s and the game starts.
        shadowOf(warning.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(warning).getNextStartedActivity());
        shadowOf(warning.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(warning).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(warning.isFinishing());
    }

    @Test
    public void warningScreenStartsTheGameOnceAfterARecreateAndNotAfterTheUserLeft() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WarningActivity> controller = Robolectric.buildActivity(WarningActivity.class).setup();
        // The sequence is two seconds, a recreate, then two more seconds; four seconds after the
        // first create nothing has started, so the destroyed instance's timer did not fire.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(2000));
        controller.recreate();
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Four seconds after its own create, the new instance starts the game, and the null that
        // follows shows there was only one start.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Destroyed before the delay ends, the screen starts nothing even after four seconds.
        Robolectric.buildActivity(WarningActivity.class).setup().pause().stop().destroy();
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
