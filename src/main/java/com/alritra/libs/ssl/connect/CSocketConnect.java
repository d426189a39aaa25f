/*
 * Keeps one TCP connection to a game server and exchanges length-prefixed frames over it. The
 * constructor starts a thread that opens the socket, wraps its streams and reads a four-hex-digit
 * session ID. If all of that succeeds, it creates the outgoing MsgQueue and starts a read thread
 * and a send thread that each poll every 100 ms until bClose is set. Outgoing commands flow
 * AddCmd, queue, SendCmd; incoming frames flow Read, nativeDecode, decompression, handler, then
 * OnMsgCall.OnMsg on the handler's thread. Connection and I/O failures report through OnNet and
 * call Release, which stops both loops.
 */
package com.alritra.libs.ssl.connect;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.alritra.framework.util.Validator;
import com.alritra.libs.game.statistic.eClickStat;
import com.alritra.libs.game.tools.ZLibUtils;
import com.alritra.libs.log.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })
public class CSocketConnect extends CConnect
{
    static String TAG = "CSocketConnect";

    // read 返回 -1 表示连接出错
    static int SOCKETERRORSIG = -1;

    // 单条命令的最大长度
    static int MAXBUFFER = 64 * 1000;

    // HANDLER 消息类型
    public static int SENDMESSAGEID = 1;
    // Message kinds handled by SocketHandler; only READMESSAGEID is posted by this class, carrying
    // the decoded text in msg.obj.
    public static int READMESSAGEID = 2;

    // socket 输入输出流
    Socket socket = null;
    // Set by CreateInputStream and CreateOutputStream; Read and SendCmd run only on threads that
    // CreateSocket starts after both exist.
    BufferedInputStream bis = null;
    BufferedOutputStream bos = null;

    // 需要发给服务器的数据
    MsgQueue queue = null;

    // Receives status codes through OnNet and decoded server text through OnMsg.
    OnMsgCall call;

    // Zero means no session ID was read. A nonzero value keys nativeDecode for every frame in both
    // directions as m_sessionID plus payload length.
    int m_sessionID = 0;
    // Volatile because Release sets it from whichever thread fails while the read and send loops
    // poll it on their own threads. It is never reset, so this object cannot reconnect.
    volatile boolean bClose = false;
    String m_ip;
    int m_port = 0;

    // Written by SocketHandler immediately before ProcessReMsg reads it, both on the handler's
    // thread.
    String m_strRe;
    
    CConnectState state = null;

    public CSocketConnect(OnMsgCall call, String host, int port)
    {
        this.call = call;
        this.state = new CConnectState();
        
        Log.i(TAG, "init CSocketConnect");
        m_ip = host;
        Log.i(TAG, "target host address is " + m_ip);

        m_port = port;
        Log.i(TAG, "target host port is " + m_port);

        // The no-argument Handler binds to the Looper of the constructing thread, so messages
        // posted from the read thread are delivered there.
        handler = new SocketHandler();

        // state was just created as UnCreated, so canCreate is true and the connect thread starts;
        // connecting happens off this thread because the Socket constructor blocks.
        if(state.canCreate()){
            new Thread(createRunnable).start();
        }
    }

    Runnable createRunnable = new Runnable()
    {
        public void run()
        {
            CreateSocket();
        }
    };
  
