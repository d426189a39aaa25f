/*
 * Thread-safe FIFO of pending commands: every method locks the instance, and getWork returns null
 * when empty instead of waiting.
 */
package com.alritra.libs.ssl.connect;

import java.util.LinkedList;

// 处理同步
public class MsgQueue
{
    @SuppressWarnings("rawtypes")
    LinkedList queue = new LinkedList();

    @SuppressWarnings("unchecked")
    public synchronized void addWork(Object o)
    {
        queue.addLast(o);
    }

    @SuppressWarnings("unchecked")
    public synchronized Object getWork() throws InterruptedException
    {
        return queue.isEmpty() ? null : queue.removeFirst();
    }
    
    public synchronized void clear(){
        queue.clear();
    }
}
