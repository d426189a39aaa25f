package com.alritra.gamescenter.android.SNS.momo;

import com.immomo.gamesdk.exception.MDKException;

public class AsyncResult<T> {
	public T result;
	public MDKException exception;
}
