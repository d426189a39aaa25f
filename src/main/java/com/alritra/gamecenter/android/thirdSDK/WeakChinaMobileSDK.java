/*
 * Connects the WeakChinaMobile class to the ThirdSDK interface as a payment-only channel. init
 * takes the "weakChinaMobile" section of the configuration map, keeps it in a field, and passes
 * its app ID and key to WeakChinaMobile.init. pay hands each order to WeakChinaMobile.thirdSDKPay.
 * The login, switch, exit and extension hooks do nothing, and the flags report payment support
 * only.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.WeakChinaMobile;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class WeakChinaMobileSDK implements ThirdSDK {
    private String sdkName = "ydmm";
    /**
     * This starts as an empty map and is replaced on init by the section read from the
     * configuration, so it holds whatever that lookup returned.
     */
    HashMap<String, String> weakChinaMobileMap = new HashMap<String, String>();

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
    public void init(Activity act,
                     HashMap<String, HashMap<String, String>> map, LoginListener listener) {

        // If the section is missing, the field becomes null and the next line throws
        // NullPointerException.
        weakChinaMobileMap = map.get("weakChinaMobile");

        // Both values come from the same section. A missing key passes null rather than failing
        // here.
        WeakChinaMobile.init(act, weakChinaMobileMap.get("weakChinaMobile_appID"), weakChinaMobileMap.get("weakChinaMobile_appKey"));

    }

    @Override
    public void login(LoginListener listener) {


    }

    @Override
    public String getName() {
        return sdkName;
    }

    @Override
    public void pay(AlriTraResponse tyr) {
        // The order goes straight to WeakChinaMobile.thirdSDKPay; this class keeps no payment
        // state.
        WeakChinaMobile.thirdSDKPay(tyr);

    }

    @Override
    public void login() {
    }

    @Override
    public void setName(String name) {
        sdkName = name;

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

    }


    @Override
    public void registerLogin(LoginListener listener) {

    }

    @Override
    public void extendInterface(String strExtend) {

    }
}
