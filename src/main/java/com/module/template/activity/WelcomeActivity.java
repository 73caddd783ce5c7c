/*
 * Splash screen that moves on to the next screen after a fixed delay. Each onStart reads the
 * stored first-launch flag and posts one delayed message to mHandler. A positive shop id sends
 * what 4, which opens MainActivity; any other shop id sends GO_HOME, which opens DengLuActivity.
 * Either branch finishes the splash, so back does not return to it.
 */
package com.module.template.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.module.template.BaseApplication;
import com.module.template.R;

public class WelcomeActivity extends BaseActivity {

	private final String mPageName = "AnalyticsHome";
	public static boolean isForeground = false;
	boolean isFirstIn = false;

	// 延迟，毫秒为单位
	private static final int sleepTime = 2500;

	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	private Handler mHandler;

	public WelcomeActivity() {
		// Handler() with no Looper binds to the thread that constructs the activity, which is the
		// main thread, so handleMessage can start activities directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only what 4 and GO_HOME cause a move to another screen; any other message is
				// ignored.
				switch (msg.what) {
				case 4:
					startActivity(new Intent(
							WelcomeActivity.this,
							MainActivity.class));
					WelcomeActivity.this.finish();
					break;
				case GO_HOME:
					startActivity(new Intent(
							WelcomeActivity.this,
							DengLuActivity.class));
					WelcomeActivity.this.finish();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}

			private void goHome() {
				Intent intent = new Intent(WelcomeActivity.this,
						MainActivity.class);
				WelcomeActivity.this.startActivity(intent);
				WelcomeActivity.this.finish();
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen and no-title are both set before setContentView, because requestWindowFeature
		// throws if it is called after content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
	}

	private void init() {

		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// Defaults to true when the key has never been written; this class only reads it.
		isFirstIn = preferences.getBoolean("isFirstIn", true);

		
		// A route still pending from an earlier onStart is replaced, so only one screen opens.
		mHandler.removeCallbacksAndMessages(null);
		// For example, a shop id of 0, or any negative id, takes the GO_HOME branch.
		if (BaseApplication.getInstance().getshopid()>0) {
			// Leaves after SPLASH_DELAY_MILLIS (1000 ms) through mHandler, so the main thread is
			// free to draw the splash meanwhile.
			mHandler.sendEmptyMessageDelayed(4, SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// init runs in onStart, so routing is scheduled whenever the screen becomes visible. The
		// handler's finish() ends this screen once it has routed.
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Here 1000 is only a message code; it has nothing to do with the 1000 ms delay below.
	 */
	private static final int GO_HOME = 1000;
	private EditText msgText;
	private static final long SPLASH_DELAY_MILLIS = 1000;

	/**
	 * Returns the installed versionName, or a fixed error text if the package lookup fails.
	 */
	private String getVersion() {
		PackageManager pm = getPackageManager();

		PackageInfo packinfo;
		String version = "";
		try {
			packinfo = pm.getPackageInfo(getPackageName(), 0);
			version = packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = "版本号错误";
		}
		return version;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
