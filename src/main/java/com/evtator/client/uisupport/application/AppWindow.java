/*
 * A client window that exposes its AWT window and can be raised.
 */
package com.evtator.client.uisupport.application;

import com.evtator.client.support.application.AppWindowBase;

import java.awt.Window;

public interface AppWindow extends AppWindowBase {

	Window getWindowComponent();

	void toFront();
}
