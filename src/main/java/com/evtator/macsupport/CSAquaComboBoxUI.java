/*
 * Aqua combo box UI that raises the drop-down's visible row limit to 20; createUI returns a new
 * instance for each component.
 */
package com.evtator.macsupport;

import com.apple.laf.AquaComboBoxUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

@SuppressWarnings("unused")
public class CSAquaComboBoxUI extends AquaComboBoxUI {	

	@Override
	protected void installDefaults() {
		super.installDefaults();
		comboBox.setMaximumRowCount(20);
	}

	public static ComponentUI createUI(JComponent c) {
		return new CSAquaComboBoxUI();
	}
}
