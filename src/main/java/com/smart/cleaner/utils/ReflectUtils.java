/*
 * Looks up a public method, inherited ones included, on a class loaded by name. Lookup failures
 * propagate as checked exceptions.
 */
package com.smart.cleaner.utils;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static Method getMethod(String className, String methodName, Class<?>... clz) throws NoSuchMethodException, ClassNotFoundException {
        return Class.forName(className).getMethod(methodName, clz);
    }
}
