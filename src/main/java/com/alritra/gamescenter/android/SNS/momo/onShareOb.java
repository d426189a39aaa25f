/*
 * Callback contract for social results; LoadImageTask uses onAvator to report an image ID with a
 * cached file path, or with null.
 */
package com.alritra.gamescenter.android.SNS.momo;

public abstract interface onShareOb
{
  public abstract void onFriend(String paramString);

  public abstract void onAvator(String imageId, String path);

  public abstract void onLoginErr(int error);

  public abstract void onAnswer(String paramString, eShareAction action, int paramInt);

  public abstract void onRank(String paramString, int paramInt);

  public abstract void onCity(String paramString);
}
