/*
 * Encrypts and decrypts with DES, using a key read from a system property on each call, so a
 * changed property takes effect at once. All four methods go through doFinal and differ only in
 * cipher mode. The string forms turn text into UTF-8 bytes and carry the ciphertext as Base64.
 */
package com.zalnero.core.util.security;

import org.apache.xerces.impl.dv.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密, 字符串密文为Base64文本
 */
public class DESEncryptor implements IEncryptor {

	/** 算法 */
	private static final String ALGORITHM = "DES";

	/** 存放密钥(8个字节)的系统属性, 无内置值 */
	private static final String KEY_PROPERTY = "zalnero.des.key";

	/** 字符串编码 */
	private static final String CHARSET = "UTF-8";

	public DESEncryptor() {
	}

	private byte[] doFinal(int mode, byte[] input) throws Exception {
		String key = System.getProperty(KEY_PROPERTY);
		if (key == null) throw new IllegalStateException(KEY_PROPERTY + " is not set");
		// DESKeySpec takes the first 8 bytes of the UTF-8 key and throws InvalidKeyException when
		// there are fewer.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes(CHARSET));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, keyFactory.generateSecret(keySpec));
		return cipher.doFinal(input);
	}

	@Override
	public byte[] encrypt(byte[] input) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, input);
	}

	@Override
	public byte[] decrypt(byte[] input) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, input);
	}

	@Override
	public String decrypt(String input) throws Exception {
		return new String(decrypt(Base64.decode(input)), CHARSET);
	}

	@Override
	public String encrypt(String input) throws Exception {
		return Base64.encode(encrypt(input.getBytes(CHARSET)));
	}
}
