/*
 * Holds fixed integer resource ids for strings, a drawable, a layout, view ids and a style,
 * grouped in nested classes in the manner of a generated R class. Each value is a literal, not
 * read from R, so it has to equal the id the build assigns to that resource; if resources are
 * added or reordered, the numbers here stay the same and can point at other resources.
 * GameActivity passes IR.string.class to ThirdSDKConfig.init, so that call receives the class
 * object itself, not just single values.
 */
package com.alritra.main;

/**
 * Each nested class holds one resource type, as R does.
 */
public final class IR {
	/**
	 * Every field is a compile-time constant, so javac copies the value into the classes that use
	 * it; changing a number means recompiling those classes too.
	 */
	public static final class string {

		/**
		 * Fields are not declared in id order; reordering the declarations changes no value.
		 */
		public static final int app_name = 2131165314;
		
		public final static int wannew_appID = 2131165398;
		
		public final static int wannew_secretKey = 2131165399;
		/**
		 * The client_ ids run from 2131165328 to 2131165340, with client_alritra, client_qq and
		 * client_360 declared in reverse id order.
		 */
		public static final int client_default = 2131165328; 
		public static final int client_alritra = 2131165331; 
		public static final int client_qq = 2131165330;
		public static final int client_360 = 2131165329;
		public static final int client_baidu = 2131165332;
		public static final int client_91 = 2131165333;
		public static final int client_mi = 2131165334;
		public static final int client_mayi = 2131165335;
		public static final int client_wan = 2131165336;
		public static final int client_wannew = 2131165337;
		public static final int client_anzhi = 2131165338;
		public static final int client_apphui = 2131165339;
		public static final int client_yang = 2131165340;
		/**
		 * tencentpay_mode falls between the tencentmsdk app ids (2131165426, 2131165427) and the
		 * weiXin ids (2131165429, 2131165430), so the five Tencent ids are consecutive.
		 */
		public static final int tencentpay_mode = 2131165428;
		public static final int tencentmsdk_weiXinappId = 2131165429;
		public static final int tencentmsdk_weiXinappKey = 2131165430;
		public static final int tencentmsdk_appId = 2131165426;
		public static final int tencentmsdk_appKey = 2131165427;
		public static final int feixin_appId = 2131165416;
		public static final int feixin_appKey = 2131165417;
		public static final int newYinHe_appID = 2131165418;
		public static final int newYinHe_clientID = 2131165419;
		/**
		 * slogen1–slogen4 are consecutive (2131165438 to 2131165441). AlritraGameNotifyService
		 * relies on this: it adds 0–3 to the slogen1 id it looks up.
		 */
		public static final int slogen1 = 2131165438;
		public static final int slogen2 = 2131165439; 
		public static final int slogen3 = 2131165440; 
		public static final int slogen4 = 2131165441;
		public static final int main_channel_default = 2131165382;
		/**
		 * The paychannel_ ids 2131165361 to 2131165364 follow gameid 2131165360;
		 * paychannel_chinaMobileTuYou is 2131165366, skipping 2131165365, which no field here
		 * uses.
		 */
		public static final int paychannel_default = 2131165361;
		public static final int paychannel_alritra = 2131165362;
		/**
		 * special_default through product form one run, 2131165381 to 2131165388, split across the
		 * file.
		 */
		public static final int special_default = 2131165381;
		public static final int sub_channel_default = 2131165383;
		public static final int paychannel_360 = 2131165363;
		public static final int urlserver = 2131165384;
		public static final int gameid = 2131165360;
		public static final int paychannel_xiaomi = 2131165364;
		public static final int paychannel_chinaMobileTuYou = 2131165366;
		/**
		 * g_class_name and the gc_billing_ ids span 2131165254 to 2131165313, declared in no fixed
		 * order.
		 */
		public static final int g_class_name = 2131165254;
		public static final int gc_billing_exit_tip = 2131165302;
		public static final int gc_billing_dialog_reject = 2131165307;
		public static final int gc_billing_dialog_positive = 2131165308;
		public static final int gc_billing_dialog_exit = 2131165304;
		public static final int gc_billing_no_simcard = 2131165276;
		public static final int gc_billing_dialog_cancel = 2131165309;
		public static final int gc_billing_simcard_unavailable = 2131165277;
		public static final int gc_billing_network_airplane = 2131165279;
		public static final int gc_billing_invalid_china_mobile_card = 2131165282;
		public static final int gc_billing_more_time_error = 2131165293;
		public static final int gc_billing_fail = 2131165274;
		public static final int gc_billing_package_id = 2131165255;
		public static final int gc_billing_net_verifycode_2 = 2131165290;
		public static final int gc_billing_ok = 2131165272;
		public static final int gc_billing_ok_history = 2131165273;
		public static final int gc_billing_check_network = 2131165278;
		public static final int gc_billing_cmgc_game_tag = 2131165281;
		public static final int gc_billing_dialog_clear = 2131165306;
		public static final int gc_billing_dialog_handling = 2131165312;
		public static final int gc_billing_is_no_network_tip = 2131165303;
		public static final int gc_billing_package_name = 2131165256;
		public static final int gc_billing_net_phone = 2131165291;
		public static final int gc_billing_dialog_point = 2131165313;
		public static final int gc_billing_fail_vericode = 2131165284;
		public static final int gc_billing_fail_phone = 2131165283;
		public static final int gc_billing_open_network_tip = 2131165301;
		public static final int gc_billing_network_multi = 2131165280;
		public static final int gc_billing_no_network_tip = 2131165300;
		public static final int gc_billing_islow_version = 2131165257;
		public static final int gc_billing_no_vericode = 2131165286;
		public static final int gc_billing_get_vericode = 2131165299;
		public static final int gc_billing_is_no_sound = 2131165258;
		public static final int gc_billing_net_verifycode = 2131165288;
		public static final int gc_billing_title = 2131165259;
		public static final int gc_billing_dialog_sure = 2131165305;
		public static final int gc_billing_sending = 2131165261;
		public static final int gc_billing_gamehall = 2131165297;
		public static final int gc_billing_net_verifycode_1 = 2131165289;
		public static final int gc_billing_more = 2131165296;
		public static final int gc_billing_info_sms_a = 2131165270;
		public static final int gc_billing_info_sms_9 = 2131165269;
		public static final int gc_billing_info_sms_8 = 2131165268;
		public static final int gc_billing_info_sms_7 = 2131165267;
		public static final int gc_billing_error_network = 2131165271;
		/**
		 * The suffixes skip 5 but the ids stay consecutive: sms_4 is 2131165265 and sms_6 is
		 * 2131165266.
		 */
		public static final int gc_billing_info_sms_6 = 2131165266;
		public static final int gc_billing_net_contacts_error = 2131165295;
		public static final int gc_billing_info_sms_4 = 2131165265;
		public static final int gc_billing_info_sms_3 = 2131165264;
		public static final int gc_billing_info_sms_2 = 2131165263;
		public static final int gc_billing_info_sms_1 = 2131165262;
		public static final int gc_billing_net_phone_2 = 2131165292;
		public static final int gc_billing_net_contacts = 2131165294;
		public static final int gc_billing_no_charge = 2131165285;
		public static final int gc_billing_purchase = 2131165298;
		public static final int gc_billing_dialog_getting_verifycode = 2131165311;
		public static final int gc_billing_dialog_getverifycode_again = 2131165310;
		public static final int gc_billing_no_phone_number = 2131165287;
		public static final int gc_billing_title_2 = 2131165260;
		public static final int gc_billing_require = 2131165275;
		public static final int loginurl = 2131165385;
		/**
		 * These are ids of string resources, not the values themselves; reading the text needs a
		 * resource lookup.
		 */
		public static final int test = 2131165386;
		public static final int log = 2131165387;
		public static final int product = 2131165388;
		public static final int version = 2131165324;
		/**
		 * The ids from lenovo_appID to YDJD_url, 2131165442 to 2131165461, run on without gaps
		 * directly after slogen4.
		 */
		public static final int lenovo_appID = 2131165442;
		public static final int lenovo_appKey = 2131165443;
		public static final int uu_appKey = 2131165444;
		public static final int uu_callbackUrl = 2131165445;
		public static final int uu_channel = 2131165446;
		public static final int uu_secretKey = 2131165447;
		public static final int wannew_appName = 2131165448;
		public static final int weakChinaMobile_appID = 2131165449;
		public static final int weakChinaMobile_appKey = 2131165450;
		public static final int woStore_URL = 2131165451;
		public static final int woStore_appID = 2131165452;
		public static final int woStore_channelId = 2131165453;
		public static final int woStore_company = 2131165454;
		public static final int woStore_cpCode = 2131165455;
		public static final int woStore_cpId = 2131165456;
		public static final int woStore_gameName = 2131165457;
		public static final int woStore_telephone = 2131165458;
		public static final int xiaomi_appID = 2131165459;
		public static final int xiaomi_appKey = 2131165460;
		public static final int YDJD_url = 2131165461;

	}
	/**
	 * attr and anim are empty; the semicolons after these class bodies are legal empty
	 * declarations and have no effect.
	 */
	public static final class attr {
	};

	public static final class anim {
	};
	public static final class drawable {
		/**
		 * The only drawable id; "icon" is also the name AlritraGameNotifyService looks up for its
		 * notification icon.
		 */
		public final static int icon = 2130837525;
	};
	public static final class layout {
		public final static int activity_main = 2130903048;
	};
	public static final class id {
		/**
		 * View ids, consecutive from 2131361826 to 2131361828.
		 */
		public final static int main_flipper = 2131361826;
		public final static int openglLayout = 2131361827;
		public final static int cmgameLoading = 2131361828;
	};

	public static final class style {
		public static final int Theme_billing_dialog = 2131230735;
	}

}
