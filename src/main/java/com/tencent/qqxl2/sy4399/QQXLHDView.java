/*
 * GL surface that hands rendering and input to the native game. Touches go to GameTouchEvent. The
 * first surface size starts the game and creates a MainHandler on the main Looper. Each frame then
 * calls GameRun with the elapsed time, paced to about 50 ms per frame.
 */
package com.tencent.qqxl2.sy4399;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class QQXLHDView extends GLSurfaceView {

	QQXLHDView(Context context) {
		super(context);
		setRenderer(new QQXLHDRenderer());
	}

	QQXLHDView(Context context, AttributeSet a) {
		super(context, a);
	}

	public boolean dispatchTouchEvent(MotionEvent event) {

		int x = (int) event.getX();
		int y = (int) event.getY();
		// getAction is compared whole, so only these three exact actions reach native code; any
		// other action is still reported as handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			QQXLHDNativeLib.lib_instance.GameTouchEvent(0, x, y);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			QQXLHDNativeLib.lib_instance.GameTouchEvent(1, x, y);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			QQXLHDNativeLib.lib_instance.GameTouchEvent(2, x, y);
		}
		return true;
	}

	private class QQXLHDRenderer implements Renderer {
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		public void onSurfaceChanged(GL10 gl, int w, int h) {
			// Runs once per renderer; later size changes such as rotation are not passed to native
			// code.
			if (!s_GameStarted) {
				int shortScreen = w;
				int longScreen = h;
				if (w < h) {
					shortScreen = w;
					longScreen = h;
				} 
				else {
					shortScreen = h;
					longScreen = w;
				}
				// Example: w=720, h=1280 gives GameStart(1280, 720).
				QQXLHDNativeLib.lib_instance.GameStart(longScreen, shortScreen);
				s_GameStarted = true;
				new MainHandler(Looper.getMainLooper());
				
			}
		}

		private boolean s_GameStarted = false;
		private long tNow = SystemClock.elapsedRealtime();
		private long tPRE = tNow;
		public static final int timeInOneFPS= 50;
		public void onDrawFrame(GL10 gl) {
			// The sleep tops up to 50 ms since the last frame, with at least 1 ms: 20 ms elapsed
			// sleeps 30, and 70 ms elapsed sleeps 1.
			long drawWait = timeInOneFPS - (SystemClock.elapsedRealtime() - tPRE);
			SystemClock.sleep(drawWait >= 1 ? drawWait : 1);
			tNow = SystemClock.elapsedRealtime();
			// tDIS includes the sleep, so GameRun gets the real interval between frames.
			long tDIS = tNow - tPRE;
			tPRE = tNow;
			QQXLHDNativeLib.lib_instance.GameRun((int)tDIS);
		}
	}

}
