package com.alritra.gamescenter.android.SNS.momo;

public abstract class CallbackTask<T> implements Runnable {
	public abstract void execute();
}
