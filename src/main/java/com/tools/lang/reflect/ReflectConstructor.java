package com.tools.lang.reflect;

import java.lang.reflect.Constructor;

/**
 * <p>说明：</p>
 *	ReflectClass 收集的一个构造方法
 */
public class ReflectConstructor {

	private Constructor<?> constructor = null;
	private ReflectMode mode = null;

	public ReflectConstructor(Constructor<?> constructor, ReflectMode mode) {
		this.constructor = constructor;
		this.mode = mode;
	}

	public Constructor<?> getConstructor() {
		return constructor;
	}

	public ReflectMode getMode() {
		return mode;
	}

	public String getName() {
		return constructor == null ? null : constructor.getName();
	}

	public int getModifiers() {
		return constructor == null ? 0 : constructor.getModifiers();
	}

	public Class<?>[] getParameterTypes() {
		return constructor == null ? new Class<?>[0] : constructor.getParameterTypes();
	}

	/**
	 * <p>说明：</p>
	 *	用此构造方法创建实例
	 * @return 新实例；失败时为 null
	 */
	public Object newInstance(Object... args) {
		if (constructor == null) {
			return null;
		}
		try {
			constructor.setAccessible(true);
			return constructor.newInstance(args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String toString() {
		return constructor == null ? "null" : constructor.toString();
	}
}
