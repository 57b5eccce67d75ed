package com.zalnero.core.util.security;

import com.zalnero.core.map.IObjectType;

/**
 * 加密类型
 * 
 * 	<table border=1>
 * 	<tbody>
 * 	<tr><td><b>序号</b></td><td><b>类型</b></td><td><b>描述</b></td></tr>
 * 
 * 	<tr><td> 0</td><td> PLAIN	 </td><td> 空加密, 默认操作，本身不做任何加密处理 </td></tr>
 * 	<tr><td> 1</td><td> DES	 </td><td> DES加密处理</td></tr>
 * 	<tr><td> 64</td><td> BASE64	 </td><td> BASE64加密</td></tr>
 * 
 * 	</tbody>
 * 	</table>
 */
public enum EncryptionType implements IObjectType {
	PLAIN(0, "PLAIN"), DES(1, "DES"), BASE64(64, "BASE64");
	private String value = null;
	private int index = 0;

	private EncryptionType(int index, String value) {
		this.index = index;
		this.value = value;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return getValue();
	}
}
