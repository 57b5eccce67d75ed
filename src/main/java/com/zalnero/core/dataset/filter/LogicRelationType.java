/*
 * Lists how ComplexFilter joins filters; getIndex returns the fixed codes 1 to 3 and getValue the
 * constant name. ComplexFilter handles only AND and OR.
 */
package com.zalnero.core.dataset.filter;

import com.zalnero.core.map.IObjectType;

public enum LogicRelationType implements IObjectType {

	/**
	 * 与语句
	 */
	LOGIC_RELATION_AND(1),
	/**
	 * 或语句
	 */
	LOGIC_RELATION_OR(2),
	/**
	 * 非语句
	 */
	LOGIC_RELATION_NOT(3);

	private int index;

	private LogicRelationType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public String getValue() {
		return toString();
	}
}
