/*
 * Wraps one Field plus an optional target instance so callers can read and write the value without
 * handling reflection exceptions. get() and set() share one guard: a non-static field needs a
 * bound instance, and set() also refuses final fields. Every exception is printed and turned into
 * null or false.
 */
package com.tools.lang.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * <p>说明：</p>
 *	ReflectClass 收集的一个字段；由实例构造的 ReflectClass 会把字段绑定到该实例，get/set 读写该实例的值
 */
public class ReflectField {

	private Field field = null;
	/** 绑定的实例(静态字段或未绑定时为 null) */
	private Object instance = null;

	public ReflectField(Field field, ReflectMode mode) {
		this(field, mode, null);
	}

	public ReflectField(Field field, ReflectMode mode, Object instance) {
		this.field = field;
		this.instance = instance;
	}

	public String getName() {
		return field == null ? null : field.getName();
	}

	public Class<?> getType() {
		return field == null ? null : field.getType();
	}

	public int getModifiers() {
		return field == null ? 0 : field.getModifiers();
	}

	/**
	 * <p>说明：</p>
	 *	读取值：静态字段不需要实例；实例字段读取绑定实例的值, 没有绑定实例时返回 null
	 */
	public Object get() {
		// For a static field Field.get ignores the target, so a null instance is accepted there.
		if (field == null || (instance == null && !Modifier.isStatic(field.getModifiers()))) {
			return null;
		}
		try {
			field.setAccessible(true);
			return field.get(instance);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * <p>说明：</p>
	 *	写入值
	 * @return 是否成功(final 字段、类型不符或实例字段没有绑定实例时为 false)
	 */
	public boolean set(Object value) {
		// Final fields are rejected before setAccessible could open them for writing; a mismatched
		// value, such as null for an int field, fails inside Field.set and yields false.
		if (field == null || (instance == null && !Modifier.isStatic(field.getModifiers())) || Modifier.isFinal(field.getModifiers())) {
			return false;
		}
		try {
			field.setAccessible(true);
			field.set(instance, value);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public String toString() {
		return field == null ? "null" : Modifier.toString(getModifiers()) + " " + getType().getSimpleName() + " " + getName();
	}
}
