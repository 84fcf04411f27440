/*
 * Starts a small Swing client with the custom combo box, table and viewport delegates and an
 * alternate row color installed, then opens a frame and a browser window. UIManager entries are
 * set first because delegates are looked up when components are created. The session and
 * application are constructed next, so they register themselves as the current ones before
 * MacOSXSupport.install runs.
 */
package com.evtator.example;

import com.evtator.client.support.application.AbstractApplication;
import com.evtator.client.support.application.ApplicationSession;
import com.evtator.client.support.application.ShowAssetHandler;
import com.evtator.client.uisupport.application.AbstractWindow;
import com.evtator.client.uisupport.application.FrameImpl;
import com.evtator.macsupport.MacOSXSupport;
import com.evtator.macsupport.MacWebBrowserPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A short client that uses the library as the Evtator client does.
 * Arguments: the database name (demo) and the URL for the browser window.
 */
public class MacSupportExample extends AbstractApplication {

	@Override
	public boolean quitApplication(boolean force, boolean exit) {
		// Accepts every quit by disposing all windows the JVM has created, whatever force and exit
		// say.
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
		return true;
	}

	@Override
	public ShowAssetHandler createShowAssetHandler() {
		return assetId -> System.out.println("Show asset " + assetId);
	}

	public static void main(String[] args) {
		UIManager.put("ComboBoxUI", "com.evtator.macsupport.CSAquaComboBoxUI");
		UIManager.put("TableUI", "com.evtator.macsupport.EvtatorAquaTableUI");
		UIManager.put("ViewportUI", "com.evtator.macsupport.EvtatorAquaViewportUI");
		UIManager.put("Table.alternateRowColor", new Color(0xF0F0F0));

		new ApplicationSession(args.length > 0 ? args[0] : "demo");
		new MacSupportExample();
		MacOSXSupport.install();

		// Components are built on the event dispatch thread; the frame gets a thirty-entry combo
		// box above a twelve-row, three-column table.
		SwingUtilities.invokeLater(() -> {
			String[] entries = new String[30];
			for (int i = 0; i < entries.length; i++) {
				entries[i] = "Entry " + (i + 1);
			}
			JTable table = new JTable(12, 3);
			FrameImpl frame = new FrameImpl(new AbstractWindow() { });
			frame.init();
			frame.add(new JComboBox<>(entries), BorderLayout.NORTH);
			frame.add(new JScrollPane(table), BorderLayout.CENTER);
			frame.setSize(400, 400);
			frame.setVisible(true);
		});
		MacWebBrowserPanel.test(args.length > 1 ? args[1] : "https://www.example.com/");
	}
}
