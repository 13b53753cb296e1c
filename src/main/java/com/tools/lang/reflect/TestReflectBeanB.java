/*
 * Plain bean for reflection tests: a public remarkB and a protected timeB, each with a getter and
 * setter, defaulting to null and 0.
 */
package com.tools.lang.reflect;

/**
 * 反射测试用的父类 bean(TestReflectBeanA 继承)：带一个继承下来的公有字段和一个受保护字段
 */
public class TestReflectBeanB {

	public String remarkB;

	protected long timeB;

	public TestReflectBeanB() {
	}

	public String getRemarkB() {
		return remarkB;
	}

	public void setRemarkB(String remarkB) {
		this.remarkB = remarkB;
	}

	public long getTimeB() {
		return timeB;
	}

	public void setTimeB(long timeB) {
		this.timeB = timeB;
	}
}
