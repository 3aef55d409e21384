/*
 * Checks MusicManager through the native music entry points and reads its private m_CurrrentMusic
 * player by reflection. One test plays a file from the game cache and follows it through pause,
 * resume, volume clamping and stop. The other shows that a name with no file or asset leaves no
 * player, so later calls do nothing.
 */
package com.tencent.qqxl2.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest {
	private static MediaPlayer player() {
		return ReflectionHelpers.getField(MusicManager.music_instance, "m_CurrrentMusic");
	}

	@Test
	public void cachedFilePlaysLoopsPausesResumesClampsAndStops() throws Exception {
		QQXLHD activity = Launch.launch();
		// Every data source reports a 1000 ms duration and no preparation delay, so the shadow
		// player can prepare and start at once.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		File song = new File(activity.GetGameCachePath(), "song.mp3");
		// An empty file is enough, because the shadow player takes its media info from the
		// provider above.
		song.getParentFile().mkdirs();
		song.createNewFile();
		QQXLHDNativeLib.PlayMusic("song.mp3", true);
		MediaPlayer player = player();
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		QQXLHDNativeLib.PauseMusic();
		assertFalse(player.isPlaying());
		QQXLHDNativeLib.ResumeMusic();
		assertTrue(player.isPlaying());
		QQXLHDNativeLib.SetMusicVolume(1.5f);
		// 1.5 is clamped down to 1.0, and next -0.2 is clamped up to 0.0.
		assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0);
		QQXLHDNativeLib.SetMusicVolume(-0.2f);
		assertEquals(0.0f, shadowOf(player).getRightVolume(), 0);
		QQXLHDNativeLib.StopMusic();
		// After stop the field is null, so later music calls find no player.
		assertNull(player());
	}

	@Test
	public void missingFileAndAssetKeepNoPlayerAndLaterCallsDoNothing() {
		Launch.launch();
		QQXLHDNativeLib.PlayMusic("no_such_song.mp3", false);
		assertNull(player());
		QQXLHDNativeLib.PauseMusic();
		QQXLHDNativeLib.ResumeMusic();
		QQXLHDNativeLib.SetMusicVolume(0.5f);
		QQXLHDNativeLib.StopMusic();
		assertNull(player());
	}
}
