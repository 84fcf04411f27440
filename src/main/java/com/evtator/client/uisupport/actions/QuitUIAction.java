/*
 * Asks in a modal yes/no dialog, naming the session's database, whether to quit; only YES_OPTION
 * returns true, so closing the dialog counts as a refusal.
 */
package com.evtator.client.uisupport.actions;

import com.evtator.client.support.application.ApplicationSession;

import java.awt.Window;

import javax.swing.JOptionPane;

public class QuitUIAction {

	/**
	 * Ask whether to quit the session; true on yes.
	 */
	public static boolean showQuitConfirmDialog(ApplicationSession session, Window owner, boolean systemRequest) {
		int answer = JOptionPane.showConfirmDialog(owner, "Quit Evtator (database " + session.getDatabaseName() + ")?",
				"Quit Evtator", JOptionPane.YES_NO_OPTION);
		return answer == JOptionPane.YES_OPTION;
	}
}
