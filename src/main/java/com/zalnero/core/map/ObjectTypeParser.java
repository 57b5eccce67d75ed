/*
 * Finds a constant of a given enum by its IObjectType value or index, scanning the constants in
 * declaration order. The constructor takes the whole set of constants once, with EnumSet.allOf.
 */
package com.zalnero.core.map;

import java.util.EnumSet;

/**
 * 对象类型解析的工具类
 * 
 * 这是一个范型类
 * 
 *
 * @param <E>
 */
public class ObjectTypeParser<E extends Enum<E>> {
	
	private EnumSet<E> values;
	
	public ObjectTypeParser(Class<E> clazz) {
		values = EnumSet.allOf(clazz);
	}

	/**
	 * 根据类型的值来获取对象类型
	 * 
	 * @param value 类型的值
	 * @return 
	 */
	public E getObjectTypeByValue(String value){
		if (value == null)
		{
			return null;
		}
		
		for (E e : values) {
			// All constants of one enum share its interfaces, so either every constant is checked
			// or the loop stops at once and null is returned.
			if (!(e instanceof IObjectType)) {
				break;
			}
			
			IObjectType type = (IObjectType) e;
			String _value = type.getValue();
			if (_value != null) {
				// Matching ignores case; a constant whose getValue is null, as with every
				// ThematicLayerType, never matches.
				if (value.equalsIgnoreCase(_value)) {
					return e;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 根据类型的标识符来获取对象类型
	 * 
	 * @param index 类型的标识符
	 * @return 
	 */
	public E getObjectTypeByIndex(int index){
		for (E e : values) {
			if (!(e instanceof IObjectType)) {
				break;
			}
			
			IObjectType type = (IObjectType) e;
			int _index = type.getIndex();
			// The first constant with this index wins.
			if (_index == index) {
				return e;
			}
		}
		
		return null;
	}
	
	
}