    Runnable readRunnable = new Runnable()
    {
        public void run()
        {
            // 连接关闭前循环读取
            while (!bClose)
            {
                // Read returns at once when no bytes are waiting, so the 100 ms sleep bounds
                // incoming latency and keeps the loop from spinning.
                Read();
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    };
    
    
    Runnable sendRunnable = new Runnable()
    {
        public void run()
        {
            // 连接关闭前循环发送队列中的命令
            while (!bClose)
            {
                try
                {
                    // Release may clear queue at any time: each round reads it once
                    MsgQueue q;
                    while ((q = queue) != null)
                    {
                        // getWork never blocks: a null result means the queue is empty and ends
                        // this drain round. Commands leave in the order AddCmd queued them.
                        Object cmd = q.getWork();
                        
                        if(cmd == null){
                            break;
                        }
                        
                        // On failure SendCmd calls Release, which nulls queue and sets bClose, so
                        // the inner loop ends on its next check and the outer loop ends after the
                        // sleep.
                        SendCmd(cmd.toString());
                    }
                    
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    };

    // Runs on the constructor's thread. Order matters: streams come before the session read, the
    // session ID before the queue, and the queue before the worker threads, since AddCmd drops
    // commands while queue is null and SendCmd needs m_sessionID.
    public void CreateSocket()
    {
        Log.i(TAG, "create socket");

        try
        {
            //开始创建
            state.setState(CConnectState.Creating);
            
            // Blocks until connected or throws; UnknownHostException and IOException are handled
            // by the catch blocks at the end.
            socket = new Socket(m_ip, m_port);

            // 连接尝试失败
            if (socket == null)
            {
                eClickStat.stat(eClickStat.Longnet_Create_Err);
                Log.e(TAG, "create socket err!!!");
                
                call.OnNet(OnMsgCall.NetErr);
                
                Release();
                return;
            }

            // 发送数据不做延迟
            socket.setTcpNoDelay(true);

            Log.i(TAG, "create socket 1");
            // CreateInputStream and CreateOutputStream already report NetErr and release on
            // failure, so these branches only record the statistic and return.
            if (!CreateInputStream())
            {
                eClickStat.stat(eClickStat.Longnet_CreateInputStream_Err);
                return;
            }
            Log.i(TAG, "create socket 2");

            if (!CreateOutputStream())
            {
                eClickStat.stat(eClickStat.Longnet_CreateOutputStream_Err);
                return;
            }

            Log.i(TAG, "create socket 3");

            // 读取客户端SESSION ID
            ReadSessionID();
            // Zero covers both a failed read and a server that sent "0000".
            if (m_sessionID == 0)
            {
                eClickStat.stat(eClickStat.Longnet_Seed_Err);
                
                // a failed read has already reported and released
                if (!bClose)
                {
                    call.OnNet(OnMsgCall.NetErr);
                    
                    Release();
                }
                return;
            }
            else if (!CheckSocket())
            {
                // A false result from CheckSocket means it has already closed the socket.
                eClickStat.stat(eClickStat.Longnet_Create_Err);
                
                call.OnNet(OnMsgCall.NetErr);
                
                Release();
                return;
            }

            // 消息队列，开启读写线程
            queue = new MsgQueue();

            new Thread(readRunnable).start();
            new Thread(sendRunnable).start();
            
            // NetSucc is reported only once both worker threads are running and queue exists, so
            // AddCmd calls from then on are accepted.
            call.OnNet(OnMsgCall.NetSucc);
            Log.i(TAG, "create socket SUCC");
            state.setState(CConnectState.Created);
            eClickStat.stat(eClickStat.Longnet_Create_Succ);
        }
        catch (UnknownHostException e)
        {
            eClickStat.stat(eClickStat.Longnet_Create_Err);
            e.printStackTrace();
            
            call.OnNet(OnMsgCall.NetErr);
            
            Release();
        }
        catch (IOException e)
        {
            eClickStat.stat(eClickStat.Longnet_Create_Err);
            e.printStackTrace();

            call.OnNet(OnMsgCall.NetErr);
            
            Release();
        }

        Log.i(TAG, "create socket done...");
    }

    // 创建输入流
    private boolean CreateInputStream()
    {
        boolean created = false;

        if (socket == null)
        {
            call.OnNet(OnMsgCall.NetErr);
            Release();
        }
        else
        {
            try
            {
                InputStream in = socket.getInputStream();
                bis = new BufferedInputStream(in);
            }
            catch (Exception e)
            {
                bis = null;
                call.OnNet(OnMsgCall.NetErr);
                Release();
                e.printStackTrace();
            }

            if (bis != null)
            {
                created = true;
            }
        }

        return created;
    }

    // 创建输出流
    private boolean CreateOutputStream()
    {
        boolean created = false;

        if (socket == null)
        {
            call.OnNet(OnMsgCall.NetErr);
            Release();
        }
        else
        {
            try
            {
                OutputStream os = socket.getOutputStream();
                bos = new BufferedOutputStream(os);
            }
            catch (Exception e)
            {
                bos = null;
                call.OnNet(OnMsgCall.NetErr);
                Release();
                e.printStackTrace();
            }

            if (bos != null)
            {
                created = true;
            }
        }

        return created;
    }

    // 基础操作，不做IO的关闭
    public void CloseSocket()
    {
        try
        {
            if (socket != null)
            {
                socket.close();
                // Nulling the field makes later CheckSocket calls fail fast; the catch does the
                // same, so a failed close still counts as closed.
                socket = null;
            }
        }
        catch (IOException e)
        {
            socket = null;
            e.printStackTrace();
        }
    }

    // 确定是否连接着的
    public boolean CheckSocket()
    {
        boolean connected = true;

        // Only local socket state is checked here; a close from the server side shows up instead
        // as read returning -1 in Read.
        if (socket == null || socket.isClosed() || socket.isInputShutdown() || socket.isOutputShutdown())
        {
            // Callers that get false still report NetErr and call Release themselves; this only
            // closes the socket and records the statistic.
            CloseSocket();
            eClickStat.stat(eClickStat.Longnet_Close);

            connected = false;
        }

        return connected;
    }

    @Override
    public void AddCmd(String s)
    {
        Log.d(TAG, "Add a command " + s);
        
        // queue exists only between a successful connect and Release; commands added before or
        // after that window are logged and dropped, not buffered.
        if (queue != null)
        {
            queue.addWork(s);
        }else{
            Log.e(TAG, "msg queue is null!!!!!!!!!!!!!");
        }
    }

    // Encodes the length as uppercase hex text, not binary: 300 gives "012C", sent as four ASCII
    // bytes. %04X pads to at least four digits, and values above 0xFFFF would produce more than
    // four.
    public byte[] intToByteArray(int i)
    {
        String hex = String.format("%04X", i);

        Log.d(TAG, "length is " + hex);
        return hex.getBytes();
    }

    // Renders bytes as two-digit lowercase hex separated by spaces for logging, so {0x0A, 0xFF}
    // gives "0a ff ". Null or empty input returns null.
    public String bytesToHexString(byte[] src)
    {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0)
        {
            return null;
        }
        for (int i = 0; i < src.length; i++)
        {
            // Masking turns a negative byte such as -1 into 255, so toHexString yields "ff" rather
            // than a sign-extended value.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2)
            {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    // 发送的cmd可能是个空指针。。。！！！！！！
    public synchronized boolean SendCmd(String str)
    {
        // Result is true when the frame was written or dropped as too short, and false for an
        // invalid string, an over-long command, a dead socket or a write error. The method is
        // synchronized on this object, as Read is, so a send and a read never overlap.
        boolean bSend = false;

        if (!Validator.isValidString(str))
        {
            Log.e(TAG, "string is null,return...");
            return bSend;
        }

        // The limit counts characters, while the frame header below counts encoded bytes.
        if (str.length() >= MAXBUFFER)
        {
            Log.i(TAG, "command too long....");
        }
        else if (!CheckSocket())
        {
            call.OnNet(OnMsgCall.NetErr);
            Release();
        }
        else
        {
            Log.m(TAG, "Send msg :" + str);

            try
            {
                // getBytes uses the platform default charset, so dlen is the byte count that goes
                // on the wire and can exceed the character count.
                byte[] data = str.getBytes();
                int dlen = data.length;

                // 包头是4字节表示的;
                if (dlen <= 10)
                {
                    // Payloads of 10 bytes or fewer are skipped but reported as sent, so the send
                    // loop moves on to the next command.
                    Log.e(TAG, "Invalid data, drop it...");

                    bSend = true;
                    return bSend;
                }

                // The header is built from dlen, the length before nativeDecode transforms the
                // payload.
                byte[] blen = intToByteArray(dlen);

                Log.d(TAG, "cmd length is " + dlen);
                // Outgoing data goes through the same nativeDecode call Read uses on incoming
                // frames, keyed with m_sessionID + dlen: with session 255 and a 20-byte payload
                // the key is 275.
                data = nativeDecode(m_sessionID + dlen, data, dlen);
                String encode = bytesToHexString(data);

                Log.d(TAG, "encode msg is " + encode);

                // Header, payload and flush happen inside this synchronized method, so each frame
                // leaves in one piece.
                bos.write(blen);
                bos.write(data);
                bos.flush();

                bSend = true;
            }
            catch (IOException e)
            {
                eClickStat.stat(eClickStat.Longnet_Write_Err);
                // A write error reports status 2 to the callback, while read failures below report
                // 3.
                call.OnNet(2);
                Release();
                e.printStackTrace();
            }

        }

        return bSend;
    }

    // 读取服务器发来的4字节16进制SESSION ID
    public void ReadSessionID()
    {
        Log.d(TAG, "Read sessionID...");
        try
        {
            int nlen = 0;
            int nRead = 0;
            byte[] blen = new byte[4];

            // This first read may return fewer than four bytes; the loop keeps reading at the
            // current offset until all four have arrived.
            nlen = bis.read(blen, 0, 4);

            while (nlen != 4)
            {
                Log.d(TAG, "READ SEED, target lenth is 4 and now offset is "
                        + nlen);

                Log.d(TAG, "NEED to READ " + (4 - nlen));

                // Each read asks only for the bytes still missing, so blen fills exactly to four.
                nRead = bis.read(blen, nlen, 4 - nlen);
                // A -1 here means the stream ended before four bytes arrived. This path reports
                // and releases, and CreateSocket then finds m_sessionID still 0 and bClose set, so
                // it does not report again.
                if (SOCKETERRORSIG == nRead)
                {
                    eClickStat.stat(eClickStat.Longnet_Read_Err);
                    
                    call.OnNet(OnMsgCall.NetErr);
                    Release();
                    return;
                }

                nlen += nRead;

                Log.d(TAG, "READ SEED total length is " + nlen);
            }

            if (4 == nlen)
            {
                // The four bytes are hex text, so "00FF" becomes 255. Non-hex text throws
                // NumberFormatException, which the catch below treats as a read failure.
                m_sessionID = Integer.parseInt(new String(blen), 16);

                Log.m(TAG, "Read sessionID : " + m_sessionID);
            }
            else
            {
                Log.e(TAG, "SEED data length is not right!!!!!!!");
            }
        }
        catch (Exception e)
        {
            eClickStat.stat(eClickStat.Longnet_Read_Err);
            
            call.OnNet(OnMsgCall.NetErr);
            Release();
            
            e.printStackTrace();
        }
        Log.d(TAG, "Read SessionID done");
    }

    // Implemented in native code; it receives the key m_sessionID plus payload length in both
    // directions and returns the transformed bytes.
    private native byte[] nativeDecode(int offset, byte[] sbuffer, int slen);

    // 读取一条服务器消息：4字节16进制长度头 + 数据
    public synchronized void Read()
    {
        // Runs on the read thread every 100 ms and shares this object's lock with SendCmd.
        if (!CheckSocket())
        {
            call.OnNet(OnMsgCall.NetErr);
            Release();
        }
        else
        {
            try
            {                
                // available() lets Read return at once when nothing has arrived; once a frame has
                // started, the loops below block until the whole frame is read.
                if (bis.available() > 0)
                {
                    int dlen = 0;
                    int nlen = 0;
                    int nRead = 0;
                    byte[] blen = new byte[4];

                    while (nlen != 4)
                    {
                        Log.d(TAG,
                                "READ head length data, target lenth is 4, now offset is "
                                        + nlen);
                        nRead = bis.read(blen, nlen, 4 - nlen);

                        if (SOCKETERRORSIG == nRead)
                        {
                            eClickStat.stat(eClickStat.Longnet_Read_Err);
                          
                            call.OnNet(3);
                            Release();
                            return;
                        }

                        nlen += nRead;

                        Log.d(TAG, "READ head length data total length is "
                                + nlen);
                    }

                    // 长度为16进制字符串
                    dlen = Integer.parseInt(new String(blen), 16);
                    Log.d(TAG, "cmd data length is " + dlen);

                    // 读取数据
                    nlen = 0;
                    nRead = 0;

                    // The buffer size comes from the hex header, so "012C" gives a 300-byte
                    // buffer. A header of "0000" gives an empty buffer, the loop is skipped, nlen
                    // stays 0 and nothing is delivered.
                    byte[] dbuffer = new byte[dlen];

                    while (nlen != dlen)
                    {
                        Log.d(TAG, "READ data, target lenth is " + dlen
                                + " and now offset is " + nlen);
                        Log.d(TAG, "NEED to READ " + (dlen - nlen));

                        // Only the bytes still missing are requested, so a frame split across
                        // several TCP segments is reassembled in order.
                        nRead = bis.read(dbuffer, nlen, dlen - nlen);
                        if (SOCKETERRORSIG == nRead)
                        {
                            eClickStat.stat(eClickStat.Longnet_Read_Err);
                            
                            call.OnNet(3);
                            Release();
                            return;
                        }

                        nlen += nRead;

                        Log.d(TAG, "READ data total length is " + nlen);
                    }
                   
                    
                    Log.d(TAG, "Read data len is " + nlen);
                    if (nlen > 0)
                    {
                        Log.i(TAG, "DATA is " + dbuffer);

                        // 解密数据;
                        byte[] dpress = nativeDecode(m_sessionID + nlen,
                                dbuffer, nlen);

                        // The payload was decoded with key m_sessionID + nlen and is now
                        // decompressed by ZLibUtils; any exception from either step lands in the
                        // catch blocks below and releases the connection.
                        dpress = ZLibUtils.decompress(dpress);
                        
                        // The platform default charset is used here too, matching how SendCmd
                        // encodes outgoing text.
                        String sdp = new String(dpress);

                        Log.m(TAG, "Receive msg : " + sdp);
                        if (sdp != null && !sdp.equals(""))
                        {
                            // Posting to handler moves delivery off the read thread onto the
                            // handler's Looper thread, where OnMsg is finally called.
                            Message msg = new Message();
                            msg.what = READMESSAGEID;
                            msg.obj = sdp;
                            handler.sendMessage(msg);
                        }
                    }

                }

            }
            catch (IOException e)
            {
                eClickStat.stat(eClickStat.Longnet_Read_Err);
                
                call.OnNet(3);
                Release();
                
                e.printStackTrace();
            }
            catch (Exception e)
            {
                eClickStat.stat(eClickStat.Longnet_Read_Err);
                
                call.OnNet(3);
                Release();
                
                e.printStackTrace();
            }
        }
    }

    SocketHandler handler;

    @SuppressLint("HandlerLeak")
    class SocketHandler extends Handler
    {
        /**
         * Runs on the handler's Looper thread. SENDMESSAGEID messages are only logged, while
         * READMESSAGEID stores the text in m_strRe and forwards it through ProcessReMsg.
         */
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == SENDMESSAGEID)
            {
                String send = (String) msg.obj;

                Log.i(TAG, "Send msg " + send);
            }
            else if (msg.what == READMESSAGEID)
            {
                String read = (String) msg.obj;

                Log.i(TAG, "Read msg " + read);
                m_strRe = read;

                ProcessReMsg();
            }
        }
    }

    void ProcessReMsg()
    {
        // Text that Validator rejects is dropped without reaching the callback.
        if (Validator.isValidString(m_strRe))
        {
            call.OnMsg(m_strRe);
        }
    }

    // Passes s straight to OnMsg on the calling thread without touching the socket. Only text
    // Validator accepts as JSON is passed; anything else is counted as an error message and
    // logged.
    @Override
    public void sendCmdToCpp(String s)
    {
        if (call != null && Validator.isValidJson(s))
        {
            call.OnMsg(s);
        }
        else
        {
            eClickStat.stat(eClickStat.Longnet_Err_Msg);
            Log.e(TAG, " can not send msg to cpp");
        }
    }

    // Can be called from the connect, read or send thread and from outside. A repeated call finds
    // socket and queue already null and only sets bClose again.
    @Override
    public void Release()
    {
        CloseSocket();
        // Both worker loops check this flag and end after their current pass.
        bClose = true;
        if (queue != null)
        {
            queue.clear();
            // With queue null, AddCmd drops later commands and the send thread's drain loop ends.
            queue = null;
        }
    }
}
