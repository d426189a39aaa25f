/*
 * Connects the Wdj class to the ThirdSDK interface for login, account switching and payment. init
 * wraps the caller's listener in a wdjLoginListener and passes it to Wdj.init together with three
 * settings from the "wannew" section. The login, login(listener) and switchLogin methods all make
 * the same Wdj.wdjLogin call. pay hands each order to Wdj.thirdSDKPay.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.Wdj;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class WdjSDK implements ThirdSDK {
    public static int isLogin = 0;
    private String sdkName = "wandoujia";
    /**
     * This field is public and static, so it holds the activity from the most recent init of any
     * instance and can be read from outside the class.
     */
    public static Activity _act = null;
    private HashMap<String, HashMap<String, String>> _map = new HashMap<String, HashMap<String, String>>();
    private wdjLoginListener _listen = null;

    @Override
    public void login(LoginListener listener) {
        Wdj.wdjLogin();
    }

    @Override
    public String getName() {
        return sdkName;
    }

    @Override
    public void setName(String name) {
        sdkName = name;
    }

    @Override
    public void init(
            Activity act,
            HashMap<String, HashMap<String, String>> map,
            LoginListener listen) {
        // Each init builds a new wrapper around the caller's listener. Wdj receives that wrapper,
        // not the raw listener.
        _listen = new wdjLoginListener(listen);
        _act = act;
        _map = map;
        // The section key is "wannew" and does not match the adapter's name. If that section is
        // missing, the next line throws NullPointerException.
        HashMap<String, String> wdjMap = _map.get("wannew");
        Wdj.init(_act, wdjMap.get("wannew_appID"),
                wdjMap.get("wannew_secretKey"), wdjMap.get("wannew_appName"),
                _listen);
    }

    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public boolean isPay() {
        return true;
    }

    @Override
    public boolean isSwitchAccount() {
        return true;
    }

    @Override
    public void pay(AlriTraResponse tyr) {
        Wdj.thirdSDKPay(tyr);
    }

    @Override
    public void login() {
        Wdj.wdjLogin();
    }

    @Override
    public boolean isActivityResult() {
        return false;
    }

    @Override
    public void thirdActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void exitGame() {

    }

    @Override
    public void switchLogin(LoginListener listener) {
        // Switching accounts just starts the same wdjLogin flow again; no separate logout call is
        // made here.
        Wdj.wdjLogin();
    }

    @Override
    public void registerLogin(LoginListener listener) {
        
    }

    @Override
    public void extendInterface(String strExtend) {

    }

}
