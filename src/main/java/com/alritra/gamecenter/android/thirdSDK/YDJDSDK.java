/*
 * Adapts the ThirdSDK contract to the YDJD wrapper for payment only. init reads a pay URL from the
 * configuration and passes it, with the activity, to the wrapper. pay and exitGame forward to the
 * wrapper, and the login-related methods are empty. The capability flags report payment as the one
 * supported feature.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.YDJD;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class YDJDSDK
  implements ThirdSDK
{
  private String sdkName;

  public YDJDSDK()
  {
    sdkName = "360.msg";
  }

  public boolean isLogin() {
    return false;
  }

  public boolean isSwitchAccount() {
    return false;
  }

  public boolean isPay() {
    return true;
  }

  public boolean isActivityResult() {
    return false;
  }

  public void init(Activity act, HashMap<String, HashMap<String, String>> map, AlriTra.LoginListener listener)
  {
    // Expects an inner map under "YDJD" holding "YDJD_url"; a missing inner map makes the next
    // line throw a NullPointerException, and a missing URL is passed on as null.
    HashMap<String, String> YDJDMap = map.get("YDJD");

    String autoPayUrl = YDJDMap.get("YDJD_url");

    YDJD.init(act, autoPayUrl);
  }

  public void login(AlriTra.LoginListener listener)
  {
  }

  public void login()
  {
  }

  public String getName()
  {
    return sdkName;
  }

  public void setName(String name)
  {
    sdkName = name;
  }

  public void pay(AlriTraResponse tyr)
  {
    YDJD.thirdSDKPay(tyr);
  }

  public void thirdActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  public void exitGame()
  {
    YDJD.exitGame();
  }

  public void switchLogin(AlriTra.LoginListener listener)
  {
  }

  public void registerLogin(AlriTra.LoginListener listener)
  {
  }

  public void extendInterface(String strExtend)
  {
  }
}
