/*
 * Stand-in for macOS's Aqua combo box delegate, which only the JDK on macOS holds.
 * Here the Basic delegate does the work.
 */
package com.apple.laf;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class AquaComboBoxUI extends BasicComboBoxUI {
}
