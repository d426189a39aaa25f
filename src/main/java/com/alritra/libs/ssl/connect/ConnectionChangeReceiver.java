/*
 * Watches connectivity broadcasts and tells registered observers when the network type changes.
 * init stores the context used for system services and registration, and it must run before
 * getIns, because the constructor queries the current state at once. On each CONNECTIVITY_ACTION
 * broadcast, onReceive recomputes the state. Only if it differs from the stored one does it store
 * the new state and call onChange on every observer, in the order they were added.
 */
package com.alritra.libs.ssl.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alritra.libs.log.Log;

import java.util.ArrayList;
import java.util.List;

//监听网络状态的改变
public class ConnectionChangeReceiver extends BroadcastReceiver
{
    static String TAG = "ConnectionChangeReceiver";
    static ConnectionChangeReceiver ins = null;

    /**
     * sContext is static and shared by every call, and it must be set before the first getIns.
     */
    public static void init(Context context)
    {
        sContext = context;
    }

    public static ConnectionChangeReceiver getIns()
    {
        if (ins == null)
        {
            ins = new ConnectionChangeReceiver();
        }

        return ins;
    }

    /**
     * Observers are only ever added, so adding one twice means it is notified twice per change.
     */
    List<OnNetCall> obs = new ArrayList<OnNetCall>();
    private static Context sContext = null;

    public void AddOb(OnNetCall ob)
    {
        obs.add(ob);
    }

    NetConnectEnum connectState;

    ConnectionChangeReceiver()
    {
        initState();
    }

    public void RegistNetReceiver()
    {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the singleton itself, so broadcasts reach the instance that holds connectState
        // and the observers.
        sContext.registerReceiver(getIns(), filter);
    }

    public void UnRegistNetReceiver()
    {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregisters the same singleton; Android throws IllegalArgumentException if it was not
        // registered.
        sContext.unregisterReceiver(getIns());
    }

    public NetConnectEnum getState()
    {
        return connectState;
    }

    void initState()
    {
        connectState = getNetState();
        Log.i(TAG, "Net info is " + (connectState == NetConnectEnum.NoConnect ? "unconnected" : "connected"));
    }

    /**
     * Wi-Fi wins: when it is connected, the mobile network is not examined. Otherwise a connected
     * mobile network is classified by subtype, so NETWORK_TYPE_HSDPA gives ConnectHSPA and an
     * unlisted one such as LTE gives ConnectOther. With neither connected, or no
     * ConnectivityManager, the result is NoConnect.
     */
    NetConnectEnum getNetState()
    {
        ConnectivityManager connectMgr = (ConnectivityManager) sContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectMgr == null)
        {
            Log.i(TAG, "can not get ConnectivityManager ins");
            return NetConnectEnum.NoConnect;
        }
        else
        {
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean bIsWifiConnect = wifiNetInfo != null && wifiNetInfo.isConnected();

            if (bIsWifiConnect)
            {
                return NetConnectEnum.ConnectWifi;
            }
            else
            {
                NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (mobNetInfo != null && mobNetInfo.isConnected())
                {
                    if (mobNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS)
                    {
                        return NetConnectEnum.ConnectGPRS;
                    }
                    else if (mobNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)
                    {
                        return NetConnectEnum.ConnectCDMA;
                    }
                    else if (mobNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE)
                    {
                        return NetConnectEnum.ConnectEDGE;
                    }
                    else if (mobNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A
                            || mobNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0)
                    {
                        return NetConnectEnum.ConnectEVDO;
                    }
                    else if (mobNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA
                            || mobNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA
                            || mobNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA)
                    {
                        return NetConnectEnum.ConnectHSPA;
                    }
                    else if (mobNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS)
                    {
                        return NetConnectEnum.ConncetUMTS;
                    }
                    else
                    {
                        return NetConnectEnum.ConnectOther;
                    }
                }
                else
                {
                    return NetConnectEnum.NoConnect;
                }
            }
        }
    }

    // 网络状态变化时通知所有监听者
    @Override
    public void onReceive(Context context, Intent intent)
    {
        NetConnectEnum newState = getNetState();
        // Comparing with the stored state filters out broadcasts that leave the network type
        // unchanged, such as one that arrives while Wi-Fi stays connected.
        if (newState != connectState)
        {
            connectState = newState;

            Update();
        }
    }

    void Update()
    {
        Log.i(TAG, "update");
        // The size is read once, so an observer added during a notification is not called in this
        // round.
        int nSize = obs.size();
        for (int n = 0; n < nSize; n++)
        {
            Log.i(TAG, "update2");
            obs.get(n).onChange(connectState);
        }
    }
}
