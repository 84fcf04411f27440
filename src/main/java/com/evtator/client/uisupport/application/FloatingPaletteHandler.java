/*
 * Declares the callback a palette gets when a dialog opens.
 */
package com.evtator.client.uisupport.application;

import java.awt.Window;

public class FloatingPaletteHandler {

	public interface Palette {

		void dialogOpened(Window dialog);
	}
}
