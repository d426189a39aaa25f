/*
 * Forwards login, profile, avatar, friend, ranking and location requests to the AlriTra SDK, and
 * turns each asynchronous SDK callback into a JSON command that is handed to NativeOut for the
 * native side. Callers get the shared object through getInstance. Its constructor installs the
 * object as the login listener and loads optional backup login URLs, so both are in place before
 * any login method runs. Successful replies are parsed from the SDK's JSON, usually under a
 * top-level "result" object, and copied field by field into a MapTool. Failures go to
 * NativeOut.returnFailedInfor with the matching failed command. Login success also writes the TCP
 * server address into CServerMgr and reads it back into the message sent to native.
 */
package com.alritra.libs.game.SNS;

import android.graphics.Bitmap;
import android.os.Build;

import com.google.gson.Gson;
import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.framework.util.BitmapScale;
import com.alritra.framework.util.BufDir;
import com.alritra.framework.util.Validator;
import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.api.AlritraCallback;
import com.alritra.gamesdk.config.AlriTraInterface;
import com.alritra.gamesdk.util.CUserInfo;
import com.alritra.gamesdk.util.Http;
import com.alritra.libs.game.main.CServerMgr;
import com.alritra.libs.game.statistic.eClickStat;
import com.alritra.libs.log.Log;
import com.alritra.libs.res.GetStringFromIR;
import com.alritra.libs.ssl.connect.ConnectionChangeReceiver;
import com.alritra.libs.ssl.connect.NetConnectEnum;
import com.alritra.main.FrameworkHelper;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton bridge between the AlriTra SDK and the native layer. Each SDK result becomes a MapTool
 * message carrying a *_success_ret or *_failed_ret command and is passed to NativeOut. The class
 * also serves as the SDK login listener.
 */
public class SNSWrapper implements AlriTra.LoginListener {

    static final String TAG = (SNSWrapper.class).getSimpleName();
    /**
     * Built on the first getInstance call and reused by later calls; because the constructor is
     * private, getInstance is the only place that creates it.
     */
    private static SNSWrapper instance = null;
    /**
     * Public static user id that starts at 0; no method in this class assigns or reads it.
     */
    public static int UID = 0;
    /**
     * Passed to every SDK login entry point below: SNS, normal, switch, one-key register and
     * third-party login. The constructor points it at this object, so onBack, onFailure and
     * onSuccess receive the outcomes. Code that replaces it redirects the results of later login
     * calls.
     */
    public AlriTra.LoginListener _listener = null;  //登入成功与否回调

    private SNSWrapper() {
        // The listener is set before the asset read, so it is ready even if initLoginBackUrl
        // fails. The first getInstance call therefore also does the asset I/O.
        _listener = this;
        initLoginBackUrl();
    }


