package com.evtator.macsupport;

import java.awt.Component;
import java.awt.peer.ComponentPeer;
import java.lang.reflect.Field;

import sun.lwawt.LWComponentPeer;
import sun.lwawt.PlatformWindow;
import sun.lwawt.macosx.CFRetainedResource;

class MacNativeWindowUtil {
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
                           /* no-op */
                        }
                    }
                }
                return 0;
            }
        }
        return 0;
    }
    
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
