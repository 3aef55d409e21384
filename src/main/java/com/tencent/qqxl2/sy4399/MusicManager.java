/*
 * Plays one background track at a time through a single MediaPlayer. It loads the track from the
 * file returned by QQXLHDUtils.GetFileResource when there is one, and otherwise from the APK's
 * assets. The constructor stores itself in the static music_instance, which IsMusicPlaying and
 * CheckMusicPlaying read, so an instance must exist before either is used. Pause, resume, volume
 * and stop calls do nothing while no player exists.
 */
package com.tencent.qqxl2.sy4399;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;

class MusicManager {
	public static MusicManager music_instance = null;
	public boolean m_isMusicPlaying;
	public AudioManager m_audioManager;
	private MediaPlayer m_CurrrentMusic;
	private boolean m_mp3IsPaused;
	private String m_lastMusicPlayed;

	public static boolean IsMusicPlaying() {
		return music_instance.m_isMusicPlaying;
	}

	/**
	 * 暂停mp3播放
	 */
	public void PauseMp3Music() {
		if (m_CurrrentMusic != null) {
			m_CurrrentMusic.pause();
			m_mp3IsPaused = true;
		}
	}

	/**
	 * Does nothing while m_isMusicPlaying is true. Otherwise it stops and releases the previous
	 * player first. If opening, preparing or starting fails, the half-built player is released and
	 * both the player and the last file name are cleared, so callers get silence rather than an
	 * exception.
	 */
	public void PlayMp3Music(String fileName, boolean loop) {
		if (IsMusicPlaying() == false) {
			StopCurrentMusic();
			AssetFileDescriptor fileDescriptor;
			File GameResFile = QQXLHDUtils.GetFileResource(fileName);
			FileInputStream fInputStream;
			if (GameResFile == null) {
				try {
					fileDescriptor = QQXLHD.activity_instance.getAssets()
							.openFd(fileName);
					m_CurrrentMusic = new MediaPlayer();
					m_CurrrentMusic.setDataSource(
							fileDescriptor.getFileDescriptor(),
							fileDescriptor.getStartOffset(),
							fileDescriptor.getLength());
					// Android's MediaPlayer lets the caller close the descriptor once
					// setDataSource returns, so it is closed before prepare.
					fileDescriptor.close();
					m_CurrrentMusic.prepare();
					m_CurrrentMusic.setLooping(loop);
					m_CurrrentMusic.start();
					m_lastMusicPlayed = fileName;
				} catch (Exception e) {
					if (m_CurrrentMusic != null) {
						m_CurrrentMusic.release();
					}
					m_CurrrentMusic = null;
					m_lastMusicPlayed = null;
				}
			} else {
				try {
					fInputStream = new FileInputStream(GameResFile);
					m_CurrrentMusic = new MediaPlayer();
					m_CurrrentMusic.setDataSource(fInputStream.getFD());
					fInputStream.close();
					m_CurrrentMusic.prepare();
					m_CurrrentMusic.setLooping(loop);
					m_CurrrentMusic.start();
					m_lastMusicPlayed = fileName;
				} catch (Exception e) {
					if (m_CurrrentMusic != null) {
						m_CurrrentMusic.release();
					}
					m_CurrrentMusic = null;
					m_lastMusicPlayed = null;
				}
			}
		}
	}

	/**
	 * 继续播放mp3音频
	 */
	public void ResumeMp3Music() {
		if (m_CurrrentMusic != null && m_mp3IsPaused) {
			m_CurrrentMusic.start();
		}
	}

	MusicManager() {
		m_isMusicPlaying = false;
		m_lastMusicPlayed = null;
		m_audioManager = null;
		m_CurrrentMusic = null;
		m_mp3IsPaused = false;
		music_instance = this;
	}

	private void CheckMusicPlaying() {
		if (m_audioManager == null) {
			m_audioManager = (AudioManager) QQXLHD.activity_instance
					.getSystemService(Context.AUDIO_SERVICE);
		}
		m_isMusicPlaying = music_instance.m_audioManager.isMusicActive();
	}

	/**
	 * 设置音量
	 * 
	 * @param volume
	 *            音量
	 */
	public void SetVolume(float volume) {
		// Clamps the value to the 0 to 1 range that MediaPlayer takes, so 1.5 becomes 1.0 and -0.2
		// becomes 0.0, and the same value goes to both channels.
		if (volume < 0.0f) {
			volume = 0.0f;
		} else if (volume > 1.0f) {
			volume = 1.0f;
		}
		if (m_CurrrentMusic != null) {
			m_CurrrentMusic.setVolume(volume, volume);
		}
	}

	// 停止音频播放
	public void StopCurrentMusic() {
		if (m_CurrrentMusic != null) {
			m_CurrrentMusic.stop();
			m_CurrrentMusic.release();
			m_CurrrentMusic = null;
		}
	}
}
