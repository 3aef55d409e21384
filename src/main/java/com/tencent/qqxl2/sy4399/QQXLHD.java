/*
 * Hosts the game. It creates the native engine wrapper, the music manager, the login helper and
 * the third-party access layer, shows a splash layout, and two seconds later swaps in the game
 * view. It publishes itself and the APK, internal and cache paths through static fields, so other
 * classes and the engine can reach them. Foreground state lives in the shared QQXLHDApp flag,
 * which onStop, onResume and a screen on/off receiver check and update before pausing or resuming
 * the view and engine. Login callbacks forward results and verification pictures to the engine.
 */
package com.tencent.qqxl2.sy4399;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.List;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;

public class QQXLHD extends Activity {
	public static final String ACTIVITY_TAG = "QQXLHD";

	public static final long WTLOGIN_APP_ID = 779033502;

	public static final int EXIT_APPLICATION = 1;

	private static final String GAME_RES_DIR = "/QQXLHD_Cache";

	/**
	 * Set in onCreate and read statically elsewhere, for example by MusicManager to reach the
	 * assets and system services. It is null until onCreate runs.
	 */
	public static QQXLHD activity_instance;
	public static String s_apkPath = null;
	public static String s_localFilePath = null; // 游戏本地存储路径
	public static String s_sdCardPath = null;
	public static String s_gameCachePath = null;

	public static WtloginHelper mLoginHelper = null;

	// 游戏引擎
	QQXLHDNativeLib m_LibControl;

	// MusicManager
	MusicManager m_MusicManager;

	QQXLHDView m_QQXLHDView;

	RelativeLayout m_mainlayout;

	ViewManager m_ViewManager;

	private ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

	private int m_screenWidth = 0;
	private int m_screenHeight = 0;
	private String m_strGameDirPath = null;

	// 是否是打开支付sdk
	private boolean m_isStartPay = false;

	private boolean m_isPaySdkOpen = false;

	private boolean m_isPause = false;

	/**
	 * Must run after m_LibControl exists, since each path is pushed into the engine. The cache
	 * path goes to external storage when it is mounted, and otherwise to the app's internal cache
	 * directory plus GAME_RES_DIR.
	 */
	private void InitGameDir() {

		s_apkPath = QQXLHD.this.getPackageResourcePath();
		Log.i(ACTIVITY_TAG, "s_apkPath = " + s_apkPath);
		m_LibControl.GameSetApkPath(s_apkPath);

		s_localFilePath = QQXLHD.this.getFilesDir().getAbsolutePath();
		m_LibControl.GameSetLocalFilePath(s_localFilePath);

		if (GetSdCardPath()) {
			m_LibControl.GameSetGameCachePath(s_gameCachePath);
		} else {
			s_gameCachePath = QQXLHD.this.getCacheDir().getAbsolutePath()
					+ GAME_RES_DIR;
			m_LibControl.GameSetGameCachePath(s_gameCachePath);
		}
	}

	private void hideQMi() {

	}

	/**
	 * 应用退到后台的时候
	 */
	private void onAppBackGround() {
		if (m_QQXLHDView != null) {
			m_QQXLHDView.onPause();
		}
		if (m_LibControl != null) {
			m_LibControl.GamePause();
		}
	}

	/**
	 * 应用退回到前台的时候
	 */
	private void onAppBackInfront() {
		if (m_QQXLHDView != null) {
			m_QQXLHDView.onResume();
		}
		if (m_LibControl != null) {
			m_LibControl.GameResume();
		}
	}

	private void showQMi() {

	}

	public String GetGameCachePath() {
		return s_gameCachePath;
	}

	public QQXLHDView GetGameView() {
		return m_QQXLHDView;
	}

	/**
	 * Besides reporting whether external storage is mounted, it sets s_sdCardPath and
	 * s_gameCachePath and creates the cache folder with mkdir, which makes only the last level.
	 * When storage is not mounted, both fields are left as they were.
	 */
	public boolean GetSdCardPath() {
		boolean exist = false;
		exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (exist) {
			s_sdCardPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			s_gameCachePath = s_sdCardPath + GAME_RES_DIR;
			File Resfile = new File(s_gameCachePath);
			if (!Resfile.exists()) {
				Resfile.mkdir();
			}
		}
		return exist;
	}

	public int GetSysAvailMem() {
		final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		am.getMemoryInfo(memInfo);
		// availMem is in bytes, and shifting right by 10 gives kilobytes, so 2,097,152 bytes
		// returns 2048.
		return (int) (memInfo.availMem >> 10);
	}

	public void OnWeixinInviteReuslt(int code) {
		m_LibControl.OnWeixinInviteReuslt(code);
	}

