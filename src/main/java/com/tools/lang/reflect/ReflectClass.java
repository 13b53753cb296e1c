/*
 * Collects a class's reflective description once, at construction, from a Class, an instance's
 * runtime class, or a class name loaded with Class.forName. init reads the name, modifiers,
 * superclass, annotations, directly implemented interfaces, constructors, methods and fields into
 * lists. The chosen ReflectMode decides two things: whether only the class's own declared members
 * are read or public members including inherited ones, and whether Object's method names are
 * filtered out. Methods and fields named after Parcelable and Serializable plumbing are dropped by
 * case-insensitive name lookups against exclusion lists that init fills first. Getters then expose
 * the collected lists, and print logs a summary.
 */
package com.tools.lang.reflect;

import android.os.Parcelable;

import com.tools.util.Log;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReflectClass {
	private final static String TAG = ReflectClass.class.getSimpleName();
	/**
	 * Turns on the Log.e tracing in init and in every exclusion check, so each examined member
	 * name is logged.
	 */
	private final static boolean D = true;
	
	/**
	 * Matched with startsWith rather than equality, so any method whose name begins with this
	 * prefix is dropped.
	 */
	private final static String Exclude_Method_access = "access$";
	private final static String Exclude_Parcelable_Method_describeContents = "describeContents";
	private final static String Exclude_Parcelable_Method_writeToParcel = "writeToParcel";
	
	private final static String Exclude_Parcelable_Field_CREATOR = "CREATOR";
	private final static String Exclude_Parcelable_Field_CONTENTS_FILE_DESCRIPTOR = "CONTENTS_FILE_DESCRIPTOR";
	private final static String Exclude_Parcelable_Field_PARCELABLE_WRITE_RETURN_VALUE = "PARCELABLE_WRITE_RETURN_VALUE";
	private final static String Exclude_Serializable_Field_serialVersionUID = "serialVersionUID";
	
	private final static String Exclude_Object_Method_equals = "equals";
	private final static String Exclude_Object_Method_getClass = "getClass";
	private final static String Exclude_Object_Method_hashCode = "hashCode";
	private final static String Exclude_Object_Method_notify = "notify";
	private final static String Exclude_Object_Method_notifyAll = "notifyAll";
	private final static String Exclude_Object_Method_toString = "toString";
	private final static String Exclude_Object_Method_wait = "wait";
	
	/**
	 * Stays null when the String constructor cannot load the class, because init is then never
	 * run; every delegating is* method dereferences it.
	 */
	private Class<?> clazz = null;
	private Class<?> superClass = null;
	
	private String name = null;
	/**
	 * Placeholder until init copies clazz.getModifiers(); for a public final class the stored
	 * value becomes 1 | 16 = 17.
	 */
	private int modifier = Modifier.PUBLIC;
	
	private List<String> exclede_parcelable_field_list = new ArrayList<String>();
	private List<String> exclede_serializable_field_list = new ArrayList<String>();
	/**
	 * Union of the Parcelable and Serializable field names, four entries after init; this is the
	 * only field list init consults.
	 */
	private List<String> exclede_field_list = new ArrayList<String>();
	private List<ReflectField> fields = new ArrayList<ReflectField>();
	private List<ReflectMethod> methods = new ArrayList<ReflectMethod>();
	private List<String> exclede_parcelable_method_list = new ArrayList<String>();
	/**
	 * Holds the two Parcelable method names. isExcludeMethod also relies on this list being
	 * non-empty, because its access$ prefix test runs inside the loop over these entries.
	 */
	private List<String> exclede_method_list = new ArrayList<String>();
	private List<ReflectConstructor> constructors = new ArrayList<ReflectConstructor>();
	private List<Class<?>> interfaces = new ArrayList<Class<?>>();
	private List<Annotation> annotations = new ArrayList<Annotation>();
	/**
	 * Seven Object method names, applied only in Public_Exclude_Object mode.
	 */
	private List<String> exclede_object_method_list = new ArrayList<String>();

	/**
	 * Set only when Parcelable or Serializable appears among the interfaces the class lists
	 * itself; getInterfaces does not report ones reached through a superclass or a parent
	 * interface.
	 */
	private boolean implParcelable = false;
	private boolean implSerializable = false;
	
	private ReflectMode declared = ReflectMode.Self;
	/**
	 * True only when built from a non-null instance; each ReflectField then receives that
	 * instance.
	 */
	private boolean isObject = false;
	private Object objectClass = null;
	
	public ReflectClass(Class<?> clz, ReflectMode mode){
		init(clz, mode);
	}
	
	/**
	 * Reflects on the runtime class of object, so a subclass instance yields the subclass's
	 * members, not those of the declared type.
	 */
	public ReflectClass(Object object, ReflectMode mode){
		objectClass = object;
		if(objectClass != null){
			isObject = true;
		}
		Class<?> clz = object.getClass();
		init(clz, mode);
	}
	
	/**
	 * If Class.forName fails, the exception is printed and init is skipped, leaving clazz and name
	 * null and every list, including the exclusion lists, empty.
	 */
	public ReflectClass(String classPath, ReflectMode mode){
		try {
			Class<?> clz = Class.forName(classPath);
			init(clz, mode);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public ReflectClass(Class<?> clz){
		this(clz, ReflectMode.Self);
	}
	
	public ReflectClass(Object object){
		this(object, ReflectMode.Self);
	}
	
	public ReflectClass(String classPath){
		this(classPath, ReflectMode.Self);
	}
	
	/**
	 * Fills the exclusion lists first, since the member filters below read them. It then records
	 * the mode and walks the annotations, interfaces, constructors, methods and fields of clz in
	 * that order.
	 */
	private void init(Class<?> clz, ReflectMode mode){
		{
			exclede_parcelable_field_list.add(Exclude_Parcelable_Field_CREATOR);
			exclede_parcelable_field_list.add(Exclude_Parcelable_Field_CONTENTS_FILE_DESCRIPTOR);
			exclede_parcelable_field_list.add(Exclude_Parcelable_Field_PARCELABLE_WRITE_RETURN_VALUE);
			
			exclede_serializable_field_list.add(Exclude_Serializable_Field_serialVersionUID);
			exclede_field_list.addAll(exclede_parcelable_field_list);
			exclede_field_list.addAll(exclede_serializable_field_list);
			if(D) Log.e(TAG, "exclede_field_list.size():"+exclede_field_list.size());
			
			exclede_parcelable_method_list.add(Exclude_Parcelable_Method_describeContents);
			exclede_parcelable_method_list.add(Exclude_Parcelable_Method_writeToParcel);
			exclede_method_list.addAll(exclede_parcelable_method_list);
			if(D) Log.e(TAG, "exclede_method_list.size():"+exclede_method_list.size());
			
			exclede_object_method_list.add(Exclude_Object_Method_equals);
			exclede_object_method_list.add(Exclude_Object_Method_getClass); 
			exclede_object_method_list.add(Exclude_Object_Method_hashCode); 
			exclede_object_method_list.add(Exclude_Object_Method_notify); 
			exclede_object_method_list.add(Exclude_Object_Method_notifyAll); 
			exclede_object_method_list.add(Exclude_Object_Method_toString); 
			exclede_object_method_list.add(Exclude_Object_Method_wait); 
			if(D) Log.e(TAG, "exclede_object_method_list.size():"+exclede_object_method_list.size());
		}
		
		declared = mode;
		
		try {
			clazz = clz;
			if(clazz != null){
				name = clazz.getSimpleName();
				modifier = clazz.getModifiers();
				superClass = clazz.getSuperclass();

				Annotation[] annos = null;
				// Self reads only annotations directly present on this class; the two public modes
				// use getAnnotations, which adds ones inherited through @Inherited. Any other
				// mode, such as null, leaves annos null and nothing is collected; the same
				// branching repeats for constructors, methods and fields.
				if(declared == ReflectMode.Self){
					annos = clazz.getDeclaredAnnotations();
				}else if(declared == ReflectMode.Public || declared == ReflectMode.Public_Exclude_Object){
					annos = clazz.getAnnotations();
				}
				if(annos != null){
					for(int i = 0, length=annos.length; i < length; i++){
						Annotation anno = annos[i];
						if(anno != null){
							getAnnotations().add(anno);
						}
					}
				}
				
				// getInterfaces returns only the interfaces this class names in its own
				// declaration, in declaration order.
				Class<?>[] clses = clz.getInterfaces();
				if(clses != null){
					for(Class<?> cls : clses){
						if(cls != null){
							if(cls.equals(Parcelable.class)){
								implParcelable = true;
							}else if(cls.equals(Serializable.class)){
								implSerializable = true;
							}
							getInterfaces().add(cls);
						}
					}
				}
				
				Constructor<?>[] cons = null;
				if(declared == ReflectMode.Self){
					cons = clazz.getDeclaredConstructors();
				}else if(declared == ReflectMode.Public || declared == ReflectMode.Public_Exclude_Object){
					cons = clazz.getConstructors();
				}
				if(cons != null){
					for(int i = 0, length=cons.length; i < length; i++){
						Constructor<?> co = cons[i];
						if(co != null){
							ReflectConstructor constructor = new ReflectConstructor(co, declared);
							getConstructors().add(constructor);
						}
					}
				}
				
				Method[] mes = null;
				if(declared == ReflectMode.Self){
					mes = clazz.getDeclaredMethods();
				}else if(declared == ReflectMode.Public || declared == ReflectMode.Public_Exclude_Object){
					mes = clazz.getMethods();
				}
				if(mes != null){
					for(int i = 0, length=mes.length; i < length; i++){
						Method me = mes[i];
						if(me != null){
							ReflectMethod method = new ReflectMethod(me, declared);
							// Parcelable method names are dropped whether or not the class
							// implements Parcelable; for example, a method named writeToParcel on
							// a plain class is still left out.
							if(method != null && !isExcludeMethod(method.getName())){
								// Names are compared here, not signatures, so an overload such as
								// toString(int) declared by the class is removed as well.
								if(declared == ReflectMode.Public_Exclude_Object){
									if(!isExcludeObjectMethod(method.getName())){
										getMethods().add(method);
									}
								}else{
									getMethods().add(method);
								}
							}
						}
					}
				}
				
				Field[] fs = null;
				if(declared == ReflectMode.Self){
					// Self gives every declared field of any access but none inherited; the public
					// modes give public fields, including inherited ones.
					fs = clazz.getDeclaredFields();
				}else if(declared == ReflectMode.Public || declared == ReflectMode.Public_Exclude_Object){
					fs = clazz.getFields();
				}
				if(fs != null){
					for(int i = 0, length=fs.length; i < length; i++){
						Field f = fs[i];
						if(f != null){
							ReflectField field = null;
							if(isObject){
								field = new ReflectField(f, mode, objectClass);
							}else{
								field = new ReflectField(f, mode);
							}
							// CREATOR, CONTENTS_FILE_DESCRIPTOR, PARCELABLE_WRITE_RETURN_VALUE and
							// serialVersionUID are skipped case-insensitively, regardless of which
							// interfaces the class implements.
							if(field != null && !isExcludeField(field.getName())){
								getFields().add(field);
							}
						}
					}
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Case-insensitive linear scan of the Parcelable field names; null input returns false.
	 */
	private boolean isExcludeParcelableField(String field){
		boolean isExcludeParcelableField = false;
		if(field != null){
			for(String value : exclede_parcelable_field_list){
				if(value != null && value.equalsIgnoreCase(field)){
					isExcludeParcelableField = true;
					break;
				}
			}
		}
		if(D) Log.e(TAG, "isExcludeParcelableField:"+isExcludeParcelableField+",field:"+field);
		return isExcludeParcelableField;
	}
	
	/**
	 * Case-insensitive scan of the single-entry serialVersionUID list; null input returns false.
	 */
	private boolean isExcludeSerializableField(String field){
		boolean isExcludeParcelableField = false;
		if(field != null){
			for(String value : exclede_serializable_field_list){
				if(value != null && value.equalsIgnoreCase(field)){
					isExcludeParcelableField = true;
					break;
				}
			}
		}
		if(D) Log.e(TAG, "isExcludeSerializableField:"+isExcludeParcelableField+",field:"+field);
		return isExcludeParcelableField;
	}
	
	/**
	 * Case-insensitive scan of the combined field list; for example, "creator" matches CREATOR and
	 * is excluded.
	 */
	private boolean isExcludeField(String field){
		boolean isExcludeField = false;
		if(field != null){
			for(String value : exclede_field_list){
				if(value != null && value.equalsIgnoreCase(field)){
					isExcludeField = true;
					break;
				}
			}
		}
		if(D) Log.e(TAG, "isExcludeField:"+isExcludeField+",field:"+field);
		return isExcludeField;
	}
	
	/**
	 * Case-insensitive scan of the Parcelable method names; null input returns false.
	 */
	private boolean isExcludeParcelableMethod(String method){
		boolean isExcludeParcelableMethod = false;
		if(method != null){
			for(String value : exclede_parcelable_method_list){
				if(value != null && value.equalsIgnoreCase(method)){
					isExcludeParcelableMethod = true;
					break;
				}
			}
		}
		if(D) Log.e(TAG, "isExcludeParcelableMethod:"+isExcludeParcelableMethod+",method:"+method);
		return isExcludeParcelableMethod;
	}
	
	private boolean isExcludeSerializableMethod(String method){
		boolean isExcludeParcelableMethod = false;
		return isExcludeParcelableMethod;
	}
	
	/**
	 * Returns true on a case-insensitive match with a Parcelable method name, or when the name
	 * starts with access$. Trace for access$000: the first entry, describeContents, does not
	 * match, so the else branch tests the prefix and returns true on that first pass.
	 */
	private boolean isExcludeMethod(String method){
		boolean isExcludeMethod = false;
		if(method != null){
			for(String value : exclede_method_list){
				if(value != null && value.equalsIgnoreCase(method)){
					isExcludeMethod = true;
					break;
				}else{
					if(method.startsWith(Exclude_Method_access)){
						isExcludeMethod = true;
						break;
					}
				}
			}
		}
		if(D) Log.e(TAG, "isExcludeMethod:"+isExcludeMethod+",method:"+method);
		return isExcludeMethod;
	}
	
	/**
	 * Case-insensitive name match against the seven Object method names; null input returns false.
	 */
	private boolean isExcludeObjectMethod(String method){
		boolean isExcludeObjectMethod = false;
		if(method != null){
			for(String value : exclede_object_method_list){
				if(value != null && value.equalsIgnoreCase(method)){
					isExcludeObjectMethod = true;
					break;
				}
			}
		}
		if(D) Log.e(TAG, "isExcludeObjectMethod:"+isExcludeObjectMethod+",method:"+method);
		return isExcludeObjectMethod;
	}
	
	public Class<?> getClazz() {
		return clazz;
	}
	
	public int getModifier() {
		return modifier;
	}
	
	public String getName() {
		return name;
	}
	
	public Class<?> getSuperClass() {
		return superClass;
	}
	
	/**
	 * Returns the live list, not a copy; init fills it through this getter, and changes made by
	 * callers alter this instance.
	 */
	public List<Annotation> getAnnotations() {
		return annotations;
	}
	
	public List<Class<?>> getInterfaces() {
		return interfaces;
	}
	
	public List<ReflectField> getFields() {
		return fields;
	}
	
	public List<ReflectMethod> getMethods() {
		return methods;
	}
	
	public List<ReflectConstructor> getConstructors() {
		return constructors;
	}
	
	/**
	 * Delegates to clazz, so clazz must be non-null; the same holds for the other is* delegates
	 * below.
	 */
	public boolean isAnnotation() {
		return clazz.isAnnotation();
	}
	
	public boolean isAnonymousClass() {
		return clazz.isAnonymousClass();
	}
	
	public boolean isArray() {
		return clazz.isArray();
	}
	
	public boolean isEnum() {
		return clazz.isEnum();
	}
	
	public boolean isInterface() {
		return clazz.isInterface();
	}

    public boolean isLocalClass() {
        return clazz.isLocalClass();
    }
    
    public boolean isMemberClass() {
        return clazz.isMemberClass();
    }
    
    public boolean isPrimitive() {
        return clazz.isPrimitive();
    }
    
    public boolean isSynthetic() {
        return clazz.isSynthetic();
    }
    
    /**
     * Reflects only interfaces the class lists directly, as recorded in init.
     */
    public boolean isImplSerializable() {
		return implSerializable;
	}
    
    public boolean isImplParcelable() {
		return implParcelable;
	}
    
    /**
     * Logs the collected data at info level; the is* calls inside need a loaded class.
     */
    public void print(){
    	Log.i(TAG, "------ ReflectClass print() start ------");
    	
    	if(getClazz() != null){
    		Log.i(TAG, "getClazz:"+getClazz().getCanonicalName());
		}
    	Log.i(TAG, "getName:"+getName());
    	Log.i(TAG, "getModifier:"+getModifier());
    	// Modifier.toString turns the bit mask into keywords; for example, 17 becomes "public
    	// final".
    	Log.i(TAG, "Modifier.toString:"+Modifier.toString(getModifier()));
    	if(getSuperClass() != null){
    		Log.i(TAG, "getSuperClass:"+getSuperClass().getCanonicalName());
		}
    	Log.i(TAG, "getAnnotations size:"+getAnnotations().size());
    	Log.i(TAG, "getInterfaces size:"+getInterfaces().size());
    	Log.i(TAG, "getConstructors size:"+getConstructors().size());
    	Log.i(TAG, "getFields size:"+getFields().size());
    	Log.i(TAG, "getMethods size:"+getMethods().size());
    	
    	Log.i(TAG, "isAnnotation:"+isAnnotation());
    	Log.i(TAG, "isAnonymousClass:"+isAnonymousClass());
    	Log.i(TAG, "isArray:"+isArray());
    	Log.i(TAG, "isEnum:"+isEnum());
    	Log.i(TAG, "isInterface:"+isInterface());
    	Log.i(TAG, "isLocalClass:"+isLocalClass());
    	Log.i(TAG, "isMemberClass:"+isMemberClass());
    	Log.i(TAG, "isPrimitive:"+isPrimitive());
    	Log.i(TAG, "isSynthetic:"+isSynthetic());
    	
    	Log.i(TAG, "isImplSerializable:"+isImplSerializable());
    	Log.i(TAG, "isImplParcelable:"+isImplParcelable());
    	
    	if(declared != null){
    		Log.i(TAG, "declared:"+declared.name());
		}
    	
    	Log.i(TAG, "isObject:"+isObject);
    	
    	Log.i(TAG, "------ ReflectClass print() end ------");
    }
	
}
