/*
 * Helpers that look up public methods by name and invoke them reflectively. Failures are logged
 * through AppLogger and turned into null, so a null return can't be told apart from a method that
 * returned null or was void. findMethod resolves the class of an object, getMethod finds the
 * Method, and invokeMethod calls it.
 */
package util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util.AppLogger;

public class ReflectionUtils {

    /**
     * A null method returns null at once. For static methods, sourceClass may be null. Only access
     * and invocation exceptions are caught; IllegalArgumentException from wrong arguments
     * propagates to the caller.
     */
    public static Object invokeMethod(Object sourceClass, Method executionMethod, Object... objects) {
        Object result;
        String errorMessage = "";
        if (executionMethod == null) {
            AppLogger.error("Execution method cannot be called, because method is null");
            return null;
        }
        try {
            result = executionMethod.invoke(sourceClass, objects);
            return result;
        } catch (IllegalAccessException e) {
            errorMessage = e.getMessage();
        } catch (InvocationTargetException e) {
            errorMessage = e.getMessage();
        }
        AppLogger.error("Callback '" + executionMethod + "' method has not been called, " + "error:  '" + errorMessage);
        return null;
    }

    public static Method getMethod(Class<?> sourceClass, String methodName, Class<?>... args) {
        if (sourceClass == null) {
            AppLogger.error("Execution method cannot be called, because source class is null");
            return null;
        }
        try {
            // Class.getMethod matches only public methods, including inherited ones, whose
            // parameter types equal args exactly.
            return sourceClass.getMethod(methodName, args);
        } catch (NoSuchMethodException e) {
            AppLogger.error("Make sure that called method '" + methodName + "' is implemented for class '" + sourceClass.getName() + "'");
        }
        return null;
    }

    public static Method findMethod(Object sourceObject, String methodName, Class<?>... args) {
        if (sourceObject == null) {
            AppLogger.error("Execution method cannot be called, because source object is null");
            return null;
        }
        try {
            // Reloads the object's class by name through the caller's class loader. It can fail
            // with ClassNotFoundException when the object's class comes from another loader, which
            // is logged and returns null.
            return getMethod(Class.forName(sourceObject.getClass().getName()), methodName, args);
        } catch (ClassNotFoundException e) {
            AppLogger.error("Make sure that called method '" + methodName + "' is implemented for class '" + sourceObject.getClass().getName() + "'");
        }
        return null;
    }
}
