/*
 * Adapts the ThirdSDK contract to the YingYongHui wrapper for payment only. init stores the
 * activity and configuration map, then initialises the wrapper with literal string arguments
 * rather than values from the map. pay forwards the response to the wrapper. Login, account
 * switching and activity-result handling report unsupported, and their methods are empty.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.YingYongHui;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class YingYongHuiSDK
  implements ThirdSDK
{
  private Activity _act;
  private HashMap<String, HashMap<String, String>> _map;
  private String sdkName;

  public YingYongHuiSDK()
  {
    _act = null;

    _map = new HashMap<>();

    sdkName = "yingyonghui.msg";
  }

  public boolean isLogin()
  {
    return false;
  }

  public boolean isSwitchAccount()
  {
    return false;
  }

  public boolean isPay()
  {
    return true;
  }

  public void init(Activity act, HashMap<String, HashMap<String, String>> map, AlriTra.LoginListener listener)
  {
    _act = act;

    _map = map;

    // The two string arguments are fixed literals, so changing them means editing this call; the
    // configuration map plays no part here.
    YingYongHui.init(_act, "13", "820");
  }

  public void login(AlriTra.LoginListener listener)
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
    YingYongHui.pay(tyr);
  }

  public void login()
  {
  }

  public boolean isActivityResult()
  {
    return false;
  }

  public void thirdActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  public void exitGame()
  {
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