	public void QQPay(String buyQuantity, String productType,
			String productName, String productDesp) {

	}

	/**
	 * Runs on the main thread from the delayed task posted in onCreate. It replaces the splash
	 * content with a RelativeLayout holding a full-size game view, then builds ViewManager on that
	 * layout, so m_ViewManager stays null until this runs.
	 */
	public void StartGameEngine() {
		Log.i(ACTIVITY_TAG, "游戏开始时:");
		m_QQXLHDView = new QQXLHDView(this);

		m_mainlayout = new RelativeLayout(this);

		setContentView(m_mainlayout);

		m_QQXLHDView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		m_mainlayout.addView(m_QQXLHDView);

		m_ViewManager = new ViewManager(QQXLHD.this, m_mainlayout);

		Log.i(ACTIVITY_TAG, "加载完view后");
		displayBriefMemory();
	}

	public void displayBriefMemory() {
		final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		am.getMemoryInfo(memInfo);
		Log.i(ACTIVITY_TAG, "剩余内存:" + (memInfo.availMem >> 10) + "k");
		Log.i(ACTIVITY_TAG, "是否处于低内存运行：" + (memInfo.lowMemory));
		Log.i(ACTIVITY_TAG, "剩余内存低于" + (memInfo.threshold >> 10)
				+ "k时就看成低内存运行");
	}

	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Only a process whose name equals the package name and whose importance is foreground
			// counts. Any other case, including a null process list, gives false.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity_instance = this;
		Window window = getWindow();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		m_screenWidth = dm.widthPixels;
		m_screenHeight = dm.heightPixels;
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		m_LibControl = new QQXLHDNativeLib();
		m_MusicManager = new MusicManager();
		Log.i(ACTIVITY_TAG, "Start to InitGame Dir");
		InitGameDir();
		mLoginHelper = new WtloginHelper(getApplicationContext());
		mLoginHelper.SetListener(mWtloginListener);
		// Attaches the listener to the static helper. Its callbacks read mLoginHelper and
		// m_LibControl, and both are set by this point.
		mLoginHelper.SetTkTimeOut(0);
		startPushService();
		registerScreenOffBroadcastreceiver();

		// init ThirdPartyAccessManger with FTNNAccess
		ThirdPartyAccessManger.getInstance().init(new FTNNAccess());

		// Shows the splash layout first. The handler posts StartGameEngine to this thread's looper
		// 2000 ms later, and that call replaces the content view.
		setContentView(R.layout.thirdparty_4399_splashscreen);

		Runnable startEngineTask = new Runnable() {
			public void run() {
				StartGameEngine();
			}
		};
		Handler ha = new Handler();
		ha.postDelayed(startEngineTask, 2000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return ThirdPartyAccessManger.getInstance()
				.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Kills its own process after the activity is destroyed, which ends the engine and all
		// static state with it, so a later launch starts from a fresh process.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean _return = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first press of Back, with repeat count 0, asks ViewManager for the exit
			// dialog and returns false. Held-down repeats go to the default handling. Before
			// StartGameEngine has run, m_ViewManager is null and the resulting exception is
			// caught, so Back then does nothing.
			if (event.getRepeatCount() == 0) {
				try {
					m_ViewManager.callExitDialog();
				} catch (Exception e) {
				}
			} else {
				_return = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			_return = super.onKeyDown(keyCode, event);
			break;
		}
		return _return;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ThirdPartyAccessManger.getInstance()
				.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ThirdPartyAccessManger.getInstance().onPause();
		// Stops sound on every pause, whatever the foreground checks in onStop decide.
		m_LibControl.stopSound();
		hideQMi();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return ThirdPartyAccessManger.getInstance()
				.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_isPause = false;
		m_isPaySdkOpen = false;
		// Resumes the view and engine only when onStop has cleared the shared flag. A pause and
		// resume without such an onStop only restarts sound and the third-party layer.
		if (!QQXLHDApp.getSelf().isAppFront()) {
			onAppBackInfront();
			ThirdPartyAccessManger.getInstance().OnGameResume();
		}
		QQXLHDApp.getSelf().setAppFront(true);
		ThirdPartyAccessManger.getInstance().onResume();
		m_LibControl.resumeSound();
		showQMi();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A stop alone is not taken as background. The flag is cleared and the view and engine are
		// paused only when no foreground process of this package is found.
		if (!this.isAppOnForeground()) {
			QQXLHDApp.getSelf().setAppFront(false);
			onAppBackGround();
		}
	}

