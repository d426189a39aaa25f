/*
 * Opens the forum or the customer-service screen through AlriTra, using one lazily created
 * instance as the listener for both. A back from either screen becomes a show_bbs_back_ret
 * command, sent to native code as JSON.
 */
package com.alritra.libs.game.SNS;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.log.Log;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;

import org.json.JSONException;

public class BBS implements AlriTra.showForumListener{
	static final String TAG = SNSWrapper.class.getSimpleName();
	
	private static BBS instance = null;
	public static BBS getInstance(){
		Log.i("BBS", "BBS, getInstance()");
		if(null == instance){
			instance = new BBS();
		}
		
		return(instance);
	}
	/**
	 * Set to this instance in the constructor, so showBBS and showCustomerService register the
	 * same listener.
	 */
	public AlriTra.showForumListener _bbslistener = null;
	private BBS() {
		_bbslistener = this;
	}
	
	public void showBBS(){
		AlriTra.showForum(_bbslistener);
	}
	
	public void showCustomerService(){
		AlriTra.showCSWithParent(_bbslistener);
	}

	@Override
	public void onBack() {
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.show_bbs_back_ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeOut.onCallNativeFunction(mapobj.getJsonstr());
	}
}
