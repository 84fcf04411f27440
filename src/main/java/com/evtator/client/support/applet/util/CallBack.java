package com.evtator.client.support.applet.util;

/**
 * Receives the result of an asynchronous call.
 */
public interface CallBack<T> {

	/**
	 * CallBackUtil skips this call when the callback itself is null.
	 */
	void call(T result);
}
