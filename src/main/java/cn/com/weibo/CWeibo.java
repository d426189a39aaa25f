/*
 * Abstract account contract; Share reports its outcome through the onWeiboCall it is given.
 */
package cn.com.weibo;

import cn.com.sinaweib.onWeiboCall;

public abstract class CWeibo {
	public abstract void Share(String message, String imgurl, onWeiboCall call);

	public abstract void UnAuthorize();

	public abstract CWeiboUser getUser();

	public abstract String UserInfo();
}
