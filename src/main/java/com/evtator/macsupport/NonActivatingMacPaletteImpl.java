/*
 * Always-on-top Mac palette frame. Once its native peer exists, its Cocoa window style is patched
 * through reflection to set the utility bit and clear the popup bit, which marks it as having a
 * small header. If configured, it shows itself when the application is activated and hides when it
 * is deactivated. After first showing it can return focus to the last main window. Saved bounds
 * add back the header difference, and dispose unregisters the activation listener.
 */
package com.evtator.macsupport;

import com.evtator.client.support.applet.AppEnvironment;
import com.evtator.client.support.application.AppWindowBase;
import com.evtator.client.support.mac.CocoaUtil;
import com.evtator.client.uisupport.application.AbstractWindow;
import com.evtator.client.uisupport.application.AppWindow;
import com.evtator.client.uisupport.application.FloatingPaletteHandler;
import com.evtator.client.uisupport.application.FrameImpl;
import com.evtator.client.uisupport.application.PaletteFactory;
import com.evtator.client.uisupport.application.WindowManager;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.logging.Level;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;

import sun.lwawt.LWComponentPeer;
import sun.lwawt.macosx.CPlatformWindow;

/**
 * Floating palette for the Mac that does not activate the application,
 * <p>
 * based on FrameImpl.
 * <p>
 */
public final class NonActivatingMacPaletteImpl extends FrameImpl implements FloatingPaletteHandler.Palette {

	private static final long serialVersionUID = 7519591989019582858L;

	/**
	 * Native window style bit for a utility window.
	 */
	private static final int UTILITY = 0x00000010;

	private static final int IS_POPUP = 0x00000008 << 24;

	private final PaletteFactory.PaletteConfig config;

	/**
	 * Registered in init only when hideOnDeactivation is set; otherwise it stays null.
	 */
	private CocoaUtil.ApplicationActivationListener applicationActivationListener;

	/**
	 * Set on the first visible request, so the window patch is scheduled only once per frame.
	 */
	private boolean wasVisible;

	/**
	 * Set only after both style-bit calls succeed; getBoundsToSave reads it.
	 */
	private boolean haveSmallHeader;

	@Override
	public AppWindowBase.WindowType getWindowType() {
		return AppWindowBase.WindowType.PALETTE;
	}

	/**
	 * Constructor.
	 */
	public NonActivatingMacPaletteImpl(AbstractWindow window, PaletteFactory.PaletteConfig config) {
		// super(window) runs before the platform check, so on other platforms the exception
		// follows the superclass constructor's work.
		super(window);

		if (!AppEnvironment.isMacintosh()) {
			throw new IllegalStateException("NonActivatingPaletteImpl only supported on Mac platform");
		}
		this.config = config;
	}

	@Override
	public void init() {
		// 1. Defaults
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(this.windowListener);
		// The popup type and always-on-top keep the palette above ordinary windows, and
		// focusability comes from the config.
		this.setType(Type.POPUP);
		this.setAlwaysOnTop(true);
		this.setFocusableWindowState(config.focusable);

		// 2. If hide requested hide window when application is deactivated
		if (config.hideOnDeactivation && AppEnvironment.isMacintosh()) {
			applicationActivationListener = new CocoaUtil.ApplicationActivationListener() { // use native (Cocoa) application listener
				@Override
				public void applicationActivated() {
					setVisible(true);
				}
				@Override
				public void applicationDeactivated() {
					setVisible(false);
				}
			};
			// A registration failure is logged and init continues, leaving the palette without
			// hide and show tracking.
			try {
				CocoaUtil.addApplicationActivationListener(applicationActivationListener);
			} catch (Throwable t) {
				logger.log(Level.SEVERE, "Failed to add native applicationlistener, palette will not work properly", t);
			}
		}

		// use a small Lucida Grande font
		getRootPane().setFont(new Font("Lucida Grande", Font.PLAIN, 11));
	}

	@Override
	public JMenuBar initMenu() {
		// The palette has no menu bar of its own.
		return null;
	}

	@Override
	public JMenuBar rebuildMenu() {
		return null;
	}

	private void patchPlatformWindow(LWComponentPeer peer, CPlatformWindow platformWindow) {
		try {
			// patch the native window style bits (with reflection)
			Method method = platformWindow.getClass().getDeclaredMethod("setStyleBits", new Class[]{int.class, boolean.class});
			method.setAccessible(true);
			method.invoke(platformWindow, UTILITY, true);	  			// NSUtilityWindowMask
			method.invoke(platformWindow, IS_POPUP, false);				// remove IS_POPUP flag
			this.haveSmallHeader = true;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Failed to patch platform window " + platformWindow.getClass().getName() + ": " + e.getMessage(), e);
			e.printStackTrace();
		}
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			if (!wasVisible) {
				wasVisible = true;
				SwingUtilities.invokeLater(new Runnable() {
					private int count;
					@Override
					public void run() {
						// The frame may have been disposed before this queued task runs.
						if (!isDisplayable()) return;

						LWComponentPeer peer = (LWComponentPeer)MacNativeWindowUtil.getPeer(NonActivatingMacPaletteImpl.this);
						if (peer != null) {
							CPlatformWindow platformWindow = (CPlatformWindow) peer.getPlatformWindow();
							patchPlatformWindow(peer, platformWindow);
							// For a focusable palette that should not take initial focus, focus
							// and front position return to the last activated main window after
							// patching.
							if (config.focusable && !config.initialFocus) {
								// give the focus back to the last main window
								AppWindow lastWindow = WindowManager.getInstance().getLastActivatedMainWindow();
								if (lastWindow != null) {
									lastWindow.getWindowComponent().requestFocus();
									lastWindow.toFront();
								}
							}
						} else {
							// retry until the peer exists, at most 100 times
							if (++count > 100) { logger.warning("No peer found. Giving up."); }
							else { SwingUtilities.invokeLater(this); }
						}
					}
				});
			}
			
			// Runs on each visible request: tooltips are switched off and back on around a 300 ms
			// pause on the event dispatch thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (!isDisplayable()) return;
					
					// re-enable tooltips
					ToolTipManager.sharedInstance().setEnabled(false);
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) { }
					ToolTipManager.sharedInstance().setEnabled(true);
				}
			});
		}
		// When called on the event dispatch thread, both queued tasks run only after the window
		// has been shown here.
		super.setVisible(visible);
	}

	@Override
	protected WindowListener createWindowListener() {
		return new WindowAdapterImpl(this) {
		};
	}

	@Override
	public Rectangle getBoundsToSave() {
		// e.g. bounds with y 100 and height 300 and the small header are saved as y 94 and height
		// 306, adding 6 pixels back on top.
		Rectangle bounds = this.getBounds();
		// compensate for the small header
		if (haveSmallHeader) {
			bounds.height += 6;
			bounds.y -= 6;
		}
		return bounds;
	}

	@Override
	public void dialogOpened(Window dialog) {
	}

	@Override
	public void dispose() {
		if (AppEnvironment.isMacintosh()) {
			try {
				// Reached on every Mac dispose, so null is passed when init registered no
				// listener.
				CocoaUtil.removeApplicationActivationListener(applicationActivationListener);
			} catch (Throwable t) {
				logger.log(Level.SEVERE, "Failed to add native applicationlistener, palette will not work properly", t);
			}
		}
		super.dispose();
	}
}
