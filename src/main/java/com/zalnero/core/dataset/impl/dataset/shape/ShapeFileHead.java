/*
 * Holds the 100-byte header of a shape-family file: seven 4-byte integers at offsets 0 to 24, read
 * and written through BigEndian, followed by 72 bytes of user data at offset 28. A header is
 * either parsed from bytes or built from a file code and record length. It is then edited through
 * setFileSize, incFileSize and setUserData, and written back by toBytes using the same layout.
 * Record and file sizes are kept in 16-bit words and returned in bytes, so odd byte counts round
 * up.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.util.ByteEndian;

public class ShapeFileHead implements ByteEndian.ByteEndianInstance {

	/**
	 * Header length in bytes; the byte constructor and toBytes both insist on exactly this size.
	 */
	public static final int SIZE = 100;
	
	//文件的代码，表明是何类文件
	protected int	mFileCode;
	//文件类别，用户自定义的文件类型
	protected int	mUserFileType;
	//记录的长度
	protected int	mRecSize;
	protected int	mFreePtr;
	//未使用
	protected int	mNotUsed;
	//标志
	protected int	mFreeSaved;
	//文件长度
	protected int	mFileSize;
	
	//72字节用户信息
	protected byte[]	mUserData;
	
	/**
	 * Set true by setFileSize and setUserData; the constructors and incFileSize leave it false.
	 */
	protected boolean	mModified;
	
	/**
	 * Zeroes every field and leaves mUserData null, with no 72-byte buffer allocated.
	 */
	ShapeFileHead() {
		
		mFileCode=0;
		mUserFileType=0;
		mRecSize=0;
		mFreePtr=0;
		mNotUsed=0;
		mFreeSaved=0;
		mFileSize=0;
		mUserData=null;
		mModified=false;
	}
	
	public ShapeFileHead(byte[] bytes) {
		if(bytes==null)throw new IllegalArgumentException();
		if(bytes.length!=SIZE)throw new IllegalArgumentException();
		
		mFileCode=BigEndian.getInteger(bytes,0);
		mUserFileType=BigEndian.getInteger(bytes,4);
		mRecSize=BigEndian.getInteger(bytes,8);
		mFreePtr=BigEndian.getInteger(bytes,12);
		mNotUsed=BigEndian.getInteger(bytes,16);
		mFreeSaved=BigEndian.getInteger(bytes,20);
		mFileSize=BigEndian.getInteger(bytes,24);
		
		// Bytes 28 to 99 go into a private buffer, so later changes to the caller's array do not
		// reach this header.
		mUserData=new byte[72];
		System.arraycopy(bytes,28,mUserData,0,72);
		mModified=false;
	}
	
	public void incFileSize(int recsize) {
		// recsize is in bytes and is added as 16-bit words rounded up, e.g. 7 bytes adds 4 words;
		// mModified is not touched here.
		mFileSize += (recsize + 1) / 2;
	}
	
	public boolean isModified() {
		return mModified;
	}

	public int getFileCode() {
		return mFileCode;
	}
	
	public void setFileSize(int filesize) {
		// Anything smaller than the 100-byte header is rejected; the count is stored in words, so
		// 101 becomes 51 and getFileSize then reports 102.
		if( filesize < SIZE )throw new IllegalArgumentException();
		
		mFileSize = (filesize + 1) / 2;
		mModified = true;
	}
	
	public int getFileSize() {
		return (mFileSize * 2);
	}
	
	public int getRecSize() {
		return (mRecSize * 2);
	}
	
	public void setUserData(byte[] bytes) {
		
		if( bytes.length != 72 )throw new IllegalArgumentException();
		
		System.arraycopy(bytes, 0, mUserData, 0, 72);
		mModified = true;
	}
	
	public byte[] getUserData() {
		
		byte[] rt = new byte[72];
		
		System.arraycopy(mUserData, 0, rt, 0, 72);
		return rt;
	}
	
	/**
	 * Overloads rather than overrides Object.equals, so equals(Object) callers and collections do
	 * not use it; mNotUsed and mModified are not compared, and a null argument throws
	 * NullPointerException.
	 */
	public boolean equals(ShapeFileHead hd) {
		if( hd.mFileCode != mFileCode )return false;
		
		if( hd.mUserFileType != mUserFileType )return false;
		
		if( hd.mRecSize != mRecSize )return false;
		
		if( hd.mFreePtr != mFreePtr )return false;
		
		if( hd.mFreeSaved != mFreeSaved )return false;
		
		if( hd.mFileSize != mFileSize )return false;
		
		for( int i = 0 ; i < 72 ; i++ ) {
			
			if( hd.mUserData[i] != mUserData[i] )return false;
		}
		
		return true;
	}

	@Override
	public String toString() {
		
		StringBuffer sb = new StringBuffer("[ ");
		
		// Record length and file size are printed as stored, in 16-bit words, not as the byte
		// values the getters return.
		sb.append("[code is " + mFileCode + "]");
		sb.append("[userType is " + mUserFileType + "]");
		sb.append("[reclen is " + mRecSize + "]");
		sb.append("[freePtr is " + mFreePtr + "]");
		if( mFreeSaved == 0 )sb.append("[free space not saved]");
		else sb.append("[free space saved]");
		sb.append("[file size is " + mFileSize + "]");
		
		sb.append("[userData is ");
		for( int i = 0 ; i < 72 ; i++ ) {
			for( int j = 0 ; j < 2 ; j++ ) {
				
				int hex = 0;
				
				// Masking after the shift keeps only the high nibble even for negative bytes,
				// whose sign extension would otherwise set upper bits.
				if( j == 0 )
					hex = ( mUserData[i] >> 4 ) & 0xF;
				else
					hex = mUserData[i] & 0xF;
				
				switch( hex ) {
				case 0:
					sb.append("0");
					break;
				case 1:
					sb.append("1");
					break;
				case 2:
					sb.append("2");
					break;
				case 3:
					sb.append("3");
					break;
				case 4:
					sb.append("4");
					break;
				case 5:
					sb.append("5");
					break;
				case 6:
					sb.append("6");
					break;
				case 7:
					sb.append("7");
					break;
				case 8:
					sb.append("8");
					break;
				case 9:
					sb.append("9");
					break;
				case 10:
					sb.append("A");
					break;
				case 11:
					sb.append("B");
					break;
				case 12:
					sb.append("C");
					break;
				case 13:
					sb.append("D");
					break;
				case 14:
					sb.append("E");
					break;
				case 15:
					sb.append("F");
					break;
				default:
					sb.append("*");
					break;
				}
			}
			sb.append(" ");
		}
		sb.append("]");
		sb.append("[Unix format]");
		sb.append(" ]");
		
		return sb.toString();
	}
	
	/**
	 * Fills the given 100-byte array in place and returns it, or a new array when table is null,
	 * using exactly the layout the byte constructor reads, so the two round-trip.
	 */
	public byte[] toBytes(byte[] table) {
		byte[] rt = null;
		
		if( table == null ) {
			rt = new byte[SIZE];
		}
		else {
			
			if( table.length != SIZE )throw new IllegalArgumentException();
			
			rt = table;
		}
		
		BigEndian.putInteger(rt, 0, mFileCode);
		BigEndian.putInteger(rt, 4, mUserFileType);
		BigEndian.putInteger(rt, 8, mRecSize);
		BigEndian.putInteger(rt, 12, mFreePtr);
		BigEndian.putInteger(rt, 16, mNotUsed);
		BigEndian.putInteger(rt, 20, mFreeSaved);
		BigEndian.putInteger(rt, 24, mFileSize);
		
		System.arraycopy(mUserData, 0, rt, 28, 72);
		
		return rt;
	}
	
	/**
	 * Only file codes 9991 to 9994 are accepted; 9991 and 9993 need a record length of at least 2
	 * bytes, while 9992 and 9994 keep a record size of 0.
	 */
	public ShapeFileHead(int filecode, int reclen) {
		switch( filecode ) {
		case 9991:
		case 9993:
			if( reclen < 2 )throw new IllegalArgumentException();
			// Stored in words rounded up: reclen 5 becomes 3, and getRecSize then returns 6.
			mRecSize = (reclen + 1) / 2;
			break;
		case 9992:
		case 9994:
			mRecSize = 0;
			break;
		default:
			throw new IllegalArgumentException();
		}
		
		mFileCode = filecode;
		mUserFileType = 0;
		mFreePtr = 0;
		mNotUsed = 0;
		mFreeSaved = 0;
		//文件头长度，以16位字为单位
		mFileSize = 50;
		mUserData = new byte[72];
		for( int i = 0 ; i < 72 ; i++ )mUserData[i] = 0;
		mModified = false;
	}
	
}
