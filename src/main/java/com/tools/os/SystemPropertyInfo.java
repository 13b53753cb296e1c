package com.tools.os;

import android.content.Context;

public class SystemPropertyInfo {
	
	protected Context context = null;
	
	public SystemPropertyInfo(Context context){
		
		 if (null != context) {
			this.context = context;
		}
	}

	/**
	 * 转换成字串
	 * 
	 * @return
	 *         <p>
	 *         例:java.net.preferIPv4Stack:false
	 *         <p>
	 *         java.net.preferIPv6Addresses:false
	 */
	public String toCrashString() {
		StringBuffer sb = new StringBuffer();
		

		/*
         * Whether the network stack is IPv4 only.
         */
		String property1="java.net.preferIPv4Stack"+":"+System.getProperty("java.net.preferIPv4Stack")+"\n"; 
		
		
		/*
         * Whether the network stack prefers IPv6 addresses.
         */
		String property2="java.net.preferIPv6Addresses"+":"+System.getProperty("java.net.preferIPv6Addresses");
		// Only the first entry ends in a newline, so the result has no trailing newline.
		sb.append(property1);
		sb.append(property2);
		
		
		return sb.toString();

	}

}
