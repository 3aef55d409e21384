/*
 * Covers the QQXLHD activity against a shadowed native library that records each engine call in
 * calls. It checks launch order and paths, splash then game view, renderer start and frames, touch
 * mapping, pausing on lifecycle and screen broadcasts, launch and device info, and the QQXLHDUtils
 * helpers. Launching itself makes engine calls, so each test clears calls just before the step it
 * checks.
 */
package com.tencent.qqxl2.sy4399;

import static host.ShadowQQXLHDNativeLib.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class QQXLHDTest {
	@Test
	public void launchHandsPathsToEngineAndShowsSplashThenGameView() {
		// calls is static and shared by all tests, so it is cleared before launching.
		calls.clear();
		QQXLHD activity = Robolectric.buildActivity(QQXLHD.class).setup().get();
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The engine must get the APK path, the files path and the cache path first, in that
		// order. Here the cache is the app cache dir plus QQXLHD_Cache; the next test shows that
		// mounted external storage moves it.
		assertEquals(Arrays.asList("GameSetApkPath[" + activity.getPackageResourcePath() + "]",
				"GameSetLocalFilePath[" + activity.getFilesDir().getAbsolutePath() + "]",
				"GameSetGameCachePath[" + activity.getCacheDir().getAbsolutePath()
						+ "/QQXLHD_Cache]"), calls.subList(0, 3));
		assertNotNull(QQXLHD.mLoginHelper);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Until the splash delay passes, the content is a TextView and no game view exists.
		assertTrue(content.getChildAt(0) instanceof TextView);
		assertNull(activity.GetGameView());
		// After 2000 ms on the main looper, the splash is replaced by a layout whose first child
		// is the game view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(content.getChildAt(0) instanceof ViewGroup);
		assertEquals(activity.GetGameView(), ((ViewGroup) content.getChildAt(0)).getChildAt(0));
	}

	@Test
	public void mountedExternalStorageHoldsTheCache() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String cache = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/QQXLHD_Cache";
		Launch.launch();
		assertTrue(calls.contains("GameSetGameCachePath[" + cache + "]"));
		assertTrue(new File(cache).isDirectory());
	}

	@Test
	public void firstSurfaceStartsGameOnceLongSideFirstThenEachFrameRuns() {
		QQXLHD activity = Launch.launch();
		GLSurfaceView.Renderer renderer = Launch.renderer(activity);
		// Cleared so that the next assertion proves starting the game builds a new MainHandler.
		MainHandler.mainhandler_instance = null;
		calls.clear();
		// Two size changes give only one GameStart, with the longer side first: 720 by 1280
		// becomes 1280, 720.
		renderer.onSurfaceChanged(null, 720, 1280);
		renderer.onSurfaceChanged(null, 1280, 720);
		assertEquals(Arrays.asList("GameStart[1280, 720]"), calls);
		assertNotNull(MainHandler.mainhandler_instance);
		renderer.onDrawFrame(null);
		// Each drawn frame ends with a GameRun call, so the last recorded call must be it.
		assertEquals("GameRun[50]", calls.get(calls.size() - 1));
	}

	@Test
	public void touchesReachEngineAsDownUpMove() {
		QQXLHD activity = Launch.launch();
		calls.clear();
		// 10.7 reaches the engine as 10, so coordinates are truncated to int; down, up and move
		// map to 0, 1 and 2.
		Launch.touch(activity.GetGameView(), MotionEvent.ACTION_DOWN, 10.7f, 20);
		Launch.touch(activity.GetGameView(), MotionEvent.ACTION_UP, 11, 21);
		Launch.touch(activity.GetGameView(), MotionEvent.ACTION_MOVE, 12, 22);
		assertEquals(Arrays.asList("GameTouchEvent[0, 10, 20]", "GameTouchEvent[1, 11, 21]",
				"GameTouchEvent[2, 12, 22]"), calls);
	}

	@Test
	public void backgroundPausesEngineAndFrontResumesIt() {
		calls.clear();
		ActivityController<QQXLHD> controller = Robolectric.buildActivity(QQXLHD.class).setup();
		// Lets the splash pass so that the game is running before lifecycle changes are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		calls.clear();
		controller.pause().resume();
		// With the default process list, a pause and resume only stop and resume sound.
		assertEquals(Arrays.asList("stopSound[]", "resumeSound[]"), calls);
		calls.clear();
		Context app = controller.get().getApplicationContext();
		// Once the running-process list is empty, pausing and the screen broadcasts also produce
		// GamePause and GameResume; the exact recorded order is asserted below.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
				new ArrayList<ActivityManager.RunningAppProcessInfo>());
		controller.pause().stop();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Launch.idle();
		controller.restart().resume();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Launch.idle();
		assertEquals(Arrays.asList("stopSound[]", "GamePause[]", "GamePause[]", "GameResume[]",
				"resumeSound[]", "GameResume[]"), calls);
	}

	@Test
	public void deviceAndLaunchInfoComeFromManifestBuildMemoryAndIntent() {
		// Launch extras: uin and KEY_CURACCOUNT are longs that read back as decimal strings,
		// KEY_REPORT_CHID is a string and vkey is a byte array.
		Intent intent = new Intent().putExtra("uin", 12345L).putExtra("KEY_CURACCOUNT", 678L)
				.putExtra("KEY_REPORT_CHID", "ch").putExtra("vkey", new byte[] { 1 });
		QQXLHD activity = Robolectric.buildActivity(QQXLHD.class, intent).setup().get();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 524288000L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setMemoryInfo(memory);
		assertEquals("1", QQXLHDNativeLib.GetVersion(true));
		assertEquals("1.0", QQXLHDNativeLib.GetVersion(false));
		assertEquals(Build.MODEL, QQXLHDNativeLib.GetPhoneType());
		// 512000 is 524288000 / 1024, so available memory reaches the engine in units of 1024
		// bytes.
		assertEquals(512000, QQXLHDNativeLib.GetAvailMemory());
		assertEquals("12345", QQXLHDNativeLib.GetQZoneUIN());
		assertEquals(1, QQXLHDNativeLib.GetQZoneVKey()[0]);
		assertEquals("678", QQXLHDNativeLib.GetQQGameHallLoginID());
		assertEquals("ch", QQXLHDNativeLib.GetQQGameHallLoginCHID());
		// No password or stat-channel extra was given, so both read back as null.
		assertNull(QQXLHDNativeLib.GetQQGameHallLoginPWD());
		assertNull(QQXLHDNativeLib.GetQQGameHallLoginStatchannel());
		QQXLHDNativeLib.ExitGame();
		// ExitGame kills this process rather than only finishing the activity.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void utilitiesHashDigestAndFindFiles() throws Exception {
		QQXLHD activity = Launch.launch();
		// The expected hash values are fixed, so any change to the hash must update them; the long
		// string must still give a non-negative hash.
		assertEquals(12805, QQXLHDUtils.BKDRHash("ab"));
		assertEquals(0, QQXLHDUtils.BKDRHash(""));
		assertFalse(QQXLHDUtils.BKDRHash("a long string that overflows the int") < 0);
		// The expected value is the lowercase hex MD5 digest of abc.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", QQXLHDUtils.MD5Encryption("abc"));
		assertEquals(35, QQXLHDUtils.getAndroidSDKVersion());
		File cached = new File(activity.GetGameCachePath(), "a.dat");
		cached.getParentFile().mkdirs();
		cached.createNewFile();
		// A bare name is looked up in the game cache, a full path is used as given, and a name
		// found nowhere gives null.
		assertEquals(cached.getPath(), QQXLHDUtils.GetFileResource("a.dat").getPath());
		File other = new File(activity.getFilesDir(), "b.dat");
		other.createNewFile();
		assertEquals(other.getPath(), QQXLHDUtils.GetFileResource(other.getPath()).getPath());
		assertNull(QQXLHDUtils.GetFileResource("missing.dat"));
	}
}
