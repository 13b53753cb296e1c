package com.tools.lang.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * <p>说明：</p>
 *	ReflectClass 收集的一个方法
 */
public class ReflectMethod {

	private Method method = null;
	private ReflectMode mode = null;

	public ReflectMethod(Method method, ReflectMode mode) {
		this.method = method;
		this.mode = mode;
	}

	public Method getMethod() {
		return method;
	}

	public ReflectMode getMode() {
		return mode;
	}

	public String getName() {
		return method == null ? null : method.getName();
	}

	public int getModifiers() {
		return method == null ? 0 : method.getModifiers();
	}

	public Class<?> getReturnType() {
		return method == null ? null : method.getReturnType();
	}

	public Class<?>[] getParameterTypes() {
		return method == null ? new Class<?>[0] : method.getParameterTypes();
	}

	/**
	 * <p>说明：</p>
	 *	调用方法(静态方法 receiver 可为 null)
	 * @return 返回值；失败时为 null
	 */
	public Object invoke(Object receiver, Object... args) {
		if (method == null) {
			return null;
		}
		try {
			method.setAccessible(true);
			return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : receiver, args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String toString() {
		return method == null ? "null" : method.toString();
	}
}
