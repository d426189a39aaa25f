/*
 * Connects the Oppo class to the ThirdSDK interface as a channel that handles login, account
 * switching and payment. The listener given to init is the one Oppo receives. Later calls to login
 * or switch only start the flow through Oppo. pay hands each order to Oppo.thirdSDKPay, and the
 * exit and activity-result hooks are empty.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.Oppo;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class OppoSDK implements ThirdSDK {
    String sdkName = "nearme";

    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public boolean isSwitchAccount() {
        return true;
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
    public void init(Activity act, HashMap<String, HashMap<String, String>> map, final LoginListener listener) {
        // Only this listener reaches Oppo. The listeners passed later to login, switchLogin and
        // registerLogin are ignored, so login results go to whichever listener was given at init.
        Oppo.init(act, listener);
    }

    @Override
    public void login(LoginListener listener) {
        // Both login overloads make the same Oppo.login call.
        Oppo.login();
    }

    @Override
    public void login() {
        Oppo.login();
    }

    @Override
    public void switchLogin(LoginListener listener) {
        Oppo.switchLogin();
    }

    @Override
    public void registerLogin(LoginListener listener) {
        // registerLogin starts the same Oppo.switchLogin flow as switchLogin.
        Oppo.switchLogin();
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
    public void pay(AlriTraResponse tyr) {
        Oppo.thirdSDKPay(tyr);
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