    /**
     * Reads backUrlLis from assets/frame/frame.json. If the file is absent, the key is missing or
     * the array is empty, AlriTra.SetBackupUrls is not called. Any parse error is printed and
     * ignored.
     */
    private void initLoginBackUrl() {
        // Path inside the app's assets, read through readFileFromAssets, not a file-system path.
        String path = "frame/frame.json";
        String frameJson = AndroidFileOperation.getInstance().readFileFromAssets(path);
        if (frameJson != null) {
            try {
                JSONObject result = new JSONObject(frameJson);
                if (result.has("backUrlLis")) {
                    // If backUrlLis is not an array, getJSONArray throws and the catch skips
                    // SetBackupUrls. The same happens if reading an element fails, so a partial
                    // list is never applied.
                    JSONArray lis_arr = result.getJSONArray("backUrlLis");
                    List<String> urllis = new ArrayList<String>();
                    for (int i = 0; i < lis_arr.length(); i++) {
                        urllis.add(lis_arr.getString(i));
                    }
                    // Example: {"backUrlLis":["a","b"]} passes the list [a, b] to
                    // AlriTra.SetBackupUrls in file order.
                    if (!urllis.isEmpty()) {
                        Log.d(TAG, "initLoginBackUrl,AlriTra.SetBackupUrls" + urllis);
                        AlriTra.SetBackupUrls(urllis);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "initLoginBackUrl,path:" + path + "is not exist.");
        }

    }

    //给java的调用接口
    public static SNSWrapper getInstance() {
        Log.i("snswrapper", "snswrapper, getInstance()");
        // The first call constructs the object and runs initLoginBackUrl; every later call returns
        // that same object without touching the assets again.
        if (instance == null) {
            instance = new SNSWrapper();
        }
        return instance;
    }

    /*
     * SNS登录
     */
    public void LoginSNS(final String snsId) {
        Log.d(TAG, "LoginSNS");
        Log.d(TAG, "LoginSNS....robin");
        // snsId is forwarded unchanged; the outcome arrives later on this class's onBack,
        // onFailure or onSuccess through _listener.
        AlriTra.snsLogin(snsId, _listener);
    }

    /*
     * 登录
     */
    public void Login() {
        Log.d(TAG, "Login");
        // Native is answered only by the listener callbacks at the end of this class, with
        // login_success_ret, login_failed_ret or login_back_ret.
        AlriTra.login(_listener);
    }

    /*
     * 切换帐户
     */
    public void switchAccount() {
        Log.d(TAG, "switchAccount");
        // Uses the same listener as Login, so a switch produces the same commands and native
        // cannot tell it from a fresh login by command alone.
        AlriTra.switchLogin(_listener);
    }

    public void oneKeyRegister() {
        Log.d(TAG, "oneKeyRegister");
        // The registration outcome also comes through the login callbacks, so a success sends
        // login_success_ret with the parsed user fields.
        AlriTra.oneKeyRegister(_listener);
    }

    /*
     * 第三方自登录
     */
    public void thirdLogin() {
        Log.d(TAG, "thirdLogin");
        // Third-party login runs only when a third SDK object is configured and its isLogin()
        // returns true. Otherwise an error is logged and nothing is sent to native, so a native
        // caller waiting for a reply gets none.
        if (null != ThirdSDKConfig.thirdSDK && ThirdSDKConfig.thirdSDK.isLogin()) {
            ThirdSDKConfig.thirdSDK.login(_listener);
        } else {
            Log.e(TAG, "NOT Support Third Login!!!!!!!!");
        }
    }

    /*
     * 第三方切換帐号
     */
    public void thirdSwitch() {
        Log.d(TAG, "thirdSwitch");
        // Same guard as thirdLogin: without a configured third SDK whose isLogin() is true, the
        // switch is only logged and native receives no reply.
        if (null != ThirdSDKConfig.thirdSDK && ThirdSDKConfig.thirdSDK.isLogin()) {
            ThirdSDKConfig.thirdSDK.switchLogin(_listener);
        } else {
            Log.e(TAG, "Not Support Third Switch!!!!!");
        }
    }

    public void setUserInfo(String puid, String str_truename, String str_address, String str_idcard, String str_phone, String str_sex) {
        Log.d(TAG, "setUserInfo");
        // On success the SDK info is parsed by setAccountInfo, which sends the result to native
        // when result.code is 0 and set_user_info_failed_ret otherwise.
        AlriTra.setPlatformUserInfo(puid, str_truename, str_address, str_idcard, str_phone, str_sex, new AlriTra.UserInfoCallback() {
            @Override
            public void onFailure(int code, String info) {
                Log.e(TAG, "setUserInfo fail, fail code is " + code + " and fail info is " + info);
                // The SDK error code is only logged; native receives just the info text under
                // set_user_info_failed_ret.
                NativeOut.returnFailedInfor(info, NativeOut.nativeOutProtocol.set_user_info_failed_ret);
            }

            @Override
            public void onSuccess(int code, String info) {
                Log.e(TAG, "setUserInfo SUCC, code is " + code + " and info is " + info);
                setAccountInfo(info, NativeOut.nativeOutProtocol.set_user_info_success_ret);
            }
        });
    }

    public void getUserInfo() {
        Log.d(TAG, "getUserInfo");
        AlriTra.getPlatformUserInfo(new AlriTra.UserInfoCallback() {
            @Override
            public void onFailure(int code, String info) {
                Log.e(TAG, "getUserInfo fail, fail code is " + code + " and fail info is " + info);
                NativeOut.returnFailedInfor(info, NativeOut.nativeOutProtocol.get_platform_user_failed_ret);
            }

            @Override
            public void onSuccess(int code, String info) {
                Log.e(TAG, "setUserInfo SUCC, code is " + code + " and info is " + info);
                // Success reuses setAccountInfo, so this reply must carry result.code, purl, name
                // and sex, the same as setUserInfo's reply.
                setAccountInfo(info, NativeOut.nativeOutProtocol.get_platform_user_success_ret);
            }
        });

    }


    /*
     * 上传头像
     */
    public void setPreHeadUrl(String headUrl) {
        Log.d(TAG, "setPreHeadUrl");
        // If Validator.isValidString rejects headUrl, the method returns without calling the SDK
        // and without any reply to native.
        if (Validator.isValidString(headUrl)) {

            // Passes 1 as the second argument, where setDefineHead passes 0 for its locally saved
            // file.
            AlriTra.uploadHead(headUrl, 1, new CUserInfo.IUploadHeadOb() {

                @Override
                public void onUploadFail(int errCode, String strErrMsg) {
                    Log.e(TAG, "Post Head File Fail, Fail err msg is " + strErrMsg);
                    NativeOut.returnFailedInfor(strErrMsg, NativeOut.nativeOutProtocol.set_pre_head_failed_ret);
                }

                @Override
                public void onUploadSucc(String strInfo) {
                    // An empty or invalid success payload is dropped: native then receives neither
                    // the success nor the failed command.
                    if (Validator.isValidString(strInfo)) {
                        Log.e(TAG, "Post Head File SUCC, info is " + strInfo);
                        setAccountInfo(strInfo, NativeOut.nativeOutProtocol.set_pre_head_success_ret);
                    }
                }

            });
        }
    }

    public void setUserAvatar() {
        Log.d(TAG, "setUserAvatar");
        // Only starts the framework's head-selection flow through FrameworkHelper; this method
        // itself sends nothing to native.
        FrameworkHelper.userDefineHead();
    }

    /*
     * 上传头像
     */
    public void setDefineHead(final Bitmap bm) {
        Log.d(TAG, "setDefineHead");
        // A null bitmap only logs an error, and native gets no reply for this call.
        if (null != bm) {
            // Builds <buffer dir for the "product" string>/user_new_head.jpg. Because the name is
            // fixed, each call overwrites the previously saved head before uploading it.
            String strDefine = BufDir.GetBufDir(GetStringFromIR.Get("product"));
            strDefine += File.separator + "user_new_head.jpg";
            // The picture must be written to disk before uploadHead reads that path, which is why
            // saving comes first.
            BitmapScale.savePic(bm, strDefine);
            AlriTra.uploadHead(strDefine, 0, new CUserInfo.IUploadHeadOb() {

                @Override
                public void onUploadFail(int errCode, String strErrMsg) {
                    Log.e(TAG, "Post Head File Fail, Fail err msg is " + strErrMsg);
                    NativeOut.returnFailedInfor(strErrMsg, NativeOut.nativeOutProtocol.set_user_avatar_failed_ret);
                }

                @Override
                public void onUploadSucc(String strInfo) {
                    if (Validator.isValidString(strInfo)) {
                        Log.e(TAG, "Post Head File SUCC, info is " + strInfo);
                        setAccountInfo(strInfo, NativeOut.nativeOutProtocol.set_user_avatar_success_ret);
                    }
                }

            });
        } else {
            Log.e(TAG, "\u6d93\ufffd\u6d7c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5267\ufffd\ufffd\u6d93\u8679\u2516");
        }
    }

    /**
     * Expects {"result":{"code":0,"purl":...,"name":...,"sex":<int>}}. For example,
     * {"result":{"code":0,"purl":"p","name":"n","sex":1}} sends cmd with purl "p", name "n" and
     * sex 1. A non-zero code, or a missing field (which throws), sends cmd's failed form.
     */
    void setAccountInfo(String strInfo, NativeOut.nativeOutProtocol cmd) {
        Log.d(TAG, "setAccountInfo");
        // Derives the failed command from the name, e.g. set_pre_head_success_ret becomes
        // set_pre_head_failed_ret. cmd must contain "_success_" and have a *_failed_* twin in the
        // enum, or valueOf throws IllegalArgumentException, which is outside the JSONException
        // handler.
        NativeOut.nativeOutProtocol failed = NativeOut.nativeOutProtocol.valueOf(cmd.name().replace("_success_", "_failed_"));
        JSONObject resObj;
        try {
            resObj = new JSONObject(strInfo);
            JSONObject result = resObj.getJSONObject("result");
            int nErrCode = result.getInt("code");
            if (nErrCode == 0) {
                String purl = result.getString("purl");
                String strTrueName = result.getString("name");
                int nSex = result.getInt("sex");
                MapTool mapobj = new MapTool();
                mapobj.setCmd(cmd);
                mapobj.set("purl", purl);
                mapobj.set("name", strTrueName);
                mapobj.set("sex", nSex);
                NativeOut.onCallNativeFunction(mapobj.getJsonstr());
            } else {
                // On a non-zero code, the whole raw reply string is sent as the failure info, not
                // just the code.
                NativeOut.returnFailedInfor(strInfo, failed);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            NativeOut.returnFailedInfor(strInfo, failed);
        }
    }

    public void postLifePic() {
        Log.d(TAG, "postLifePic");
        FrameworkHelper.postLifePic();
    }

    /*
     * 上传
     */
    public void userPostLifePic(String strFile) {
        Log.d(TAG, "userPostLifePic");
        // strFile is passed straight to the SDK without the isValidString check used by
        // setPreHeadUrl.
        AlriTra.uploadLifePic(strFile, new CUserInfo.IUploadHeadOb() {
            @Override
            public void onUploadFail(int errCode, String strErrMsg) {
                Log.d(TAG, "ErrCode is " + errCode + " and error info is " + strErrMsg);
                NativeOut.returnFailedInfor(strErrMsg, NativeOut.nativeOutProtocol.post_life_pic_failed_ret);
            }


            @Override
            public void onUploadSucc(String strInfo) {
                Log.d(TAG, "Upload SUCC, and succ info is " + strInfo);
                // Success sends only the command with no payload; strInfo is logged and not
                // forwarded.
                MapTool mapobj = new MapTool();
                // If setCmd throws, the message is still sent, just without a command. The friend
                // callbacks and onBack follow the same pattern.
                try {
                    mapobj.setCmd(NativeOut.nativeOutProtocol.post_life_pic_success_ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeOut.onCallNativeFunction(mapobj.getJsonstr());
            }

        });
    }

    /**
     * @brief 添加好友
     */
    public void addFriend(String friendUid) {
        Log.d(TAG, "addFriend");
        AlriTra.friendAdd(friendUid, new AlriTraInterface.FriendCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "addFriend onSuccess and result is " + result);
                // Like post_life_pic, success carries no data: the SDK's result string is only
                // logged, and native learns only that the add succeeded.
                MapTool mapobj = new MapTool();
                try {
                    mapobj.setCmd(NativeOut.nativeOutProtocol.add_friend_success_ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeOut.onCallNativeFunction(mapobj.getJsonstr());
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.d(TAG, "addFriend onFailure and error info is " + errorMsg);
                NativeOut.returnFailedInfor(errorMsg, NativeOut.nativeOutProtocol.add_friend_failed_ret);
            }
        });
    }

    /**
     * @brief 删除好友
     */
    public void deleteFriend(String friendId) {
        Log.d(TAG, "addFriend");
        // Mirrors addFriend: a success sends a command-only message, and a failure forwards the
        // SDK's error text.
        AlriTra.friendDel(friendId, new AlriTraInterface.FriendCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "deleteFriend onSuccess and result is " + result);
                MapTool mapobj = new MapTool();
                try {
                    mapobj.setCmd(NativeOut.nativeOutProtocol.delete_friend_success_ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeOut.onCallNativeFunction(mapobj.getJsonstr());
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.d(TAG, "deleteFriend onFailure and error is " + errorMsg);
                NativeOut.returnFailedInfor(errorMsg, NativeOut.nativeOutProtocol.delete_friend_failed_ret);
            }
        });
    }

    /* 发送好友申请请求验证
     *
     */
    public void sendFriendReqVerify(String reqUserId, int type) {
        Log.d(TAG, "getFriendReqVerify");
        // reqUserId and type are passed to the SDK unchanged.
        AlriTra.friendRequestVerify(reqUserId, type, new AlriTraInterface.FriendCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "sendFriendReqVerify onSuccess and result is " + result);
                MapTool mapobj = new MapTool();
                try {
                    mapobj.setCmd(NativeOut.nativeOutProtocol.send_friend_request_verify_success_ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeOut.onCallNativeFunction(mapobj.getJsonstr());
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.d(TAG, "friendRequestVerify onFailure and error is " + errorMsg);
                NativeOut.returnFailedInfor(errorMsg, NativeOut.nativeOutProtocol.send_friend_request_verify_failed_ret);
            }
        });
    }

    /*
     * 获取好友列表
     */
    public void getFriendList() {
        Log.d(TAG, "getFriendList");
        AlriTra.friendList(new AlriTraInterface.FriendCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "getFriendList onSuccess and result is " + result);

                try {
                    // A reply without a "result" object, or one that parseJson cannot read, throws
                    // into the catch below. The error is only printed, so native gets neither
                    // success nor failure in that case.
                    JSONObject json = Http.parseJson(result);
                    json = json.getJSONObject("result");
                    JSONArray jArry = null;

                    // A missing data key still sends get_friend_list_success_ret, with data set to
                    // null rather than an empty array.
                    if (json.has("data")) {
                        jArry = json.getJSONArray("data");
                    }
                    MapTool mapobj = new MapTool();
                    mapobj.setCmd(NativeOut.nativeOutProtocol.get_friend_list_success_ret);
                    mapobj.set("data", jArry);
                    NativeOut.onCallNativeFunction(mapobj.getJsonstr());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.d(TAG, "getFriendList onFailure and error is " + errorMsg);
                NativeOut.returnFailedInfor(errorMsg, NativeOut.nativeOutProtocol.get_friend_list_failed_ret);
            }
        });
    }

