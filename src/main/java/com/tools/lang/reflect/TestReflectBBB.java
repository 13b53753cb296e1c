/*
 * A class whose fields and methods span every access level, static and instance, final and not,
 * giving reflection tests fixed members to look up by name and type. Its constructors and most
 * methods only format their arguments and log them through Log.e under TAG. The setter for
 * private_int_A is the only member in this class that changes state, and max is the only one that
 * computes a value.
 */
package com.tools.lang.reflect;

import com.tools.util.Log;

@SuppressWarnings("unused")
public class TestReflectBBB extends TestReflectAAA {
	/**
	 * The simple class name, used as the log tag by every logging member.
	 */
	private static final String TAG = TestReflectBBB.class.getSimpleName();

	private static final int private_static_final_int_B = 90;

	protected static final int protected_static_final_int_C = 56;

	public static final String public_static_final_String = "string....";

	public static final int public_static_final_int_F = 23;

	public static final Integer public_static_final_Integer_G = 52;

	private static int private_static_int_A = 28;

	protected static int protected_static_int_D = 95;

	public static int public_static_int_E = 47;

	/**
	 * Starts at 0, and set___private_int_A is the only writer in this class; no getter is declared
	 * here.
	 */
	private int private_int_A = 0;

	public TestReflectBBB() {
		Log.e(TAG, "public ReflectBBB(无参数)");
	}

	public TestReflectBBB(int a, String b) {
		String msg = String.format("public ReflectBBB:%d,%s", a, b);
		Log.e(TAG, msg);
	}

	protected TestReflectBBB(int a) {
		String msg = String.format("protected ReflectBBB:%d", a);
		Log.e(TAG, msg);
	}

	public void set___private_int_A(int private_int_A) {
		this.private_int_A = private_int_A;
	}

	public void public_printA() {
		Log.e(TAG, "public_printA");
	}

	private void private_print() {
		Log.e(TAG, "private_print");
	}

	private static void private_static_print() {
		Log.e(TAG, "private_static_print");
	}

	/**
	 * Ties go to the first argument because of >=, so max(3, 3) returns a; max(2, 5) returns 5.
	 */
	public static int max(int a, int b) {
		return a >= b ? a : b;
	}

	protected void protected_print(int a, String b) {
		Log.e(TAG, "protected_print");
	}

	/**
	 * Logs the formatted arguments and always returns null, so a reflective invoke of this method
	 * yields null.
	 */
	public String public_print(int a, String b) {
		String msg = String.format("public_print:%d,%s", a, b);
		Log.e(TAG, msg);
		return null;
	}

	public static String public_static_print(int a, String b) {
		String msg = String.format("public_static_print:%d,%s", a, b);
		Log.e(TAG, msg);
		return null;
	}

	protected static void protected_static_print(int a, String b) {
		String msg = String.format("protected_static_print:%d,%s", a, b);
		Log.e(TAG, msg);
	}

	/**
	 * Ignores all five parameters and returns null. Its signature mixes primitive, boxed, array
	 * and String types, which a lookup by parameter types must match exactly.
	 */
	public String[] long_Parame(int p1, long p2, String p3, Integer[] p4,
			Double p5) {
		return null;
	}
}
