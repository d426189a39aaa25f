/*
 * Logs a user in, or binds an account, through a third-party id. snsLogin gathers app, device and
 * user fields from AlriTra into a Bundle and picks the process or bind endpoint from
 * AlriTra.userType. _snsLogin then posts the Bundle through Util.sendMsg with AlriTra.BACKUPURLS.
 * A zero response code stores the response, may re-initialise AlriTra with the answering URL, and
 * then reports success. Connection errors and nonzero codes go to the listener's onFailure.
 */
package com.alritra.gamesdk.api;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alritra.gamecenter.android.AlriTraUtil;
import com.alritra.gamesdk.config.AlriTraLang;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.LoginView;
import com.alritra.gamesdk.util.SDKValid;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class SnsLogin {

    private static SnsLogin snsLogin = null;
    private static String TAG = SnsLogin.class.getSimpleName();

    public static SnsLogin getIns(){
        if(snsLogin == null){
            snsLogin = new SnsLogin();
        }
        return snsLogin;
    }

    public void snsLogin(String snsId,AlriTra.LoginListener listener){
        // This two-argument form sends no snsToken.
        snsLogin(snsId, null, listener);
    }

    public void snsLogin(String snsId,String snsOthers,final AlriTra.LoginListener listener) {
        Log.d(TAG, "SNSLogin, snsid is " + snsId);
        Bundle parameters = new Bundle();
        parameters.putString("appId",AlriTra.getAppId()+"");
        if (!TextUtils.isEmpty(AlriTra.getAuthCode())){
            parameters.putString("authorCode", AlriTra.getAuthCode());
        }
        parameters.putString("clientId",AlriTra.getClientId());
        parameters.putString("deviceId",AlriTra.getDevice());
        parameters.putString("mac", AlriTra._mac);
        parameters.putString("imei",AlriTra._IMEI);
        parameters.putString("androidId",AlriTra._androidId);
        // snsId goes through AlriTraUtil.desEncodeString before sending. authorCode, name, url and
        // snsToken are added only when present, so the server may get any subset of them.
        parameters.putString("snsId", AlriTraUtil.desEncodeString(snsId));
        if(SDKValid.IsValidString(AlriTra._realName)) parameters.putString("name", AlriTra._realName);
        if(SDKValid.IsValidString(AlriTra._avatar)) parameters.putString("url", AlriTra._avatar);

        if(snsOthers != null) {
            parameters.putString("snsToken",snsOthers);
        }

        Log.d(TAG, "SNSLogin 第一步， loginBySNSID");
        // userType -1 goes straight to PROCESS_SNSID; otherwise bit value 4 decides. For example,
        // userType 3 gives 3 & 4 = 0 and binds with the current userId, while 5 gives 5 & 4 = 4
        // and processes.
        if(AlriTra.userType == -1) {
            Log.i(TAG, "SNSLogin first");
            _snsLogin(AlriTraServer.PROCESS_SNSID, parameters,listener);
        }else if((AlriTra.userType & 4) != 4){//snsid 没有绑定，就调用绑定url
            Log.d(TAG, "SNSLogin to bind");
            parameters.putString("userId",AlriTra.getUid()+"");
            _snsLogin(AlriTraServer.BIND_SNSID, parameters,listener);
        }else{
            Log.i(TAG, "SNSLogin to process snsId");
            _snsLogin(AlriTraServer.PROCESS_SNSID, parameters,listener);
        }
    }

    private void _snsLogin(String loginUrl, Bundle parameters, final AlriTra.LoginListener listener) {
        Log.d(TAG, "SNSLogin URL is : " + loginUrl);
        Log.d(TAG, "SNSLogin parameters is : " + parameters.keySet());
        // All three transport exceptions give the same CONNECT_FAILD code and message.
        Util.sendMsg(loginUrl, parameters, true, new Util.RequestListener() {

            @Override
            public void onMalformedURLException(MalformedURLException ex) {
                listener.onFailure(AlriTraLang.CONNECT_FAILD_CODE, AlriTraLang.CONNECT_FAILD);
            }

            @Override
            public void onIOException(IOException ex) {
                listener.onFailure(AlriTraLang.CONNECT_FAILD_CODE, AlriTraLang.CONNECT_FAILD);
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException ex) {
                listener.onFailure(AlriTraLang.CONNECT_FAILD_CODE, AlriTraLang.CONNECT_FAILD);
            }

            @Override
            public void onComplete(String url, String response) {

                Log.d(TAG, "SNSLogin complete" + url);
                Log.d(TAG, "SNSLogin response "+response);
                AlriTraResponse tyr = new AlriTraResponse(response);

                int code = tyr.getCode();
                tyr.getMessage();
                if(code == 0) {
                    String result = tyr.getResult();
                    // The response is saved, and init may be rerun, before onSuccess runs, so both
                    // are done by the time the listener is called.
                    Util.saveGuestInfo(response);

                    // When the URL that answered differs from AlriTra.SERVER, init is rerun with
                    // that URL as its server argument.
                    if (!url.equals(AlriTra.SERVER)) {
                        Http.logd("AlriTraHttp", "Login with back url "+url+" and reinit sdk with "+ url);
                        AlriTra.init(AlriTra.getAct(), AlriTra.getAppId(), AlriTra.getClientId(),url);
                    }

                    if (AlriTra.isAlriTraView){
                        LoginView.showThirdLoginSuccess();
                    }
                    listener.onSuccess(code, result);
                }else{
                    // Nonzero codes pass on the server's own code and message.
                    listener.onFailure(code, tyr.getMessage());
                }
            }
        },AlriTra.BACKUPURLS);
    }
}
