/*
 * Implements the encryptor as identity: every method returns its argument itself, so the output
 * equals the input and null stays null.
 */
package com.zalnero.core.util.security;

/**
 * 空加密器, 原样返回输入
 */
public class PlainEncryptor implements IEncryptor {

	@Override
	public byte[] encrypt(byte[] input) throws Exception {
		return input;
	}

	@Override
	public byte[] decrypt(byte[] input) throws Exception {
		return input;
	}

	@Override
	public String decrypt(String input) throws Exception {
		return input;
	}

	@Override
	public String encrypt(String input) throws Exception {
		return input;
	}
}
