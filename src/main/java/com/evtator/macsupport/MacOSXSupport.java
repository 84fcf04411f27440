/*
 * Static entry point that builds and registers the desktop handlers only on a non-headless Mac and
 * forwards URI requests to them; before install, or on other platforms, openURI does nothing.
 */
package com.evtator.macsupport;

import com.evtator.client.support.applet.AppEnvironment;
import com.evtator.client.support.application.AbstractApplication;

import java.net.URI;

public class MacOSXSupport {
	private static MacOSHandlers handlers;

	public static void install() {
		if (!AppEnvironment.isMacintosh() || AppEnvironment.isHeadless()) { return; }
		handlers = new MacOSHandlers(AbstractApplication.getInstance().createShowAssetHandler());
		handlers.install();
	}
	
	public static void openURI(URI uri, boolean tryOtherRunningClients) {
		if (handlers != null) {
			handlers.openURI(uri, tryOtherRunningClients);
		}
	}
}
