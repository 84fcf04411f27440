/*
 * Reports whether the JVM runs on macOS, judged by the os.name prefix, and whether it is headless.
 */
package com.evtator.client.support.applet;

import java.awt.GraphicsEnvironment;

/**
 * The platform the client runs on.
 */
public class AppEnvironment {

	public static boolean isMacintosh() {
		return System.getProperty("os.name", "").startsWith("Mac");
	}

	public static boolean isHeadless() {
		return GraphicsEnvironment.isHeadless();
	}
}
