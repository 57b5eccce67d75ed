package com.zalnero.core.util.security;

import com.zalnero.core.util.UnicodeType;

import org.apache.xerces.impl.dv.util.Base64;

/**
 * BASE 64加密
 */
public class GeoBase64 implements UnicodeType, IEncryptor {

	private String encodeType;

	public GeoBase64() {
		this("UTF-8");
	}

	public GeoBase64(String encodeType) {
		setEncodeType(encodeType);
	}

	/**
	 * Encode
	 * 
	 * @param buff
	 *            buff
	 * 
	 * @return 返回值
	 */
	public static String encode(byte[] buff) {
		if (buff == null) {
			return null;
		}
		return Base64.encode(buff);
	}

	/**
	 * 解码方法
	 * 
	 * @param str
	 *            Base64 字符串
	 * 
	 * @return 去掉前8个字节后的解码结果
	 */
	public static byte[] decode(String str) {
		if (str == null) {
			return null;
		}
		byte[] buff = Base64.decode(str);

		// 去掉前8个字节
		int len = buff.length - 8;
		byte[] buf = new byte[len];
		System.arraycopy(buff, 8, buf, 0, len);
		return buf;
	}

	/**
	 * 解码方法
	 * 
	 * @param byt
	 *            byt
	 * 
	 * @return 返回值
	 */
	@Override
	public byte[] decrypt(byte[] byt) throws Exception {
		return Base64.decode(new String(byt));
	}

	/**
	 * 解码方法
	 * 
	 * @param str
	 *            str
	 * 
	 * @return 返回值
	 */
	@Override
	public String decrypt(String str) throws Exception {
		byte[] buff = Base64.decode(str);
		return new String(buff, encodeType);
	}

	/**
	 * 加密方法
	 * 
	 * @param byt
	 *            byt
	 * 
	 * @return 返回值
	 */
	@Override
	public byte[] encrypt(byte[] byt) throws Exception {

		String str = Base64.encode(byt);

		return str.getBytes();

	}

	/**
	 * 加密方法
	 * 
	 * @param str
	 *            str
	 * 
	 * @return 返回值
	 */
	@Override
	public String encrypt(String str) throws Exception {
		return Base64.encode(str.getBytes(encodeType));
	}

	/**
	 * 获取编码方式
	 * 
	 * @return 编码
	 */
	public String getEncodeType() {
		return encodeType;
	}

	/**
	 * 设置编码方式
	 * 
	 * @param encodingType 编码
	 */
	public void setEncodeType(String encodingType) {
		this.encodeType = encodingType;
	}

}
