/*
 * Submits the server's payment orders to the Huafubao SDK and reports the outcome with toasts.
 * init must run first: it stores the activity and creates the Huafubao instance with a listener
 * whose onError returns a flag chosen by error code. thirdSDKPay reads the price, order id and
 * message order code from the JSON response, fills a request map and submits it. _onAcivityResult
 * receives activity result values, reacts only to request code 5554 and toasts the result.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.umpay.huafubao.Huafubao;
import com.umpay.huafubao.HuafubaoListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaFuBao {
	private static String tag = "paydev";
	private static Activity _act;
	private static Huafubao hfb;
	public static void init(Activity act) {
		_act = act;
		HuafubaoListener hfbListener = new HuafubaoListener(){
			
			@Override
			public boolean onError(int code, String arg1) {
				// Codes 5, 6 and 7 return true; 1, 2, 4 and any unlisted code return false.
				boolean flag = false;
					switch ( code ) {
					case 1:
						flag = false;
						break;
					case 2:
						flag = false;
						break;
					case 4:
						flag = false;
						break;
					case 5:
						flag = true;
						break;
					case 6:
						flag = true;
						break;
					case 7:
						flag = true;
						break;
					default:
						break;
					}
					return flag;
			}
		};
		hfb = new Huafubao(act, hfbListener);
	}
	public static void thirdSDKPay(AlriTraResponse tyr) {
		 String result = tyr.getResult();
         String price = "";
         String msgOrderCode = "";
         String orderPlatformId = "";
         try {
                 JSONObject json = new JSONObject(result)
                                 .optJSONObject("result");
                 // optString returns an empty string for a missing key, so a missing "charge"
                 // leaves price empty and the parseInt further down throws NumberFormatException.
                 price = json.optString("charge");
                 orderPlatformId = json.optString("orderPlatformId");
                 msgOrderCode = json.optJSONObject("payData").optString("msgOrderCode");
         } catch (JSONException e) {
                 e.printStackTrace();
                 // Only an unparsable JSON string reaches this path; it toasts and returns before
                 // any request is built.
                 runOnUI("支付数据错误，请稍后重试");
                 return;
         }
         Map<String,String> map = new HashMap<String,String>();
		 map.put("merId", "YOUR_MER_ID");
		 // goodsId comes from the msgOrderCode inside payData, and orderId below is the server's
		 // platform order id.
		 map.put("goodsId", msgOrderCode);
		 Random ra =new Random();
		 map.put("orderId", orderPlatformId );

		 SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
         
		 // merDate is today's local date as eight digits: year, month and day.
		 map.put("merDate", format.format(new Date()));
		 // amount is sent in fen
		 price = String.valueOf( Integer.parseInt( price )* 100 );
		 
		 // A charge of "6" is stored here as "600".
		 map.put("amount",price);
		 map.put("merPriv", "alritra");
		 map.put("expand", "alritra");
		 map.put("goodsInf", "商品描述");
		 // The full map is submitted in one call; the second argument is true for every order.
		 hfb.setRequest(map,true);
		 
	}
	public static void _onAcivityResult( int requestCode, int resultCode, Intent data ){
		// Results with any other request code are ignored.
		if ( requestCode == 5554 ) {
			if ( data == null ) {
				runOnUI( "支付失败,data为空" );
				Log.d(tag, "data = null ,requestCode=" + requestCode + "-----resultCode=" + resultCode);
			}else {
				// When data is present, the boolean extra "succ" chooses between the success toast
				// and the cancel toast; a missing extra reads as false and so shows the cancel
				// message.
				boolean succ = data.getExtras().getBoolean( "succ" );
				if ( succ == true ) {
					runOnUI( "支付成功" );
				} else {
					runOnUI( "您已取消支付!" );
				}
			}
		}
	}
	
	/**
	 * Only delegates to SDKToast.Toast; it does not post anything to the UI thread itself.
	 */
	private static void runOnUI(final String s){
		SDKToast.Toast(s);
	}

}
