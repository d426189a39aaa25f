/*
 * Captures 8 kHz microphone PCM on its own thread into a WAV file and reports through the current
 * listener. stopRecorder only clears rec and swaps the listener. record sees the cleared field at
 * its next loop test, writes the header and hands the Base64 text to whichever listener is current
 * then.
 */
package com.alritra.framework.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Base64;

import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.framework.util.BufDir;
import com.alritra.libs.res.GetStringFromIR;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone (8 kHz, 16-bit mono, at most MAX_SECONDS) into a WAV file under the buffer
 * directory. While recording it reports the seconds passed and each buffer's peak amplitude; when
 * recording ends it hands the file's Base64 text to onEncodedAudio. Errors: 1 microphone unavailable,
 * 2 read failed, 3 file failed.
 */
public class RecorderManager {
	static final int RATE = 8000, MAX_SECONDS = 60;
	String fileName;
	volatile AudioRecord rec;
	volatile RecorderListener listener;

	public RecorderManager(Context context) {
	}

	public String getSavedAudioFileName() {
		return fileName;
	}

	public void startRecord(RecorderListener l) {
		if (rec != null)
			return;
		listener = l;
		final String file = fileName = BufDir.GetBufDir(GetStringFromIR.Get("product")) + "/rec_" + System.currentTimeMillis() + ".wav";
		// At least 3200 bytes, the 0.2 s that one read of buf fills.
		int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), RATE / 5 * 2);
		final AudioRecord ar = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		// A failed AudioRecord is released and rec stays null, so startRecord can be tried again.
		if (ar.getState() != AudioRecord.STATE_INITIALIZED) {
			ar.release();
			l.onError(1);
			return;
		}
		rec = ar;
		new Thread("Recorder") {
			public void run() {
				record(ar, file);
			}
		}.start();
	}

	public void stopRecorder(RecorderListener l) {
		listener = l;
		rec = null;
	}

	void record(AudioRecord ar, String file) {
		int n = 0, sec = 0;
		short[] buf = new short[RATE / 5];
		byte[] out = new byte[buf.length * 2];
		try {
			RandomAccessFile f = new RandomAccessFile(file, "rw");
			f.setLength(0);
			// 44 zero bytes hold the header's place until the data length is known.
			f.write(new byte[44]);
			ar.startRecording();
			// Ends when stopRecorder clears rec or after 480000 samples, 60 s.
			while (rec == ar && n < RATE * MAX_SECONDS) {
				int r = ar.read(buf, 0, buf.length);
				if (r < 0) {
					listener.onError(2);
					break;
				}
				int amp = 0;
				for (int i = 0; i < r; i++) {
					amp = Math.max(amp, Math.abs(buf[i]));
					// Little-endian: sample 0x1234 is written as 0x34, 0x12.
					out[2 * i] = (byte) buf[i];
					out[2 * i + 1] = (byte) (buf[i] >> 8);
				}
				f.write(out, 0, 2 * r);
				n += r;
				listener.onVolumeChanged(amp);
				// The fifth 1600-sample read brings n to 8000 and reports second 1.
				if (n / RATE != sec)
					listener.onTimePassed(sec = n / RATE);
			}
			ar.stop();
			f.seek(0);
			f.write(wavHeader(n * 2));
			f.close();
			listener.onEncodedAudio(Base64.encodeToString(AndroidFileOperation.readAll(new FileInputStream(file)), Base64.NO_WRAP));
		} catch (IOException e) {
			listener.onError(3);
		} finally {
			ar.release();
			// A startRecord after stopRecorder may already own rec, so it is cleared only if it
			// still holds this recorder.
			if (rec == ar)
				rec = null;
		}
	}

	static byte[] wavHeader(int len) {
		ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		// For 60 s the data length is 960000, the RIFF size 960036 and the byte rate 16000.
		b.put("RIFF".getBytes()).putInt(36 + len).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(len);
		return b.array();
	}
}
