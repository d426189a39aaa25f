// Stand-in for Tencent MSDK person.
package com.tencent.msdk.remote.api;

public class PersonInfo {
	public String nickName, gender, openId, pictureSmall, pictureMiddle, pictureLarge;
}
