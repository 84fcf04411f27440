/*
 * Checks the custom UI delegates by installing them through UIManager once, painting components
 * into an off-screen RGB image and sampling one pixel per row. It expects the combo box to list
 * twenty rows, the table to paint even rows in the alternate color even with no data, and the
 * viewport to carry those stripes on below a table but not below another view.
 */
package com.evtator.macsupport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DelegatesTest {

	private static final Color ALTERNATE = new Color(0xF0F0F0);

	@BeforeAll
	static void installDelegates() {
		UIManager.put("ComboBoxUI", CSAquaComboBoxUI.class.getName());
		UIManager.put("TableUI", EvtatorAquaTableUI.class.getName());
		UIManager.put("ViewportUI", EvtatorAquaViewportUI.class.getName());
		UIManager.put("Table.alternateRowColor", ALTERNATE);
	}

	private static BufferedImage paint(JComponent c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.createGraphics();
		c.paint(g);
		g.dispose();
		return image;
	}

	private static Color rowColor(BufferedImage image, int row, int rowHeight) {
		// Samples x=10 at the middle of a row: with a row height of 16, row 3 is read at
		// y=3*16+8=56.
		return new Color(image.getRGB(10, row * rowHeight + rowHeight / 2));
	}

	@Test
	void comboBoxListsTwentyRows() {
		assertEquals(20, new JComboBox<>(new String[30]).getMaximumRowCount());
	}

	@Test
	void tablePaintsEvenRowsInAlternateColor() {
		// no rows of data, so that only the delegate paints the rows
		JTable table = new JTable(0, 1);
		table.setBackground(Color.WHITE);
		int h = table.getRowHeight();
		table.setSize(100, 4 * h);
		BufferedImage image = paint(table);
		for (int r = 0; r < 4; r++) {
			assertEquals(r % 2 == 0 ? ALTERNATE : Color.WHITE, rowColor(image, r, h), "row " + r);
		}
	}

	@Test
	void viewportContinuesTheRowsBelowATableOnly() {
		JTable table = new JTable(2, 1);
		table.setBackground(Color.WHITE);
		int h = table.getRowHeight();
		// The scroll pane makes the table the viewport's view; with two data rows, rows 2 to 5 of
		// the six-row-high viewport lie below the table and must still alternate.
		JViewport viewport = new JScrollPane(table).getViewport();
		viewport.setBackground(Color.BLUE);
		viewport.setSize(100, 6 * h);
		viewport.doLayout();
		BufferedImage image = paint(viewport);
		for (int r = 2; r < 6; r++) {
			assertEquals(r % 2 == 0 ? ALTERNATE : Color.WHITE, rowColor(image, r, h), "row " + r);
		}

		viewport.setView(new JLabel("no table"));
		viewport.doLayout();
		assertEquals(Color.BLUE, rowColor(paint(viewport), 4, h));
	}
}
