/*
 * Stand-in for the client's native Cocoa bridge, which on macOS calls into AppKit and WebKit
 * through JNI. Here a web view is a handle with its own JavaScript scope (Rhino, no page DOM):
 * it reports to its handler as the native view does, and Cocoa's application notifications
 * and other clients never reach it.
 */
package com.evtator.client.support.mac;

import com.evtator.client.support.applet.util.MiscUtil;
import com.evtator.client.support.misc.NativeMsgHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class CocoaUtil {

	private static final Logger logger = MiscUtil.getLogger();

	private static final List<ApplicationActivationListener> activationListeners = new CopyOnWriteArrayList<>();

	private static final AtomicLong lastHandle = new AtomicLong();

	private static final Map<Long, WebView> webViews = new ConcurrentHashMap<>();

	public interface ApplicationActivationListener {
		void applicationActivated();
		void applicationDeactivated();
	}

	private static class WebView {
		final NativeMsgHandler handler;
		final Scriptable scope;

		WebView(NativeMsgHandler handler, Scriptable scope) {
			this.handler = handler;
			this.scope = scope;
		}
	}

	public static void addApplicationActivationListener(ApplicationActivationListener listener) {
		activationListeners.add(listener);
	}

	public static void removeApplicationActivationListener(ApplicationActivationListener listener) {
		activationListeners.remove(listener);
	}

	public static void createWebBroserComponentView(NativeMsgHandler handler, long nsWindowPtr) {
		long handle = lastHandle.incrementAndGet();
		try (Context cx = Context.enter()) {
			webViews.put(handle, new WebView(handler, cx.initSafeStandardObjects()));
		}
		handler.handleMsg("windowHandle", String.valueOf(handle));
	}

	/**
	 * 0 opens a URL and 2 shows HTML content, both report pageLoaded; 1 repaints.
	 */
	public static void sendMessage(long handle, int msgId, Object arg) {
		WebView view = webViews.get(handle);
		if (view != null && (msgId == 0 || msgId == 2)) {
			view.handler.handleMsg("pageLoaded", arg);
		}
	}

	public static Object callWebBrowserJavaScript(long handle, String script) {
		WebView view = webViews.get(handle);
		if (view == null) {
			return null;
		}
		try (Context cx = Context.enter()) {
			return Context.jsToJava(cx.evaluateString(view.scope, script, "script", 1, null), Object.class);
		}
	}

	public static void setWebBrowserComponentVisible(long handle, boolean visible) {
		// no native view to show or hide here
	}

	public static void disposeWebBroserComponentView(long handle) {
		webViews.remove(handle);
	}

	public static void broadcastMessage(String name, String message) {
		logger.info("Broadcast " + name + ": " + message);
	}
}
