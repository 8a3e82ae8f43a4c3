/*
 * Loads a class through the named plugin's class loader and creates it with its no-argument
 * constructor. It then calls the no-argument method of the given name declared on that class and
 * returns the method's boolean result.
 */
package com.ralsario.jz.ayi.utils;

import com.qihoo360.replugin.RePlugin;

import java.lang.reflect.Method;

public class ReflectionUtils {
    /**
     *
     * @param InstrantiationClassName  被反射的类名
     * @param MethodName 欲调用的方法名
     */
    public static boolean invoke(String pluginName,String InstrantiationClassName,String MethodName){
        //实例化类加载器
        ClassLoader pluginClassLoader = RePlugin.fetchClassLoader(pluginName);

        try {
            //使用类加载器加载实例化类
            Class<?> cls = pluginClassLoader.loadClass(InstrantiationClassName);

            //得到被反射类中名称为MethodName的方法
            Method method = cls.getDeclaredMethod(MethodName);
            //暴力反射（取消java中的安全检查机制）
            method.setAccessible(true);
            //根据类名实例化类（需含有无参构造函数），并无参调用其方法method
            return (boolean) method.invoke(cls.newInstance());

        } catch (Exception e) {
            //返回错误信息
            e.printStackTrace();
        }
        // Reached after any exception, such as a missing class or method or a result that is not a
        // Boolean; the exception is printed.
        return false;
    }
}
