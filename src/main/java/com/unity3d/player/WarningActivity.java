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
	private Activity mActivity;
	private final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.warn);

		mActivity = this;
		initSDK();
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initSDK(){
		startGameLater();
	}

	// Shows the warning screen for four seconds, then starts the game activity; onDestroy cancels it.
	private void startGameLater() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The Handler was made on the main thread, so this runs there, for this activity.
				mActivity.startActivity(new Intent(mActivity,UnityPlayerActivity.class));
				mActivity.finish();
			}
		}, 4000);
	}
}
