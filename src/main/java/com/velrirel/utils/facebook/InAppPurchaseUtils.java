/*
 * Loads classes and finds and calls methods by reflection, turning each failure into a null result
 * instead of an exception. A caller typically gets a Class from getClass or getClassFromContext,
 * looks up a Method on it, and then passes both to invokeMethod. None of the methods keep state
 * between calls.
 */
package com.velrirel.utils.facebook;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A class for implementing several IAB reflection helper methods.
 */
public class InAppPurchaseUtils {

	public static final Class<?> getClass(String className) {
	    Class<?> clazz;
	    try {
	      clazz = Class.forName(className);
	    } catch (ClassNotFoundException e) {
	      clazz = null;
	    }
	    return clazz;
	  }

	  /**
	   * Finds only public methods, including those inherited from superclasses or interfaces, and
	   * returns null when nothing matches the name and parameter types.
	   */
	  public static final Method getMethod(Class<?> clazz, String methodName,
	      Class<?>... arguments) {
	    Method method;
	    try {
	      method = clazz.getMethod(methodName, arguments);
	    } catch (NoSuchMethodException e) {
	      method = null;
	    }
	    return method;
	  }

	  /**
	   * Finds methods of any access, but only those declared directly on clazz and not inherited
	   * ones.
	   */
	  public static final Method getDeclaredMethod(Class<?> clazz,
	      String methodName, Class<?>... arguments) {
	    Method method;
	    try {
	      method = clazz.getDeclaredMethod(methodName, arguments);
	    } catch (NoSuchMethodException e) {
	      method = null;
	    }
	    return method;
	  }

	  /**
	   * A null receiver means a static call. A non-null receiver must be an instance of clazz,
	   * because otherwise the cast throws ClassCastException before the invoke. Access errors and
	   * exceptions thrown by the called method both come back as a null result.
	   */
	  public static final Object invokeMethod(Class<?> clazz, Method method,
	      Object receiver, Object... arguments) {
	    Object result = null;
	    if (receiver != null) {
	      receiver = clazz.cast(receiver);
	    }
	    try {
	      result = method.invoke(receiver, arguments);
	    } catch (IllegalAccessException e) {
	      // ignore
	    } catch (InvocationTargetException e) {
	      // ignore
	    }
	    return result;
	  }

	  /**
	   * Resolves the name through the context's class loader rather than the loader of this class,
	   * which Class.forName in getClass uses.
	   */
	  public static final Class<?> getClassFromContext(Context context,
	      String name) {
	    Class<?> clazz;
	    try {
	      clazz = context.getClassLoader().loadClass(name);
	    } catch (ClassNotFoundException e) {
	      clazz = null;
	    }
	    return clazz;
	  }

}
