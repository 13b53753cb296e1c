/*
 * Abstract service whose onBind returns null, so it cannot be bound; its own context field hides
 * the inherited field of the same name.
 */
package com.tools.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class AbsBackService extends AbsBaseService {
	
	private static final String TAG = AbsBackService.class.getSimpleName();
	private static final boolean D = true;
	
	protected Context context = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
}
