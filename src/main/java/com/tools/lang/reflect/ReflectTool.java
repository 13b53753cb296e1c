package com.tools.lang.reflect;

import com.tools.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具<br>
 * 对 Class.forName、getMethod、getDeclaredMethod、getField 等的包装：
 * 异常全部在内部捕捉，类、方法或字段不存在时返回 null 或 false。
 */
public class ReflectTool {

	private static final String TAG = ReflectTool.class.getSimpleName();

	/** 根据类全名取得类，不存在时返回 null */
	protected static Class<?> forName(String className) {
		// Null or empty names return null without calling Class.forName.
		if (className == null || className.length() <= 0) {
			return null;
		}
		try {
			// Class.forName runs static initializers. Throwable is caught, so
			// ExceptionInInitializerError and NoClassDefFoundError also yield null.
			return Class.forName(className);
		} catch (Throwable e) {
			Log.w(TAG, "forName():" + className + ":" + e);
		}
		return null;
	}

	/**
	 * 类是否存在
	 * 
	 * @param className 类全名，如 android.os.storage.StorageManager
	 */
	public static boolean isClassExists(String className) {
		return forName(className) != null;
	}

	/**
	 * 类中是否存在指定名称的方法(公有方法含继承的，以及本类声明的任意方法)，不比较参数
	 * 
	 * @param className 类全名
	 * @param methodName 方法名
	 */
	public static boolean isMethodExists(String className, String methodName) {
		Class<?> clazz = forName(className);
		if (clazz == null || methodName == null) {
			return false;
		}
		try {
			// getMethods covers public methods, inherited ones included. getDeclaredMethods adds
			// this class's non-public ones, but never a superclass's non-public methods.
			for (Method method : clazz.getMethods()) {
				if (methodName.equals(method.getName())) {
					return true;
				}
			}
			for (Method method : clazz.getDeclaredMethods()) {
				if (methodName.equals(method.getName())) {
					return true;
				}
			}
		} catch (Throwable e) {
			Log.w(TAG, "isMethodExists():" + className + "." + methodName + ":" + e);
		}
		return false;
	}

	/**
	 * 取得方法：先找公有方法(含继承的)，再找本类声明的方法(设为可访问)
	 * 
	 * @param className 类全名
	 * @param methodName 方法名
	 * @param parameterTypes 参数类型，无参数时不传
	 * @return 方法，不存在时返回 null
	 */
	public static Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
		Class<?> clazz = forName(className);
		if (clazz == null || methodName == null) {
			return null;
		}
		try {
			// The parameter types must match exactly: Integer.class does not find a method taking
			// int.
			return clazz.getMethod(methodName, parameterTypes);
		} catch (Throwable e) {
			// 非公有方法时再查找本类声明的方法
		}
		try {
			Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
			// This lets the caller invoke a private or protected method.
			method.setAccessible(true);
			return method;
		} catch (Throwable e) {
			Log.w(TAG, "getMethod():" + className + "." + methodName + ":" + e);
		}
		return null;
	}

	/**
	 * 读取静态字段的值
	 * 
	 * @param className 类全名
	 * @param fieldName 字段名，如 View.OVER_SCROLL_NEVER 的 "OVER_SCROLL_NEVER"
	 * @return 字段值，不存在时返回 null
	 */
	public static Object getStaticFieldValue(String className, String fieldName) {
		Class<?> clazz = forName(className);
		if (clazz == null || fieldName == null) {
			return null;
		}
		Field field = null;
		try {
			field = clazz.getField(fieldName);
		} catch (Throwable e) {
			try {
				field = clazz.getDeclaredField(fieldName);
				field.setAccessible(true);
			} catch (Throwable e2) {
				Log.w(TAG, "getStaticFieldValue():" + className + "." + fieldName + ":" + e2);
				return null;
			}
		}
		try {
			// A null receiver works only for static fields. An instance field throws here, and the
			// method returns null.
			return field.get(null);
		} catch (Throwable e) {
			Log.w(TAG, "getStaticFieldValue():" + className + "." + fieldName + ":" + e);
		}
		return null;
	}

	/**
	 * 调用对象的方法
	 * 
	 * @param receiver 对象
	 * @param method 方法，为 null 时什么也不做
	 * @param args 参数
	 * @return 方法的返回值，方法为 null、调用失败或方法无返回值时返回 null
	 */
	public static Object invokeMethod(Object receiver, Method method, Object... args) {
		if (method == null) {
			return null;
		}
		try {
			// Exceptions thrown by the target arrive wrapped in InvocationTargetException and are
			// only logged, so a void method and a failed call both return null.
			return method.invoke(receiver, args);
		} catch (Throwable e) {
			Log.w(TAG, "invokeMethod():" + method.getName() + ":" + e);
		}
		return null;
	}

	/**
	 * 调用静态方法
	 * 
	 * @param method 方法，为 null 时什么也不做
	 * @param args 参数
	 * @return 方法的返回值，方法为 null 或调用失败时返回 null
	 */
	public static Object invokeStaticMethod(Method method, Object... args) {
		// A non-static method called with a null receiver fails and returns null.
		return invokeMethod(null, method, args);
	}

}
