package com.tools.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so field mappings can be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Column {

	/**
	 * this is column name
	 */
	String name() default "";

	/**
	 * this is key
	 */
	boolean key() default false;

	/**
	 * auto increment
	 */
	boolean auto() default false;

	/**
	 * not null
	 */
	boolean notNull() default false;

	/**
	 * lower case
	 */
	boolean lower() default false;

	/**
	 * upper case
	 */
	boolean upper() default false;

	/**
	 * no case
	 */
	boolean nocase() default false;

	/**
	 * index
	 */
	int index() default 0;

	/**
	 * empty value
	 */
	boolean no() default false;

}
