/*
 * Delivers a result to a callback, silently skipping a null callback.
 */
package com.evtator.client.support.applet.util;

public class CallBackUtil {

	public static <T> void call(CallBack<T> callback, T result) {
		if (callback != null) {
			callback.call(result);
		}
	}
}
