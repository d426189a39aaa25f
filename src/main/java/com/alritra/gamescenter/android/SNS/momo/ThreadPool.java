package com.alritra.gamescenter.android.SNS.momo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool extends ThreadPoolExecutor {
	public ThreadPool(int core, int max) {
		super(core, max, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	}
}
