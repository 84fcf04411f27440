package com.evtator.macsupport;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicViewportUI;

/**
 * Customized Aqua viewport UI that paints background colors for table view.
 */
public class EvtatorAquaViewportUI extends BasicViewportUI {        
	
	public static ComponentUI createUI(JComponent c) {
		return new EvtatorAquaViewportUI();
	}
		
	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);

		JViewport viewport = (JViewport) c;
		if (viewport.getView() instanceof JTable) {
			JTable table = (JTable) viewport.getView();
			int rowHeight = table.getRowHeight();
		    
			Point viewPosition = viewport.getViewPosition();
			int rMin = viewPosition.y / rowHeight;
			// Includes a partly visible last row. For example, view y=50, viewport height 100 and
			// row height 20 give rows 2 to 7.
			int rMax = (viewPosition.y + viewport.getHeight()) / rowHeight;
			
			Color origColor = g.getColor();
			
			// first the background for all rows of the table and the viewport
			g.setColor(table.getBackground());
			// The row range comes from the viewport height, not the row count, so stripes continue
			// below the table's last row.
			g.fillRect(0, 0, viewport.getWidth(), viewport.getHeight());
		    
		    // fill grey background for alternating rows
		    g.setColor(UIManager.getColor("Table.alternateRowColor"));
			for (int r = rMin; r <= rMax; r++) {
				// Row tops are shifted by the view position because the viewport paints in its own
				// coordinates.
				int y = (r * rowHeight) - viewPosition.y;
				if (r % 2 == 0) { 
					g.fillRect(0,  y,  viewport.getWidth(), rowHeight);
				}
			}
		    g.setColor(origColor);
		}
	}	
}
