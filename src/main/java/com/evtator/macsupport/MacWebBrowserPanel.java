/*
 * Swing panel hosting a native Cocoa web view inside a heavyweight Canvas child. The canvas is
 * added on the event dispatch thread after construction. When attached to a native window it asks
 * the native side to create the view, which later reports a windowHandle message carrying the
 * view's handle. Until that handle arrives, open, loadHTMLContent and executeJavaScript requests
 * queue in initRunnables and are replayed in order when it does. After that they go straight to
 * the native view. Scripts run on one background thread, and other native messages reach
 * registered listeners on the event dispatch thread.
 */
package com.evtator.macsupport;

import com.evtator.client.support.applet.util.CallBack;
import com.evtator.client.support.applet.util.CallBackUtil;
import com.evtator.client.support.applet.util.MiscUtil;
import com.evtator.client.support.mac.CocoaUtil;
import com.evtator.client.support.misc.NativeMsgHandler;
import com.evtator.client.uisupport.util.WebBrowserInterface;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A central panel component that contains a Cocoa OS X WebBrowser component.
 * Use {@link #open(String)} and other API
 * methods to control the contents of the browser displayed in the panel.
 * <p>
 * The traditional AWT {@link Canvas} heavyweight component is used
 * as base for the native web view.
 */
public class MacWebBrowserPanel extends JPanel implements WebBrowserInterface {

	private static final Logger logger = MiscUtil.getLogger();

	/**
	 * The canvas reports this as maximum and 1x1 as minimum and preferred, so its size comes from
	 * the BorderLayout center rather than from its content.
	 */
	private static final Dimension MAX_SIZE = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
	private static final Dimension MIN_SIZE = new Dimension(1, 1);

	/**
	 * Message IDs sent to the native view through CocoaUtil.sendMessage.
	 */
	private static final int MSG_OPEN = 0;
	private static final int MSG_REPAINT = 1;
	private static final int MSG_SHOW_CONTENT = 2;

	private WebViewComponent webViewComponent;

	/**
	 * A single worker runs scripts one at a time in submission order, off the event dispatch
	 * thread; after dispose shuts it down, new scripts are skipped.
	 */
	private ExecutorService scriptExecutorThreadPool;
	
	private List<WebBrowserListener> listeners = new ArrayList<>();

	/**
	 * Actions requested before the native handle exists; these are run and then cleared on the
	 * event dispatch thread when the windowHandle message arrives.
	 */
	private List<Runnable> initRunnables = MiscUtil.newArrayList(); 

	/**
	 * Constructor.
	 */
	public MacWebBrowserPanel() {
		super(new BorderLayout());
		
		this.scriptExecutorThreadPool = Executors.newSingleThreadExecutor();
		
		// Create the web view component later on the event dispatch thread.
		new Thread() {
			@Override
			public void run() {
				// The extra thread only posts creation to the event dispatch thread, so
				// webViewComponent stays null until after the constructor has returned.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						webViewComponent = new WebViewComponent(MacWebBrowserPanel.this);
						add(webViewComponent, BorderLayout.CENTER);
						webViewComponent.setFocusable(true);
						validate();
						repaint();
					}
				});
			}
		}.start();
	}

	/**
	 * Return component instance for display.
	 */
	@Override
	public JComponent asComponent() {
		return this;
	}

	/**
	 * Close this object, detach all listeners and allow GC.
	 */
	public void dispose() {
		// Disposing the canvas releases the native view; clearing the field afterwards makes
		// queued actions and scripts find null and do nothing.
		removeAll();
		listeners.clear();
		if (webViewComponent != null) {
			webViewComponent.dispose();
		}
		webViewComponent = null;
		scriptExecutorThreadPool.shutdownNow();
	}

	public void open(String url) {
		executeAction(MSG_OPEN, url);
	}

	public void loadHTMLContent(String content) {
		executeAction(MSG_SHOW_CONTENT, content);
	}
	
	public void executeJavaScript(final String script, final CallBack<Object> callback) {
		Runnable r = new Runnable() {
			public void run() {
				if (!scriptExecutorThreadPool.isShutdown()) {
					scriptExecutorThreadPool.execute(new Runnable() {
						@Override
						public void run() {
							// The field is read once into a local, so a concurrent dispose cannot
							// null it between the check and the native call.
							WebViewComponent view = webViewComponent;
							if (view != null) {
								Object result = CocoaUtil.callWebBrowserJavaScript(view.getHandle(), script);
								CallBackUtil.call(callback, result);
							}
						}
					});
				}
			};
			
			public String toString() {
				return "executeJavaScript: " + script;
			};
		};
		
		// Ready means the canvas exists and has a nonzero native handle; otherwise submission
		// waits in the init queue.
		if (webViewComponent != null && webViewComponent.isInitialized()) {
			r.run();
		} else if (initRunnables != null) {
			initRunnables.add(r);
		}
	}
	
	private void executeAction(final int msgID, final Object arg) {
		Runnable r = new Runnable() {
			public void run() {
				if (webViewComponent != null) {
					CocoaUtil.sendMessage(webViewComponent.getHandle(), msgID, arg);
				}
			}

			public String toString() {
				return "message id=" + msgID;
			}
		};

		if (webViewComponent != null && webViewComponent.isInitialized()) {
			r.run();
		} else if (initRunnables != null) {
			initRunnables.add(r);
		}
	}

	public void addListener(WebBrowserListener listener) {
		listeners.add(listener);
	}

	public void removeListener(WebBrowserListener listener) {
		listeners.remove(listener);
	}

	private void triggerRepaint() {
		if (webViewComponent != null && webViewComponent.isInitialized()) {
			CocoaUtil.sendMessage(webViewComponent.getHandle(), MSG_REPAINT, null);
		}
	}

	@Override
	public void paint(Graphics g) {
		// Each Swing repaint of the panel also sends a repaint message to the native view, which
		// Swing itself does not draw.
		super.paint(g);
		// let the native web view repaint as well
		triggerRepaint();
	}

	/**
	 * Heavyweight canvas that owns the native view handle; a handle of 0 means no native view yet
	 * or already disposed.
	 */
	private static class WebViewComponent extends Canvas implements NativeMsgHandler {

		private MacWebBrowserPanel owner;
		private	long handle = 0;
		private HierarchyListener hierarchyListener;

		/**
		 * Constructor.
		 */
		public WebViewComponent(MacWebBrowserPanel owner) {
			this.owner = owner;
			
			hierarchyListener = new HierarchyListener() {
				@Override
				public void hierarchyChanged(HierarchyEvent e) {
					// Only SHOWING_CHANGED events are forwarded, setting the native view's
					// visibility to the changed component's visible flag.
					if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED)!=0) {
						CocoaUtil.setWebBrowserComponentVisible(handle, e.getChanged().isVisible());
					}
				}
			};
			this.addHierarchyListener(hierarchyListener);
		}

		/**
		 * Is the webView created.
		 */
		public boolean isInitialized() {
			return this.handle != 0;
		}

		/**
		 * Return unique handle of created NSView.
		 */
		public long getHandle() {
			return this.handle;
		}

		@Override
		public Dimension getMaximumSize() {
			return MAX_SIZE;
		}

		@Override
		public Dimension getMinimumSize() {
			return MIN_SIZE;
		}

		@Override
		public Dimension getPreferredSize() {
			return MIN_SIZE;
		}

		public void dispose() {
			if (handle != 0) {
				CocoaUtil.disposeWebBroserComponentView(handle);
				handle = 0;
			}
			if (hierarchyListener != null) {
				this.removeHierarchyListener(hierarchyListener);
				hierarchyListener = null;
			}
			// Clearing owner lets a windowHandle message that arrives later dispose the newly
			// reported view at once.
			owner = null;
		}

		@Override
		public void addNotify() {
			try {
				super.addNotify();
				// Creation is requested only while no handle is set, and only when a native window
				// pointer is found; the handle itself arrives later through handleMsg.
				if (handle == 0) {
					long nsPtr = MacNativeWindowUtil.getTopmostNativePtr(this);
					if (nsPtr != 0) {
						CocoaUtil.createWebBroserComponentView(this, nsPtr);
					}
				}
			} catch (NullPointerException e) {
				// tolerated
			}
		}

		@Override
		protected void finalize() throws Throwable {
			dispose();
			super.finalize();
		}
		
		@Override
		public void handleMsg(final String name, final Object arg) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Message names map to BrowserMessage constants through valueOf, so an unknown
					// name throws here on the event dispatch thread.
					BrowserMessage msg = BrowserMessage.valueOf(name);
					if (msg.equals(BrowserMessage.windowHandle)) {
						handle = Long.parseLong((String)arg);
						if (owner == null) { // disposed before the native view reported its handle
							dispose();
							return;
						}
						 
						// Queued actions run in request order now that isInitialized is true;
						// clearing the queue afterwards means later requests go straight to the
						// native view.
						for (Runnable r : owner.initRunnables) {
							logger.info("Execute init runnable: " + r);
							r.run();
						}
						owner.initRunnables.clear();
						 
						validate();
						repaint();
					}
					else {
						if (owner == null || owner.listeners == null)
							return;
						
						for (WebBrowserListener listener : owner.listeners) {
							listener.webBrowserChanged(owner, msg, arg);
						}
					}
				}
			});
		}
	}
	/**
	 * Tracks URLs already opened by test, so each URL gets at most one window; offs shifts each
	 * new test window 20 pixels down and right.
	 */
	private static Set<String> started = new HashSet<String>();
	private static int offs = 0;
	public static void test(final String url) {
		if (!started.contains(url)) {
			started.add(url);
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					final JFrame tmp = new JFrame();
					final MacWebBrowserPanel browser = new MacWebBrowserPanel();
					tmp.setSize(new Dimension(1024,768));
					tmp.setLocation(new Point(20 + offs, 20 + offs));
					tmp.add(browser, BorderLayout.CENTER);
					tmp.setVisible(true);
					browser.open(url);
					offs+= 20;
				}
			});
		}
	}
}
