/*
 * Connects the TY class to the ThirdSDK interface as a payment-only channel. init passes just the
 * activity to TY.init, and pay hands each order to TY.thirdSDKPay. The login, switch, exit and
 * extension hooks are all empty, and the flags report payment support only.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.TY;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class TYSDK implements ThirdSDK {
    /**
     * This field is static, so setName on any TYSDK instance changes the name that every instance
     * returns.
     */
    private static String sdkName = "tianyi.msg";

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public boolean isSwitchAccount() {
        return false;
    }

    @Override
    public boolean isPay() {
        return true;
    }

    @Override
    public boolean isActivityResult() {
        return false;
    }

    @Override
    public void init(Activity act,
                     HashMap<String, HashMap<String, String>> map, LoginListener listener) {

        HashMap<String, String> _map = map.get("TY");
        // TY.init receives only the activity. Neither the configuration map nor the listener
        // reaches it.
        TY.init(act);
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
        sdkName = name;

    }

    @Override
    public void pay(AlriTraResponse tyr) {
        // The order is passed to TY.thirdSDKPay as it is, with no local state or check.
        TY.thirdSDKPay(tyr);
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
    public void registerLogin(LoginListener listener) {

    }

    @Override
    public void extendInterface(String strExtend) {

    }

}
