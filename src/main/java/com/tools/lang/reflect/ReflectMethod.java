/*
 * Wraps one Method for its name and text form; getName() returns null and toString() returns
 * "null" when no method was passed.
 */
package com.tools.lang.reflect;

import java.lang.reflect.Method;

/**
 * <p>说明：</p>
 *	ReflectClass 收集的一个方法
 */
public class ReflectMethod {

	private Method method = null;

	public ReflectMethod(Method method, ReflectMode mode) {
		this.method = method;
	}

	public String getName() {
		return method == null ? null : method.getName();
	}

	@Override
	public String toString() {
		return method == null ? "null" : method.toString();
	}
}
