/*
 * Shows a modal information dialog naming the session's database over the given owner window,
 * blocking until it is dismissed.
 */
package com.evtator.client.uisupport.actions;

import com.evtator.client.support.application.ApplicationSession;

import java.awt.Window;

import javax.swing.JOptionPane;

public class AboutUIAction {

	public static void showAboutDialog(ApplicationSession session, Window owner) {
		JOptionPane.showMessageDialog(owner, "Evtator\nDatabase: " + session.getDatabaseName(),
				"About Evtator", JOptionPane.INFORMATION_MESSAGE);
	}
}
