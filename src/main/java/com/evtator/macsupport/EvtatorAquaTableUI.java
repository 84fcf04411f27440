/*
 * Aqua table UI that, before normal table painting, fills each even-indexed row inside the clip
 * with the look-and-feel's alternate row color, so cells painted afterwards sit on a striped
 * background.
 */
package com.evtator.macsupport;

import com.apple.laf.AquaTableUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Customized Aqua table UI that paints alternating row background colors.
 */
@SuppressWarnings("unused")
public class EvtatorAquaTableUI extends AquaTableUI {	
	
	public static ComponentUI createUI(JComponent c) {
		return new EvtatorAquaTableUI();
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		Rectangle clip = g.getClipBounds();
		Point upperLeft = clip.getLocation();
		Point lowerLeft = new Point(clip.x, clip.y + clip.height);
		
		int rowHeight = table.getRowHeight();
		// Rows touched by the clip come from integer division by the fixed row height; e.g. clip y
		// 45 and height 50 with row height 20 gives rows 45/20=2 through 95/20=4, so rows 2 and 4
		// are filled.
		int rMin = upperLeft.y / rowHeight;
		int rMax = lowerLeft.y / rowHeight;
	    Color origColor = g.getColor();
	    
	    // fill grey background for alternating rows
	    g.setColor(UIManager.getColor("Table.alternateRowColor"));
		for (int r = rMin; r <= rMax; r++) {
			int y = r * rowHeight;
			if (r % 2 == 0) { g.fillRect(clip.x, y, clip.width, rowHeight); }
		}
	    // Restoring the color before super.paint keeps the stripe color out of the regular cell
	    // painting.
	    g.setColor(origColor);
	    
	    super.paint(g, c);
	}
}
