/*
 * Filters JSON commands coming from native code, handling locally those whose cmd starts with
 * "jcall" and leaving the rest for the server. process parses the text and returns true for every
 * jcall command. For jcall_finish it passes the result object to parseCmd, which reads reason,
 * html and html_jiuji and calls OnGameOver on the callback set by SetCall. For jcall_netgame it
 * calls OnGameOver with GAMETONET and null strings. One lazily created instance holds the
 * callback.
 */
package com.alritra.libs.ssl.connect;

import com.alritra.libs.log.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CLocalCmdProcess
{
    static CLocalCmdProcess ins;
    static String TAG = "CLocalCmdProcess";

    /**
     * Lazy singleton with no locking, so the callback set through SetCall lives on this one shared
     * instance.
     */
    public static CLocalCmdProcess getins()
    {
        if (ins == null)
        {
            ins = new CLocalCmdProcess();
        }

        return ins;
    }

    OnC2JavaCmd call;

    public void SetCall(OnC2JavaCmd call)
    {
        this.call = call;
    }

    // 本地进行处理的命令返回true，需要发给服务器的命令返回false
    public boolean process(String json)
    {
        // Parse errors leave this false, so malformed text goes back to the caller as a server
        // command.
        boolean blocal = false;

        try
        {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject msg = (JSONObject) jsonParser.nextValue();

            if (msg == null)
            {
                blocal = false;
            }
            else
            {
                if (msg.has("cmd"))
                {
                    String cmd = msg.getString("cmd");

                    // Every jcall-prefixed command is consumed here, including unknown ones, which
                    // are dropped without a callback.
                    if (cmd.startsWith("jcall"))
                    {
                        blocal = true;
                        Log.d(TAG, "local cmd - " + cmd);

                        if (cmd.equals("jcall_finish"))
                        {
                            // getJSONObject throws if result is missing, but blocal is already
                            // true, so the command still counts as handled.
                            JSONObject result = msg.getJSONObject("result");
                            parseCmd(result);
                        }
                        else if (cmd.equals("jcall_netgame"))
                        {
                            if (call != null)
                            {
                                call.OnGameOver(OnC2JavaCmd.GAMETONET, null, null);
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return blocal;
    }

    void parseCmd(JSONObject ob)
    {
        // Missing fields keep these defaults: reason 0, and html and jiuji null.
        int reason = 0;
        String html = null;
        String jiuji = null;
        try
        {
            if (ob.has("reason"))
            {
                reason = ob.getInt("reason");
            }

            if (ob.has("html"))
            {
                html = ob.getString("html");
            }
            if (ob.has("html_jiuji"))
            {
                jiuji = ob.getString("html_jiuji");
                Log.d(TAG, "jiuji is " + jiuji);
            }

            Log.i(TAG, "before call finish.");
            if (call != null)
            {
                Log.i(TAG, "call finish");
                
                call.OnGameOver(reason, html, jiuji);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
