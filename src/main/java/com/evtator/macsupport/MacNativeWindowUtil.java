/*
 * Finds the native window pointer behind an AWT component. It walks up to the first heavyweight
 * ancestor and reads that ancestor's peer through reflection. When the peer's platform window is a
 * retained Cocoa resource, it reads that resource's private ptr field. It returns 0 whenever no
 * pointer is obtained, and the web view canvas skips native view creation on 0.
 */
package com.evtator.macsupport;

import com.evtator.client.support.applet.util.MiscUtil;

import java.awt.Component;
import java.awt.peer.ComponentPeer;
import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

import sun.lwawt.LWComponentPeer;
import sun.lwawt.PlatformWindow;
import sun.lwawt.macosx.CFRetainedResource;

class MacNativeWindowUtil {
    private static final Logger logger = MiscUtil.getLogger();

    static long getTopmostNativePtr(Component component) {
        while (component != null) {
            // if component is lightweight than get parent
            if (component.isLightweight()) {
                component = component.getParent();
            } else {
                ComponentPeer peer = getPeer(component);

                if (peer instanceof LWComponentPeer) {
                    PlatformWindow pWindow = ((LWComponentPeer) peer).getPlatformWindow();
                    if (pWindow instanceof CFRetainedResource) {
                        try {
                            // reflection pWindow->getDeclaredField("ptr")->getLong(pWindow)
                            final Field f = CFRetainedResource.class.getDeclaredField("ptr");
                            f.setAccessible(true);
                            return f.getLong(pWindow);
                        } catch (Exception e) {
                            logger.log(Level.SEVERE, "Failed to get the native window pointer, no web view is created", e);
                        }
                    }
                }
                // Only the first heavyweight ancestor is inspected; if its peer or platform window
                // has another type, the search ends with 0 instead of climbing further.
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * Reads Component's private peer field. Any reflection failure is printed and rethrown as an
     * unchecked exception, so callers get either the field value, which the palette code allows to
     * be null, or an exception.
     */
    static ComponentPeer getPeer(Component c) {
        try {
            Field field = Component.class.getDeclaredField("peer");
            field.setAccessible(true);
            return (ComponentPeer) field.get(c);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


}
