/*
 * Result callback given to CWeibo.Share: success or error, each with a message.
 */
package cn.com.sinaweib;

public interface onWeiboCall {
	void onSucc(String msg);

	void onErr(String msg);
}
