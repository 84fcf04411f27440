/*
 * Declaration only, so the code compiles: macOS's lightweight AWT component peer.
 * Linux's peers are never one, so the code's Mac-peer branches don't run here.
 */
package sun.lwawt;

public abstract class LWComponentPeer {

	public abstract PlatformWindow getPlatformWindow();
}
