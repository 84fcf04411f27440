package com.evtator.client.uisupport.util;

import javax.swing.JComponent;

public interface WebBrowserInterface {

	/**
	 * The names that the native web view reports.
	 */
	enum BrowserMessage { windowHandle, pageLoaded }

	interface WebBrowserListener {

		/**
		 * For pageLoaded, arg is the page URL, as the panel test expects.
		 */
		void webBrowserChanged(WebBrowserInterface browser, BrowserMessage msg, Object arg);
	}

	JComponent asComponent();
}
