/*
 * SurfaceView that plays a video from an asset file descriptor and reports the end at most once.
 * Completion, a player error, a tap or a failed setVideo all lead to run. run clears listener
 * before calling it, so any later trigger returns early. The listener must be set before
 * attachment, because without one run does nothing and surfaceCreated attaches no display.
 */
package com.alritra.main;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Start video overlay: plays the asset with MediaPlayer and calls onVideoFinish once, on the UI thread,
 * when it ends, fails (or was never set) or is tapped.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public interface OnFinishListener {
		void onVideoFinish();
	}

	OnFinishListener listener;
	MediaPlayer player = new MediaPlayer();
	boolean started;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				run();
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				run();
				return true;
			}
		});
	}

	public void setOnFinishListener(OnFinishListener l) {
		listener = l;
	}

	/**
	 * prepare runs synchronously on the calling thread. started becomes true only if all three
	 * calls succeed, so after a failure onAttachedToWindow finishes the view at once.
	 */
	public void setVideo(AssetFileDescriptor afd) {
		try {
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.prepare();
			player.start();
			started = true;
		} catch (Exception e) {
			android.util.Log.e("VideoView", "cannot play video: " + e);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posted instead of called directly, so run executes from the view's message queue on the
		// UI thread.
		if (!started)
			post(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP)
			run();
		return true;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (listener != null)
			player.setDisplay(holder);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/** Finishes: releases the player and tells the listener, once. */
	public void run() {
		OnFinishListener l = listener;
		if (l == null)
			return;
		// Cleared before release and the callback, so a completion or error raised during or after
		// release returns at the null check.
		listener = null;
		player.release();
		l.onVideoFinish();
	}
}
