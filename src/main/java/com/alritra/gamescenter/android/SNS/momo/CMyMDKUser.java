/*
 * Holds a user's public fields, with constructors that accept two different user bean types.
 */
package com.alritra.gamescenter.android.SNS.momo;

import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.bean.MDKUser;

public class CMyMDKUser
{
  public int age;
  public String distance;
  public int gender;
  public String id;
  public String image;
  public int score;
  public String userName;

  public CMyMDKUser(MDKUser user)
  {
  }

  public CMyMDKUser(MDKPersional user)
  {
  }
}
