/*
 * Shared tracker of the most recently activated main window, null until one activates.
 */
package com.evtator.client.uisupport.application;

import com.evtator.client.support.application.AppWindowBase.WindowType;

/**
 * Keeps track of the client's windows.
 */
public class WindowManager {

	private static final WindowManager instance = new WindowManager();

	private AppWindow lastActivatedMainWindow;

	public static WindowManager getInstance() {
		return instance;
	}

	/**
	 * Palette activations are ignored, so the remembered window stays the last main one.
	 */
	void windowActivated(AppWindow window) {
		if (window.getWindowType() == WindowType.MAIN) {
			lastActivatedMainWindow = window;
		}
	}

	public AppWindow getLastActivatedMainWindow() {
		return lastActivatedMainWindow;
	}
}
