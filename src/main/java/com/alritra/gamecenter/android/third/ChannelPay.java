package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.api.AlriTra;

import standin.channel.ChannelSdk;

/** Runs a channel SDK's pay on the UI thread and hands its result to the purchase listener. */
class ChannelPay {
	static void pay(final Activity act, final String channel, final String orderId, final String payCode, final int fen) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ChannelSdk.pay(act, channel, orderId, payCode, fen, new ChannelSdk.PayCallback() {
					@Override
					public void onPay(int code, String msg) {
						AlriTra.getPurchaseListener().onComplete(code, msg);
					}
				});
			}
		});
	}
}
