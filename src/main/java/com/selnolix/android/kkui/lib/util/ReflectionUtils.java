package com.selnolix.android.kkui.lib.util;

import java.lang.reflect.Method;

/**
 * Calls a method that the platform hides, looked up on the object's class and its superclasses.
 */
public class ReflectionUtils {

    public static Object invokeMethod(Object target, String name, Class[] parameterTypes, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new IllegalStateException("can't call " + name + " on " + target, e);
            }
        }
        throw new IllegalStateException("no method " + name + " on " + target.getClass());
    }
}
