/*
 * Lets a window report whether it is a main window or palette.
 */
package com.evtator.client.support.application;

public interface AppWindowBase {

	enum WindowType { MAIN, PALETTE }

	WindowType getWindowType();
}
