/*
 * Holds one owner's state for an RWLock: the owning thread, its lock mode and its read count.
 */
package com.zalnero.core.util.index.tree;

/**
 * LockRecord类记录属于RWLock的某个所有者的信息：所有者线程、锁模式和读计数(一个读锁可以被多次获得).
 */
final class LockRecord {

	private final RWLock lock;

	int readCount;
	int mode;
	Thread owner;

	LockRecord(RWLock lk, Thread t, int lockMode) {

		lock = lk;
		owner = t;
		mode = lockMode;
	}

	public RWLock getLock() {

		return lock;
	}
}
