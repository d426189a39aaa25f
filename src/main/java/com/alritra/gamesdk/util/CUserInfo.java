/*
 * Sends a user's avatar or life photo to the server as an HTTP POST through AsyncHttpClient and
 * reports the outcome via IUploadHeadOb. Each public method checks its input, adds the common
 * appId, clientId, authorCode and userId taken from AlriTra, shows a spinner dialog on
 * AlriTra.getAct(), posts, then passes the raw response body to onUploadSucc or calls onUploadFail
 * with -3. Input problems report -1 at once, before any dialog or request. The two avatar uploads
 * also send a code computed by getEncrptyCode over the same fields; the life-photo upload sends
 * none.
 */
package com.alritra.gamesdk.util;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.com.txweibo.PicUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alritra.gamecenter.android.AlriTraUtil;
import com.alritra.gamesdk.api.AlriTra;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.sourceforge.simcpux.wxapi.WXUtil;

public class CUserInfo {
    static String TAG = CUserInfo.class.getSimpleName();

    /**
     * Callback pair for the uploads: in this class code -1 means a local input problem and -3 an
     * HTTP failure; the success argument is the unparsed response body.
     */
    public interface IUploadHeadOb {
        public void onUploadFail(int code, String info);

        public void onUploadSucc(String headUrl);
    }

