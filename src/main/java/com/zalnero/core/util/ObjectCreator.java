package com.zalnero.core.util;

public final class ObjectCreator {
    
    /**
     * 描述： 创建无构造参数的实例
     * [返回值类型] Object
     * [参数说明]
     * className 类名限定名
     * [异常抛出]
     * ClassNotFoundException
     * InstantiationException
     * IllegalAccessException
     * the Error if this Class represents an abstract class
     **/
    public static Object createInstance(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Class<?> cs = Class.forName(className);
        
        // Needs an accessible no-argument constructor; Class.newInstance also passes on checked
        // exceptions that constructor throws.
        return cs.newInstance();
    }
}
