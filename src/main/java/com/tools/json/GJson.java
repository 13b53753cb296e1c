/*
 * Thin layer over Gson with two uses. Static helpers turn strings into beans, lists or JsonElement
 * trees, and objects back into strings. An instance parses one string into a root and answers
 * typed lookups on its top-level keys. Every failure path, such as bad JSON, a wrong type or a
 * missing key, ends in null, false or 0 instead of an exception. Strict parsing through parse() is
 * used by the keyed helpers, parseList and the instance. The one-argument parseObject hands the
 * string straight to Gson.
 */
package com.tools.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.tools.util.Log;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson的封装：JSON字符串与对象、列表之间的转换，以及按键名读取JSON对象的成员。
 * 解析失败（非JSON、类型不匹配）时返回null，不抛出异常。
 */
public class GJson {

	private final static String TAG = GJson.class.getSimpleName();

	/**
	 * 普通的Gson对象：非静态内部类（如各Bean的Data）也能解析
	 */
	private final static Gson gson = new Gson();

	protected static boolean isEmptyString(String src) {
		return src == null || src.length() <= 0;
	}

	/**
	 * 严格解析JSON字符串（整段必须是一个完整的JSON值）
	 * @param json JSON字符串
	 * @return JSON元素，非JSON时为null
	 */
	protected static JsonElement parse(String json) {
		if (isEmptyString(json)) {
			return null;
		}
		try {
			JsonReader reader = new JsonReader(new StringReader(json));
			// Strict mode rejects lenient forms such as unquoted keys or single-quoted strings.
			reader.setLenient(false);
			JsonElement element = Streams.parse(reader);
			// Rejects trailing content after the first value, so "{} x" gives null instead of the
			// leading object.
			if (reader.peek() != JsonToken.END_DOCUMENT) {
				Log.e(TAG, "parse():not end of document");
				return null;
			}
			return element;
		} catch (Exception e) {
			Log.e(TAG, "parse():" + e);
			return null;
		}
	}

	/**
	 * 字符串是否为JSON对象或JSON数组
	 */
	public static boolean isJson(String json) {
		JsonElement element = parse(json);
		// A bare primitive such as "1" or "\"a\"" parses but does not count as JSON here.
		return element != null && (element.isJsonObject() || element.isJsonArray());
	}

	/**
	 * 把对象（Bean、JsonElement等）转换为JSON字符串
	 */
	public static String toJsonString(Object object) {
		try {
			// The JsonElement overload writes the tree as-is instead of reflecting over the tree
			// object's own fields.
			if (object instanceof JsonElement) {
				return gson.toJson((JsonElement) object);
			}
			return gson.toJson(object);
		} catch (Exception e) {
			Log.exception(TAG, e);
			return null;
		}
	}

	/**
	 * 把JSON字符串解析为对象
	 * @return 对象，非JSON或与类型不匹配时为null
	 */
	public static <T> T parseObject(String json, Class<T> cls) {
		if (isEmptyString(json) || cls == null) {
			return null;
		}
		try {
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			Log.e(TAG, "parseObject():" + e);
			return null;
		}
	}

	/**
	 * 把JSON对象中键为key的成员解析为对象
	 * @return 对象，键不存在、成员不是JSON对象或与类型不匹配时为null
	 */
	public static <T> T parseObject(String json, String key, Class<T> cls) {
		JsonElement element = getMember(parse(json), key);
		// The member must be an object, so {"data":[1]} with key "data" gives null here.
		if (element == null || !element.isJsonObject() || cls == null) {
			return null;
		}
		try {
			return gson.fromJson(element, cls);
		} catch (Exception e) {
			Log.e(TAG, "parseObject():" + e);
			return null;
		}
	}

	/**
	 * 把JSON数组字符串解析为列表
	 * @return 列表，非JSON数组或元素与类型不匹配时为null
	 */
	public static <T> List<T> parseList(String json, Class<T> cls) {
		return toList(parse(json), cls);
	}

	/**
	 * 把JSON对象中键为key的JSON数组解析为列表
	 * @return 列表，键不存在、成员不是JSON数组或元素与类型不匹配时为null
	 */
	public static <T> List<T> parseList(String json, String key, Class<T> cls) {
		return toList(getMember(parse(json), key), cls);
	}

	private static <T> List<T> toList(JsonElement element, Class<T> cls) {
		if (element == null || !element.isJsonArray() || cls == null) {
			return null;
		}
		try {
			List<T> list = gson.fromJson(element, TypeToken.getParameterized(List.class, cls).getType());
			// A null result is swapped for an empty list, so a non-null return always means the
			// array was parsed.
			return list != null ? list : new ArrayList<T>();
		} catch (Exception e) {
			Log.e(TAG, "parseList():" + e);
			return null;
		}
	}

