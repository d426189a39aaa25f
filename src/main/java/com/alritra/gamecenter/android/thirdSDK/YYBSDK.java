/*
 * Adapts the ThirdSDK contract to the YYB wrapper as an abstract base, so it cannot be
 * instantiated directly and needs a concrete subclass. Both login overloads call the wrapper's
 * login with no arguments. As a result, the LoginListener given to init is the only one the
 * wrapper receives, and the one passed to login is ignored.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.third.YYB;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public abstract class YYBSDK
  implements ThirdSDK
{
  private String sdkName;

  public YYBSDK()
  {
    sdkName = "YYB";
  }

  public boolean isLogin()
  {
    return true;
  }

  public boolean isSwitchAccount()
  {
    return true;
  }

  public boolean isPay()
  {
    return true;
  }

  public boolean isActivityResult()
  {
    return false;
  }

  public void init(Activity act, HashMap<String, HashMap<String, String>> map, AlriTra.LoginListener listener)
  {
    YYB.init(act, listener);
  }

  public void login(AlriTra.LoginListener listener)
  {
    YYB.login();
  }

  public void login()
  {
    YYB.login();
  }

  public void switchLogin(AlriTra.LoginListener listener)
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
  }

  public void thirdActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  /**
   * Closing the game is delegated to the wrapper; switchLogin, pay and the activity-result hook
   * stay empty.
   */
  public void exitGame()
  {
    YYB.exitGame();
  }

  public void extendInterface(String strExtend)
  {
  }
}
