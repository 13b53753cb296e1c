/*
 * Runs the GJson wrapper against fixed JSON text and writes each result to the log without
 * checking it, so every probe's output has to be read by eye. Most probes build a fresh GJson from
 * the shared object fixture and then call one kind of query on it, such as a type test, a typed
 * getter, a key lookup, serialization, or a parse into a bean or list. The keys are chosen to
 * cover each JSON value kind. The two fixtures are static and never reassigned here, so the probes
 * share no mutable state and can run in any order. main() has an empty body and calls nothing.
 */
package com.tools.json;

import com.google.gson.JsonElement;
import com.tools.util.Log;

import java.util.List;

public class GJsonClient {

	/**
	 * Log tag used by every probe. It is taken from the simple class name, so it follows the class
	 * if it is renamed.
	 */
	private final static String TAG = GJsonClient.class.getSimpleName();

	/**
	 * Object fixture shared by most probes. GJsonData holds an array of three objects with ID and
	 * Title. GJsonSub holds a nested object with a string a, number b and boolean c. The remaining
	 * top-level keys cover one value of each scalar kind: empty string (Msg, tStringEmpty), text,
	 * JSON null, true, false, zero, positive and negative integers, and positive and negative
	 * decimals. Some titles and a carry trailing spaces inside the quotes. The spaces between
	 * fragments fall outside strings, so JSON treats them as whitespace.
	 */
	private static String jsonObjectString = "{" + "    \"GJsonData\": [" + "        {" + "            \"ID\": 678,"
			+ "            \"Title\": \"vvvv    \"" + "        }," + "        {" + "            \"ID\": 677,"
			+ "            \"Title\": \"wwwwww\"" + "        }," + "        {" + "            \"ID\": 675,"
			+ "            \"Title\": \"dddd\"" + "        }" + "    ]," + "    \"GJsonSub\": {"
			+ "        \"a\": \"a      \"," + "        \"b\": 1," + "        \"c\": true" + "    },"
			+ "    \"Msg\": \"\"," + "    \"Count\": 0," + "    \"tStringEmpty\": \"\","
			+ "    \"tStringText\": \"text.aaaa.bbbb\"," + "    \"tStringNull\": null," + "    \"tBooleanTrue\": true,"
			+ "    \"tBooleanFalse\": false," + "    \"tInteger\": 100," + "    \"t_Integer\": -200,"
			+ "    \"tDouble\": 55.26584596585452," + "    \"t_Double\": -66.26584596585452" + "}";

	/**
	 * Top-level array of three strings, read only by init().
	 */
	private static String jsonArrayString = "[\"a\",\"b\",\"c\"]";

	public static void main() {
	}

