/*
 * Each helper catches Throwable, so a missing class, method or constructor, and any exception
 * thrown by the target, all come back as null. Callers must check the result.
 */
package storage;

import java.lang.reflect.Method;

/** Reflection helpers that give null instead of throwing. */
public class ReflectionUtil {
    protected static Class<?> loadClass(StatFsKind kind) {
        try {
            return Class.forName(kind.className);
        } catch (Throwable t) {
            return null;
        }
    }

    protected static Method findMethod(Class<?> type, String name) {
        try {
            // Only public methods with no parameters are found, inherited ones included.
            return type == null ? null : type.getMethod(name);
        } catch (Throwable t) {
            return null;
        }
    }

    protected static Object construct(Class<?> type, Class<?>[] parameterTypes, Object[] arguments) {
        try {
            // A null type throws inside the try block and so also gives null.
            return type.getConstructor(parameterTypes).newInstance(arguments);
        } catch (Throwable t) {
            return null;
        }
    }

    protected static Object invoke(Object target, Method method) {
        try {
            // A primitive result comes back boxed, and a void method gives null.
            return target == null ? null : method.invoke(target);
        } catch (Throwable t) {
            return null;
        }
    }
}
