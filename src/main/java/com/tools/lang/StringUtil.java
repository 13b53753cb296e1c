package com.tools.lang;

/**
 * 字符串及对象转换工具
 */
public class StringUtil {

	/**
	 * 对象转换为 boolean<br>
	 * Boolean 取其值；Number 非 0 为 true；其它对象按 toString() 解析，
	 * "true"(忽略大小写、前后空格) 或 "1" 为 true；null 为 false。
	 * 
	 * @param object 对象(通常是反射调用的返回值)
	 * @return boolean
	 */
	public static boolean Object2Boolean(Object object) {
		if (object == null) {
			return false;
		}
		if (object instanceof Boolean) {
			return ((Boolean) object).booleanValue();
		}
		if (object instanceof Number) {
			// intValue truncates first, so 0.5 gives false, and the long 4294967296 wraps to 0 and
			// also gives false.
			return ((Number) object).intValue() != 0;
		}
		String text = object.toString().trim();
		if ("1".equals(text)) {
			return true;
		}
		return Boolean.parseBoolean(text);
	}

}
