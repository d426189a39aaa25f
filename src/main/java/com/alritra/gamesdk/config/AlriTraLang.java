/*
 * Collects the SDK's user-facing Chinese messages, the intent action names and two numeric
 * settings as public static finals. Every string here except LOGIN_USER_INPUT is a compile-time
 * constant. Java copies such a constant into each class that uses it, so changing one needs the
 * users recompiled too. Loading this class calls AlriTra.getSPName(), which also loads AlriTra.
 */
package com.alritra.gamesdk.config;

import com.alritra.gamesdk.api.AlriTra;

public class AlriTraLang {
	public static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	
	
	public static final int FRIEND_ITEM_HEIGHT=50;
	
	public static final String WAITING="努力通讯中，请稍等片刻！";

	
	/**
	 * JSON-like error text with single quotes, whose code -2 matches CONNECT_FAILD_CODE below.
	 */
	public static final String CONNECT_FAILD="{'error':{'code':-2,'info':'网络连接失败！'}}";
	public static final String CONNECT_TIMEOUT="对不起，操作超时请重试！";
	public static final String NOTHING_CONTENT="对不起，请求数据出错请稍后重试！";

	public static final String FRIEND_TITLE="好友中心";
	public static final String FRIEND_CONTACT="获取联系人数据出错";
	public static final String FRIEND_NO="暂无好友";
	public static final String FRIEND_REQEUST_NO="暂无好友请求";
	/**
	 * Same number as the code embedded in CONNECT_FAILD. Change both together.
	 */
	public static final int CONNECT_FAILD_CODE=-2;
	/**
	 * This is computed once, when the class is initialized, from AlriTra.getSPName(). A later change
	 * to that name is not reflected here.
	 */
	public static final String LOGIN_USER_INPUT="手机号/邮箱/"+AlriTra.getSPName()+"ID";
	public static final String ALTER_PASSWORD_TITLE="修改密码";
	public static final String SETTING_PASSWORD_TITLE="设置密码";
	public static final String PASSWORD_INPUT_HINT="6-20个字符，必须包含字母和数字，区分大小写！";
	public static final String PASSWORD_INPUT_ERROR="两次密码输入不一致!";
	public static final String PASSWORD_INVALID_FORMAT="密码或通行证不能为空";
	/**
	 * Same text as PASSWORD_INPUT_HINT.
	 */
	public static final String PASSWORD_INVALID_WARN="6-20个字符，必须包含字母和数字，区分大小写！";
	public static final String PASSWORD_FORMAT_ERROR="密码格式错误！";
	
	// 支付
	public static final String SMS_PAY_MESSAGE="购买商品时将收到订购短信，无需回复。";
	public static final String PAY_SUCCESS="恭喜付费成功！";
	public static final String PAY_DISPOSE="订单正在处理中请稍后再充值！！";
	public static final String PAY_TYPE_FAILD="请选择正确的支付方式！";
	public static final String PAY_TYPE_ARGUMENT_FAILD="支付接口输入参数出错！";
	
	// 登录
	public static final String EMAIL_SUCCESS_REGISTER="邮箱已绑定，账户升级成功！";
	public static final String ONE_KEY_SUCCESS_REGISTER="恭喜一秒注册成功";
	public static final String ONE_KEY_REGISTER="一秒注册";
	public static final String PHONE_SUCCESS_REGISTER="手机绑定成功";
	public static final String PHONE_EMAIL_FAILD="通行证或密码错误，请重新输入！";
	public static final String LOGIN_TITLE="账号登录";
	public static final String LOGIN_NO="请先登录用户！";
	public static final String PROMPT_USER_LOGIN="请使用正式账号登录！";
	
	public static final String UPGRADE_TITLE="账号升级";
	public static final String UPGRADE_ONE_KEY_BUTTON="一键手机绑定";
	public static final String UPGRADE_ONE_KEY="手机绑定";
	public static final String UPGRADE_EMAIL="邮箱绑定";
	
	public static final String STORE_TITLE="商城购买";
	public static final String BBS_TITLE="论坛社区";
	
	/**
	 * ThirdPay shows this alert when a server reply names no payment SDK that can be routed to.
	 */
	public static final String THIRD_PAY_FAILD="第三方支付方式出错！";
	
	// action
	public static final String ACTION_FRIEND_LIST="com.alritra.friend.list";  //好友中心
	public static final String ACTION_FRIEND_INVITE="com.alritra.friend.invite";   //邀请好友
	
	public static final String ACTION_LOGIN="com.alritra.login";  //登录
	public static final String ACTION_UPGRADE="com.alritra.guestUpgrade";   //升级
	public static final String ACTION_EDIT_PWD_GUEST="com.alritra.editGuestPassword";   //修改密码
	public static final String ACTION_EDIT_PWD_USER="com.alritra.editUserPassword";   //修改密码
	public static final String ACTION_FORGET_PASSWORD="com.alritra.forgetPassword";   //找回密码
	
	public static final String ACTION_PAY="com.alritra.pay";   //选择支付方式
	public static final String ACTION_PAY_CARD="com.alritra.cardPay";   //充值卡充值
	public static final String ACTION_YEE_UNION_PAY="com.alritra.unionPay";   //银联支付

	public static final String ACTION_BBS="com.alritra.BBS";  //论坛社区
}
