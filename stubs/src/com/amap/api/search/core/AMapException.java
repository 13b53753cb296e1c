/*
 * Stand-in (compiled with the main code) for com.amap.api.search.core.AMapException of AMap's old search
 * SDK, which no registry serves: the checked exception its searches throw. The classes of this package
 * turn the current SDK's com.amap.api.services.core.AMapException into it (message and cause kept).
 */
package com.amap.api.search.core;

public class AMapException extends Exception {

	public AMapException(String message, Throwable cause) {
		super(message, cause);
	}
}
