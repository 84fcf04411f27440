/*
 * Stand-in for macOS's Aqua table delegate, which only the JDK on macOS holds.
 * Here the Basic delegate does the work.
 */
package com.apple.laf;

import javax.swing.plaf.basic.BasicTableUI;

public class AquaTableUI extends BasicTableUI {
}
