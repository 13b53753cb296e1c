/*
 * Abstract base service that refuses binding by returning null from onBind, so it can only be used
 * as a started service; context starts as null.
 */
package com.tools.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class AbsBaseService extends Service {

	private static final String TAG = AbsBaseService.class.getSimpleName();
	private static final boolean D = true;
	
	protected Context context = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	
}