    /*
     * 获取要求添加好友列表
     */
    public void getReqAddFriendList() {
        Log.d(TAG, "getReqAddFriendList");
        AlriTra.friendRequestList(new AlriTraInterface.FriendCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "getReqAddFriendList onSuccess and result is " + result);

                try {
                    // Same parsing as getFriendList, including the null data default and the
                    // silent catch; only the success command differs.
                    JSONObject json = Http.parseJson(result);
                    json = json.getJSONObject("result");
                    JSONArray jArry = null;

                    if (json.has("data")) {
                        jArry = json.getJSONArray("data");
                    }
                    MapTool mapobj = new MapTool();
                    mapobj.setCmd(NativeOut.nativeOutProtocol.get_friend_req_list_success_ret);
                    mapobj.set("data", jArry);
                    NativeOut.onCallNativeFunction(mapobj.getJsonstr());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.d(TAG, "friendRequestList onFailure and error is " + errorMsg);
                NativeOut.returnFailedInfor(errorMsg, NativeOut.nativeOutProtocol.get_friend_req_list_failed_ret);
            }
        });
    }

    /*
     * 获取附近的人
     */
    public void getNearByList() {
        Log.d(TAG, "getNearByList");
        AlriTra.friendNearby(new AlriTraInterface.FriendCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "getNearByList onSuccess and result is " + result);

                try {
                    // Same shape as the other friend lists: result.data is forwarded when present,
                    // and null otherwise.
                    JSONObject json = Http.parseJson(result);
                    json = json.getJSONObject("result");
                    JSONArray jArry = null;

                    if (json.has("data")) {
                        jArry = json.getJSONArray("data");
                    }
                    MapTool mapobj = new MapTool();
                    mapobj.setCmd(NativeOut.nativeOutProtocol.get_nearby_player_success_ret);
                    mapobj.set("data", jArry);
                    NativeOut.onCallNativeFunction(mapobj.getJsonstr());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.d(TAG, "getNearByList onFailure and error is " + errorMsg);
                NativeOut.returnFailedInfor(errorMsg, NativeOut.nativeOutProtocol.get_nearby_player_failed_ret);
            }
        });
    }

    /*
     * 获取联系人列表
     */
    public void getFriendContact() {
        Log.d(TAG, "getFriendContact");
        AlriTra.friendContact(new AlriTraInterface.FriendCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "getFriendContact onSuccess\u951b\ufffdand result is " + result);

                try {
                    JSONObject json = Http.parseJson(result);
                    json = json.getJSONObject("result");
                    JSONArray jArry = null;
                    // sms defaults to an empty string and data to null. For example,
                    // {"result":{"sms":"hi"}} sends sms "hi" with data null.
                    String smsContent = "";

                    if (json.has("data")) {
                        jArry = json.getJSONArray("data");
                    }
                    if (json.has("sms")) {
                        smsContent = json.getString("sms");
                    }
                    MapTool mapobj = new MapTool();
                    mapobj.setCmd(NativeOut.nativeOutProtocol.get_contact_list_success_ret);
                    mapobj.set("sms", smsContent);
                    mapobj.set("data", jArry);
                    NativeOut.onCallNativeFunction(mapobj.getJsonstr());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.d(TAG, "getFriendContact onFailure and error is " + errorMsg);
                NativeOut.returnFailedInfor(errorMsg, NativeOut.nativeOutProtocol.get_contact_list_failed_ret);
            }
        });
    }

    /*
     * 获取排行榜
     */
    public void getRank(String rtype, String rinfo, String info) {
        Log.d(TAG, "getRank");
        // rtype, rinfo and info are passed to the SDK unchanged.
        AlriTra.getRank(rtype, rinfo, info, new AlritraCallback() {

            @Override
            public void onComplete(final int errorCode, final String result) {
                // The callback's errorCode is not consulted; success depends only on the code
                // inside the parsed result object.
                try {

                    JSONObject json = Http.parseJson(result);

                    json = json.getJSONObject("result");
                    // code defaults to -1, so a result without code counts as failure. For
                    // example, {"result":{"code":0}} sends success with data null, while
                    // {"result":{}} sends get_rank_list_failed_ret.
                    int code = -1;
                    if (json.has("code")) {
                        code = json.getInt("code");
                    }
                    if (code == 0) {
                        JSONObject jData = null;
                        if (json.has("data")) {
                            jData = json.getJSONObject("data");
                        }

                        MapTool mapobj = new MapTool();
                        mapobj.setCmd(NativeOut.nativeOutProtocol.get_rank_list_success_ret);
                        mapobj.set("data", jData);
                        NativeOut.onCallNativeFunction(mapobj.getJsonstr());

                    } else {
                        Log.d(TAG, "getRank failed and error is " + result);
                        NativeOut.returnFailedInfor(result, NativeOut.nativeOutProtocol.get_rank_list_failed_ret);
                    }
                } catch (Exception e) {
                    // Unlike the friend lists, a parse error here still reports failure to native,
                    // with the raw result as the info.
                    e.printStackTrace();
                    NativeOut.returnFailedInfor(result, NativeOut.nativeOutProtocol.get_rank_list_failed_ret);
                }
            }

        });
    }

    public void inviteFriend() {
        Log.d(TAG, "inviteFriend");
        AlriTra.inviteFriend();
    }

    /*
     * 上报位置
     */
    public void reportLBS() {
        Log.d(TAG, "reportLBS");
        AlriTra.reportLBS(new AlritraCallback() {

            @Override
            public void onComplete(final int errorCode, final String result) {
                try {

                    JSONObject json = Http.parseJson(result);
                    json = json.getJSONObject("result");

                    // Same default as getRank: a missing code stays -1 and takes the failure
                    // branch.
                    int code = -1;
                    if (json.has("code")) {
                        code = json.getInt("code");
                    }
                    if (code == 0) {
                        Log.d(TAG, "reportLBS success and result is " + result);
                        MapTool mapobj = new MapTool();
                        // Success carries no fields; only the command reaches native.
                        mapobj.setCmd(NativeOut.nativeOutProtocol.report_lbs_success_ret);
                        NativeOut.onCallNativeFunction(mapobj.getJsonstr());

                    } else {
                        Log.d(TAG, "reportLBS failed and error is " + result);
                        NativeOut.returnFailedInfor(result, NativeOut.nativeOutProtocol.report_lbs_failed_ret);
                    }
                } catch (Exception e) {
                    // A parse error here is only printed, so native receives no reply, unlike
                    // getRank, which reports failure.
                    e.printStackTrace();
                }
            }
        });
    }

    public void openFloatCrossWnd() {
        Log.d(TAG, "openFloatWnd");
        // Fire-and-forget: no callback is registered, and nothing is sent to native for the float
        // window calls.
        AlriTra.OpenFloatCrossWnd();
    }

    public void hideFloatCrossWnd() {
        Log.d(TAG, "hideFloatCrossWnd");
        AlriTra.HideFloatCrossWnd();
    }

    public void registerHomeKeyReceiver() {
        Log.d(TAG, "registerHomeKeyReceiver");
        // This class keeps no record of whether the receiver is registered, so pairing register
        // and unregister calls is left to the caller.
        AlriTra.registerHomeKeyReceiver();
    }

    public void unregisterHomeKeyReceiver() {
        Log.d(TAG, "unregisterHomeKeyReceiver");
        AlriTra.unregisterHomeKeyReceiver();
    }

    /**
     * 取消登录回调
     */
    @Override
    public void onBack() {
        // 把消息发送回Native层
        MapTool mapobj = new MapTool();

        try {
            // login_back_ret is sent with no fields, so native tells a cancel apart from other
            // outcomes by the command alone.
            mapobj.setCmd(NativeOut.nativeOutProtocol.login_back_ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NativeOut.onCallNativeFunction(mapobj.getJsonstr());
    }

    /**
     * 登录失败回调
     *
     * @param result    失败信息
     */
    @Override
    public void onFailure(int errorCode, String result) {

        Log.d(TAG, "login onFailure code = " + errorCode + " and result = " + result);
        // When ConnectionChangeReceiver reports no connection, the specific error statistics are
        // skipped, so an outage is not counted as an IO, file or format error.
        if (ConnectionChangeReceiver.getIns().getState() == NetConnectEnum.NoConnect) {
            Log.d(TAG, "\u8930\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u7f03\ufffd\u7f01\ufffd");
        } else {
            // Example: errorCode -3 with a live connection records Login_Fail_FileNotFound and
            // then Login_Fail. Any code other than -2, -3 or -4 records only Login_Fail.
            if (-2 == errorCode)
                eClickStat.stat(eClickStat.Login_Fail_IOERR);
            else if (-3 == errorCode)
                eClickStat.stat(eClickStat.Login_Fail_FileNotFound);
            else if (-4 == errorCode)
                eClickStat.stat(eClickStat.Login_Fail_Malformed);
        }
        eClickStat.stat(eClickStat.Login_Fail);
        // errorCode is used only for statistics; native receives just the result text under
        // login_failed_ret.
        NativeOut.returnFailedInfor(result, NativeOut.nativeOutProtocol.login_failed_ret);
    }

    /**
     * 登录成功的回调处理
     *
     * @param result    成功后携带的信息
     */
    @Override
    public void onSuccess(int errorCode, String result) {
        // Login_Succ is recorded before the result is parsed. It is counted even when parsing
        // fails and native receives login_failed_ret instead.
        eClickStat.stat(eClickStat.Login_Succ);
        try {

            JSONObject json = Http.parseJson(result);
            json = json.getJSONObject("result");
            // Defaults are 0 for numbers and an empty string for strings, so a reply missing
            // optional keys still produces a complete login_success_ret message.
            int uid = 0;
            int userType = 0;
            int isCreate = 0;
            String uName = "";
            String model = "";
            String authorCode = "";
            String userEmail = "";
            String authInfo = "";
            String userPwd = "";

            String mobile = "";
            int changePwdCount = 0;
            // userId is read as an int, so a non-numeric value throws, and the catch below reports
            // the whole reply as a failed login.
            if (json.has("userId")) {
                uid = json.getInt("userId");
            }

            if (json.has("authorCode")) {
                authorCode = json.getString("authorCode");
            }

            if (json.has("authInfo")) {
                authInfo = json.getString("authInfo");
            }

            Map<String, String> map = new HashMap<String, String>();
            Gson gson = new Gson();
            // authInfo must be valid JSON for Gson. A malformed value throws, and the catch at the
            // end sends login_failed_ret, although Login_Succ has already been counted.
            map = gson.fromJson(authInfo, Map.class);

            if (json.has("tcpsrv")) {
                // Only the keys present are written to the shared CServerMgr; an absent tcpsrv, ip
                // or port leaves the earlier values in place.
                JSONObject jserver = json.getJSONObject("tcpsrv");
                if (jserver.has("ip")) {
                    CServerMgr.getins().setIp(jserver.getString("ip"));
                }
                if (jserver.has("port")) {
                    CServerMgr.getins().setPort(jserver.getInt("port"));
                }
            }
            // 设备型号
            model = Build.MODEL;

            if (json.has("userName")) {
                uName = json.getString("userName");
            }

            if (json.has("userEmail")) {
                userEmail = json.getString("userEmail");
            }

            if (json.has("userPwd")) {
                userPwd = json.getString("userPwd");
            }

            if (json.has("mobile")) {
                mobile = json.getString("mobile");
            }

            if (json.has("isCreate")) {
                // isCreate, userType and changePwdCount are read with getInt after tcpsrv, so a
                // bad value here fails the login after CServerMgr has already been updated.
                isCreate = json.getInt("isCreate");
            }
            if (json.has("userType")) {
                userType = json.getInt("userType");
            }
            if (json.has("changePwdCount")) {
                changePwdCount = json.getInt("changePwdCount");
            }

            Log.d(TAG, "uid - " + uid + " and userEmail is " + userEmail + " and model is " + model);
            MapTool mapobj = new MapTool();
            mapobj.setCmd(NativeOut.nativeOutProtocol.login_success_ret);
            mapobj.set("userId", uid);
            mapobj.set("userName", uName);
            mapobj.set("mobile", mobile);
            mapobj.set("userEmail", userEmail);
            mapobj.set("userType", userType);
            mapobj.set("isCreate", isCreate);
            mapobj.set("changePwdCount", changePwdCount);
            mapobj.set("authorCode", authorCode);
            mapobj.set("userPwd", userPwd);
            mapobj.set("deviceModel", model);
            // server and port are read back from CServerMgr instead of from this reply. They
            // reflect tcpsrv when it is present and the previously stored address otherwise.
            mapobj.set("server", CServerMgr.getins().getIp());
            mapobj.set("port", CServerMgr.getins().getPort());
            // The raw authInfo string is forwarded to native, not the parsed map.
            mapobj.set("authInfo", authInfo);
            NativeOut.onCallNativeFunction(mapobj.getJsonstr());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception sends the whole raw reply as login_failed_ret, including a failed
            // getInt, a missing result object or a Gson error. Server values already stored in
            // CServerMgr are not reverted.
            NativeOut.returnFailedInfor(result, NativeOut.nativeOutProtocol.login_failed_ret);
        }

    }
}
