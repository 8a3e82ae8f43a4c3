/*
 * Serves as the fallback invocation handler for proxies of interfaces that have no registered
 * implementation: each call prints a stack trace naming the interface, then returns an empty value
 * chosen from the method's return type.
 */
package com.ralsario.jz.replugin;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class NullInvocation implements InvocationHandler {
    Class providerClass;

    public NullInvocation(Class clazz) {
        providerClass = clazz;
    }

    public static NullInvocation get(Class clazz) {
        return new NullInvocation(clazz);
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        // The exception is only printed, never thrown, so the trace shows where the call came from
        // and the caller still gets a value back.
        new IllegalArgumentException("havent register provider class " + providerClass.getSimpleName()).printStackTrace();
        Class<?> returnType = method.getReturnType();
        Object result;
        if (returnType.isArray()) {
            // Array return types get a zero-length array of the component type, e.g. String[]
            // yields new String[0].
            result = Array.newInstance(returnType.getComponentType(), 0);
        } else if (returnType.isPrimitive()) {
            // Primitives need a boxed value, because a proxy that returns null for a primitive
            // return type throws NullPointerException.
            if (boolean.class == returnType) {
                result = false;
            } else if (void.class == returnType) {
                result = null;
            } else if (char.class == returnType) {
                // char falls back to a space, not the zero character.
                result = ' ';
            } else if (float.class == returnType) {
                result = 0f;
            } else if (double.class == returnType) {
                result = 0d;
            } else if (int.class == returnType) {
                result = 0;
            } else if (long.class == returnType) {
                result = 0L;
            } else if (short.class == returnType) {
                result = (short) 0;
            } else if (byte.class == returnType) {
                result = (byte) 0;
            } else {
                result = method.getDefaultValue();
            }

        } else {
            // For ordinary interface methods getDefaultValue yields null, so String or HashMap
            // return types come back null.
            result = method.getDefaultValue();
        }

        return result;
    }
}
