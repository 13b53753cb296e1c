/*
 * Builds a system dial intent from a phone number, returning null when the number is null or
 * empty.
 */
package com.tools.content;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {
	private static final String TAG = IntentUtil.class.getSimpleName();

	protected static boolean isEmptyString(String src) {
		if (null == src || src.length() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 拨号intent，由系统处理
	 */
	public static Intent createTel(String telNumber) {
		Intent it = null;
		if (isEmptyString(telNumber)) {
			it = null;
		} else {
			String tel = String.format("tel:%s", telNumber);
			Uri uri = Uri.parse(tel);
			it = new Intent(Intent.ACTION_DIAL, uri);
			// NEW_TASK lets the intent start from a non-Activity context, such as a service or the
			// application context.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return it;
	}
}
