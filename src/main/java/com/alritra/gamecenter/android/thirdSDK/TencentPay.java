/*
 * Connects TencentUnipay to the ThirdSDK interface as a payment-only channel. pay hands each order
 * to TencentUnipay.pay. Two static methods let the host pass its activity start and stop events to
 * TencentUnipay without an instance. init, the login methods and the other hooks do nothing, so no
 * configuration from the map reaches TencentUnipay through this class.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.TencentUnipay;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class TencentPay implements ThirdSDK {

	private String sdkName = "tencentUnipay";

	public TencentPay() {
	}

	/**
	 * This is static, so the hosting activity can forward its start event whether or not a
	 * TencentPay instance exists.
	 */
	public static void onStart(Activity act) {

		TencentUnipay.onStart(act);

	}

	/**
	 * Forwards the stop event. Unlike onStart, it takes no activity.
	 */
	public static void onStop() {

		TencentUnipay.onStop();

	}

	/**
	 * This init is empty, unlike the init of every other adapter here. The configuration map and
	 * listener are not used.
	 */
	@Override
	public void init(Activity act,
			HashMap<String, HashMap<String, String>> map, LoginListener listener) {

	}

	@Override
	public void login(LoginListener listener) {
	}

	@Override
	public void login() {
	}

	@Override
	public String getName() {
		return sdkName;
	}

	@Override
	public void setName(String name) {
		this.sdkName = name;

	}

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public boolean isPay() {
		return true;
	}

	@Override
	public boolean isSwitchAccount() {
		return false;
	}

	@Override
	public void pay(AlriTraResponse tyr) {

		// This is the only place an order reaches TencentUnipay from this class.
		TencentUnipay.pay(tyr);

	}

	@Override
	public void thirdActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void exitGame() {

	}

	@Override
	public void switchLogin(LoginListener listener) {

	}

	@Override
	public boolean isActivityResult() {
		return false;
	}

	@Override
	public void registerLogin(LoginListener listener) {
		
	}

	@Override
	public void extendInterface(String strExtend) {
		
	}

}
