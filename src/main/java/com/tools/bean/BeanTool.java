/*
 * Turns a request bean into a URL query string by reflecting over the fields declared directly on
 * its class. Each non-static, non-synthetic, non-null field becomes one name=value pair, with both
 * the name and the value URL-encoded through HttpTool. If the given charset gives a null result,
 * both parts are encoded again with UTF-8.
 */
package com.tools.bean;

import com.tools.net.http.HttpTool;
import com.tools.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Bean工具：把请求Bean转换为URL参数。
 */
public class BeanTool {

	private static final String TAG = BeanTool.class.getSimpleName();

	protected static boolean isEmptyString(String src) {
		return src == null || src.length() <= 0;
	}

	/**
	 * 把Bean本类声明的字段转换为URL参数"name1=value1&name2=value2"（不带"?"）。
	 * 参数名即字段名（大小写不变），参数值按charset做URL编码（空格为%20）；
	 * 跳过static字段、编译器生成的字段（如内部类的this$0）和值为null的字段，不含父类字段。
	 * @param bean 请求Bean
	 * @param charset URL编码所用字符集，为空时用UTF-8
	 * @return URL参数，bean为null时为""
	 */
	public static String toURLEncoder(Object bean, String charset) {
		StringBuilder out = new StringBuilder();
		if (bean == null) {
			Log.e(TAG, "toURLEncoder():bean == null");
			return out.toString();
		}
		if (isEmptyString(charset)) {
			charset = "UTF-8";
		}
		// getDeclaredFields does not promise any order, so the order of the parameters is not
		// fixed by this code.
		Field[] fields = bean.getClass().getDeclaredFields();
		for (Field field : fields) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || field.isSynthetic()) {
				continue;
			}
			Object value;
			try {
				// Makes private fields readable; a field that still cannot be read is logged and
				// left out, and the loop goes on.
				field.setAccessible(true);
				value = field.get(bean);
			} catch (Exception e) {
				Log.exception(TAG, e);
				continue;
			}
			if (value == null) {
				continue;
			}
			String name = HttpTool.encode(field.getName(), charset);
			String text = HttpTool.encode(String.valueOf(value), charset);
			// Both parts are encoded again, so a pair never mixes two charsets.
			if (name == null || text == null) {
				// 不支持的字符集
				Log.e(TAG, "toURLEncoder():charset unsupported:" + charset);
				name = HttpTool.encode(field.getName(), "UTF-8");
				text = HttpTool.encode(String.valueOf(value), "UTF-8");
			}
			// The '&' goes only between pairs, so there is no leading or trailing separator.
			if (out.length() > 0) {
				out.append('&');
			}
			out.append(name).append('=').append(text);
		}
		return out.toString();
	}
}
