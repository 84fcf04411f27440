/*
 * Static helpers for per-class logging, null-tolerant equality and list creation.
 */
package com.evtator.client.support.applet.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MiscUtil {

	/**
	 * RETAIN_CLASS_REFERENCE is required, or getCallerClass throws UnsupportedOperationException.
	 */
	private static final StackWalker walker = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

	/**
	 * Return the logger named after the calling class.
	 */
	public static Logger getLogger() {
		// The caller is the class whose code invoked getLogger, so a static field initialiser gets
		// its own class's logger.
		return Logger.getLogger(walker.getCallerClass().getName());
	}

	public static void debug(Logger logger, String message) {
		logger.log(Level.FINE, message);
	}

	public static boolean isEqual(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static <T> List<T> newArrayList() {
		return new ArrayList<T>();
	}
}
