/*
 * Converts a coordinate pair by calling, through reflection, a static method named "if" on
 * com.baidu.location.Jni with a (double, double, String) signature. The native library named by
 * ConvertGps.libraryName is loaded once in the static block. A failed load is kept in
 * libLoadFailed, so every later convert() call throws instead of reaching the reflective call.
 */
package com.baidu.location;

import com.tools.lang.reflect.ReflectTool;
import com.tools.location.ConvertGps;
import com.tools.util.Log;

import java.lang.reflect.Method;

public class BaiduJni {

	private static final String TAG = BaiduJni.class.getSimpleName();
	private static final boolean DEBUG = true;
	
	private static int TYPE_BD09 = 0;
	private static int TYPE_BD09LL = 1;
	private static int TYPE_GCJ02 = 2;
	private static int TYPE_GPS2GCJ = 11;
	private static int TYPE_BD092GCJ = 12;
	private static int TYPE_BD09LL2GCJ = 13;
	private static int TYPE_GCJ02LL = 14;

	/**
	 * Keys accepted as convert()'s third argument; they are matched with equals, so case must
	 * match exactly.
	 */
	public static final String Bd09 = "bd09";
	public static final String Bd09ll = "bd09ll";
	public static final String Gcj02 = "gcj02";
	public static final String Gps2Gcj = "gps2gcj";
	public static final String Bd092Gcj = "bd092gcj";
	public static final String Bd09ll2Gcj = "bd09ll2gcj";
	
	private static int BUFFER_SIZE = 1024;
	
	private static boolean libLoadFailed = false;
	
	static {
		try {
			System.loadLibrary(ConvertGps.libraryName);
		}
		catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
			localUnsatisfiedLinkError.printStackTrace();
			libLoadFailed = true;
		}
	}
	
	
	/**
	 * Returns a new two-element array copied from the reflected result, logged as longitude then
	 * latitude. It returns null when the call throws, returns null, or returns fewer than two
	 * values. A null paramString throws NullPointerException at the first equals call.
	 */
	public static double[] convert(double paramDouble1, double paramDouble2, String paramString)
    {
		
		// The failure is caught in the static block and reported here on each call, so loading the
		// class itself does not fail.
		if (libLoadFailed){
			String errmsg = String.format("no found the lib%s.so file.", ConvertGps.libraryName);
			if(DEBUG){Log.e(TAG, errmsg);}
	    	errmsg = String.format("lib%s.so不存在.", ConvertGps.libraryName);
	    	if(DEBUG){Log.e(TAG, errmsg);}
	    	errmsg = String.format("no found the lib%s.so file. 库文件不存在.", ConvertGps.libraryName);
	    	throw new IllegalStateException(errmsg);
		}

		if(DEBUG){Log.d(TAG, "库文件存在:"+ConvertGps.libraryName);}
		
		if(DEBUG){Log.d(TAG, "convert():paramDouble1经度:"+paramDouble1);}
		if(DEBUG){Log.d(TAG, "convert():paramDouble2纬度:"+paramDouble2);}
		if(DEBUG){Log.d(TAG, "convert():paramString第三个参数:"+paramString);}
    	
        int i = -1;
        if (paramString.equals(Bd09)) {
          i = TYPE_BD09;
        }
        else if (paramString.equals(Bd09ll)) {
          i = TYPE_BD09LL;
        }
        else if (paramString.equals(Gcj02)) {
          i = TYPE_GCJ02;
        }
        else if (paramString.equals(Gps2Gcj)) {
          i = TYPE_GPS2GCJ;
        }
        else if (paramString.equals(Bd092Gcj)) {
          i = TYPE_BD092GCJ;
        }
        else if (paramString.equals(Bd09ll2Gcj)) {
          i = TYPE_BD09LL2GCJ;
        }
        
        if(DEBUG){Log.d(TAG, "convert():i:"+i);}
        
        
        double[] arrayOfDouble = null;
        try{
        String fullClassName = "com.baidu.location.Jni";
        String methodName = "if";
        if(DEBUG){Log.d(TAG, "convert():isMethodExists:"+ReflectTool.isMethodExists(fullClassName, methodName));}
        if(DEBUG){Log.d(TAG, "convert():isMethodExists:"+ReflectTool.isMethodExists(fullClassName, "if"));}
        if(DEBUG){Log.d(TAG, "convert():isMethodExists:"+ReflectTool.isMethodExists(fullClassName, "jdMethod_if"));}
        // The lookup needs the exact primitive parameter types; the arguments are autoboxed into
        // the Object array for the static invoke.
        Method method = ReflectTool.getMethod(fullClassName, methodName,new Class[]{double.class, double.class, String.class});
        arrayOfDouble = (double[])ReflectTool.invokeStaticMethod(method, new Object[]{paramDouble1, paramDouble2, paramString});
	        if ((arrayOfDouble != null) && (arrayOfDouble.length > 1)) {
	        	// Only the first two entries are kept; any further values in the reflected result
	        	// are dropped.
	        	double[] rearrayOfDouble = {arrayOfDouble[0], arrayOfDouble[1]};
	        	if(DEBUG){Log.d(TAG, "convert():arrayOfDouble[0]转换经度:"+rearrayOfDouble[0]);}
	    		if(DEBUG){Log.d(TAG, "convert():arrayOfDouble[1]转换纬度:"+rearrayOfDouble[1]);}
	        	return rearrayOfDouble;
	        }
        }
        catch(Exception e){
        	e.printStackTrace();
        }
        
        return null;
  }
	 
}
