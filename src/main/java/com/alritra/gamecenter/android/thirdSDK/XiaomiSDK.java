/*
 * Adapts the ThirdSDK contract to a static wrapper class. init pulls an app ID and key from the
 * nested configuration map and hands them to the wrapper. Every login entry point (both login
 * overloads, switchLogin, registerLogin) ends in the same wrapper login call. Login, account
 * switching and payment are reported as supported, while activity results are declared unhandled.
 * init must run before login(listener), because that method reads preferences through the stored
 * activity.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.alritra.gamecenter.android.third.Xiaomi;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AlriTraResponse;

import java.util.HashMap;

public class XiaomiSDK
  implements ThirdSDK
{
  private Activity _act;
  private HashMap<String, HashMap<String, String>> _map;
  private String sdkName;
  private AlriTra.LoginListener _listener;

  /**
   * Until init runs, the activity is null and the map is empty; setName can replace the default
   * name at any time.
   */
  public XiaomiSDK()
  {
    _act = null;

    _map = new HashMap<>();

    sdkName = "xiaomi.common";

    _listener = null;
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

  public void init(Activity act, HashMap<String, HashMap<String, String>> map, AlriTra.LoginListener listener)
  {
    _act = act;

    _map = map;

    _listener = listener;

    // init expects an inner map under the key "xiaomi"; if it is absent, get returns null and the
    // next line throws a NullPointerException.
    HashMap<String, String> xiaomiMap = _map.get("xiaomi");

    Xiaomi.init(act, xiaomiMap.get("xiaomi_appID"), xiaomiMap.get("xiaomi_appKey"));
  }

  public void login(AlriTra.LoginListener listener)
  {
    // Stores a flag in the private "mi" preferences file before each login; commit writes
    // synchronously, so the flag is saved before the login call starts.
    SharedPreferences miShare = _act.getSharedPreferences("mi", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = miShare.edit();
    edit.putBoolean("misdk", true);
    edit.commit();

    Log.i("xiaomiSDK", "xiaomiSDK_login");
    // A fresh listener per call carries the caller's LoginListener into the wrapper's login
    // callback.
    XiaomiLoginListener registListener = new XiaomiLoginListener();
    registListener.setLongListener(listener);
    Xiaomi.login(registListener);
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
    Xiaomi.thirdSDKPay(tyr);
  }

  public void login()
  {
    XiaomiLoginListener registListener = new XiaomiLoginListener();
    Xiaomi.login(registListener);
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

  /**
   * Switching accounts reuses the full login path, including the preference write.
   */
  public void switchLogin(AlriTra.LoginListener listener)
  {
    login(listener);
  }

  public void registerLogin(AlriTra.LoginListener listener)
  {
    login(listener);
  }

  public void extendInterface(String strExtend)
  {
  }
}
