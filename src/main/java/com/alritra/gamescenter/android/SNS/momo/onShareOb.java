package com.alritra.gamescenter.android.SNS.momo;

/**
 * Callbacks for momo social results. onAvator takes an image id and a file path, and the path may
 * be null.
 */
public abstract interface onShareOb
{
  public abstract void onFriend(String paramString);

  public abstract void onAvator(String paramString1, String paramString2);

  public abstract void onLoginErr(int paramInt);

  public abstract void onAnswer(String paramString, eShareAction parameShareAction, int paramInt);

  public abstract void onRank(String paramString, int paramInt);

  public abstract void onCity(String paramString);
}