    /**
     * 上传用户的预置头像
     * 
     * @param picUrl
     *            预置头像的URL
     * @param ob
     *            应用层的回调接口
     */
    public static void uploadPreHead(String picUrl, final IUploadHeadOb ob) {
        // ob is called without a null check, so callers must pass one; a bad URL ends here with -1
        // and nothing is sent.
        if (!SDKValid.IsValidString(picUrl)) {
            Log.e(TAG, "Pic Url is Invalid");
            ob.onUploadFail(-1, "图片URL有误，请重试");
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // Six seconds, shorter than the 10 and 15 seconds used for the file uploads, since only a
        // URL is sent.
        client.setTimeout(6000);

        RequestParams params = new RequestParams();
        params.put("appId", String.valueOf(AlriTra.getAppId()));
        params.put("clientId", AlriTra.getClientId());
        params.put("authorCode", AlriTra.getAuthCode());
        params.put("userId", String.valueOf(AlriTra.getUid()));

        params.put("url", picUrl);

        // getEncrptyCode rebuilds the four common values itself, so any field added to params must
        // also be passed to it to be covered by code.
        params.put("code", getEncrptyCode("url", picUrl));

        String url = AlriTra.getServer() + "open/v3/user/setUserAvatar";
        Log.d(TAG, "upUserHead url is " + url);

        // The dialog is built on AlriTra.getAct(), so this must run on the main thread while that
        // Activity is alive.
        final ProgressDialog mpDialog = new ProgressDialog(AlriTra.getAct());
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        mpDialog.setTitle(null);
        mpDialog.setMessage("正在设置...");
        mpDialog.setIndeterminate(false);// 设置进度条是否为不明确
        // Back cannot dismiss it, so it closes only through the cancel calls in onSuccess or
        // onFailure.
        mpDialog.setCancelable(false);// 设置进度条是否可以按退回键取消
        mpDialog.show();

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.d(TAG, "AsyncHttpResponseHandler OnStart");
            }

            @Override
            public void onSuccess(String response) {
                // The callback runs before the dialog is cancelled, so the dialog is still showing
                // while ob handles the response.
                ob.onUploadSucc(response);
                mpDialog.cancel();
            }

            @Override
            public void onFailure(Throwable error) {
            	error.printStackTrace();
                ob.onUploadFail(-3, error.toString());
                mpDialog.cancel();
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "AsyncHttpResponseHandler onFinish");
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Routes the two-argument failure to the one-argument one so both report -3 and
                // close the dialog the same way.
                onFailure(error);
            }
        });
    }

    /**
     * 上传头像
     * 
     * @param headPath
     *            头像在本地的存放地址，绝对路径
     * @param ob
     *            应用层的回调接口
     */
    public static void uploadHead(String headPath, IUploadHeadOb ob) {
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, which ends the
        // call with -1.
        Bitmap bmpHead = BitmapFactory.decodeFile(headPath);
        if (null == bmpHead) {
            Log.e(TAG, "头像不存在！！！！！！");
            ob.onUploadFail(-1, "头像文件不存在，无法上传");
            return;
        }
        // Only the width is checked: a 640x480 picture is scaled to 128x128 and saved over
        // headPath, while a 100x400 one is left as is.
        if (bmpHead.getWidth() > 128) {
            bmpHead = SDKBitmapScale.scaleImg(bmpHead, 128, 128);
            PicUtils.SaveBMFile(headPath, bmpHead);
        }

        // Checked after the save, since the bytes read next come from headPath, which now holds
        // the scaled image when scaling happened.
        File head = new File(headPath);
        if (!head.exists()) {
            ob.onUploadFail(-1, "头像文件不存在，无法上传");
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);

        RequestParams params = new RequestParams();
        params.put("appId", String.valueOf(AlriTra.getAppId()));
        params.put("clientId", AlriTra.getClientId());
        params.put("authorCode", AlriTra.getAuthCode());
        params.put("userId", String.valueOf(AlriTra.getUid()));

        byte[] pData = WXUtil.readFromFile(headPath, 0, -1);
        if (null == pData) {
            Log.e(TAG, "INVALID headFile, read ERR!!!!!");
            ob.onUploadFail(-1, "读取图片文件有误");
            return;
        }
        // The same Base64 text is both sent as data and signed, so the two must stay identical.
        String strPic = Base64.encode(pData);
        params.put("data", strPic);

        params.put("code", getEncrptyCode("data", strPic));

        String url = AlriTra.getServer() + "open/v3/user/setUserAvatar";
        Log.d(TAG, "upUserHead url is " + url);

        final ProgressDialog mpDialog = new ProgressDialog(AlriTra.getAct());
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        mpDialog.setTitle(null);
        mpDialog.setMessage("正在设置...");
        mpDialog.setIndeterminate(false);// 设置进度条是否为不明确
        mpDialog.setCancelable(false);// 设置进度条是否可以按退回键取消
        mpDialog.show();

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                ob.onUploadSucc(response);
                mpDialog.cancel();
            }

            @Override
            public void onFailure(Throwable error) {
            	error.printStackTrace();
                ob.onUploadFail(-3, error.toString());
                mpDialog.cancel();
            }
        });
    }

    /**
     * Puts the four common fields plus one extra pair in a map, sorts the keys, joins them as
     * key=value with &, DES-encodes that via AlriTraUtil and returns the MD5 of the result. With
     * extraKey "url" the order is appId, authorCode, clientId, url, userId, since "url" sorts
     * before "userId" ('r' before 's').
     */
    private static String getEncrptyCode(String extraKey, String extraValue) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", String.valueOf(AlriTra.getAppId()));
        map.put("clientId", AlriTra.getClientId());
        map.put("authorCode", AlriTra.getAuthCode());
        map.put("userId", String.valueOf(AlriTra.getUid()));
        // An extraKey equal to one of the four common names replaces that value instead of adding
        // a pair.
        map.put(extraKey, extraValue);

        StringBuilder sb = new StringBuilder();
        boolean first = true;

        Set<String> keySet = map.keySet();
        // HashMap keeps no defined order, so the keys are copied into an array and sorted to give
        // the server a fixed sequence.
        String[] tempArr = new String[keySet.size()];
        int i = 0;
        for (String key : keySet) {
            tempArr[i] = key;
            ++i;
        }
        Arrays.sort(tempArr);

        // 按键名排序后拼成 key=value&key=value
        for (String key : tempArr) {
            Object parameter = map.get(key);
            // A null value fails instanceof, so its key is dropped entirely and the signed string
            // lacks that pair.
            if (parameter instanceof String) {
                // The first flag keeps a leading & off the string: three pairs give a=1&b=2&c=3.
                if (first)
                    first = false;
                else
                    sb.append("&");
                sb.append(key + "=" + map.get(key));
            }
        }
        // DES is applied first and MD5 second; reversing them yields a different code.
        String md5Str = MD5Util.MD5(AlriTraUtil.desEncodeString(sb.toString()));
        Http.logd("AlriTra", "加密后" + md5Str);
        return md5Str;
    }

    /**
     * 上传生活照
     * 
     * @param headPath
     *            生活照在本地的存放地址，绝对路径
     * @param ob
     *            应用层的回调接口
     */
    public static void uploadLifePic(String headPath, IUploadHeadOb ob) {
        // 等比例压缩400*300
        Bitmap bmHead = WXUtil.extractThumbNail(headPath, 400, 300, false);
        // A null bitmap from WXUtil.extractThumbNail ends the call with -1 before any request or
        // dialog.
        if (null == bmHead) {
            ob.onUploadFail(-1, "生活照图片文件不存在，无法上传");
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // Fifteen seconds, the longest of the three uploads.
        client.setTimeout(15000);

        RequestParams params = new RequestParams();
        params.put("appId", String.valueOf(AlriTra.getAppId()));
        params.put("clientId", AlriTra.getClientId());
        params.put("authorCode", AlriTra.getAuthCode());
        params.put("userId", String.valueOf(AlriTra.getUid()));

        // The thumbnail, not the original file, is turned into bytes, so the original on disk is
        // left untouched.
        byte[] pData = WXUtil.bmpToByteArray(bmHead, false);
        if (null == pData) {
            Log.e(TAG, "INVALID headFile, read ERR!!!!!");
            ob.onUploadFail(-1, "读取生活照图片文件有误");
            return;
        }
        String strPic = Base64.encode(pData);
        // The picture goes under photoContent to a different endpoint, and no code field is added,
        // unlike the two avatar uploads.
        params.put("photoContent", strPic);

        String url = AlriTra.getServer() + "open/v3/user/uploadLifePhoto";
        Log.d(TAG, "upUserHead url is " + url);

        final ProgressDialog mpDialog = new ProgressDialog(AlriTra.getAct());
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        mpDialog.setTitle(null);
        mpDialog.setMessage("正在上传...");
        mpDialog.setIndeterminate(false);// 设置进度条是否为不明确
        mpDialog.setCancelable(false);// 设置进度条是否可以按退回键取消
        mpDialog.show();

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // Success and failure are reported exactly as in the avatar uploads: raw body, or
                // -3 with the error text.
                ob.onUploadSucc(response);
                mpDialog.cancel();
            }

            @Override
            public void onFailure(Throwable error) {
            	error.printStackTrace();
                ob.onUploadFail(-3, error.toString());
                mpDialog.cancel();
            }
        });
    }
}