	/**
	 * Checks the container-level tests on both fixtures, then on top-level arrays of booleans,
	 * numbers and strings, and finally on malformed text. isObject(key) is called on GJsonData,
	 * which holds an array, and on GJsonSub, which holds an object, so the pair contrasts the two
	 * kinds.
	 */
	public static void init() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "init():isObject:" + mJsonData.isObject("GJsonData"));
		Log.e(TAG, "init():isObject:" + mJsonData.isObject("GJsonSub"));
		Log.e(TAG, "init():isJson:" + mJsonData.isJson());
		// test array
		String jsonArr = jsonArrayString;
		// Reuses mJsonData for the array text, so from here until it is rebuilt, every call on
		// mJsonData sees the array, not the object fixture.
		mJsonData = new GJson(jsonArr);
		Log.e(TAG, "init():isJson():" + mJsonData.isJson());
		// A second instance built from the same text. Its results come from a separate object from
		// the isJson() check just above.
		GJson jsonArray = new GJson(jsonArr);
		Log.e(TAG, "init():toJsonString():" + jsonArray.toJsonString());
		Log.e(TAG, "init():isArray():" + jsonArray.isArray());
		Log.e(TAG, "init():isObject():" + jsonArray.isObject());

		// Rebuilt from the object fixture because mJsonData was last bound to the array text, and
		// the key lookups below need the object.
		mJsonData = new GJson(jsonObjectString);
		// getJsonObject is asked for the object key here and for the array key two lines down.
		// getJsonArray is then asked for the array key. Together these show how each getter
		// handles both a matching and a non-matching value kind.
		JsonElement jsonEle = mJsonData.getJsonObject("GJsonSub");
		Log.e(TAG, "22222toJsonString():" + GJson.toJsonString(jsonEle));
		Log.e(TAG, "22222toJsonString():" + GJson.toJsonString(mJsonData.getJsonObject("GJsonSub")));
		Log.e(TAG, "22222toJsonString():" + GJson.toJsonString(mJsonData.getJsonObject("GJsonData")));

		jsonEle = mJsonData.getJsonArray("GJsonData");
		Log.e(TAG, "22222toJsonString():" + GJson.toJsonString(jsonEle));
		Log.e(TAG, "22222toJsonString():" + GJson.toJsonString(mJsonData.getJsonArray("GJsonData")));

		// The string concatenates to [ true, false ] with spaces, a valid two-element boolean
		// array. Each of the three arrays below gets the same three no-argument tests.
		GJson gsonBoolean = new GJson("[" + "    true," + "    false" + "]");
		Log.e(TAG, "init(1):isObject():" + gsonBoolean.isObject());
		Log.e(TAG, "init(2):isArray():" + gsonBoolean.isArray());
		Log.e(TAG, "init(3):isJson():" + gsonBoolean.isJson());

		GJson jsonEleDD = new GJson("[34,45,56]");
		Log.e(TAG, "init(1):isObject():" + jsonEleDD.isObject());
		Log.e(TAG, "init(2):isArray():" + jsonEleDD.isArray());
		Log.e(TAG, "init(3):isJson():" + jsonEleDD.isJson());

		GJson jsonEleDDDDD = new GJson("[\"a\",\"b\",\"c\"]");
		Log.e(TAG, "init(1):isObject():" + jsonEleDDDDD.isObject());
		Log.e(TAG, "init(2):isArray():" + jsonEleDDDDD.isArray());
		Log.e(TAG, "init(3):isJson():" + jsonEleDDDDD.isJson());

		// A colon inside square brackets breaks the JSON array grammar, so this feeds the three
		// tests text that is not valid JSON.
		GJson jsonEleddee = new GJson("[\"a\":23,\"b\",45]");
		Log.e(TAG, "init(1):isObject():" + jsonEleddee.isObject());
		Log.e(TAG, "init(2):isArray():" + jsonEleddee.isArray());
		Log.e(TAG, "init(3):isJson():" + jsonEleddee.isJson());
	}

	/**
	 * Each key is paired with the getter for its value kind. For example, tInteger holds 100 and
	 * goes to getLong, and t_Double holds -66.26584596585452 and goes to getDouble. The last call
	 * passes GJsonSub, which holds an object, to getLong.
	 */
	public static void get() {
		GJson mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "getString:" + mJsonData.getString("tStringText"));
		Log.e(TAG, "getBoolean:" + mJsonData.getBoolean("tBooleanTrue"));
		Log.e(TAG, "getDouble:" + mJsonData.getDouble("t_Double"));
		Log.e(TAG, "getLong:" + mJsonData.getLong("tInteger"));
		Log.e(TAG, "getLong222:" + mJsonData.getLong("GJsonSub"));
	}

	/**
	 * One key that exists at the top level of the fixture and one that does not, so both outcomes
	 * of the lookup are logged.
	 */
	public static void isKeyExists() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "isKeyExists:" + mJsonData.isKeyExists("GJsonData"));
		Log.e(TAG, "isKeyExists:" + mJsonData.isKeyExists("DDDDDDD"));
	}

	/**
	 * Sweeps all thirteen top-level keys of the fixture through one type test. tStringNull is
	 * queried twice, so fourteen lines are logged. The probes that follow use the same key order,
	 * so their logs can be compared line by line.
	 */
	public static void isObject() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "isObject:" + mJsonData.isObject("GJsonData"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("GJsonSub"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("Msg"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("Count"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("tStringNull"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("tStringEmpty"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("tStringText"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("tStringNull"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("tBooleanTrue"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("tBooleanFalse"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("tInteger"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("t_Integer"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("tDouble"));
		Log.e(TAG, "isObject:" + mJsonData.isObject("t_Double"));
	}

	/**
	 * Same key sweep as isObject(). GJsonData is the only top-level key whose value is an array.
	 */
	public static void isArray() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "isArray:" + mJsonData.isArray("GJsonData"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("GJsonSub"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("Msg"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("Count"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("tStringNull"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("tStringEmpty"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("tStringText"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("tStringNull"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("tBooleanTrue"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("tBooleanFalse"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("tInteger"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("t_Integer"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("tDouble"));
		Log.e(TAG, "isArray:" + mJsonData.isArray("t_Double"));
	}

	/**
	 * Same key sweep. tStringNull is the only key holding JSON null, while Msg and tStringEmpty
	 * hold empty strings, so these lines separate null from empty.
	 */
	public static void isNull() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "isNull:" + mJsonData.isNull("GJsonData"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("GJsonSub"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("Msg"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("Count"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("tStringNull"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("tStringEmpty"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("tStringText"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("tStringNull"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("tBooleanTrue"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("tBooleanFalse"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("tInteger"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("t_Integer"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("tDouble"));
		Log.e(TAG, "isNull:" + mJsonData.isNull("t_Double"));
	}

	/**
	 * Same key sweep. Strings, numbers and booleans are scalars here, against the array, the
	 * object and the null value.
	 */
	public static void isPrimitive() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("GJsonData"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("GJsonSub"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("Msg"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("Count"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("tStringNull"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("tStringEmpty"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("tStringText"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("tStringNull"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("tBooleanTrue"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("tBooleanFalse"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("tInteger"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("t_Integer"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("tDouble"));
		Log.e(TAG, "isPrimitive:" + mJsonData.isPrimitive("t_Double"));
	}

	/**
	 * Same key sweep. Msg and tStringEmpty are empty strings and tStringText is non-empty, so the
	 * logs show whether emptiness affects the string test.
	 */
	public static void isString() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "isString:" + mJsonData.isString("GJsonData"));
		Log.e(TAG, "isString:" + mJsonData.isString("GJsonSub"));
		Log.e(TAG, "isString:" + mJsonData.isString("Msg"));
		Log.e(TAG, "isString:" + mJsonData.isString("Count"));
		Log.e(TAG, "isString:" + mJsonData.isString("tStringNull"));
		Log.e(TAG, "isString:" + mJsonData.isString("tStringEmpty"));
		Log.e(TAG, "isString:" + mJsonData.isString("tStringText"));
		Log.e(TAG, "isString:" + mJsonData.isString("tStringNull"));
		Log.e(TAG, "isString:" + mJsonData.isString("tBooleanTrue"));
		Log.e(TAG, "isString:" + mJsonData.isString("tBooleanFalse"));
		Log.e(TAG, "isString:" + mJsonData.isString("tInteger"));
		Log.e(TAG, "isString:" + mJsonData.isString("t_Integer"));
		Log.e(TAG, "isString:" + mJsonData.isString("tDouble"));
		Log.e(TAG, "isString:" + mJsonData.isString("t_Double"));
	}

	/**
	 * Same key sweep. The numeric keys are Count (0), tInteger (100), t_Integer (-200) and the two
	 * decimals.
	 */
	public static void isNumber() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("GJsonData"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("GJsonSub"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("Msg"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("Count"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("tStringNull"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("tStringEmpty"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("tStringText"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("tStringNull"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("tBooleanTrue"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("tBooleanFalse"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("tInteger"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("t_Integer"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("tDouble"));
		Log.e(TAG, "isNumber:" + mJsonData.isNumber("t_Double"));
	}

	/**
	 * Same key sweep. Only tBooleanTrue and tBooleanFalse hold booleans, one of each value.
	 */
	public static void isBoolean() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("GJsonData"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("GJsonSub"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("Msg"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("Count"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("tStringNull"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("tStringEmpty"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("tStringText"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("tStringNull"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("tBooleanTrue"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("tBooleanFalse"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("tInteger"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("t_Integer"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("tDouble"));
		Log.e(TAG, "isBoolean:" + mJsonData.isBoolean("t_Double"));
	}

	/**
	 * Same key sweep. This one and isLong() both take the integral keys (Count, tInteger,
	 * t_Integer) and the fractional keys (tDouble, t_Double), so their logs show how each test
	 * classifies whole and fractional numbers.
	 */
	public static void isDouble() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("GJsonData"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("GJsonSub"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("Msg"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("Count"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("tStringNull"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("tStringEmpty"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("tStringText"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("tStringNull"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("tBooleanTrue"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("tBooleanFalse"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("tInteger"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("t_Integer"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("tDouble"));
		Log.e(TAG, "isDouble:" + mJsonData.isDouble("t_Double"));
	}

	/**
	 * Same key sweep as isDouble(), with the long test.
	 */
	public static void isLong() {
		GJson mJsonData = null;

		mJsonData = new GJson(jsonObjectString);
		Log.e(TAG, "isLong:" + mJsonData.isLong("GJsonData"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("GJsonSub"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("Msg"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("Count"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("tStringNull"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("tStringEmpty"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("tStringText"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("tStringNull"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("tBooleanTrue"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("tBooleanFalse"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("tInteger"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("t_Integer"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("tDouble"));
		Log.e(TAG, "isLong:" + mJsonData.isLong("t_Double"));
	}

	/**
	 * Calls the static check on raw text with no instance. "{dddd}" has an unquoted name with no
	 * colon or value, which the JSON grammar does not allow.
	 */
	public static void isJson() {
		Log.e(TAG, "isJson:" + GJson.isJson(jsonObjectString));
		Log.e(TAG, "isJson:" + GJson.isJson("{dddd}"));
	}

	public static void toJsonString_Object() {
		// Declared as Object so the call below binds at compile time to the toJsonString overload
		// taking Object, the one this probe covers.
		Object object = null;

		// Fields are set through setters to values that differ from the fixture's GJsonSub object,
		// so the serialized text comes from this instance alone.
		GJsonSub jsonSub = new GJsonSub();
		jsonSub.setA("aaaa");
		jsonSub.setB(23);
		jsonSub.setC(true);
		object = jsonSub;
		Log.e(TAG, "toJsonString(Object):" + GJson.toJsonString(object));
	}

	/**
	 * Fetches one element per value kind (empty string, text, null, boolean, negative integer,
	 * decimal, array, object). Because jsonEle is typed JsonElement, each call binds to the
	 * toJsonString overload for elements.
	 */
	public static void toJsonString_JsonElement() {
		GJson mJsonData = new GJson(jsonObjectString);
		JsonElement jsonEle = null;

		jsonEle = mJsonData.getJsonElement("tStringEmpty");
		Log.e(TAG, "toJsonString(JsonElement):" + GJson.toJsonString(jsonEle));

		jsonEle = mJsonData.getJsonElement("tStringText");
		Log.e(TAG, "toJsonString(JsonElement):" + GJson.toJsonString(jsonEle));

		jsonEle = mJsonData.getJsonElement("tStringNull");
		Log.e(TAG, "toJsonString(JsonElement):" + GJson.toJsonString(jsonEle));

		jsonEle = mJsonData.getJsonElement("tBooleanFalse");
		Log.e(TAG, "toJsonString(JsonElement):" + GJson.toJsonString(jsonEle));

		jsonEle = mJsonData.getJsonElement("t_Integer");
		Log.e(TAG, "toJsonString(JsonElement):" + GJson.toJsonString(jsonEle));

		jsonEle = mJsonData.getJsonElement("tDouble");
		Log.e(TAG, "toJsonString(JsonElement):" + GJson.toJsonString(jsonEle));

		jsonEle = mJsonData.getJsonElement("GJsonData");
		Log.e(TAG, "toJsonString(JsonElement):" + GJson.toJsonString(jsonEle));

		jsonEle = mJsonData.getJsonElement("GJsonSub");
		Log.e(TAG, "toJsonString(JsonElement):" + GJson.toJsonString(jsonEle));
	}

	/**
	 * Calls the keyed parse into GJsonSub on a key missing from the fixture (aaaa), on string,
	 * boolean and number keys, on the object key whose fields match GJsonSub, and on the array
	 * key. The null check before each print() keeps a failed parse from being dereferenced.
	 */
	public static void parseObject3() {
		Log.i(TAG, "--- parseObject3() start ---");
		GJsonSub object = null;

		object = GJson.parseObject(jsonObjectString, "aaaa", GJsonSub.class);
		if (object == null) {
			Log.e(TAG, "object == null");
		} else {
			Log.e(TAG, "object != null");
			object.print();
		}

		object = GJson.parseObject(jsonObjectString, "tStringText", GJsonSub.class);
		if (object == null) {
			Log.e(TAG, "object == null");
		} else {
			Log.e(TAG, "object != null");
			object.print();
		}

		object = GJson.parseObject(jsonObjectString, "tBooleanTrue", GJsonSub.class);
		if (object == null) {
			Log.e(TAG, "object == null");
		} else {
			Log.e(TAG, "object != null");
			object.print();
		}

		object = GJson.parseObject(jsonObjectString, "tDouble", GJsonSub.class);
		if (object == null) {
			Log.e(TAG, "object == null");
		} else {
			Log.e(TAG, "object != null");
			object.print();
		}

		object = GJson.parseObject(jsonObjectString, "GJsonSub", GJsonSub.class);
		if (object == null) {
			Log.e(TAG, "object == null");
		} else {
			Log.e(TAG, "object != null");
			object.print();
		}

		object = GJson.parseObject(jsonObjectString, "GJsonData", GJsonSub.class);
		if (object == null) {
			Log.e(TAG, "object == null");
		} else {
			Log.e(TAG, "object != null");
			object.print();
		}
		
		Log.e(TAG, "--- GJsonData DDDDDD.....");
		// Asks for the three-element GJsonData array to be parsed into a single GJsonData rather
		// than a list.
		GJsonData dataObject = GJson.parseObject(jsonObjectString, "GJsonData", GJsonData.class);
		if (dataObject == null) {
			Log.e(TAG, "object == null");
		} else {
			Log.e(TAG, "object != null");
			dataObject.print();
		}
		
		Log.i(TAG, "--- parseObject3() end ---");
	}

	public static void parseObject2() {
		Log.i(TAG, "--- parseObject2() start ---");
		GJsonBean object = null;

		// Parses the whole fixture, with no key, into GJsonBean.
		object = GJson.parseObject(jsonObjectString, GJsonBean.class);
		if (object == null) {
			Log.e(TAG, "object == null");
		} else {
			Log.e(TAG, "object != null");
			GJsonBean bean = (GJsonBean) object;
			bean.print();
			// Reads the array length and then element 0, so this branch relies on getGJsonData()
			// being non-null and non-empty. The fixture's array holds three entries.
			Log.e(TAG, "dddddddddddddd:" + bean.getGJsonData().length);
			bean.getGJsonData()[0].print();
		}

		Log.i(TAG, "--- parseObject2() end ---");
	}

	/**
	 * Runs the keyed list parse on the array key, the object key, a key absent from the fixture
	 * and a string key. Each non-null branch reads element 0, so it relies on a non-null list
	 * having at least one element.
	 */
	public static void parseList3() {
		Log.i(TAG, "--- parseList3() start ---");
		List<GJsonData> list = null;

		list = GJson.parseList(jsonObjectString, "GJsonData", GJsonData.class);
		if (list == null) {
			Log.i(TAG, "list == null");
		} else {
			Log.i(TAG, "list != null");
			list.get(0).print();
		}

		list = GJson.parseList(jsonObjectString, "GJsonSub", GJsonData.class);
		if (list == null) {
			Log.i(TAG, "list == null");
		} else {
			Log.i(TAG, "list != null");
			list.get(0).print();
		}

		list = GJson.parseList(jsonObjectString, "dddddd", GJsonData.class);
		if (list == null) {
			Log.i(TAG, "list == null");
		} else {
			Log.i(TAG, "list != null");
			list.get(0).print();
		}

		list = GJson.parseList(jsonObjectString, "tStringText", GJsonData.class);
		if (list == null) {
			Log.i(TAG, "list == null");
		} else {
			Log.i(TAG, "list != null");
			list.get(0).print();
		}

		Log.i(TAG, "--- parseList3() end ---");
	}

	public static void parseList2() {
		Log.e(TAG, "--- parseList2() start ---");
		List<GJsonSub> list = null;
		// Top-level array of two objects shaped like GJsonSub. Element 0 has a = "ccc", which is
		// the value read back after parsing.
		String str = "[{\"a\":\"ccc\",\"b\":34,\"c\":true},{\"a\":\"case\",\"b\":5998,\"c\":true}]";

		// The two-argument form parses the whole text as a list, with no key lookup.
		list = GJson.parseList(str, GJsonSub.class);
		if (list == null) {
			Log.i(TAG, "list == null");
		} else {
			Log.e(TAG, "list != null");
			Log.e(TAG, "list != null:" + list.get(0).getA());
		}

		Log.e(TAG, "--- parseList2() end ---");
	}

}
