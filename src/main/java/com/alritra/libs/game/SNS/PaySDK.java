/*
 * Sends the game's payment requests to the AlriTra SDK and turns each SDK result into a JSON reply
 * for the native side. The public methods pass the game's arguments to AlriTra together with one
 * of the shared listener fields. Later the listener hands the outcome either to send, which passes
 * a MapTool's JSON to NativeOut.onCallNativeFunction, or to NativeOut.returnFailedInfor. Purchase
 * listeners split an outcome into success, failure or back, and DiamondList listeners pull the
 * array at result.diamonds out of the SDK's JSON.
 */
package com.alritra.libs.game.SNS;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.log.Log;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;
import com.alritra.nativeIO.NativeOut.nativeOutProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton with one listener per reply family (buy_*, pay_diamond_*, consume_diamond_*,
 * request_diamond_list_*, get_product_list_ret); each turns the SDK result into a NativeOut reply.
 */
public class PaySDK {
	static final String TAG = PaySDK.class.getSimpleName();
	private static PaySDK instance = null;
	/**
	 * Creates the instance on the first call and returns that same instance on every later call,
	 * so each listener field below is built once and reused by every request.
	 */
	public static PaySDK getInstance(){
		if(null == instance){
			instance = new PaySDK();
		}
		return(instance);
	}

	public AlriTra.PurchaseListener _buyListener = new Purchase(nativeOutProtocol.buy_success_ret,
			nativeOutProtocol.buy_failed_ret, nativeOutProtocol.buy_back_ret);
	public AlriTra.PurchaseListener _payDiamondListener = new Purchase(nativeOutProtocol.pay_diamond_success_ret,
			nativeOutProtocol.pay_diamond_failed_ret, nativeOutProtocol.pay_diamond_back_ret);
	// There is no consume back reply: a back counts as a failure.
	public AlriTra.PurchaseListener _consumeDiamondListener = new Purchase(nativeOutProtocol.consume_diamond_success_ret,
			nativeOutProtocol.consume_diamond_failed_ret, null);
	public AlriTra.DiamondCallback _diamondListListener = new DiamondList(nativeOutProtocol.request_diamond_list_success_ret,
			nativeOutProtocol.request_diamond_list_failed_ret);
	// The SDK's only catalogue is the diamond list.
	public AlriTra.DiamondCallback _productListListener = new DiamondList(nativeOutProtocol.get_product_list_ret,
			nativeOutProtocol.get_product_list_ret);

	/**
	 * A null appInfo selects the SDK overload that takes no appInfo instead of passing null
	 * through.
	 */
	public void buy(String button, String goodsName, String orderId, String appInfo){
		if (appInfo == null) {
			AlriTra.pay(button, goodsName, orderId, _buyListener);
		} else {
			AlriTra.pay(button, goodsName, orderId, appInfo, _buyListener);
		}
	}

	/**
	 * A null flag selects the overload without it; RunPayDiamond passes null when
	 * isShowSuccessDialog is absent from its map.
	 */
	public void payDiamond(String dId, String diamondCount, String diamondName, String diamondRmb, String appInfo, Boolean isShowSuccessDialog){
		if (isShowSuccessDialog == null) {
			AlriTra.payDiamond(dId, diamondCount, diamondName, diamondRmb, appInfo, _payDiamondListener);
		} else {
			AlriTra.payDiamond(dId, diamondCount, diamondName, diamondRmb, appInfo, isShowSuccessDialog, _payDiamondListener);
		}
	}

	public void consumeDiamond(String productId, String productName, String productCount, String productPrice, String appInfo){
		AlriTra.consumeDiamond(productId, productName, productCount, productPrice, appInfo, _consumeDiamondListener);
	}

	public void requestDiamondList(){
		AlriTra.requestDiamondList(_diamondListListener);
	}

	public void getProductlist(){
		AlriTra.requestDiamondList(_productListListener);
	}

	/**
	 * keyValues must alternate a String key and its value. With an odd count, keyValues[i + 1]
	 * throws ArrayIndexOutOfBoundsException, and the JSONException catch does not stop that. After
	 * a JSONException the map is still sent with whatever it held before the failure.
	 */
	static void send(nativeOutProtocol cmd, Object... keyValues){
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(cmd);
			for (int i = 0; i < keyValues.length; i += 2) {
				mapobj.set((String) keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeOut.onCallNativeFunction(mapobj.getJsonstr());
	}

	static class Purchase implements AlriTra.PurchaseListener {
		final nativeOutProtocol success, failed, back;

		Purchase(nativeOutProtocol success, nativeOutProtocol failed, nativeOutProtocol back){
			this.success = success;
			this.failed = failed;
			this.back = back;
		}

		@Override
		public void onComplete(int errCode, String info) {
			Log.d(TAG, success + " onComplete " + errCode + " " + info);
			// Pay screens report a back as -1 or as "onBackPressed" (AlipayApi sends that with 0).
			boolean backed = errCode == -1 || "onBackPressed".equals(info);
			// Example: on the buy listener, errCode 0 with info "onBackPressed" sends
			// buy_back_ret. The consume listener has no back reply, so the same input, or errCode
			// -1, ends as consume_diamond_failed_ret.
			if (back != null && backed) {
				send(back);
			} else if (errCode == 0 && !backed) {
				send(success, "code", 0, "info", info);
			} else {
				NativeOut.returnFailedInfor(info, failed);
			}
		}
	}

	static class DiamondList implements AlriTra.DiamondCallback {
		final nativeOutProtocol success, failed;

		DiamondList(nativeOutProtocol success, nativeOutProtocol failed){
			this.success = success;
			this.failed = failed;
		}

		// The SDK calls this with code 1 only when result.diamonds is a non-empty list.
		@Override
		public void onSuccess(int code, String info) {
			Log.d(TAG, success + " onSuccess " + info);
			try {
				// If info is malformed or lacks result or diamonds, a JSONException is thrown, and
				// it is answered with the failed command.
				send(success, "data", new JSONObject(info).getJSONObject("result").getJSONArray("diamonds"));
			} catch (JSONException e) {
				NativeOut.returnFailedInfor(info, failed);
			}
		}

		@Override
		public void onFailure(int code, String info) {
			Log.d(TAG, failed + " onFailure " + code + " " + info);
			NativeOut.returnFailedInfor(info, failed);
		}
	}
}
