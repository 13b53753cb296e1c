/*
 * Wraps one Constructor so it can be printed; toString() gives the constructor's own text, or
 * "null" when none was passed.
 */
package com.tools.lang.reflect;

import java.lang.reflect.Constructor;

/**
 * <p>说明：</p>
 *	ReflectClass 收集的一个构造方法
 */
public class ReflectConstructor {

	private Constructor<?> constructor = null;

	public ReflectConstructor(Constructor<?> constructor, ReflectMode mode) {
		this.constructor = constructor;
	}

	@Override
	public String toString() {
		return constructor == null ? "null" : constructor.toString();
	}
}
