package com.alritra.framework.recorder;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a recorded file with MediaPlayer; a new Play stops the previous one.
 */
public class AudioPlayer {
	String fileName;
	MediaPlayer player;

	public AudioPlayer(Context context) {
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void Play(String fileName) {
		if (player != null)
			player.release();
		player = new MediaPlayer();
		try {
			player.setDataSource(fileName);
			player.prepare();
			player.start();
		} catch (Exception e) {
			android.util.Log.e("AudioPlayer", "play " + fileName + " failed: " + e);
		}
	}
}
