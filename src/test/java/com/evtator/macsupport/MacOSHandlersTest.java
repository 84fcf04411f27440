/*
 * Tests the macOS desktop handlers against an application that counts quit calls, returns a chosen
 * answer and records shown asset ids. Setup order matters: the session and application register
 * themselves as current, and a main frame is activated so the WindowManager remembers it before
 * the handlers take the application's show-asset handler. Quit and About open modal dialogs, so
 * they run on the event dispatch thread while the test thread finds the dialog and answers it.
 */
package com.evtator.macsupport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.evtator.client.support.application.AbstractApplication;
import com.evtator.client.support.application.ApplicationSession;
import com.evtator.client.support.application.ShowAssetHandler;
import com.evtator.client.uisupport.application.AbstractWindow;
import com.evtator.client.uisupport.application.FrameImpl;

import java.awt.Window;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.OpenURIEvent;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitResponse;
import java.awt.event.WindowEvent;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MacOSHandlersTest {

	private static final List<Long> shownAssets = new ArrayList<>();
	private static int quitCalls;
	private static boolean quitAgrees;
	private static int toFrontCalls;
	private static FrameImpl mainWindow;
	private static MacOSHandlers handlers;

	@BeforeAll
	static void startClient() {
		new ApplicationSession("demo");
		new AbstractApplication() {
			@Override
			public boolean quitApplication(boolean force, boolean exit) {
				quitCalls++;
				return quitAgrees;
			}

			@Override
			public ShowAssetHandler createShowAssetHandler() {
				return shownAssets::add;
			}
		};
		mainWindow = new FrameImpl(new AbstractWindow() { }) {
			@Override
			public void toFront() {
				toFrontCalls++;
				super.toFront();
			}
		};
		mainWindow.init();
		// The synthetic activation runs the frame's listener, which records it as the last
		// activated main window.
		mainWindow.dispatchEvent(new WindowEvent(mainWindow, WindowEvent.WINDOW_ACTIVATED));
		handlers = new MacOSHandlers(AbstractApplication.getInstance().createShowAssetHandler());
	}

	/**
	 * Runs the call on the event dispatch thread, as macOS does, and gives the dialog it opens the answer.
	 */
	private static JDialog answerDialog(Runnable call, int answer) throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> {
			call.run();
			done.complete(null);
		});
		JDialog dialog = null;
		// Polls every 50 ms, at most 100 times or about five seconds, until a showing JDialog
		// appears.
		for (int i = 0; dialog == null && i < 100; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					dialog = (JDialog) window;
				}
			}
		}
		// JOptionPane puts its pane first in the dialog's content pane; setting the value on the
		// event thread closes the dialog, and the blocked call sees that answer.
		JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> pane.setValue(answer));
		done.get(5, TimeUnit.SECONDS);
		return dialog;
	}

	private static String quit(int answer, boolean applicationAgrees) throws Exception {
		quitAgrees = applicationAgrees;
		StringBuilder response = new StringBuilder();
		// The response records which of performQuit or cancelQuit ran, so the result is perform,
		// cancel, or empty if neither did.
		answerDialog(() -> handlers.handleQuitRequestWith(new QuitEvent(), new QuitResponse() {
			@Override
			public void performQuit() {
				response.append("perform");
			}

			@Override
			public void cancelQuit() {
				response.append("cancel");
			}
		}), answer);
		return response.toString();
	}

	@Test
	void openURIShowsAssetsOfTheCurrentDatabaseOnly() {
		// evtator:demo:42 names the current database demo, so asset 42 is expected to show and the
		// main window to be raised once.
		handlers.openURI(new OpenURIEvent(URI.create("evtator:demo:42")));
		assertEquals(List.of(42L), shownAssets);
		assertEquals(1, toFrontCalls);

		// Another database, a non-numeric id and a missing id are each expected to show nothing.
		handlers.openURI(URI.create("evtator:other:43"), true);
		handlers.openURI(URI.create("evtator:demo:x42"), true);
		handlers.openURI(URI.create("evtator:demo"), true);
		assertEquals(List.of(42L), shownAssets);
	}

	@Test
	void quitAsksFirstThenTheApplication() throws Exception {
		assertEquals("perform", quit(JOptionPane.YES_OPTION, true));
		assertEquals("cancel", quit(JOptionPane.YES_OPTION, false));
		// A NO answer must cancel without asking the application, so its quit count stays the
		// same.
		int calls = quitCalls;
		assertEquals("cancel", quit(JOptionPane.NO_OPTION, true));
		assertEquals(calls, quitCalls);
	}

	@Test
	void aboutDialogIsOwnedByTheLastMainWindow() throws Exception {
		assertSame(mainWindow, answerDialog(() -> handlers.handleAbout(new AboutEvent()), JOptionPane.OK_OPTION).getOwner());
	}

	@Test
	void installOffAMacLeavesLinksUnhandled() {
		MacOSXSupport.install();
		MacOSXSupport.openURI(URI.create("evtator:demo:7"), false);
		assertFalse(shownAssets.contains(7L));
	}
}
