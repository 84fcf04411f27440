/*
 * Connects the desktop quit, about and open-URI events to the application. Quit asks for
 * confirmation and then lets the application decide. About opens the about dialog over the last
 * activated main window. Open-URI shows an asset from a link of the form database:assetId. A link
 * naming a database other than the current session's is broadcast to other running clients instead
 * of being handled here. None of this takes effect until install registers the handlers.
 */
package com.evtator.macsupport;

import com.evtator.client.support.applet.util.MiscUtil;
import com.evtator.client.support.application.AbstractApplication;
import com.evtator.client.support.application.ApplicationSession;
import com.evtator.client.support.application.ShowAssetHandler;
import com.evtator.client.support.mac.CocoaUtil;
import com.evtator.client.uisupport.actions.AboutUIAction;
import com.evtator.client.uisupport.actions.QuitUIAction;
import com.evtator.client.uisupport.application.AppWindow;
import com.evtator.client.uisupport.application.MacUIUtilities;
import com.evtator.client.uisupport.application.WindowManager;

import java.awt.Desktop;
import java.awt.Window;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenURIEvent;
import java.awt.desktop.OpenURIHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.net.URI;
import java.util.logging.Logger;

class MacOSHandlers implements  QuitHandler, AboutHandler, OpenURIHandler {
	private static final Logger logger = MiscUtil.getLogger();
	
	/**
	 * May be null; URI requests are then only logged.
	 */
	private final ShowAssetHandler showAssetHandler;
	
	public MacOSHandlers() {
		this(null);
	}
	
	public MacOSHandlers(ShowAssetHandler showAssetHandler) {
		this.showAssetHandler = showAssetHandler;
		
	}

	public void install() {
		if (!Desktop.isDesktopSupported()) {
			logger.warning("Desktop handlers could not be installed on current platform.");
			return;
		}
		Desktop desktop = Desktop.getDesktop();
		desktop.setQuitHandler(this);
		desktop.setAboutHandler(this);
		desktop.setOpenURIHandler(this);
	}
 
	@Override
	public void handleQuitRequestWith(QuitEvent e, QuitResponse r) {
		// Quit proceeds only if the user confirms and the application's quit routine then reports
		// success; every other outcome calls cancelQuit, so each path answers the response once.
		boolean performQuit = false;
		boolean confirmed = QuitUIAction.showQuitConfirmDialog(ApplicationSession.getSession(), null, true);
		if (confirmed) { 
			performQuit = AbstractApplication.getInstance().quitApplication(false, true);
		}
		if (performQuit) {
			r.performQuit();
		} else {
			r.cancelQuit();
		}
	}

			
	@Override
	public void handleAbout(AboutEvent ae) {
		// With no activated main window the dialog gets a null owner.
		Window owner = null;
		AppWindow lastMainWindow = WindowManager.getInstance().getLastActivatedMainWindow();
		if (lastMainWindow != null) {
			owner = lastMainWindow.getWindowComponent();
		}
		AboutUIAction.showAboutDialog(ApplicationSession.getSession(), owner);
	}
	
			
	@Override
	public void openURI(OpenURIEvent e) {
		URI uri = e.getURI();
		openURI(uri, true);
	}

	/**
	 * e.g. scheme-specific part "sales:42" with session database "sales" shows asset 42 and
	 * activates the app; "other:42" is broadcast when tryOtherRunningClients is true; "sales"
	 * without a colon is dropped silently, and "sales:x" only logs a warning.
	 */
	public void openURI(URI uri, boolean tryOtherRunningClients) {
		logger.info("Received request to open URI: " + uri);
		if (showAssetHandler != null) {
			String spec = uri.getSchemeSpecificPart();
			MiscUtil.debug(logger, "spec: " + spec);
			// spec is databasename:assetId
			int idx = spec.indexOf(':');
			if (idx < 0) { return; }
			String dbName = spec.substring(0, idx);
			String databaseName = ApplicationSession.getSession().getDatabaseName();
			if (!MiscUtil.isEqual(databaseName, dbName)) {
				// Passing false suppresses the broadcast, so a request for another database is
				// then just dropped.
				if (tryOtherRunningClients) {
					logger.info("Logged in at " + databaseName + ", try other clients for handling " + uri);
					CocoaUtil.broadcastMessage("com.evtator.client.open-uri", uri.toString());
				}
				return;
			}
			String assetIdStr = spec.substring(idx+1);
			try {
				long assetId = Long.parseLong(assetIdStr);
				showAssetHandler.showAsset(assetId);
				MacUIUtilities.activateApplication();
			} catch (NumberFormatException exc) {
				logger.warning("Cannot parse asset ID '" + assetIdStr + "'");
			}
		}
	}
}
