package com.tencent.qqxl2.sy4399;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import host.ShadowQQXLHDNativeLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start, run with mvn -q test -Dtest=Launch: launches QQXLHD under Robolectric, lets the
 * splash pass, plays the host's part of the GL surface (a 1280x720 surface and a few frames),
 * sends one touch, and prints the engine calls received and the view tree on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/** Launches QQXLHD and lets the 2 s splash pass; the engine's record starts empty. */
	static QQXLHD launch() {
		ShadowQQXLHDNativeLib.calls.clear();
		QQXLHD activity = Robolectric.buildActivity(QQXLHD.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		return activity;
	}

	/** launch() with the first surface given, so MainHandler exists; the record starts empty. */
	static QQXLHD game() {
		QQXLHD activity = launch();
		renderer(activity).onSurfaceChanged(null, 1280, 720);
		ShadowQQXLHDNativeLib.calls.clear();
		return activity;
	}

	/** Runs what is posted to the main looper. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The renderer that the game view holds, as the GL host would call it. */
	static GLSurfaceView.Renderer renderer(QQXLHD activity) {
		return ReflectionHelpers.getField(activity.GetGameView(), "mRenderer");
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void start() {
		QQXLHD activity = launch();
		GLSurfaceView.Renderer renderer = renderer(activity);
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1280, 720);
		for (int i = 0; i < 3; i++) {
			renderer.onDrawFrame(null);
		}
		touch(activity.GetGameView(), MotionEvent.ACTION_DOWN, 640, 360);
		System.out.println("Engine calls:");
		for (String call : ShadowQQXLHDNativeLib.calls) {
			System.out.println("  " + call);
		}
		System.out.println("On screen:");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x"
				+ view.getHeight());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
