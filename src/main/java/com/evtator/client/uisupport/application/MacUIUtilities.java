package com.evtator.client.uisupport.application;

public class MacUIUtilities {

	/**
	 * Bring the last activated main window to the front; on macOS that activates the application.
	 */
	public static void activateApplication() {
		AppWindow window = WindowManager.getInstance().getLastActivatedMainWindow();
		// This is null until a main window has been activated, and then nothing happens.
		if (window != null) {
			window.toFront();
		}
	}
}
