/*
 * Maps each EncryptionType index to one shared encryptor instance, filled once in the static
 * block. Lookups by index or by enum return the plain encryptor when the index is unknown or the
 * type is null.
 */
package com.zalnero.core.util.security;

import java.util.HashMap;
import java.util.Map;

public abstract class EncryptorFactory {

	/** 默认加密器 */
	public static final IEncryptor DEFAULT_ENCRYPTOR = new PlainEncryptor();
	/** 加密器表 */
	private static Map<Integer, IEncryptor> encryptorMap = new HashMap<Integer, IEncryptor>();
	static {
		// 默认加密器，不加密
		encryptorMap.put(EncryptionType.PLAIN.getIndex(), DEFAULT_ENCRYPTOR);
		// DES加密器
		encryptorMap.put(EncryptionType.DES.getIndex(), new DESEncryptor());
		// Stored under key 64, the BASE64 index.
		encryptorMap.put(EncryptionType.BASE64.getIndex(), new GeoBase64());
	}

	/**
	 * 获取所需加密器，如果没有对应加密器，返回空加密器
	 * 
	 * @param index
	 *            加密方式索引
	 * @return 加密器
	 */
	public static IEncryptor getEncryptor(int index) {
		// Every caller gets the same instance, so a change to its state affects all of them.
		IEncryptor encryptor = encryptorMap.get(index);
		return (encryptor == null ? DEFAULT_ENCRYPTOR : encryptor);
	}

	/**
	 * 获取所需加密器，如果没有对应加密器，返回空加密器
	 * 
	 * @param encryptionType
	 *            加密方式类型
	 * @return 加密器
	 */
	public static IEncryptor getEncryptor(EncryptionType encryptionType) {
		// A null type returns the default without a map lookup.
		return (encryptionType == null ? DEFAULT_ENCRYPTOR :
				getEncryptor(encryptionType.getIndex()));
	}
}
