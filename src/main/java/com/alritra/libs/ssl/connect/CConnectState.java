/*
 * Tracks a connection's creation stage as a plain int, and canCreate refuses only while a creation
 * is in progress.
 */
package com.alritra.libs.ssl.connect;

//普通连接的状态，未创建、创建中、创建成功
public class CConnectState
{
    static int UnCreated = 0;
    static int Creating = 1;
    static int Created = 2;
    
    int state = UnCreated;
    
    public CConnectState()
    {
        
    }
    
    boolean canCreate()
    {
        return state != Creating;
    }
    
    public void setState(int n)
    {
        state = n;
    }
}
