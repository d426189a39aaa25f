/*
 * Connects the NewYinHe class to the ThirdSDK interface as a payment-only channel. init takes an
 * app ID and a client ID from the "newYinHe" section of the configuration map and passes them to
 * NewYinHe.init. pay hands each order to NewYinHe.thirdSDKPay. The login, switch, exit and
 * extension hooks do nothing.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.NewYinHe;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class NewYinHeSDK implements ThirdSDK {

    /**
     * This field is public, so other code can change the reported name directly without going
     * through setName.
     */
    public String sdkName = "newYinHe";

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

        // If the "newYinHe" section is missing, this is null and the next line throws
        // NullPointerException. A missing key inside the section only yields a null ID.
        HashMap<String, String> _map = map.get("newYinHe");
        String appID = _map.get("newYinHe_appID");
        String clientID = _map.get("newYinHe_clientID");

        // The listener is not passed on, so this channel reports no login events through it.
        NewYinHe.init(act, appID, clientID);
    }

    @Override
    public void pay(AlriTraResponse tyr) {
        NewYinHe.thirdSDKPay(tyr);
    }

    @Override
    public void login(LoginListener listener) {

    }

    @Override
    public void login() {

    }

    @Override
    public void switchLogin(LoginListener listener) {

    }

    @Override
    public void registerLogin(LoginListener listener) {
        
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
    public void thirdActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void exitGame() {
    }

    @Override
    public void extendInterface(String strExtend) {

    }

}
