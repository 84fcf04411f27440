/*
 * A Swing frame that wraps a client window, always reports itself as a main window and passes its
 * activations to the WindowManager. Callers must call init after construction: it turns off the
 * default close behaviour, attaches the listener built in the constructor and installs the menu
 * bar, which is null unless a subclass overrides initMenu. Closing the frame through its close
 * control then disposes it via the listener.
 */
package com.evtator.client.uisupport.application;

import com.evtator.client.support.applet.util.MiscUtil;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;

/**
 * Frame that shows an {@link AbstractWindow}.
 */
public class FrameImpl extends JFrame implements AppWindow {

	protected static final Logger logger = MiscUtil.getLogger();

	private final AbstractWindow window;

	protected final WindowListener windowListener;

	public FrameImpl(AbstractWindow window) {
		this.window = window;
		// createWindowListener is overridable and runs inside the constructor, before any subclass
		// fields are set.
		this.windowListener = createWindowListener();
	}

	@Override
	public WindowType getWindowType() {
		return WindowType.MAIN;
	}

	@Override
	public Window getWindowComponent() {
		return this;
	}

	public void init() {
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(windowListener);
		setJMenuBar(initMenu());
	}

	public JMenuBar initMenu() {
		return null;
	}

	public JMenuBar rebuildMenu() {
		JMenuBar menuBar = initMenu();
		setJMenuBar(menuBar);
		return menuBar;
	}

	protected WindowListener createWindowListener() {
		return new WindowAdapterImpl(this);
	}

	public Rectangle getBoundsToSave() {
		return getBounds();
	}

	protected static class WindowAdapterImpl extends WindowAdapter {

		private final FrameImpl frame;

		public WindowAdapterImpl(FrameImpl frame) {
			this.frame = frame;
		}

		@Override
		public void windowActivated(WindowEvent e) {
			WindowManager.getInstance().windowActivated(frame);
		}

		@Override
		public void windowClosing(WindowEvent e) {
			frame.dispose();
		}
	}
}
