/*
 * Reentrant read-write lock built on one monitor. Each thread holding or waiting has one record in
 * holders, appended in arrival order, and its place in that list decides access: a reader proceeds
 * once it precedes the first writer record, a writer only once it heads the list. Each lock call
 * raises the record's count; unlock lowers it, drops the record at zero and wakes all waiters.
 */
package com.zalnero.core.util.index.tree;

import java.util.ArrayList;

public class RWLock 
{
    public final synchronized void unlock() 
    {
        final Thread thread = Thread.currentThread();
        int i = findHolderIndex(thread);
        // A record after the first writer has not been granted yet, so it cannot be unlocked.
        if (i > findWriterIndex()) 
            throw new IllegalStateException("LockNotHeld");
        LockRecord lockrecord = (LockRecord) holders.get(i);
        lockrecord.readCount--;
        if (lockrecord.readCount == 0) 
            holders.remove(i);
        notifyAll();
    }

    public final synchronized void lockWrite() 
    {
        final Thread thread = Thread.currentThread();
        int i = findHolderIndex(thread);
        LockRecord lockrecord;
        // A thread already in the list keeps its record and mode, so a reader asking for write
        // still waits to reach the head.
        if (i == -1) 
        {
            lockrecord = new LockRecord(this, thread, WRITE_MODE);
            holders.add(lockrecord);
        } 
        else 
            lockrecord = (LockRecord) holders.get(i);
        boolean interrupted = false;
        // Write is granted only at index 0, so all earlier records must be released first.
        for (; findHolderIndex(thread) > 0; )
        {
            try 
            {
                // Interrupts are recorded and the loop rechecks, so an interrupt never abandons
                // the wait; the interrupt status is restored once the lock is held.
                wait();
            } 
            catch (InterruptedException interruptedexception) 
            {
                interrupted = true;
            }
        }
        if (interrupted)
            thread.interrupt();

        lockrecord.readCount++;
    }

    public final synchronized void lockRead() 
    {
        final Thread thread = Thread.currentThread();
        int i = findHolderIndex(thread);
        LockRecord lockrecord;
        if (i == -1) 
        {
            lockrecord = new LockRecord(this, thread, READ_MODE);
            holders.add(lockrecord);
        } 
        else 
            lockrecord = (LockRecord) holders.get(i);
        boolean interrupted = false;
        // Example: holders R(A), W(B), R(C) put the first writer at 1; A at 0 proceeds, while C at
        // 2 waits until B's record is removed.
        for (; findHolderIndex(thread) > findWriterIndex(); )
        {
            try 
            {
                wait();
            } 
            catch (InterruptedException interruptedexception) 
            {
                interrupted = true;
            }
        }
        if (interrupted)
            thread.interrupt();

        lockrecord.readCount++;
    }

    private int findHolderIndex(Thread thread) 
    {
        int i = holders.size();
        for (int j = 0; j < i; j++) 
        {
            LockRecord lockrecord = (LockRecord) holders.get(j);
            if (lockrecord.owner == thread)
                return j;
        }

        return -1;
    }

    private int findWriterIndex() 
    {
        int i = holders.size();
        for (int j = 0; j < i; j++) 
        {
            LockRecord lockrecord = (LockRecord) holders.get(j);
            if (lockrecord.mode == WRITE_MODE) 
                return j;
        }

        // With no writer, every reader index passes the read check.
        return Integer.MAX_VALUE;
    }

    private ArrayList holders = new ArrayList(INITIAL_CAPACITY);
    private static final int INITIAL_CAPACITY = 16;
    static final int WRITE_MODE = 1;
    static final int READ_MODE = 0;

}