	// 手机点亮屏幕恢复
	public void registerScreenOffBroadcastreceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// Registered on the application context, so the receiver stays active beyond this activity
		// until unregisterScreenoffBroacastreceiver is called.
		getApplicationContext().registerReceiver(mScreenOffReceiver, filter);
	}

	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
		public void onReceive(Context c, Intent i) {
			String strAction = i.getAction();
			// Screen on resumes the view and engine only while the app is marked front. Screen off
			// pauses them only while it is marked background.
			if (strAction.equals(Intent.ACTION_SCREEN_ON)) {
				if (QQXLHDApp.getSelf().isAppFront()) {
					onAppBackInfront();
				}
			} else if (strAction.equals(Intent.ACTION_SCREEN_OFF)) {
				if (!QQXLHDApp.getSelf().isAppFront()) {
					onAppBackGround();
				}
			}
		}
	};

	public void startPushService() {

	}

	public void unregisterScreenoffBroacastreceiver() {
		getApplicationContext().unregisterReceiver(mScreenOffReceiver);
	}

	/**
	 * In the callbacks below, ret 0 passes the account and signature fields to the engine, and
	 * -1000 does nothing. Any other code reports the helper's last error message with the code and
	 * then clears the account's login data. Where a callback handles ret 2, it fetches the
	 * helper's stored picture for the account and passes it to the engine.
	 */
	WtloginListener mWtloginListener = new WtloginListener() {
		public void OnCheckPictureAndGetSt(String userAccount, byte[] pictureData,
				WUserSigInfo userSigInfo, int ret) {
			if (ret == 2) {
				// 需要输入验证码
				byte[] code = mLoginHelper.GetPictureData(userAccount);
				m_LibControl.WtLoginShowVerifyCode(code);
			} else if (ret == 0) {
				Log.i(QQXLHD.ACTIVITY_TAG, "WTLogin Success!!!");
				m_LibControl.WtLoginSuccess(userAccount, userSigInfo._vkey, userSigInfo._userA8,
						userSigInfo._userStSig, userSigInfo._sKey);

			} else if (ret == -1000) {

			} else {
				Log.i(QQXLHD.ACTIVITY_TAG, "WTLogin Failed!!!");
				m_LibControl.WtLoginFailed(mLoginHelper.GetLastErrMsg()
						.getMessage(), ret);
				// This path clears using the fixed WTLOGIN_APP_ID, while the other two failure
				// paths use the appId passed to their callback.
				mLoginHelper.ClearUserLoginData(userAccount, WTLOGIN_APP_ID);
			}
		}

		public void OnGetStWithPasswd(String userAccount, long appId, int mainSigMap,
				long subAppId, String password, WUserSigInfo userSigInfo, int ret) {
			if (ret == 2) {
				byte[] code = mLoginHelper.GetPictureData(userAccount);
				m_LibControl.WtLoginShowVerifyCode(code);
			} else if (ret == 0) {
				Log.i(QQXLHD.ACTIVITY_TAG, "WTLogin Success!!!");
				m_LibControl.WtLoginSuccess(userAccount, userSigInfo._vkey, userSigInfo._userA8,
						userSigInfo._userStSig, userSigInfo._sKey);

			} else if (ret == -1000) {

			} else {
				Log.i(QQXLHD.ACTIVITY_TAG, "WTLogin Failed!!!");
				m_LibControl.WtLoginFailed(mLoginHelper.GetLastErrMsg()
						.getMessage(), ret);
				mLoginHelper.ClearUserLoginData(userAccount, appId);
			}
		}

		public void OnGetStWithoutPasswd(String userAccount, long appId, long dstAppId,
				int mainSigMap, long subAppId, WUserSigInfo userSigInfo, int ret) {
			// This callback has no picture branch, so a code of 2 takes the failure path.
			if (ret == 0) {
				Log.i(QQXLHD.ACTIVITY_TAG, "WTLogin Success!!!");
				m_LibControl.WtLoginSuccess(userAccount, userSigInfo._vkey, userSigInfo._userA8,
						userSigInfo._userStSig, userSigInfo._sKey);

			} else if (ret == -1000) {

			} else {
				Log.i(QQXLHD.ACTIVITY_TAG, "WTLogin Failed!!!");
				m_LibControl.WtLoginFailed(mLoginHelper.GetLastErrMsg()
						.getMessage(), ret);
				mLoginHelper.ClearUserLoginData(userAccount, appId);
			}
		}

		public void OnRefreshPictureData(String userAccount, byte[] pictureData, int ret) {
			// Reads the picture back from the helper instead of using the pictureData argument.
			if (ret == 0) {
				byte[] code = mLoginHelper.GetPictureData(userAccount);
				m_LibControl.WtLoginShowVerifyCode(code);
			}
		}
	};
}
