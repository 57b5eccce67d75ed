package com.zalnero.core.util.security;

/**
 * 通用加密器接口 加密器定义了基本的数据加密和解密操作
 */
public interface IEncryptor {

	/**
	 * 加密
	 */
	public byte[] encrypt(byte[] input) throws Exception;

	/**
	 * 解密
	 */
	public byte[] decrypt(byte[] input) throws Exception;

	/**
	 * 解密
	 */
	public String decrypt(String input) throws Exception;

	/**
	 * 加密
	 */
	public String encrypt(String input) throws Exception;
}
