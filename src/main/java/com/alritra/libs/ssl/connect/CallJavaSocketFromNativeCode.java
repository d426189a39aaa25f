/*
 * Bridges native game code and CSocketConnect. init must receive a Cocos2dxActivity before any
 * other call, because each entry point casts mainContext and posts its work to that activity's UI
 * thread. That puts CreateConnect, SendCmdJava and CloseConnect on one thread, and the connect
 * field is read and written only there. Server messages go to native ReceiveCmd and to
 * CGameDataMgr, while status codes go to nativeNetInfo on the GL thread.
 */
package com.alritra.libs.ssl.connect;

import android.content.Context;

import com.alritra.framework.util.Validator;
import com.alritra.libs.game.main.CGameDataMgr;
import com.alritra.libs.log.CMessage;
import com.alritra.libs.log.Log;
import com.alritra.libs.test.OfflineConfig;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CallJavaSocketFromNativeCode
{
    static String TAG = CallJavaSocketFromNativeCode.class.getSimpleName();

    static CallJavaSocketFromNativeCode ins = null;

    static Context mainContext = null;

    public static void init(Context context)
    {
        mainContext = context;
    }

    public static CallJavaSocketFromNativeCode getins()
    {
        if (ins == null)
        {
            ins = new CallJavaSocketFromNativeCode();
        }

        return ins;
    }

    CallJavaSocketFromNativeCode()
    {
    }

    CSocketConnect connect = null;

    public void CreateConnect(final String server, final int port)
    {
        Cocos2dxActivity act = (Cocos2dxActivity) mainContext;

        act.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Log.i(TAG, "CreateConnect");
                
                // OnMsg runs on the connection handler's thread, which is the UI thread since the
                // connection is built here; OnNet runs on whichever connection thread reports.
                OnMsgCall call = new OnMsgCall()
                {
                    public void OnMsg(String msg)
                    {
                        Log.d(TAG, "Send cmd to cpp " + msg);
                        ReceiveCmd(msg);

                        CGameDataMgr.getIns().AddData(msg);
                    }

                    public void OnNet(int n)
                    {
                        Log.i(TAG, "call net info.....");
                        NetInfo(n);
                        
                        //断网且开启离线配置时保存消息
                        if(n != OnMsgCall.NetSucc && OfflineConfig.getins().isConf()){
                            CMessage.getIns().Save();
                        }
                    }
                };

                // A repeated call replaces connect without releasing the previous connection.
                connect = new CSocketConnect(call, server, port);
            }
        });
    }

    public void SendCmdJava(final String s)
    {
        Cocos2dxActivity act = (Cocos2dxActivity) mainContext;

        act.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Log.i(TAG, "add cmd " + s);

                // Locally handled commands never reach the socket. The rest are queued only if a
                // connection exists and the text is a valid string.
                if (!CLocalCmdProcess.getins().process(s))
                {
                    if (connect == null || !Validator.isValidString(s))
                    {
                        Log.e(TAG, "connect or string is null");
                    }
                    else
                    {
                        connect.AddCmd(s);
                    }
                }

            }
        });

    }

    public void CloseConnect()
    {
        Cocos2dxActivity act = (Cocos2dxActivity) mainContext;

        act.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Log.d(TAG, "CloseConnect");
                if (connect != null)
                {
                    connect.Release();
                    // A released connection cannot reconnect, so the reference is dropped; a later
                    // CreateConnect builds a fresh one.
                    connect = null;
                }
            }
        });
    }

    void NetInfo(final int n){
        Cocos2dxActivity act = (Cocos2dxActivity) mainContext;

        // Native status handling is posted to the GL thread instead of running on the connection
        // thread that reported it.
        act.runOnGLThread(new Runnable()
        {
            public void run()
            {
                Log.d(TAG, "NetInfo");
                nativeNetInfo(n);
            }
        });
    }
    
    public native void ReceiveCmd(String msg);

    public native void nativeNetInfo(int n);
}
