package com.tools.lang.reflect;

import android.view.View;

import com.tools.sqlite.annotation.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ReflectTool (by-name lookups the app makes: View constants, BaiduJni's static method) and ReflectClass over the demo beans. */
@RunWith(RobolectricTestRunner.class)
public class ReflectTest {
	private static final String BBB = TestReflectBBB.class.getName();

	@Test
	public void reflectToolFindsMembersByNameAndAnswersNullForWhatIsMissing() {
		// AbsFgm2.setOverScrollEnabled: a View constant and a setter looked up by name.
		View view = new View(RuntimeEnvironment.getApplication());
		Object never = ReflectTool.getStaticFieldValue("android.view.View", "OVER_SCROLL_NEVER");
		ReflectTool.invokeMethod(view, ReflectTool.getMethod("android.view.View", "setOverScrollMode", int.class), never);
		assertEquals(View.OVER_SCROLL_NEVER, view.getOverScrollMode());
		// Static methods and fields, public or not, inherited public methods.
		assertEquals(7, ReflectTool.invokeStaticMethod(ReflectTool.getMethod(BBB, "max", int.class, int.class), 3, 7));
		assertEquals(28, ReflectTool.getStaticFieldValue(BBB, "private_static_int_A"));
		Method privateMethod = ReflectTool.getMethod(BBB, "private_print");
		assertNull(ReflectTool.invokeMethod(new TestReflectBBB(), privateMethod));
		assertTrue(privateMethod.isAccessible());
		assertTrue(ReflectTool.isMethodExists(BBB, "public_printAAA"));
		assertFalse(ReflectTool.isMethodExists(BBB, "private_printAAA"));
		// BaiduJni without its library class: every step answers null or false instead of throwing.
		assertFalse(ReflectTool.isClassExists("com.baidu.location.Jni"));
		Method absent = ReflectTool.getMethod("com.baidu.location.Jni", "if", double.class, double.class, String.class);
		assertNull(absent);
		assertNull(ReflectTool.invokeStaticMethod(absent, 1d, 2d, "x"));
		assertNull(ReflectTool.getStaticFieldValue(BBB, "no_such_field"));
		assertNull(ReflectTool.invokeStaticMethod(ReflectTool.getMethod(BBB, "max", int.class, int.class), "3", 7));
	}

	private static List<String> names(List<?> members) {
		List<String> out = new ArrayList<String>();
		for (Object m : members) {
			out.add(m instanceof ReflectField ? ((ReflectField) m).getName() : ((ReflectMethod) m).getName());
		}
		return out;
	}

	@Test
	public void reflectClassLeavesOutParcelAndObjectMembersAndBindsFieldsToTheInstance() {
		TestReflectBeanA bean = new TestReflectBeanA();
		bean.setId(7);
		ReflectClass self = new ReflectClass(bean, ReflectMode.Self);
		assertTrue(self.isImplParcelable() && self.isImplSerializable());
		assertTrue(self.getAnnotations().get(0) instanceof Table);
		List<String> fields = names(self.getFields());
		assertTrue(fields.containsAll(java.util.Arrays.asList("id", "myName", "f_number", "s_number")));
		assertFalse(fields.contains("CREATOR") || fields.contains("serialVersionUID"));
		assertFalse(names(self.getMethods()).contains("writeToParcel") || names(self.getMethods()).contains("describeContents"));
		for (ReflectField f : self.getFields()) {
			if (f.getName().equals("id")) {
				assertEquals(7, f.get());
			} else if (f.getName().equals("myName")) {
				assertTrue(f.set("张三"));
			} else if (f.getName().equals("f_number")) {
				assertFalse(f.set(1));
			}
		}
		assertEquals("张三", bean.getMyName());

		List<String> methods = names(new ReflectClass(TestReflectBeanA.class, ReflectMode.Public_Exclude_Object).getMethods());
		assertTrue(methods.contains("getRemarkB") && methods.contains("getMyName"));
		assertFalse(methods.contains("toString") || methods.contains("hashCode") || methods.contains("getClass") || methods.contains("wait"));
	}
}
