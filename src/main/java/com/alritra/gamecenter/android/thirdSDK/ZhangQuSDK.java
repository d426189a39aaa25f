/*
 * Adapts the ThirdSDK contract to the ZhangQu wrapper. init passes only the activity, ignoring the
 * configuration map and listener. pay forwards the response to the wrapper, while every login,
 * switch, exit and extension hook is empty. All four capability flags return false.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.ZhangQu;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class ZhangQuSDK
  implements ThirdSDK
{
  private String sdkName;

  /**
   * The name starts as "zhangqu" until setName replaces it; getName returns whichever value was
   * set last.
   */
  public ZhangQuSDK()
  {
    sdkName = "zhangqu";
  }

  public boolean isLogin() {
    return false;
  }

  public boolean isSwitchAccount() {
    return false;
  }

  public boolean isPay() {
    return false;
  }

  public boolean isActivityResult() {
    return false;
  }

  public void init(Activity act, HashMap<String, HashMap<String, String>> map, AlriTra.LoginListener listener)
  {
    ZhangQu.init(act);
  }

  public void pay(AlriTraResponse tyr)
  {
    ZhangQu.thirdSDKPay(tyr);
  }

  public void login(AlriTra.LoginListener listener)
  {
  }

  public void login()
  {
  }

  public void switchLogin(AlriTra.LoginListener listener)
  {
  }

  public void registerLogin(AlriTra.LoginListener listener)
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

  public void thirdActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  public void exitGame()
  {
  }

  public void extendInterface(String strExtend)
  {
  }
}
