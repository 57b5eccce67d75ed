/*
 * Static checks over arrays: whether an object is an instance of all or of any of the given
 * classes, and whether all or any elements of an object array are null.
 */
package com.zalnero.core.util;

public final class ObjectComparer {
    
    /**
     * 描述： 匹配多个class，与的关系
     * @return boolean 全部匹配才返回true
     */
    public static boolean instanceOfWithAnd(Object obj, Class<?>[] classes) {
        // An empty classes array returns true, and a null obj fails every class since
        // isInstance(null) is false.
        for (Class<?> clazz : classes) {
            if (!clazz.isInstance(obj)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 描述： 匹配多个class，或的关系
     * @return boolean 有一个class能够匹配就返回true
     */
    public static boolean instanceOfWithOr(Object obj, Class<?>[] classes) {
        // An empty classes array returns false.
        for (Class<?> clazz : classes) {
            if (clazz.isInstance(obj)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 描述： 对于Object的数组，全部为空的话，才会返回true
     */
    public static boolean isNullWithAnd(Object[] objects) {
    	// An empty array returns true here but false from isNullWithOr; a null array throws
    	// NullPointerException in both.
    	for (Object object : objects) {
			if(object != null)
				return false;
		}
    	return true;
    }
    
    /**
     * 描述： 对于Object的数组，有一个为空就返回true
     */
    public static boolean isNullWithOr(Object[] objects) {
    	for (Object object : objects) {
			if(object == null)
				return true;
		}
    	return false;
    	
    }
    
    
}
