package com.evtator.client.support.misc;

/**
 * Receives the messages that a native component reports.
 */
public interface NativeMsgHandler {

	/**
	 * The test stub sends windowHandle with the handle as a string, and pageLoaded with the URL.
	 */
	void handleMsg(String name, Object arg);
}
