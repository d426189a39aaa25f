package com.alritra.framework.recorder;

public interface RecorderListener {
	void onTimePassed(int time);

	void onVolumeChanged(int amplitude);

	void onError(int error);

	void onEncodedAudio(String encodedAudio);
}
