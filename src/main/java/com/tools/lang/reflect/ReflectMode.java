package com.tools.lang.reflect;

/**
 * Chooses declared or public members for ReflectClass.
 */
public enum ReflectMode {
	Self, 
	/**
	 * Public members without Object's own methods.
	 */
	Public_Exclude_Object, //exclude which extend by Object
	Public
}
