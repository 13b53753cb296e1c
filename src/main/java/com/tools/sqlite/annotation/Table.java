package com.tools.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the table name can be read by reflection; name has no default and must always
 * be given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Table {

	/**
	 * this is table name
	 */
	String name();

	/**
	 * this is temp table
	 */
	boolean temp() default false;

	/**
	 * this is temporary table
	 */
	boolean temporary() default false;

	/**
	 * other table name
	 */
	String as() default "";

}
