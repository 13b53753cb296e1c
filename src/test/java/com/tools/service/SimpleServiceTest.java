package com.tools.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SimpleService: bound through IMyService as another process would (proxy and parcels); started, commanded and stopped by its own calls, kept alive by a repeating alarm while it lives. */
@RunWith(RobolectricTestRunner.class)
public class SimpleServiceTest {

	@Test
	public void aRemoteClientCallsTheServiceThroughItsBinder() throws Exception {
		Intent intent = new Intent(SimpleService.Action);
		ServiceController<SimpleService> c = Robolectric.buildService(SimpleService.class, intent).create();
		final IBinder binder = c.get().onBind(intent);
		// Another process holds no local interface: asInterface gives the proxy, which goes through transact.
		IBinder remote = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[] { IBinder.class },
				(p, m, a) -> "queryLocalInterface".equals(m.getName()) ? null : m.invoke(binder, a));
		IMyService service = IMyService.Stub.asInterface(remote);
		assertTrue(service != binder);
		assertEquals(9, service.max(3, 9));
		assertEquals(-2, service.max(-2, -5));
		assertEquals("AndroidServiceImpl...", service.getValue());
		c.destroy();
	}

	@Test
	public void startedItTakesCommandsAndARepeatingAlarmRestartsItUntilStopped() {
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		SimpleService.start(app);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(SimpleService.class.getName(), start.getComponent().getClassName());
		ServiceController<SimpleService> c = Robolectric.buildService(SimpleService.class, start).create().startCommand(0, 1);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(60 * 1000, alarm.getIntervalMs());
		Intent restart = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(SimpleService.class.getName(), restart.getComponent().getClassName());
		assertEquals(SimpleService.Command_Start, restart.getIntExtra(SimpleService.Key_Command, -1));

		SimpleService.sendCommand(app, SimpleService.Command_Send, null);
		Intent command = shadowOf(app).getNextStartedService();
		assertEquals(SimpleService.class.getName(), command.getComponent().getClassName());
		assertEquals(SimpleService.Command_Send, command.getIntExtra(SimpleService.Key_Command, -1));
		c.withIntent(command).startCommand(0, 2);

		SimpleService.stop(app);
		assertEquals(SimpleService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		c.destroy();
		assertNull(shadowOf(am).getNextScheduledAlarm());
	}
}
