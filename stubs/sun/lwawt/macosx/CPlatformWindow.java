/*
 * Declaration only, so the code compiles: macOS's Cocoa platform window (an NSWindow).
 */
package sun.lwawt.macosx;

import sun.lwawt.PlatformWindow;

public class CPlatformWindow extends CFRetainedResource implements PlatformWindow {
}
