package com.zalnero.core.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ObjectReflector {
    
    /**
     * 描述： 反射执行对象的方法，且无参数
     * [返回值类型] Object
     * [参数说明]
     * obj  对象
     * methodName   要执行的方法名
     * [异常抛出]
     **/
    public static Object invokeMethod(Object obj, String methodName) 
            throws SecurityException, NoSuchMethodException, IllegalArgumentException, 
            IllegalAccessException, InvocationTargetException {
        // A null params array looks up the public no-argument method.
        return invokeMethod(obj, methodName, null);
    }
    
    /**
     * 描述： 反射执行对象的方法
     * [返回值类型] Object
     * [参数说明]
     * obj  对象
     * methodName   要执行的方法名
     * methodParams 方法参数
     * [异常抛出]
     * SecurityException
     * NoSuchMethodException
     * IllegalArgumentException
     * IllegalAccessException
     * InvocationTargetException
     **/
    public static Object invokeMethod(Object obj, String methodName, Object[] methodParams) 
            throws SecurityException, NoSuchMethodException, IllegalArgumentException, 
            IllegalAccessException, InvocationTargetException {
        
        // obj must be non-null even for static methods, since its class drives the lookup.
        Class<?> cls = obj.getClass();
        
        Method method = null;
        if (methodParams != null) {
            // Types come from the arguments' runtime classes, so only a public method declaring
            // exactly those types matches: a String argument will not find an Object parameter,
            // nor an Integer one an int parameter. A null argument throws NullPointerException.
            Class[] params = classesOf(methodParams);
            method = cls.getMethod(methodName, params);
            return invokeAccessible(method, obj, methodParams);
        } else {
            method = cls.getMethod(methodName);
            return invokeAccessible(method, obj, null);
        }
    }
    
    /**
     * 描述： 反射执行对象的方法
     * [返回值类型] Object
     * [参数说明]
     * obj  对象
     * methodName   要执行的方法名
     * methodParams 方法参数
     * methodClazz  方法参数的类型
     * [异常抛出]
     * SecurityException
     * NoSuchMethodException
     * IllegalArgumentException
     * IllegalAccessException
     * InvocationTargetException
     **/
    public static Object invokeMethod(Object obj, String methodName, Object[] methodParams, Class<?>[] methodClazz) 
            throws SecurityException, NoSuchMethodException,  IllegalArgumentException, 
            IllegalAccessException,  InvocationTargetException {
        Class<?> cls = obj.getClass();
        
        Method method = null;
        // Explicit types allow supertypes, primitives and null arguments.
        method = cls.getMethod(methodName, methodClazz);
        return invokeAccessible(method, obj, methodParams);
    }
    
    /**
     * 描述： 反射执行
     * [返回值类型] Object
     * [参数说明]
     * method  
     * obj
     * args
     * [异常抛出]
     * IllegalArgumentException
     * IllegalAccessException
     * InvocationTargetException
     **/
    private static Object invokeAccessible(Method method, Object obj, Object[] args) 
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Lets a public method of a non-public class be invoked.
        method.setAccessible(true);
        
        if (args == null) {
            return method.invoke(obj);
        } else {
            return method.invoke(obj, args);      
        }
    }
    
    /**
     * 描述： 获取各参数的类型
     * [返回值类型] Class[]
     * [参数说明]
     * obj
     * [异常抛出]
     **/
    private static Class<?>[] classesOf(Object[] obj) {
        int len = obj.length;
        Class<?>[] classes = new Class[len];
        
        for (int i = 0; i < len; i++) {
            classes[i] = obj[i].getClass();
        }
        
        return classes;
    }
}
