/*
 * Wraps a class, or the result of a call, so reflective calls can be chained. reflect loads a
 * class by name with no receiver. Each method call invokes the first public method whose name and
 * argument count match and whose non-null arguments fit, then wraps the result with its runtime
 * class. A null wrapped object means the call goes to a static method.
 */
package com.velrirel.utils;

import java.lang.reflect.Method;

/**
 * Chained reflection: reflect(className) wraps a class, method(name, args) calls a public method
 * (static on a wrapped class) and wraps its result, get() unwraps it. Failures throw
 * RuntimeException.
 */
public class ReflectUtils {
    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public ReflectUtils method(String name, Object... args) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                try {
                    Object result = method.invoke(object, args);
                    // A null result is wrapped with Object.class, so a further method call
                    // searches only Object's public methods.
                    return new ReflectUtils(result == null ? Object.class : result.getClass(), result);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Reached when no public method has the name or no such method accepts the arguments; the
        // cause names the class and the method.
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument fits any parameter type, so among overloads the first one in
            // getMethods order wins.
            if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }
}
