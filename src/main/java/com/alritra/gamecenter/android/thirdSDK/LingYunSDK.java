/*
 * Connects the LingYun class to the ThirdSDK interface as a payment-only channel. init passes just
 * the activity to LingYun.init, and pay hands each order to LingYun.thirdSDKPay. Every login,
 * switch, exit and extension hook is empty, so the flags report payment support alone.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.LingYun;
import com.alritra.gamesdk.api.AlriTra.LoginListener;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class LingYunSDK implements ThirdSDK {
    /**
     * This field is static, so calling setName on any instance renames every LingYunSDK in the
     * process, and getName returns that shared value.
     */
    private static String sdkName = "linkyun";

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

        // The configuration map and the listener are ignored; LingYun.init receives only the
        // activity.
        LingYun.init(act);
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
        // The order goes to LingYun.thirdSDKPay unchanged; this class adds no check or state of
        // its own.
        LingYun.thirdSDKPay(tyr);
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