	private static JsonElement getMember(JsonElement element, String key) {
		if (element == null || !element.isJsonObject() || key == null) {
			return null;
		}
		// A key that is present with the value null gives JsonNull, and a missing key gives null;
		// getJsonElement and isNull depend on this difference.
		return element.getAsJsonObject().get(key);
	}

	// =====================================================================
	// 实例：解析一次，再按键名读取成员

	private final JsonElement root;

	/**
	 * @param json JSON字符串，非JSON时各方法返回false/null/0
	 */
	public GJson(String json) {
		// Parsed once; every instance method reads this root, and a null root makes each of them
		// return false, null or 0.
		root = parse(json);
		if (root == null) {
			Log.e(TAG, "GJson():not json");
		}
	}

	public boolean isJson() {
		return root != null && (root.isJsonObject() || root.isJsonArray());
	}

	public boolean isArray() {
		return root != null && root.isJsonArray();
	}

	public boolean isObject() {
		return root != null && root.isJsonObject();
	}

	public String toJsonString() {
		return root == null ? null : toJsonString(root);
	}

	/**
	 * 获取键为key的成员（JSON null也返回JsonNull），键不存在或不是JSON对象时为null
	 */
	public JsonElement getJsonElement(String key) {
		return getMember(root, key);
	}

	public boolean isKeyExists(String key) {
		return getJsonElement(key) != null;
	}

	public boolean isObject(String key) {
		JsonElement element = getJsonElement(key);
		return element != null && element.isJsonObject();
	}

	public boolean isArray(String key) {
		JsonElement element = getJsonElement(key);
		return element != null && element.isJsonArray();
	}

	public boolean isNull(String key) {
		JsonElement element = getJsonElement(key);
		return element != null && element.isJsonNull();
	}

	public boolean isPrimitive(String key) {
		return getPrimitive(key) != null;
	}

	public boolean isString(String key) {
		JsonPrimitive primitive = getPrimitive(key);
		return primitive != null && primitive.isString();
	}

	public boolean isNumber(String key) {
		JsonPrimitive primitive = getPrimitive(key);
		return primitive != null && primitive.isNumber();
	}

	public boolean isBoolean(String key) {
		JsonPrimitive primitive = getPrimitive(key);
		return primitive != null && primitive.isBoolean();
	}

	/**
	 * 是否为带小数部分（或指数）的数字
	 */
	public boolean isDouble(String key) {
		JsonPrimitive primitive = getPrimitive(key);
		if (primitive == null || !primitive.isNumber()) {
			return false;
		}
		String text = primitive.getAsString();
		// Decided from the literal text: 1.0 and 1e3 are true, 10 is false.
		return text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0;
	}

	/**
	 * 是否为整数
	 */
	public boolean isLong(String key) {
		JsonPrimitive primitive = getPrimitive(key);
		if (primitive == null || !primitive.isNumber()) {
			return false;
		}
		try {
			// Also checked on the text: "1.0" is false, and 9223372036854775808 is false because
			// it overflows long.
			Long.parseLong(primitive.getAsString());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * @return 键为key的JSON对象，否则为null
	 */
	public JsonObject getJsonObject(String key) {
		return isObject(key) ? getJsonElement(key).getAsJsonObject() : null;
	}

	/**
	 * @return 键为key的JSON数组，否则为null
	 */
	public JsonArray getJsonArray(String key) {
		return isArray(key) ? getJsonElement(key).getAsJsonArray() : null;
	}

	/**
	 * @return 键为key的字符串（数字、布尔值取其文本），否则为null
	 */
	public String getString(String key) {
		// Strings, numbers and booleans all give their text, so 5 gives "5"; JSON null and
		// containers give null.
		JsonPrimitive primitive = getPrimitive(key);
		return primitive != null ? primitive.getAsString() : null;
	}

	/**
	 * @return 键为key的布尔值，否则为false
	 */
	public boolean getBoolean(String key) {
		// Only a real JSON boolean counts: {"ok":"true"} gives false.
		return isBoolean(key) && getPrimitive(key).getAsBoolean();
	}

	/**
	 * @return 键为key的数字，否则为0
	 */
	public double getDouble(String key) {
		return isNumber(key) ? getPrimitive(key).getAsDouble() : 0;
	}

	/**
	 * @return 键为key的数字（小数部分截去），否则为0
	 */
	public long getLong(String key) {
		// Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
		return isNumber(key) ? getPrimitive(key).getAsNumber().longValue() : 0;
	}

	private JsonPrimitive getPrimitive(String key) {
		JsonElement element = getJsonElement(key);
		if (element == null || element instanceof JsonNull || !element.isJsonPrimitive()) {
			return null;
		}
		return element.getAsJsonPrimitive();
	}
}
