/*
 * Checks that the palette refuses construction off a Mac and, with os.name briefly set to a Mac
 * name, becomes an unfocusable always-on-top popup whose saved bounds equal its bounds.
 */
package com.evtator.macsupport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtator.client.uisupport.application.AbstractWindow;
import com.evtator.client.uisupport.application.PaletteFactory;

import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class NonActivatingMacPaletteImplTest {

	@Test
	void paletteIsAnAlwaysOnTopPopupOnAMacOnly() {
		PaletteFactory.PaletteConfig config = new PaletteFactory.PaletteConfig();
		assertThrows(IllegalStateException.class, () -> new NonActivatingMacPaletteImpl(new AbstractWindow() { }, config));

		new JLabel("x").getPreferredSize(); // AWT loads its fonts before os.name names a Mac
		String osName = System.getProperty("os.name");
		// Only the name check sees a Mac; finally restores the real value even if construction or
		// init throws, so later code sees the true platform.
		System.setProperty("os.name", "Mac OS X");
		NonActivatingMacPaletteImpl palette;
		try {
			palette = new NonActivatingMacPaletteImpl(new AbstractWindow() { }, config);
			palette.init();
		} finally {
			System.setProperty("os.name", osName);
		}
		assertTrue(palette.isAlwaysOnTop());
		assertEquals(Window.Type.POPUP, palette.getType());
		assertFalse(palette.getFocusableWindowState());

		palette.setBounds(10, 20, 300, 200);
		// getBoundsToSave is expected to return exactly the bounds just set.
		assertEquals(new Rectangle(10, 20, 300, 200), palette.getBoundsToSave());
		palette.dispose();
	}
}
