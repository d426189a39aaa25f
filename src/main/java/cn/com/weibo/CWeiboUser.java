/*
 * Empty type returned by CWeibo.getUser; it holds no fields.
 */
package cn.com.weibo;

public class CWeiboUser {
}
