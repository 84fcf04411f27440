/*
 * Groups the focus and hiding flags a palette window is configured with.
 */
package com.evtator.client.uisupport.application;

public class PaletteFactory {

	public static class PaletteConfig {
		public boolean focusable;
		public boolean hideOnDeactivation;
		public boolean initialFocus;
	}
}
