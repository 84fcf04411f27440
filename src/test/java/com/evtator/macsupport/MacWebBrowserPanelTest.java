/*
 * Checks that a browser panel keeps an open and a JavaScript call made before its native view
 * exists, and runs them once the view reports its handle.
 */
package com.evtator.macsupport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evtator.client.support.mac.CocoaUtil;
import com.evtator.client.support.misc.NativeMsgHandler;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MacWebBrowserPanelTest {

	@Test
	void callsMadeBeforeTheViewExistsRunOnceItReportsItsHandle() throws Exception {
		MacWebBrowserPanel panel = new MacWebBrowserPanel();
		List<String> messages = new CopyOnWriteArrayList<>();
		panel.addListener((browser, msg, arg) -> messages.add(msg + " " + arg));
		CompletableFuture<Object> result = new CompletableFuture<>();
		panel.open("https://example.com/");
		panel.executeJavaScript("6*7", result::complete);

		// as the panel's addNotify does on a Mac, once its web view component is added
		while (panel.getComponentCount() == 0) {
			Thread.sleep(20);
		}
		// Creating the view sends windowHandle to the panel's first child, after which the queued
		// script 6*7 should yield 42.
		SwingUtilities.invokeAndWait(() -> CocoaUtil.createWebBroserComponentView((NativeMsgHandler) panel.getComponent(0), 1));

		assertEquals(42, ((Number) result.get(5, TimeUnit.SECONDS)).intValue());
		// An empty invokeAndWait lets events already queued, such as the pageLoaded notice, run
		// first.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(List.of("pageLoaded https://example.com/"), messages);
		panel.dispose();
	}
}
