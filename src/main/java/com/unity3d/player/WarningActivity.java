package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.manlgame.sxzy.vivo.R;

import java.util.ArrayList;
import java.util.List;

public class WarningActivity extends Activity {
	private static final int REQUEST_PERMISSIONS_CODE= 100;
	private List<String> mNeedRequestPMSList = new ArrayList<String>();
	private static Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.warn);

		mActivity = this;
		initSDK();
	}

	private void initSDK(){
		fetchSplashAd();
	}

	// Shows the warning screen for four seconds, then starts the game activity.
	private static void fetchSplashAd() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The Handler was made on the main thread, so this runs there; mActivity is static
				// and always points at the newest WarningActivity created.
				mActivity.startActivity(new Intent(mActivity,UnityPlayerActivity.class));
				mActivity.finish();
			}
		}, 4000);
	}
}
