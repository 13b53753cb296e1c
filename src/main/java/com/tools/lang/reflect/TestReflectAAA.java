/*
 * Base class for reflection tests: one public static field and a public, protected and private
 * instance field and method each, with a constructor that logs when it runs; each method only logs
 * its own name.
 */
package com.tools.lang.reflect;

import com.tools.util.Log;

/**
 * 反射测试用的父类(TestReflectBBB 继承)：Public 模式下可以看到这里继承来的公有成员
 */
@SuppressWarnings("unused")
public class TestReflectAAA {
	private static final String TAG = TestReflectAAA.class.getSimpleName();

	public static int public_static_int_AAA = 11;

	public int public_int_AAA = 1;

	protected int protected_int_AAA = 2;

	private int private_int_AAA = 3;

	public TestReflectAAA() {
		Log.e(TAG, "public TestReflectAAA(无参数)");
	}

	public void public_printAAA() {
		Log.e(TAG, "public_printAAA");
	}

	protected void protected_printAAA() {
		Log.e(TAG, "protected_printAAA");
	}

	private void private_printAAA() {
		Log.e(TAG, "private_printAAA");
	}
}
